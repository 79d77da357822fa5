/*
 * Carries ten String fields and can be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in one fixed order, and the Parcel constructor reads them back
 * in that same order. CREATOR calls that constructor when the platform rebuilds an instance.
 */
package com.vellavik.jr.financial.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditInfo implements Parcelable {

    private String usage;//贷款用途
    private String creditDesc;
    private String repaymentSource;
    private String payWay;
    private String negativeComment;
    private String creditedRecord;
    private String creditConclusion;
    private String postLendingManagement;
    private String riskMeasure;
    private String creditDate;

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getCreditDesc() {
        return creditDesc;
    }

    public void setCreditDesc(String creditDesc) {
        this.creditDesc = creditDesc;
    }

    public String getRepaymentSource() {
        return repaymentSource;
    }

    public void setRepaymentSource(String repaymentSource) {
        this.repaymentSource = repaymentSource;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getNegativeComment() {
        return negativeComment;
    }

    public void setNegativeComment(String negativeComment) {
        this.negativeComment = negativeComment;
    }

    public String getCreditedRecord() {
        return creditedRecord;
    }

    public void setCreditedRecord(String creditedRecord) {
        this.creditedRecord = creditedRecord;
    }

    public String getCreditConclusion() {
        return creditConclusion;
    }

    public void setCreditConclusion(String creditConclusion) {
        this.creditConclusion = creditConclusion;
    }

    public String getPostLendingManagement() {
        return postLendingManagement;
    }

    public void setPostLendingManagement(String postLendingManagement) {
        this.postLendingManagement = postLendingManagement;
    }

    public String getRiskMeasure() {
        return riskMeasure;
    }

    public void setRiskMeasure(String riskMeasure) {
        this.riskMeasure = riskMeasure;
    }

    public String getCreditDate() {
        return creditDate;
    }

    public void setCreditDate(String creditDate) {
        this.creditDate = creditDate;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors, which matches this class, since only
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the contract: a field added here must be read at the same position in
     * CreditInfo(Parcel). For example, writing payWay before repaymentSource while the reader
     * keeps the old order would put the payWay text into repaymentSource, and the reverse.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(this.usage);
        dest.writeString(this.creditDesc);
        dest.writeString(this.repaymentSource);
        dest.writeString(this.payWay);
        dest.writeString(this.negativeComment);
        dest.writeString(this.creditedRecord);
        dest.writeString(this.creditConclusion);
        dest.writeString(this.postLendingManagement);
        dest.writeString(this.riskMeasure);
        dest.writeString(this.creditDate);
    }

    /**
     * Public no-argument constructor for building an instance and filling it through the setters.
     */
    public CreditInfo() {
    }

    /**
     * Reads exactly as many strings as writeToParcel writes, ten, in the same sequence; reading
     * more or fewer would shift every field that follows.
     */
    protected CreditInfo(Parcel in) {
        this.usage = in.readString();
        this.creditDesc = in.readString();
        this.repaymentSource = in.readString();
        this.payWay = in.readString();
        this.negativeComment = in.readString();
        this.creditedRecord = in.readString();
        this.creditConclusion = in.readString();
        this.postLendingManagement = in.readString();
        this.riskMeasure = in.readString();
        this.creditDate = in.readString();
    }

    public static final Creator<CreditInfo> CREATOR = new Creator<CreditInfo>() {
        @Override
        public CreditInfo createFromParcel(Parcel source) {
            return new CreditInfo(source);
        }

        // Used by the platform to allocate typed arrays; each entry starts as null.
        @Override
        public CreditInfo[] newArray(int size) {
            return new CreditInfo[size];
        }
    };
}
