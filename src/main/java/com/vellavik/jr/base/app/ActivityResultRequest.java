/*
 * Base for one start-for-result step: show asks the subclass for an intent, BaseActivity starts
 * it, and on the answer stores the result code here before calling onRequestResult.
 */
package com.vellavik.jr.base.app;

import android.app.Activity;
import android.content.Intent;

/**
 * An activity started for a result on behalf of a BaseActivity, which hands the finished request
 * to its onRequestResult.
 */
public abstract class ActivityResultRequest {

    /**
     * Stays RESULT_CANCELED until BaseActivity stores the code, so isResultOk is false before any
     * answer.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    /** The activity to start, or null when there is nothing to ask. */
    protected abstract Intent createIntent(BaseActivity activity);

    public void show(BaseActivity activity) {
        Intent intent = createIntent(activity);
        // A null intent starts nothing, and onRequestResult never fires for this request.
        if (intent != null) {
            activity.startRequest(this, intent);
        }
    }

    public boolean isResultOk() {
        return resultCode == Activity.RESULT_OK;
    }

    void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
