/*
 * Paints its text with a vertical two-color linear gradient. The gradient spans one text size from
 * the top of the view and repeats below that.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.vellavik.jr.financial.R;

public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyGradient();
    }

    /**
     * The shader is built once, from the text size at construction, so a later text size change
     * keeps the old gradient height. Turning off font padding removes the extra space above the
     * glyphs, so the gradient band lines up with the text.
     */
    private void applyGradient() {
        float textSize = getTextSize();
        LinearGradient gradient =
                new LinearGradient(0, 0, 0, textSize, new int[]{getResources().getColor(
                        R.color.gradient_f692),
                        getResources().getColor(R.color.gradient_fc6a)}, null,
                        Shader.TileMode.REPEAT);
        getPaint().setShader(gradient);
        setIncludeFontPadding(false);
    }
}
