/*
 * Draws a horizontal round-capped bar with a percent label, optionally prefixed, right-aligned at
 * the view's end. The constructor reads the prefix and the animation switch from XML and sizes the
 * paints. It also reserves the width that the prefix plus "100%" needs, so the bar never runs
 * under the label. onSizeChanged places the bar's end, the label's x and the baseline. onDraw
 * paints the grey track, the coloured progress and the label from the current percent, which
 * setPercent either sets directly or animates up from zero.
 */
package com.vellavik.jr.financial.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.util.StringUtils;

public class MyProgressView extends View {

    private int trackColor;
    private int progressColor;
    private int strokeWidth;
    float textWidth;
    /**
     * Layout positions set in onSizeChanged; progressEnd is the track's right end, and textX is
     * the right edge where the label is anchored.
     */
    float centerY, progressEnd, textX;
    int textBaseline;
    int textPadding;

    private Paint linePaint;
    private Paint textPaint;

    private ValueAnimator animator;

    /**
     * Shown percent; with animation on, it is updated by each animator step.
     */
    private int percent;

    private String prefix;
    private boolean animated;

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyProgressView);
        // The label prefix, null becoming empty; animation defaults to on.
        prefix = StringUtils.nullToEmpty(a.getString(R.styleable.MyProgressView_prefixText));
        animated = a.getBoolean(R.styleable.MyProgressView_showAnimation, true);
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        strokeWidth = dpToPx(getContext(), 4f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(spToPx(getContext(), 12));
        textPaint.setTextAlign(Paint.Align.RIGHT);

        trackColor = Color.parseColor("#E6E6E6");
        progressColor = ContextCompat.getColor(getContext(), R.color.color_ff6633);

        textPadding = dpToPx(getContext(), 5f);
        // Width reserved for the label: "100%" with no prefix, else prefix plus "100%"; the bar
        // ends before it.
        if (TextUtils.isEmpty(prefix)) {
            textWidth = textPaint.measureText("100%");
        } else {
            textWidth = textPaint.measureText(prefix + "100%");
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredHeight;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height is the larger of the stroke and the text size; only an EXACTLY spec can raise it,
        // and the width always follows the spec size.
        measuredHeight = Math.max(strokeWidth, (int) textPaint.getTextSize());

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = Math.max(measuredHeight, heightSize);
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = getHeight() / 2;
        // Example: a width of 300, textWidth 30, stroke 8 and padding 10 put the track end at 300
        // - 30 - 4 - 10 = 256. The half stroke keeps the round cap off the padding, and starting
        // the track at strokeWidth / 2 keeps the left cap inside the view.
        progressEnd = getWidth() - textWidth - strokeWidth / 2 - textPadding;
        textX = getWidth();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        textBaseline = (int) (centerY - top / 2f - bottom / 2f);//基线中间点的y轴计算公式
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(trackColor);
        canvas.drawLine(strokeWidth / 2, centerY, progressEnd, centerY, linePaint);

        if (percent > 0) {
            linePaint.setColor(progressColor);
            // The fill end scales the whole track end, so at 50 percent with an end of 256 it
            // stops at 128; the fill is skipped at zero.
            canvas.drawLine(strokeWidth / 2, centerY, progressEnd * percent / 100f, centerY, linePaint);
        }

        // The label shares the progress colour, so setProgressColor recolours both the bar and the
        // label.
        textPaint.setColor(progressColor);
        canvas.drawText(prefix + percent + "%", textX, textBaseline, textPaint);
    }


    /**
     * Without animation, the value is set at once. With animation, any running animator is
     * cancelled and the value climbs from 0 to the target over 500 ms, so even a repeated or zero
     * value restarts from 0.
     */
    public void setPercent(int percent) {
        if (!animated) {
            this.percent = percent;
            invalidate();
        } else {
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
                    MyProgressView.this.percent = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest integer for positive values: 4 dp at density 2.625 is 10.5, stored
        // as 11.
        return (int) (dp * scale + 0.5f);
    }

}
