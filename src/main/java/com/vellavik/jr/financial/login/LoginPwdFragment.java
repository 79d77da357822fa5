/*
 * Password login screen. It checks the phone number locally and passes phone, password and
 * picture-captcha text to a presenter. It also loads a captcha, switches to another login method,
 * and starts the KZ login, registration or help screens. The presenter is built from this fragment
 * after the views are bound, so it can reach them.
 */
package com.vellavik.jr.financial.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.KZLoginActivity;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.calc.AccountTracker;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.util.ViewUtils;
import com.vellavik.jr.financial.view.LoginFadeTextView;
import com.vellavik.jr.financial.view.dialogs.LoginHelpDialogFragment;

public class LoginPwdFragment extends BaseFragment {
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.change_login_method)
    TextView mChangeLoginMethod;
    @BindView(R.id.kz_login)
    FrameLayout mKzLogin;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_pwd_hint)
    LoginFadeTextView tv_pwd_hint;
    @BindView(R.id.tv_phone_hint)
    LoginFadeTextView tv_phone_hint;
    @BindView(R.id.layout_et_code)
    RelativeLayout mLayoutEtCode;

    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    LoginPwdPresenter presenter;

    public static LoginPwdFragment newInstance() {
        return new LoginPwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_pwd, container, false);
        ButterKnife.bind(this, view);
        // Ties the login button's state to both the phone and password fields having content.
        ViewUtils.bindSubmitButton(btn_login, mPhone, mEtPwd);
        presenter = new LoginPwdPresenter(this);

        // Prefills the last saved phone number so a returning user only types a password.
        mPhone.setText(AccountTracker.getInstance().getSavedMobile());
        // Each hint label is linked to its own field.
        tv_pwd_hint.setEt(mEtPwd);
        tv_phone_hint.setEt(mPhone);

        return view;
    }

    @OnClick({R.id.btn_login, R.id.back, R.id.kz_login, R.id.img_code, R.id.change_login_method,
            R.id.tv_register, R.id.tv_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.btn_login:
                // Only the phone format is checked here; an empty password or captcha is passed on
                // as it is.
                if (!StringUtils.isPhoneNumber(mPhone.getText().toString())) {
                    ToastHelper.getInstance().show("请输入正确的手机号码");
                    return;
                }
                // The captcha text is sent even when its field is empty.
                presenter.loginByPassword(mPhone.getText().toString(), mEtPwd.getText().toString(),
                        mEtCode.getText().toString());
                break;
            case R.id.change_login_method:
                // The instanceof check keeps the switch from running in a host that is not a
                // LoginActivity.
                if (getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).switchLoginMethod(false);
                }
                break;
            case R.id.img_code:
                if (!StringUtils.isPhoneNumber(mPhone.getText().toString())) {
                    ToastHelper.getInstance().show("请输入正确的手机号码");
                    return;
                }
                // The captcha is requested per phone number, so the number must be valid first.
                presenter.loadCaptcha(mPhone.getText().toString());
                break;
            case R.id.kz_login:
                // Started from the host activity with request code 1, so the result reaches the
                // activity's onActivityResult, not this fragment.
                getActivity().startActivityForResult(KZLoginActivity.createIntent(getActivity(), true), 1);
                break;
            case R.id.tv_help:
                LoginHelpDialogFragment fragment = new LoginHelpDialogFragment();
                fragment.show(getChildFragmentManager(), "Dialog");
                break;
            case R.id.tv_register:
                // Uses the same request code 1 as KZ login; the activity must tell them apart by
                // other data.
                getActivity().startActivityForResult(RegisterActivity.createIntent(getActivity()), 1);
                break;
        }
    }
}
