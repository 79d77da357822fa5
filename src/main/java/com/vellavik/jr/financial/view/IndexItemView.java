/*
 * A tile built from view_index_item, inflated into this layout and bound in the constructor, so
 * every constructor path ends with ready child views. Callers fill it through three methods: the
 * image through a passed-in ImageLoader, the guide text, and a tag label.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.util.StringUtils;

public class IndexItemView extends ConstraintLayout {

    @BindView(R.id.imgv)
    ImageView imgv;

    @BindView(R.id.beginner_guide)
    TextView beginnerGuide;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    public IndexItemView(Context context) {
        this(context, null);
    }

    public IndexItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_index_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Loading goes through the caller's loader, and this view keeps no reference to it.
     */
    public void loadImage(String url, ImageLoader loader) {
        loader.loadInto(url, imgv);
    }

    public void setBeginnerText(String text) {
        beginnerGuide.setText(text);
    }

    /**
     * When StringUtils.isBlank accepts the tag, the label is hidden with GONE and takes no space.
     * Any other tag shows it.
     */
    public void setNewTag(String tag) {
        tv_tag.setText(tag);
        tv_tag.setVisibility(StringUtils.isBlank(tag) ? View.GONE : View.VISIBLE);
    }
}
