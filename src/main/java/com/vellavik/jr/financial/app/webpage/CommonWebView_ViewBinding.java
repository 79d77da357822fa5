/*
 * Fills CommonWebView's annotated view fields from the inflated layout by id, and unbind clears
 * them again; the binding holds the target until unbind.
 */
package com.vellavik.jr.financial.app.webpage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

import wendu.dsbridge.DWebView;

public class CommonWebView_ViewBinding implements Unbinder {
    private CommonWebView target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the message
     * names the field, so layout and field types must stay in step.
     */
    public CommonWebView_ViewBinding(CommonWebView target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.simple_webview, "field 'mWebView'", DWebView.class);
        target.mWebviewLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mWebviewLayout'", LinearLayout.class);
        target.mReLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'mReLoad'", Button.class);
        target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.errorPage, "field 'mErrorPage'", LinearLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
        target.mErrorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'mErrorImg'", ImageView.class);
        target.mErrorStr = Utils.findRequiredViewAsType(source, R.id.error_str, "field 'mErrorStr'", TextView.class);
    }

    /**
     * A second call throws because target is cleared on the first one; after unbind every view
     * field is null, so the web view must not be used.
     */
    @Override
    public void unbind() {
        CommonWebView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
        target.mWebView = null;
        target.mWebviewLayout = null;
        target.mReLoad = null;
        target.mErrorPage = null;
        target.mBack = null;
        target.mErrorImg = null;
        target.mErrorStr = null;
    }
}
