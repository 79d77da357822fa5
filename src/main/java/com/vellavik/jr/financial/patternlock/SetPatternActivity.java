/*
 * Runs a two-pass confirmation on the PatternView inherited from BasePatternActivity, keeping the
 * first drawing in firstPattern between passes. Only onPatternDetected does real work. The first
 * drawing is stored and the view cleared for a second one. A matching second drawing is saved
 * through PatternLockManager before the screen closes with RESULT_OK. A mismatch discards the
 * first drawing and shows the Wrong mode until scheduleClearPattern runs. The cancel button
 * finishes without setting a result.
 */
package com.vellavik.jr.financial.patternlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellavik.jr.financial.R;

import java.util.List;

/**
 * Sets the gesture lock: the pattern is drawn twice and saved when both agree; RESULT_OK then.
 */
public class SetPatternActivity extends BasePatternActivity implements PatternView.OnPatternListener {

    /**
     * null while waiting for the first drawing. Otherwise it holds PatternView's copy of the first
     * drawing, which later clears do not change.
     */
    private List<PatternView.PatternCell> firstPattern;

    public static Intent createIntent(Context context) {
        return new Intent(context, SetPatternActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageText.setText(R.string.pl_draw_pattern);
        patternView.setOnPatternListener(this);
        rightButton.setVisibility(View.GONE);
        leftButton.setText(R.string.pl_cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPatternStart() {
        // Starting a new drawing cancels the clear that the mismatch branch schedules.
        cancelScheduledClear();
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<PatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternDetected(List<PatternView.PatternCell> pattern) {
        // No minimum length is checked here, so a single dot counts as a pattern.
        if (firstPattern == null) {
            firstPattern = pattern;
            messageText.setText(R.string.pl_redraw_to_confirm);
            patternView.clearPattern();
        } else if (firstPattern.equals(pattern)) {
            PatternLockManager.getInstance().savePattern(pattern);
            setResult(RESULT_OK);
            finish();
        } else {
            // Reset so the next drawing counts as a new first drawing, not as a retry against the
            // old one.
            firstPattern = null;
            messageText.setText(R.string.pl_patterns_differ);
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            scheduleClearPattern();
        }
    }
}
