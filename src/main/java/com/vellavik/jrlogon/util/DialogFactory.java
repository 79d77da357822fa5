/*
 * Builds a non-cancelable loading dialog whose layout, view ids, animation and style are all
 * looked up by name through ResourceUtil. Those resources must therefore exist in the host app's
 * package. The returned dialog is not shown, so the caller must show it and later dismiss it.
 */
package com.vellavik.jrlogon.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogFactory {

    public static Dialog createProgressDialog(Context context, String msg) {

        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dialog_custom_progress"), null);
        LinearLayout layout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(context, "dialog_progress_view"));
        ImageView imageView = (ImageView) v.findViewById(ResourceUtil.getViewId(context, "dialog_progress_view_image"));

        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "dialog_custom_progress_image"));
        // 使用ImageView显示动画
        imageView.startAnimation(animation);

        // 提示内容
        if (msg != null) {
            // The tip view is made visible and filled only when a message is given. With null, the
            // layout's own setting for it stays.
            TextView tipsTextView = (TextView) v.findViewById(ResourceUtil.getViewId(context, "dialog_progress_text_tip"));
            tipsTextView.setVisibility(View.VISIBLE);
            tipsTextView.setText(msg);
        }

        // With cancel turned off, the back key does not close the dialog, so the caller must
        // dismiss it. Only the inner view found as dialog_progress_view becomes the content,
        // stretched to fill the window.
        Dialog loadingDialog = new Dialog(context, ResourceUtil.getStyleId(context, "CustomProgressDialog"));
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        return loadingDialog;
    }
}
