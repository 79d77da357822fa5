/*
 * Compound title bar that inflates view_title_bar into itself and then sets the title, the
 * right-hand text, the colors and the navigation icon from TitleBar XML attributes. Every
 * constructor funnels into init, which must run before any setter because the setters use the
 * child views that init looks up. By default the navigation button finishes the host Activity, and
 * setLeftClickListener replaces that behaviour.
 */
package com.vellavik.jr.financial.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;

public class TitleBar extends FrameLayout {

    private TextView titleView;
    private TextView rightTextView;
    private Toolbar toolbar;

    public TitleBar(Context context) {
        super(context);
        init(null, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // attrs is null when the one-argument constructor is used, and then no XML values are
        // read, so the title and right text stay empty and the colors fall back to the defaults
        // below.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TitleBar, defStyle, 0);

        // inflate attaches the layout as children of this FrameLayout, so the lookups that follow
        // search inside it.
        inflate(getContext(), R.layout.view_title_bar, this);
        titleView = (TextView) findViewById(R.id.title);
        rightTextView = ButterKnife.findById(this, R.id.right_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = a.getString(R.styleable.TitleBar_barTitleText);
        String rightText = a.getString(R.styleable.TitleBar_barRightText);
        // These fallbacks apply when the attribute is absent: a white bar background and black
        // title text.
        int titleBg = a.getColor(R.styleable.TitleBar_barTitleBg, Color.parseColor("#ffffff"));
        int titleColor = a.getColor(R.styleable.TitleBar_barTitleColor, Color.parseColor("#000000"));

        setTitle(title);
        setRightText(rightText);
        setTitleColor(titleColor);
        setTitleBg(titleBg);

        Drawable navIcon = a.getDrawable(R.styleable.TitleBar_barNavIcon);
        // Without the attribute, the toolbar keeps whatever icon the layout gives it.
        if (navIcon != null) {
            toolbar.setNavigationIcon(navIcon);
        }

        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default back action only has an effect when the view's Context is an
                // Activity; otherwise the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });

        // The TypedArray must be recycled after the last read, and no attribute is read past this
        // point.
        a.recycle();
    }

    public void setNavigationIcon(Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }

    /**
     * Replaces the default listener set in init, so the Activity is no longer finished unless the
     * new listener does it.
     */
    public void setLeftClickListener(OnClickListener clickListener) {
        toolbar.setNavigationOnClickListener(clickListener);
    }

    public void setRightClickListener(OnClickListener clickListener) {
        rightTextView.setOnClickListener(clickListener);
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    public void setTitleBg(int titleBg) {
        toolbar.setBackgroundColor(titleBg);
    }

}
