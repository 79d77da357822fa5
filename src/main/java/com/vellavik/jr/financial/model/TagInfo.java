/*
 * Carries a tag and its explanation, and can be passed between screens through a Parcel.
 * writeToParcel writes tag and then details, and the Parcel constructor reads them back in that
 * same order, so the two methods must always change together. CREATOR is how Android rebuilds
 * single instances and arrays from a Parcel.
 */
package com.vellavik.jr.financial.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A tag of a product and what it means. */
public class TagInfo implements Parcelable {

    private String tag;
    private String details;

    public TagInfo() {
    }

    protected TagInfo(Parcel in) {
        this.tag = in.readString();
        this.details = in.readString();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.details);
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
