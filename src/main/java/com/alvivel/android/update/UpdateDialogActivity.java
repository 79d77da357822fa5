/*
 * Shows the update offer as an activity that createIntent starts, packing the UpdateInfo and the
 * forced flag as extras that onCreate reads back. Every button goes through onClick, which either
 * starts the download through UpdateManager or records the skipped version code there. In forced
 * mode the dialog hides its other buttons, ignores outside touches and the back key, and stays
 * open after the download starts.
 */
package com.alvivel.android.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The update dialog. A forced update offers only "update now"; an optional one also "not now" and
 * "ignore this version", which UpdateManager then stops offering.
 */
public class UpdateDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the intent in onCreate; onClick needs it for the download and for the version code
     * to skip.
     */
    private UpdateInfo updateInfo;
    private boolean forced;

    /**
     * The extra keys here must match the ones onCreate reads back; UpdateInfo travels as a
     * Serializable extra.
     */
    public static Intent createIntent(Context context, UpdateInfo updateInfo, boolean forced) {
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra("update_info", updateInfo);
        intent.putExtra("forced", forced);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        // Touching outside never closes it, so only a button or, when not forced, the back key
        // ends the dialog.
        setFinishOnTouchOutside(false);
        updateInfo = (UpdateInfo) getIntent().getSerializableExtra("update_info");
        forced = getIntent().getBooleanExtra("forced", false);
        ((TextView) findViewById(R.id.umeng_version_code)).setText(getString(R.string.UMNewVersion) + updateInfo.getVersionName());
        findViewById(R.id.umeng_update_id_ok).setOnClickListener(this);
        findViewById(R.id.umeng_update_id_cancel).setOnClickListener(this);
        findViewById(R.id.umeng_update_id_ignore).setOnClickListener(this);
        if (forced) {
            findViewById(R.id.umeng_update_id_cancel).setVisibility(View.GONE);
            findViewById(R.id.umeng_update_id_ignore).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.umeng_update_id_ok) {
            UpdateManager.download(this, updateInfo);
            if (forced) {
                // The app stays behind the dialog until the update is installed.
                v.setEnabled(false);
                ((TextView) v).setText(R.string.UMToast_IsUpdating);
                // Returning here skips finish, so the disabled button stays on screen while the
                // download runs.
                return;
            }
        } else if (v.getId() == R.id.umeng_update_id_ignore) {
            UpdateManager.saveIgnoreVersion(this, updateInfo.getVersionCode());
        }
        // Reached for "not now", for "ignore" after its version is saved, and for a non-forced
        // "update now" once the download has started.
        finish();
    }

    /**
     * Returning true consumes the key; every other key, and the back key of an optional update,
     * falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A forced update cannot be dismissed with the back key.
        return (forced && keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
    }
}
