/*
 * Lays out one row with an optional left icon, left text, right text and right icon, filled from
 * custom XML attributes. The constructor copies the attributes into fields, inflates
 * view_common_line into this layout and binds its four children. onFinishInflate then pushes the
 * stored values into those children through the public setters, which callers can also use later.
 * The left icon can also come from a URL, loaded through an ImageLoader supplied with
 * setImageLoader.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.util.StringUtils;

public class CommonLine extends RelativeLayout {

    @BindView(R.id.left_iv)
    ImageView mLeftIv;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.right_iv)
    ImageView mRightIv;
    private String leftStr;
    private String rightStr;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private ColorStateList rightTextColor;
    private ColorStateList leftTextColor;
    private ImageLoader imageLoader;

    public CommonLine(Context context){
        this(context, null);
    }

    public CommonLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonLine);
        leftStr = typedArray.getString(R.styleable.CommonLine_leftText);
        rightStr = typedArray.getString(R.styleable.CommonLine_rightText);
        leftDrawable = typedArray.getDrawable(R.styleable.CommonLine_leftIcon);
        rightDrawable = typedArray.getDrawable(R.styleable.CommonLine_rightIcon);
        rightTextColor = typedArray.getColorStateList(R.styleable.CommonLine_rightTextColor);
        leftTextColor = typedArray.getColorStateList(R.styleable.CommonLine_leftTextColor);
        // Every value needed later is already copied into fields, so the TypedArray can be
        // recycled before inflating.
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_common_line, this);

        // Binding must follow the inflate, because the bound views are the inflated children.
        ButterKnife.bind(this);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Runs only when this view is itself inflated from XML. A CommonLine built in code with the
     * one-argument constructor gets its content only from the setters.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            applyValues();
        } else {
            applyValues();

        }
    }

    private void applyValues() {
        setLeftStr(leftStr);
        setRightStr(rightStr);
        setLeftDrawable(leftDrawable);
        setRightDrawable(rightDrawable);
        setLeftTextColor(leftTextColor);
        setRightTextColor(rightTextColor);
    }

    /**
     * Unlike the left side, a null drawable here clears the image but leaves the view visible.
     */
    public void setRightDrawable(Drawable drawable) {
        mRightIv.setImageDrawable(drawable);
    }

    /**
     * A null drawable hides the left icon with GONE, so it takes up no space.
     */
    public void setLeftDrawable(Drawable drawable) {
        if (drawable == null) {
            mLeftIv.setVisibility(GONE);
        } else {
            mLeftIv.setVisibility(VISIBLE);
            mLeftIv.setImageDrawable(drawable);
        }
    }

    /**
     * For a non-blank url, setImageLoader must be called first, or imageLoader is null and this
     * throws NullPointerException.
     */
    public void setLeftDrawable(String url){
        if (StringUtils.isBlank(url)) {
            mLeftIv.setVisibility(GONE);
        } else {
            mLeftIv.setVisibility(VISIBLE);
            imageLoader.loadIntoTransformed(url, mLeftIv, true);
        }
    }

    public void setLeftStr(String leftStr) {
        this.mLeftText.setText(leftStr);
    }

    public void setRightStr(String rightStr) {
        this.mRightText.setText(rightStr);
    }

    /**
     * A null color keeps the color from the layout, so an unset attribute does not override it.
     */
    public void setLeftTextColor(ColorStateList color) {
        if (color != null) {
            mLeftText.setTextColor(color);
        }
    }

    /**
     * Same rule as the left side: only a non-null color replaces the right text's current color.
     */
    public void setRightTextColor(ColorStateList color) {
        if (color != null) {
            mRightText.setTextColor(color);
        }
    }
}
