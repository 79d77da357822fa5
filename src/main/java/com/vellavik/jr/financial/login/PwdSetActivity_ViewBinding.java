/*
 * Binds the two password fields, the OK button and the title bar to the activity's fields, and
 * sends OK clicks to the activity's onClick with no arguments. unbind clears the fields and
 * detaches that listener, and it may run only once.
 */
package com.vellavik.jr.financial.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.TitleBar;

public class PwdSetActivity_ViewBinding implements Unbinder {
    private PwdSetActivity target;

    /**
     * Only OK has a bound click, so it is the only view kept for unbinding.
     */
    private View okView;

    public PwdSetActivity_ViewBinding(final PwdSetActivity target, View source) {
        this.target = target;

        View view;
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'",
                EditText.class);
        target.mEtPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'mEtPwd2'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onClick'");
        target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'",
                Button.class);
        okView = view;
        // Debouncing keeps a fast double tap from submitting the password twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The activity's handler takes no view, because only one button calls it.
                target.onClick();
            }
        });
        // The title bar's click is set up by the activity itself, not here.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'",
                TitleBar.class);
    }

    @Override
    public void unbind() {
        PwdSetActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit a null okView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtPwd = null;
        target.mEtPwd2 = null;
        target.mOk = null;
        target.mTitleBar = null;

        // Removing the listener drops its reference to the activity.
        okView.setOnClickListener(null);
        okView = null;
    }
}
