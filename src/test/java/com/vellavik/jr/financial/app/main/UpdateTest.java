/*
 * Exercises the update check that runs when the main screen starts. The server field is given a
 * version name, code and update type, the check starts UpdateDialogActivity, and the tests then
 * drive that dialog and any download it queues. A forced update hides cancel and ignore and
 * swallows Back. Its finished download leads to an install intent once the downloaded archive
 * matches the app's package and signature. An optional update can be ignored, after which direct
 * checkUpdate calls show which version codes and types reopen the dialog.
 */
package com.vellavik.jr.financial.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alvivel.android.update.R;
import com.alvivel.android.update.UpdateDialogActivity;
import com.alvivel.android.update.UpdateInfo;
import com.alvivel.android.update.UpdateManager;
import com.vellavik.jr.financial.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The update check at the start, its dialogs and the download that ends in the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestSupport {

    /** Starts the main screen and waits for the update dialog its check opens. */
    private UpdateDialogActivity updateDialog() {
        start(MainActivity.newIntent(app(), 0));
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // read effectively final locals.
        Intent[] dialog = new Intent[1];
        waitFor(() -> {
            Intent started = nextStarted();
            // Other intents started meanwhile are consumed and skipped. The poll ends only on one
            // naming the dialog activity.
            if (started != null && started.getComponent().getClassName().equals(UpdateDialogActivity.class.getName())) {
                dialog[0] = started;
            }
            return dialog[0] != null;
        });
        // The check only starts the dialog's intent, so the test starts that intent itself to get
        // a live dialog activity.
        return start(dialog[0]);
    }

    private static DownloadManager downloads() {
        return (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private static UpdateInfo version(String type, String code) {
        // SupportNonPublicField lets fastjson fill UpdateInfo fields that are not public. Only
        // updateType and versionCode are set.
        return JSON.parseObject("{\"updateType\":\"" + type + "\",\"versionCode\":\"" + code + "\"}",
                UpdateInfo.class, Feature.SupportNonPublicField);
    }

    @Test
    public void aForcedUpdateOnlyDownloadsAndTheDownloadIsInstalled() throws Exception {
        // Public folders lie in the external storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        server.setVersion("FORCED", "1.5.3", "30");
        UpdateDialogActivity dialog = updateDialog();
        // For a forced update, cancel and ignore are GONE and onKeyDown returns true for Back.
        // Back is consumed instead of closing the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.umeng_update_id_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.umeng_update_id_ignore).getVisibility());
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        click(dialog.findViewById(R.id.umeng_update_id_ok));
        // After OK the dialog stays open while the download runs.
        assertFalse(dialog.isFinishing());
        ShadowDownloadManager shadow = shadowOf(downloads());
        assertEquals(1, shadow.getRequestCount());
        // The id is taken as the request count minus one, which is 0 for the single request here.
        long id = shadow.getRequestCount() - 1;
        assertEquals(server.baseUrl() + "download/app.apk", shadowOf(shadow.getRequest(id)).getUri().toString());

        // The device's download finishes with an APK of this app, signed as it is.
        String apk = shadowOf(shadow.getRequest(id)).getDestination().getPath();
        Signature[] signatures = {new Signature("0a0b0c")};
        PackageManager packages = app().getPackageManager();
        // The installed app and the downloaded archive are given the same package name and
        // signature, so a comparison between them passes.
        shadowOf(packages).getInternalMutablePackageInfo(app().getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = signatures;
        shadowOf(packages).setPackageArchiveInfo(apk, archive);
        // Marking the request successful and then broadcasting ACTION_DOWNLOAD_COMPLETE with its
        // id plays the download finishing.
        shadowOf(shadow.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();

        Intent install = nextStarted();
        // The install intent views the APK through the library's file provider, with the
        // package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.alvivel.android.update.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void anOptionalUpdateCanBeIgnored() {
        server.setVersion("OPTIONAL", "1.6", "31");
        UpdateDialogActivity dialog = updateDialog();
        // The label shows the server's version name, not the code.
        assertEquals("最新版本：1.6", ((TextView) dialog.findViewById(R.id.umeng_version_code)).getText().toString());
        assertTrue(dialog.findViewById(R.id.umeng_update_id_cancel).isShown());
        click(dialog.findViewById(R.id.umeng_update_id_ignore));
        // Ignore finishes the dialog without queuing any download.
        assertTrue(dialog.isFinishing());
        assertEquals(0, shadowOf(downloads()).getRequestCount());

        // Code 31, the one just ignored, starts nothing. The higher code 32 starts the dialog
        // again, while type DEFAULT with 33 starts nothing.
        UpdateManager.checkUpdate(app(), version("OPTIONAL", "31"));
        assertNull(nextStarted());
        UpdateManager.checkUpdate(app(), version("OPTIONAL", "32"));
        assertEquals(UpdateDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        UpdateManager.checkUpdate(app(), version("DEFAULT", "33"));
        assertNull(nextStarted());
    }
}
