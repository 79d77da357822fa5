/*
 * Binds the registration views to the activity's fields, and routes clicks on send-code, register,
 * back-to-login and agreement to the single onViewClicked handler. Each clickable view is kept so
 * unbind can detach its listener. The agreement view has no field and is bound only for clicks.
 * unbind clears both fields and listeners, and it may run only once.
 */
package com.vellavik.jr.financial.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.CodeButton;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoginFadeTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private RegisterActivity target;

    /**
     * These four views are held only to remove their listeners later.
     */
    private View sendCodeView;
    private View btnLoginView;
    private View tvLoginView;
    private View agreementView;

    /**
     * Every lookup is required, so a missing id or wrong type throws here and names the field in
     * its message.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field " +
                        "'tvPhoneHint'",
                LoginFadeTextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'",
                EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'",
                EditText.class);
        // Looked up as a plain View, so the same object can be cast to the field type and also
        // given a listener.
        view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method " +
                "'onViewClicked'");
        target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'",
                CodeButton.class);
        sendCodeView = view;
        // Debouncing stops a double tap from sending two code requests or two registrations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on, and the handler switches on its id.
                target.onViewClicked(clickedView);
            }
        });
        // The code row is only a field; its background is changed by the focus listener in the
        // activity.
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method " +
                "'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'",
                Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method " +
                "'onViewClicked'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'",
                TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_code_hint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tv_code_hint'",
                LoginFadeTextView.class);
        // The agreement link is kept only in agreementView, so unbind can still reach it.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A repeat call throws, because the views below would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the state is marked as unbound before the fields are touched.
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.tvPhoneHint = null;
        target.mPhone = null;
        target.code = null;
        target.btnSendCode = null;
        target.llCode = null;
        target.btnLogin = null;
        target.tv_login = null;
        target.tv_code_hint = null;

        // Each listener holds the activity, so removing it breaks the link from view to activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
