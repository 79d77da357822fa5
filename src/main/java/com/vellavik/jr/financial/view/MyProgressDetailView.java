/*
 * Draws an animated progress marker. A label with the percent is centred above the marker but kept
 * inside the view's edges. Beneath it, a white line runs from the left edge to the marker and ends
 * in a dot with a translucent halo. Sizes fixed in dp and sp are converted during construction,
 * and onMeasure and onSizeChanged derive the height and the label and line positions from them.
 * onDraw recomputes the marker's x from percent on each frame, and setPercent moves percent
 * through a short animation that redraws at every step.
 */
package com.vellavik.jr.financial.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class MyProgressDetailView extends View {

    private int strokeWidth;
    private int lineColor;

    private Paint linePaint;

    private ValueAnimator animator;

    /**
     * Current shown percent, written only by the animator; starts at 0.
     */
    private int percent;
    private int textSize;
    private int textColor;
    private int textMargin;
    private Paint textPaint;


    public MyProgressDetailView(Context context) {
        this(context, null);
    }

    public MyProgressDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        lineColor = Color.WHITE;
        strokeWidth = dpToPx(getContext(), 2f);
        textSize = spToPx(getContext(), 12f);
        textColor = Color.WHITE;
        textMargin = dpToPx(getContext(), 10);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height fits the label, the gap and twice the stroke: with density and scaled density 2,
        // that is 24 + 20 + 8 = 52 pixels. Only an EXACTLY spec can raise it, and the width is
        // always the spec size.
        measuredHeight = (int) (textPaint.getTextSize() + textMargin + strokeWidth * 2f);

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = Math.max(measuredHeight, heightSize);
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    int textY;
    float textWidth, lineY, progressX;

    String text;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        textY = (int) (textPaint.getTextSize() / 2f - top / 2f - bottom / 2f);//基线中间点的y轴计算公式

        // The line sits below the label band and the margin, half a stroke down; strokeWidth / 2
        // is integer division, so a 5-pixel stroke adds 2.
        lineY = this.textPaint.getTextSize() + textMargin + strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic truncates: at 300 pixels wide and 33 percent, 9900 / 100 gives 99.
        progressX = getWidth() * percent / 100;
        text = "已投" + percent + "%";

        textWidth = textPaint.measureText(text);
        // The label is centred on the marker unless that would cross an edge. With textWidth 60
        // and progressX 10, it is drawn centred at 30, flush left; near the right end it is
        // centred at the width minus 30, flush right.
        if (textWidth / 2f > progressX) {
            canvas.drawText(text, textWidth / 2f, textY, textPaint);
        } else if (progressX +textWidth/2f> getWidth()) {
            canvas.drawText(text, getWidth() - textWidth / 2f, textY, textPaint);
        } else {
            canvas.drawText(text, progressX, textY, textPaint);
        }

        // Each shape is drawn twice: an opaque core, then a wider copy at alpha 100 of 255. The
        // thin line is half the stroke wide, and the dot has a radius of 0.8 strokes under a halo
        // of 1.6 strokes.
        linePaint.setStrokeWidth(strokeWidth / 2);
        linePaint.setAlpha(255);
        canvas.drawLine(0, lineY, progressX, lineY, linePaint);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAlpha(100);
        canvas.drawLine(0, lineY, progressX, lineY, linePaint);
        linePaint.setAlpha(255);
        canvas.drawCircle(progressX,lineY,strokeWidth*1.6f/2f,linePaint);
        linePaint.setAlpha(100);
        canvas.drawCircle(progressX,lineY,strokeWidth*1.6f,linePaint);
    }


    public void setPercent(int percent) {
        // Zero is ignored, leaving the last shown value. Any other value cancels a run in
        // progress, restarts from 0 and rises linearly to the target over 500 ms.
        if (percent != 0) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(0, percent);
            animator.setRepeatCount(0);
            animator.setDuration(500L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    MyProgressDetailView.this.percent = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses the same rounding as dpToPx but with scaledDensity, so the user's font scale
        // affects the text size.
        return (int) (sp * scale + 0.5f);
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest integer: 2 dp at
        // density 1.75 is 3.5, stored as 4.
        return (int) (dp * scale + 0.5f);
    }

}
