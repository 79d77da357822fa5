/*
 * Builds a tab in code: a vertical, centered icon and title that fill the frame, with a small
 * round badge laid over the top. Its look follows the selected state, because setSelected and
 * setTabContent both go through refresh. refresh sets the title color and, once bitmaps have been
 * given, the icon; until then the icon stays the layout's android:src drawable. Only showBadge and
 * hideBadge change the badge.
 */
package com.vellavik.jr.financial.view.tabsIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavik.jr.base.util.DensityUtils;
import com.vellavik.jr.financial.R;

/**
 * One footer tab: icon and title (android:src and android:text in the layout, or the menu's
 * images), orange while selected, with a message badge.
 */
public class AlphaTabView extends FrameLayout {

    private final ImageView icon;
    private final TextView title;
    private final ImageView badge;
    private Bitmap normal;
    private Bitmap selected;

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices follow this array's order: 0 is android:src and 1 is android:text. Either may be
        // absent, which gives a null drawable or null text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(0));
        // The icon gets a fixed 24 dp square.
        content.addView(icon, DensityUtils.dpToPx(context, 24), DensityUtils.dpToPx(context, 24));
        title = new TextView(context);
        title.setText(a.getText(1));
        // The unit is sp, the TextView default.
        title.setTextSize(11);
        content.addView(title);
        // Recycled once both values have been read; the array must not be used after this.
        a.recycle();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        badge = new ImageView(context);
        badge.setImageDrawable(dot);
        badge.setVisibility(GONE);
        int size = DensityUtils.dpToPx(context, 8);
        // Anchored at the top center and pushed right by the 16 dp left margin, so the 8 dp dot
        // spans 12 to 20 dp right of center, just past the icon's right edge, and sits 6 dp down.
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.leftMargin = DensityUtils.dpToPx(context, 16);
        params.topMargin = DensityUtils.dpToPx(context, 6);
        addView(badge, params);
        // Applies the unselected title color before the view is first shown.
        refresh();
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        refresh();
    }

    private void refresh() {
        // refresh can be reached through setSelected before the constructor has assigned title; in
        // that case it does nothing.
        if (title == null) {
            return;
        }
        title.setTextColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.color_ff6633 : R.color.color_999999));
        // Bitmaps are used only after setTabContent has supplied them.
        if (normal != null) {
            icon.setImageBitmap(isSelected() ? selected : normal);
        }
    }

    public void setTabContent(String text, Bitmap normal, Bitmap selected) {
        title.setText(text);
        this.normal = normal;
        this.selected = selected;
        refresh();
    }

    public void showBadge() {
        badge.setVisibility(VISIBLE);
    }

    public void hideBadge() {
        badge.setVisibility(GONE);
    }
}
