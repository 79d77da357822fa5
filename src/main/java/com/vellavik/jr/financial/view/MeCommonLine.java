/*
 * Shows a two-sided row, each side with an icon, a title and an optional subtitle, and reports
 * which half was tapped. Texts and icons come from XML attributes, read in the constructor and
 * applied once inflation finishes. They can also come from two ConfigInfo objects through
 * bindConfig, which needs an ImageLoader set first. Subtitles are hidden whenever their text is
 * blank. onTouchEvent sends each release to the listener's left or right callback according to its
 * x position.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.model.ConfigInfo;

/**
 * 
 * 我的页面单行布局控件
 */
public class MeCommonLine extends RelativeLayout {

    @BindView(R.id.iv_left_img)
    ImageView ivLeftImg;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_introduce)
    TextView tvLeftIntroduce;
    @BindView(R.id.iv_right_img)
    ImageView ivRightImg;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_right_introduce)
    TextView tvRightIntroduce;

    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private String rightTitle;
    private String leftTitle;
    private String rightIntroduce;
    private String leftIntroduce;
    private ImageLoader imageLoader;

    public MeCommonLine(Context context) {
        this(context, null);
    }

    public MeCommonLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before the layout exists and applied in onFinishInflate.
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.MeCommonLine);
        // Unset attributes give null strings and drawables, which applyAttributes turns into empty
        // titles, hidden subtitles and cleared icons.
        leftTitle = a.getString(R.styleable.MeCommonLine_meLeftTitle);
        rightTitle = a.getString(R.styleable.MeCommonLine_meRightTitle);
        leftIntroduce = a.getString(R.styleable.MeCommonLine_meLeftIntroduce);
        rightIntroduce = a.getString(R.styleable.MeCommonLine_meRightIntroduce);
        leftDrawable = a.getDrawable(R.styleable.MeCommonLine_meLeftIcon);
        rightDrawable = a.getDrawable(R.styleable.MeCommonLine_meRightIcon);
        a.recycle();

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_me_common_line, this);
        ButterKnife.bind(this);
    }

    /**
     * Required before bindConfig is given a non-null side, since both images are loaded through
     * it.
     */
    public void setImageLoader(ImageLoader imageLoader){
        this.imageLoader=imageLoader;
    }
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        public void onLeftClick(MeCommonLine item);

        public void onRightClick(MeCommonLine item);
    }

    /**
     * Must be set before the row is touched, because onTouchEvent calls it directly on release.
     */
    public void setOnClickItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both branches apply the stored attributes, so layout previews and the running app show
        // the same texts and icons.
        if (isInEditMode()) {
            applyAttributes();
        } else {
            applyAttributes();
        }
    }

    private void applyAttributes() {
        setLeftTitle(leftTitle);
        setRightTitle(rightTitle);
        setLeftIntroduce(leftIntroduce);
        setRightIntroduce(rightIntroduce);
        setLeftDrawable(leftDrawable);
        setRightDrawable(rightDrawable);
    }

    /**
     * Returns the displayed title with surrounding whitespace trimmed; the result is never null.
     */
    public String getLeftTitle() {
        return tvLeftTitle.getText().toString().trim();
    }
    public String getRightTitle() {
        return tvRightTitle.getText().toString().trim();
    }

    public void setRightDrawable(Drawable rightDrawable) {
        ivRightImg.setImageDrawable(rightDrawable);
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        ivLeftImg.setImageDrawable(leftDrawable);
    }

    public void setLeftTitle(String leftTitle) {
        tvLeftTitle.setText(leftTitle);
    }

    public void setRightTitle(String rightTitle) {
        tvRightTitle.setText(rightTitle);
    }

    /**
     * A blank value hides the subtitle and leaves its previous text untouched; only a non-blank
     * value shows it and replaces the text.
     */
    public void setLeftIntroduce(String leftIntroduce) {
        if (StringUtils.isBlank(leftIntroduce)){
            tvLeftIntroduce.setVisibility(GONE);
        }else{
            tvLeftIntroduce.setVisibility(VISIBLE);
            tvLeftIntroduce.setText(leftIntroduce);
        }
    }

    public void setRightIntroduce(String rightIntroduce) {
        if (StringUtils.isBlank(rightIntroduce)){
            tvRightIntroduce.setVisibility(GONE);
        }else{
            tvRightIntroduce.setVisibility(VISIBLE);
            tvRightIntroduce.setText(rightIntroduce);
        }

    }

    /**
     * A null side is skipped and keeps its current contents, so one side can be updated alone. A
     * non-null side gets its image through imageLoader, its title, and its subtitle shown or
     * hidden by the same blank rule the setters use.
     */
    public void bindConfig(ConfigInfo left,ConfigInfo right ){
        if (null!=left) {
            imageLoader.loadInto(left.getImg(), ivLeftImg);
            tvLeftTitle.setText(left.getTitle());
            if (!StringUtils.isBlank(left.getSubTitle())) {
                tvLeftIntroduce.setVisibility(VISIBLE);
                tvLeftIntroduce.setText(left.getSubTitle());
            } else {
                tvLeftIntroduce.setVisibility(GONE);
            }
        }
        if (null!=right) {
            imageLoader.loadInto(right.getImg(), ivRightImg);
            tvRightTitle.setText(right.getTitle());
            if (!StringUtils.isBlank(right.getSubTitle())) {
                tvRightIntroduce.setVisibility(VISIBLE);
                tvRightIntroduce.setText(right.getSubTitle());
            } else {
                tvRightIntroduce.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double x = event.getX();

        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                // getWidth() / 2 is integer division: on a 301-pixel row, a release at x 149.9
                // counts as left and one at 150.0 as right. The right callback fires only when the
                // right title is non-blank, so taps on the right half of a row with no right item
                // are ignored.
                if (x < getWidth() / 2) {
                    itemClickListener.onLeftClick(this);
                } else {
                    if (!StringUtils.isBlank(tvRightTitle.getText().toString())) {
                        itemClickListener.onRightClick(this);
                    }
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        return true;
    }
}
