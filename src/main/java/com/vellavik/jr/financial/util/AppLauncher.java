/*
 * Helpers that start other apps. dial opens the dialer, isAppInstalled asks the package manager
 * about a package, and launchOrPromptInstall either launches that package or shows a dialog
 * offering to download an installer.
 */
package com.vellavik.jr.financial.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;

public class AppLauncher {

    private static final String TAG = AppLauncher.class.getSimpleName();

    static public void dial(final Context context, String phoneNum) {
        try {
            // The argument is parsed as the whole URI, so it must carry its scheme, such as
            // "tel:". A failure to start is printed and swallowed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNum)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 判断应用是否安装
	 */
	public final static boolean isAppInstalled(Context context, String packageName) {
		// Blank or null names count as not installed, and the package manager is not asked.
		if (StringUtils.isBlank(packageName)) {
			return false;
		}

		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 打开应用或提示安装
	 */
	public final static void launchOrPromptInstall(final Context context, String packageName) {
		if (!isAppInstalled(context, packageName)) {
			// This path needs the context to be an AppCompatActivity to reach its fragment
			// manager; a plain Context fails the cast here.
			CancelOrderDialog.Builder builder = new CancelOrderDialog.Builder(((AppCompatActivity) context).getSupportFragmentManager(), "");
			builder.setTitle("暂未安装哔咯");
			builder.setIntroduce("是否安装");
			builder.setCancelButton("取消", null);
			builder.setPayButton("确定", new CancelOrderDialog.OnButtonClickListener() {
				@Override
				public void onClick(CancelOrderDialog dialog) {
					// Confirming starts a download through UpdateManager and closes the dialog;
					// cancelling only closes it.
					com.alvivel.android.update.UpdateInfo appVersionInfo = new com.alvivel.android.update.UpdateInfo();
					appVersionInfo.setDownloadUrl("http://imtt.dd.qq.com/16891/A498F1A21895BD30130C3ECAA647A18C.apk?fsname=com.yooeee.ticket.activity_6.0.2_55.apk&csr=1bbd");
					com.alvivel.android.update.UpdateManager.download(context, appVersionInfo);
					dialog.dismiss();
				}
			});
			builder.show();
		} else {
			Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
			// A package with no launch intent is left alone. NEW_TASK lets a context that is not
			// an activity start it.
			if (i != null) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}

}
