/*
 * Decides whether to show an update prompt, downloads the update apk through the system
 * DownloadManager and opens the package installer for it. The update type and one stored ignored
 * version code choose between a forced dialog, an optional dialog or nothing. All saved state
 * lives in the private "update" SharedPreferences: the ignored version code, plus the path and
 * version code of the last completed download. download reuses a saved apk for the same version
 * code; otherwise it queues a request and registers a receiver that saves the file's details and
 * installs it on completion. Before any install, the apk's package name and signatures are checked
 * against the running app.
 */
package com.alvivel.android.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

public class UpdateManager {
    /**
     * 强制更新直接提示；默认类型不提示；如果版本是被忽略了，就不提示
     */
    public static void checkUpdate(Context activity, UpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }
        // The branches are checked in order, so a FORCED update is shown even if its version was
        // ignored, and DEFAULT never shows anything. For example, with a type of "OPTIONAL",
        // version code "12" and a stored ignored code of "12", nothing is shown.
        if (updateInfo.getUpdateType().equals("FORCED")) {
            showForcedDialog(activity, updateInfo);
        } else if (updateInfo.getUpdateType().equals("DEFAULT")) {
        } else if (isIgnoredVersion(activity, updateInfo.getVersionCode())) {
        } else {
            showOptionalDialog(activity, updateInfo);
        }
    }

    public static void showForcedDialog(Context activity, UpdateInfo updateInfo) {
        Intent intent = UpdateDialogActivity.createIntent(activity, updateInfo, true);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting an activity from any other kind of context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void showOptionalDialog(Context activity, UpdateInfo updateInfo) {
        Intent intent = UpdateDialogActivity.createIntent(activity, updateInfo, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void saveIgnoreVersion(Context activity, String version) {
        SharedPreferences mysp = activity.getApplicationContext().getSharedPreferences(
                "update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mysp.edit();
        // Only one ignored version is kept, so saving another replaces the previous one.
        editor.putString("saveIgnoreVersion", version);
        // commit writes synchronously, so a later isIgnoredVersion call sees the new value.
        editor.commit();
    }

    public static boolean isIgnoredVersion(Context activity, String version) {
        SharedPreferences mysp = activity.getApplicationContext().getSharedPreferences(
                "update", Context.MODE_PRIVATE);
        String ignoredVersion = mysp.getString("saveIgnoreVersion", "");
        return ignoredVersion.equals(version);
    }

    private static void saveDownloadedApk(Context activity, String apkPath, String versionCode) {
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences(
                "update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The path and the version code are written in the same commit, so they always describe
        // the same download, and each new download replaces both.
        editor.putString("downloaded_apk_path", apkPath);
        editor.putString("downloaded_version_code", versionCode);

        editor.commit();
    }

    private static File getDownloadedApk(Context activity, String expectVersionCode) {
        try {
            SharedPreferences sp = activity.getSharedPreferences("update", Context.MODE_PRIVATE);
            String versionCode = sp.getString("downloaded_version_code", "");
            // A file is returned only when its saved version code equals the expected one, the
            // path still names a regular file and the signature check passes; in every other case
            // the result is null.
            if (expectVersionCode.equals(versionCode)) {
                String path = sp.getString("downloaded_apk_path", "");
                File file = new File(path);
                if (file.isFile() && isSignedAsInstalledApp(activity, file)) {
                    return file;
                }
            }

        } catch (Exception e) {
            // any failure means there is no usable downloaded apk
        }
        return null;
    }

    public static void download(final Context activity, final UpdateInfo updateInfo) {
        try {
            final String app_url = updateInfo.getDownloadUrl();
            // If an apk for this exact version code is already on disk, it is installed directly
            // and no new request is queued.
            File downloadedApk = getDownloadedApk(activity, updateInfo.getVersionCode());
            if (downloadedApk != null) {
                //如果已经下载，就直接安装。
                installApk(activity, Uri.fromFile(downloadedApk));
                return;
            }
            final Context appContext = activity.getApplicationContext();
            final DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            //往下载中心请求下载应用任务
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(app_url));
            // A random file name keeps this download from clashing with earlier files in the
            // public download folder, which must be the standard one from Android 10.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, UUID.randomUUID() + ".apk");

            // The returned id is what lets the receiver pick out this request's completion
            // broadcast.
            final long downloadId = downloadManager.enqueue(request);

            //注册广播，监听应用下载状态
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // If the broadcast has no id extra, this yields 0.
                        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                        //检查是否是自己的下载任务
                        if (downloadId == id) {
                            // This request is done, so its receiver goes.
                            appContext.unregisterReceiver(this);
                            //到下载中心查询应用下载状态
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(downloadId);
                            Cursor cursor = downloadManager.query(query);
                            if (cursor.moveToFirst()) {
                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                // For a failed download, or any other status, nothing is saved.
                                // The next download call therefore queues a new request.
                                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                                    //已经下载，就写文件。
                                    Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                                    // The path is saved before installing, so if the install is
                                    // abandoned, a later call with the same version code installs
                                    // this file without downloading it again.
                                    saveDownloadedApk(appContext, uri.getPath(), updateInfo.getVersionCode());
                                    installApk(appContext, uri);
                                }
                            }
                            cursor.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            // The message shown means "Downloading the update package...".
            Toast.makeText(activity, "正在下载更新包...", Toast.LENGTH_SHORT).show();
            // Registering on the application context lets the receiver outlive the calling
            // activity; it unregisters itself when this download completes.
            appContext.registerReceiver(receiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            // A failure here, for example a missing or unparsable URL, is only printed; the user
            // sees no message.
            e.printStackTrace();

        }
    }

    /**
     * 安装下载的apk
     */
    private static void installApk(Context context, Uri uri) {
        try {
            File file = new File(uri.getPath());
            // An apk that fails the package or signature check is deleted. The message asks the
            // user to install the app manually from the download list.
            if (!isSignedAsInstalledApp(context, file)) {
                file.delete();
                Toast.makeText(context, "自动安装应用失败，请到下载列表手动安装", Toast.LENGTH_LONG).show();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
                uri = FileProvider.getUriForFile(context, "com.alvivel.android.update.fileprovider", file);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content Uri. NEW_TASK is required because
            // this may be called with the application context from the download receiver.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "自动安装应用失败，请到下载列表手动安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * apk 的包名和签名必须与当前安装的应用一致
     */
    private static boolean isSignedAsInstalledApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and
            // that result is rejected here.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The check passes only when the apk has at least one signature and its signature
            // array equals the installed app's array, element by element and in order.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any lookup failure counts as a mismatch, so the apk is treated as unusable.
            return false;
        }
    }
}
