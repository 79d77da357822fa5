/*
 * Draws a ring-shaped progress indicator. A full gray circle forms the track, and over it an arc
 * in the set color starts at the top and sweeps clockwise in proportion to percent. The ring fills
 * the padded content box, inset by half the stroke so the stroke stays inside that box. setPercent
 * and setColor store their value and invalidate to trigger a redraw.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vellavik.jr.financial.R;

public class CircleProgressView extends View {

    private Paint paint;
    private RectF rect;
    /**
     * Stays 0, which draws nothing, until setColor is called.
     */
    private int color;

    public CircleProgressView(Context context) {
        super(context);
        initPaint(null, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(attrs, defStyle);
    }

    private float percent;

    private int strokeWidth;

    private void initPaint(AttributeSet attrs, int defStyle) {
        rect = new RectF();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        float density = getResources().getDisplayMetrics().density;
        // The stroke is 2 dp rounded to whole pixels. At density 3.0 this gives (int) 6.5 = 6 px.
        strokeWidth = (int) (2 * density + 0.5f);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // The integer half of the stroke width, for example 3 px for a 6 px stroke, keeps the
        // centred stroke from being clipped at the box edges.
        rect.top = paddingTop + strokeWidth/2;
        rect.left = paddingLeft + strokeWidth/2;
        rect.right = paddingLeft + contentWidth - strokeWidth/2;
        rect.bottom = paddingTop + contentHeight - strokeWidth/2;
        paint.setColor(getResources().getColor(R.color.gray));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(color);
        // Angle 270 is the top of the circle. percent is multiplied by 3.6, so 100 sweeps the full
        // 360 degrees and 25 sweeps 90.
        canvas.drawArc(rect, 270, percent*3.6f, false, paint);
    }

    public void setPercent(float v){
        this.percent = v;
        invalidate();
    }

    public void setColor(int color){
        this.color = color;
        invalidate();
    }
}
