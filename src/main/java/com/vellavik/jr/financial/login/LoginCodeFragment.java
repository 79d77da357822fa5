/*
 * Phone-and-SMS-code login form shown inside the login screen. It fills in the last saved mobile
 * number and checks the phone number, then the code, before passing them to the presenter. A code
 * is requested only for a valid phone number. The register and KZ login screens are started
 * through the host activity with request code 1, so their results reach that activity. The switch
 * link asks a LoginActivity host to show the password form.
 */
package com.vellavik.jr.financial.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavik.jr.financial.CodeButton;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.KZLoginActivity;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.calc.AccountTracker;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.util.ViewUtils;
import com.vellavik.jr.financial.view.LoginFadeTextView;
import com.vellavik.jr.financial.view.dialogs.LoginHelpDialogFragment;

public class LoginCodeFragment extends BaseFragment {
    @BindView(R.id.back) TextView mBack;
    @BindView(R.id.change_login_method) TextView mChangeLoginMethod;
    @BindView(R.id.phone) EditText mPhone;
    @BindView(R.id.kz_login) FrameLayout mKzLogin;
    @BindView(R.id.code) EditText code;
    @BindView(R.id.btn_send_code) CodeButton btnSendCode;
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.tv_register) TextView tvRegister;
    @BindView(R.id.tv_phone_hint) LoginFadeTextView tv_phone_hint;
    @BindView(R.id.ll_code) LinearLayout ll_code;
    @BindView(R.id.tv_code_hint) LoginFadeTextView tv_code_hint;
    LoginCodePresenter presenter;

    public static LoginCodeFragment newInstance() {
        return new LoginCodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_code, container, false);
        ButterKnife.bind(this, view);
        // The login button's enabled state is tied to both the phone and the code field.
        ViewUtils.bindSubmitButton(btnLogin, mPhone, code);
        // The presenter is created after binding because it is given this fragment, whose views it
        // may use.
        presenter = new LoginCodePresenter(this);
        tv_phone_hint.setEt(mPhone);
        tv_code_hint.setEt(code);
        String accountName = AccountTracker.getInstance().getSavedMobile();//读取最后登录手机号。
        mPhone.setText(accountName);
        // Moving focus into or out of the code field swaps the underline drawable of the whole
        // code row.
        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_code.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.sp_line_bottom_enable));
                } else {
                    ll_code.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.sp_line_bottom_unenable));
                }
            }
        });
        return view;
    }

    @OnClick({ R.id.back, R.id.btn_login, R.id.btn_send_code, R.id.tv_register, R.id.change_login_method, R.id.kz_login, R.id.tv_help })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.btn_login:
                // The phone is checked before the code, so only one toast appears at a time and
                // the phone message comes first.
                if (!StringUtils.isPhoneNumber(mPhone.getText().toString())) {
                    ToastHelper.getInstance().show("请输入正确的手机号码");
                    break;
                }
                if (StringUtils.isBlank(code.getText().toString())) {
                    ToastHelper.getInstance().show("请输入验证码");
                    break;
                }
                presenter.loginByCode(mPhone.getText().toString(), code.getText().toString());
                break;
            case R.id.btn_send_code:
                //发送短信
                if (StringUtils.isPhoneNumber(mPhone.getText().toString())) {
                    presenter.sendSmsCode(mPhone.getText().toString());
                } else {
                    ToastHelper.getInstance().show("请输入正确的手机号码");
                }

                break;
            case R.id.tv_register:
                //注册
                getActivity().startActivityForResult(RegisterActivity.createIntent(getActivity()), 1);
                break;
            case R.id.change_login_method:
                // In any other host activity the switch link does nothing; true selects the
                // password form.
                if (getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).switchLoginMethod(true);
                }
                break;
            case R.id.kz_login:
                getActivity().startActivityForResult(KZLoginActivity.createIntent(getActivity(), true), 1);
                break;
            case R.id.tv_help:
                // The child fragment manager ties the help dialog to this fragment's lifecycle.
                new LoginHelpDialogFragment().show(getChildFragmentManager(), "Dialog");
                break;
        }
    }
}
