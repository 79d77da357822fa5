/*
 * Keeps pending ActivityResultRequests keyed by generated request codes: startRequest assigns a
 * code and starts the activity, and onActivityResult looks the code up, removes it, stores the
 * result code and calls onRequestResult. It also owns one lazily built progress dialog that
 * showLoading and hideLoading reuse.
 */
package com.vellavik.jr.base.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

/**
 * The app's activity type: a loading dialog, and the results of the ActivityResultRequests it
 * starts handed to onRequestResult.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Pending requests by request code; an entry lives from startRequest until its result arrives.
     */
    private final SparseArray<ActivityResultRequest> requests = new SparseArray<>();
    private int requestCount;
    private ProgressDialog loadingDialog;

    public BaseActivity asBaseActivity() {
        return this;
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so the back key cannot dismiss it; only hideLoading does.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Codes run from 0xF000 to 0xFFFF: count 0 gives 0xF000, count 5 gives 0xF005, and count 4096
     * wraps back to 0xF000.
     */
    void startRequest(ActivityResultRequest request, Intent intent) {
        // Request codes of FragmentActivity must fit in 16 bits.
        int requestCode = 0xF000 | (requestCount++ & 0xFFF);
        requests.put(requestCode, request);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes missing from the map, such as ones a subclass starts itself, are left to the super
        // call alone.
        ActivityResultRequest request = requests.get(requestCode);
        if (request != null) {
            // Removed before the callback, so each request is answered at most once.
            requests.remove(requestCode);
            request.setResultCode(resultCode);
            onRequestResult(request);
        }
    }

    /** Called when the activity started by request has finished. */
    protected void onRequestResult(ActivityResultRequest request) {
    }
}
