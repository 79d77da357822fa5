/*
 * Connects ConfirmFingerprintActivity's view fields and its single onClick handler to views looked
 * up in the given source view, and undoes that in unbind. The three clickable views are kept in
 * fields so that unbind can detach their listeners later. Each click goes through ButterKnife's
 * DebouncingOnClickListener into the activity's onClick, which switches on the view id.
 */
package com.vellavik.jr.financial.fingerprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class ConfirmFingerprintActivity_ViewBinding implements Unbinder {
    public ConfirmFingerprintActivity_ViewBinding(final ConfirmFingerprintActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an exception naming the field when the id is missing or the
        // view has the wrong type.
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.change_login_method, "field 'mChangeLoginMethod' and method 'onClick'");
        target.mChangeLoginMethod = Utils.castView(view, R.id.change_login_method, "field 'mChangeLoginMethod'", TextView.class);
        changeLoginMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_account, "field 'mChangeAccount' and method 'onClick'");
        target.mChangeAccount = Utils.castView(view, R.id.change_account, "field 'mChangeAccount'", TextView.class);
        changeAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoginFingerprint = Utils.findRequiredViewAsType(source, R.id.login_fingerprint, "field 'mLoginFingerprint'", TextView.class);
        // view is reassigned inside the call, so closeView and the listener below refer to the
        // close icon, not the change-account view.
        target.mClose = Utils.castView(view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'"), R.id.close, "field 'mClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmFingerprintActivity target = this.target;
        // unbind may run only once per binding; a second call throws because target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsername = null;
        target.mChangeLoginMethod = null;
        target.mChangeAccount = null;
        target.mLoginFingerprint = null;
        target.mClose = null;

        // Clearing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        changeLoginMethodView.setOnClickListener(null);
        changeLoginMethodView = null;
        changeAccountView.setOnClickListener(null);
        changeAccountView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

    private ConfirmFingerprintActivity target;
    private View changeLoginMethodView;
    private View changeAccountView;
    private View closeView;
}
