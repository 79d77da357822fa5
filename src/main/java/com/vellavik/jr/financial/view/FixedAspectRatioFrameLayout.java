/*
 * Ties this FrameLayout's height to its width through the aspectRatio attribute, read as height
 * divided by width. onMeasure rewrites one measure spec to an exact size derived from the other
 * side, then measures as usual. A ratio of 0, which is the default, leaves measuring unchanged,
 * and so does a layout where neither side is exact.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vellavik.jr.financial.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Defaults to 0, which turns the ratio logic off.
        aspectRatio = typedArray.getFloat(R.styleable.FixedAspectRatioFrameLayout_aspectRatio, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean adjustWidth = true;
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Get the sizes from the specs
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            // With an exact height, the width follows it unless the width is also exact and
            // non-zero. With a non-exact height, the width must be exact, and the height follows
            // it.
            if (heightSpecMode == MeasureSpec.EXACTLY) {
                // Keep the width when it is exact and known
                if (widthSpecMode == MeasureSpec.EXACTLY && widthSpecSize != 0) {
                    adjustWidth = false;
                }
            } else {
                if (widthSpecMode != MeasureSpec.EXACTLY) {
                    // Neither side is exact: measure normally
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                adjustWidth = false;
            }

            if (adjustWidth) {
                // Width follows the height
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize / aspectRatio), MeasureSpec.EXACTLY);
            } else {
                // Height follows the width
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize * aspectRatio), MeasureSpec.EXACTLY);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
