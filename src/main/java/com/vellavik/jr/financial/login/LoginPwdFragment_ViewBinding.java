/*
 * Binds each view of the password login layout to its field on the fragment, and routes clicks on
 * seven views to the fragment's single onClick. Each clickable view is also kept here, so unbind
 * can detach its listener. The constructor fills everything in one pass. unbind clears the fields
 * and listeners, and it may be called only once.
 */
package com.vellavik.jr.financial.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoginFadeTextView;

public class LoginPwdFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; it is null once the bindings are cleared.
     */
    private LoginPwdFragment target;

    /**
     * The clickable views are held separately so their listeners can be removed even after the
     * fragment's fields are nulled.
     */
    private View imgCodeView;
    private View btnLoginView;
    private View changeLoginMethodView;
    private View kzLoginView;
    private View backView;
    private View registerView;
    private View helpView;

    /**
     * Every lookup is a required one, so a layout missing any of these ids fails here and not
     * later in onClick.
     */
    public LoginPwdFragment_ViewBinding(final LoginPwdFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description only labels the error thrown when the view is missing or has the
        // wrong type.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'",
                EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'",
                EditText.class);
        // Fetched as a plain View first, because the same view needs both the cast field and a
        // click listener.
        view = Utils.findRequiredView(source, R.id.img_code, "field 'mImgCode' and method 'onClick'");
        target.mImgCode = Utils.castView(view, R.id.img_code, "field 'mImgCode'",
                ImageView.class);
        imgCodeView = view;
        // The debouncing listener drops a second click that comes before the first is handled, so
        // one double tap does not send two login or captcha requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All listeners pass the clicked view, and onClick tells them apart by view id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'",
                Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_login_method, "field 'mChangeLoginMethod' and"
                + " method 'onClick'");
        target.mChangeLoginMethod = Utils.castView(view, R.id.change_login_method,
                "field 'mChangeLoginMethod'", TextView.class);
        changeLoginMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.kz_login, "field 'mKzLogin' and method 'onClick'");
        target.mKzLogin = Utils.castView(view, R.id.kz_login, "field 'mKzLogin'",
                FrameLayout.class);
        kzLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'",
                EditText.class);
        target.tv_pwd_hint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'tv_pwd_hint'",
                LoginFadeTextView.class);
        target.tv_phone_hint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field " +
                        "'tv_phone_hint'",
                LoginFadeTextView.class);
        target.mLayoutEtCode = Utils.findRequiredViewAsType(source, R.id.layout_et_code, "field " +
                        "'mLayoutEtCode'",
                RelativeLayout.class);
        // Back, register and help have no field on the fragment; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPwdFragment target = this.target;
        // A second call finds target null and throws, so unbind must run at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call fails fast.
        this.target = null;

        // Nulling the fields drops the fragment's references to the view tree once the view is
        // gone.
        target.mPhone = null;
        target.mEtCode = null;
        target.mImgCode = null;
        target.btn_login = null;
        target.mChangeLoginMethod = null;
        target.mKzLogin = null;
        target.mEtPwd = null;
        target.tv_pwd_hint = null;
        target.tv_phone_hint = null;
        target.mLayoutEtCode = null;

        // Listeners are removed because each one holds the fragment; leaving them would keep it
        // reachable from the views.
        imgCodeView.setOnClickListener(null);
        imgCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        changeLoginMethodView.setOnClickListener(null);
        changeLoginMethodView = null;
        kzLoginView.setOnClickListener(null);
        kzLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
