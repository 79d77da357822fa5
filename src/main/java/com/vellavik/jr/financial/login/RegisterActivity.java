/*
 * Registration screen. It clears any current session on open, prefills the saved phone number, and
 * lets the user request an SMS code and then register with phone and code through a presenter. It
 * also swaps the code row's underline on focus, returns to login on request, and opens the service
 * agreement in a web page. All buttons share one click handler keyed by view id.
 */
package com.vellavik.jr.financial.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavik.jr.financial.CodeButton;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.calc.AccountTracker;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.util.ViewUtils;
import com.vellavik.jr.financial.view.LoginFadeTextView;

public class RegisterActivity extends BaseActivity {
	@BindView(R.id.phone)
	EditText mPhone;
	@BindView(R.id.code)
	EditText code;
	@BindView(R.id.btn_send_code)
	CodeButton btnSendCode;
	@BindView(R.id.ll_code)
	LinearLayout llCode;
	@BindView(R.id.btn_login)
	Button btnLogin;
	@BindView(R.id.tv_login)
	TextView tv_login;
	@BindView(R.id.tv_code_hint)
	LoginFadeTextView tv_code_hint;
	@BindView(R.id.tv_phone_hint)
	LoginFadeTextView tvPhoneHint;

	/**
	 * Built with this activity after binding, so it can read the bound views.
	 */
	private RegisterPresenter presenter;
	private ImageLoader helper;


	public static Intent createIntent(Context context) {
		return new Intent(context, RegisterActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		//释放session
		UserSession.getInstance().clearSession();
		presenter = new RegisterPresenter(this);
		helper = new ImageLoader(this);
		// The submit button depends on both the phone and code fields having content.
		ViewUtils.bindSubmitButton(btnLogin, mPhone, code);
		tvPhoneHint.setEt(mPhone);
		tv_code_hint.setEt(code);
		// Prefilling happens after the hint labels are linked to their fields.
		mPhone.setText(AccountTracker.getInstance().getSavedMobile());
		// The code row gets the enabled underline while the code field has focus and the other
		// underline when it loses focus.
		code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					llCode.setBackground(ContextCompat.getDrawable(
							RegisterActivity.this, R.drawable.sp_line_bottom_enable));
				} else {
					llCode.setBackground(ContextCompat.getDrawable(
							RegisterActivity.this, R.drawable.sp_line_bottom_unenable));
				}
			}
		});
	}



	@OnClick({
			R.id.btn_send_code, R.id.btn_login, R.id.tv_login, R.id.tv_agreement})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_send_code:
				// Sending a code needs only a valid phone number.
				if (!StringUtils.isPhoneNumber(mPhone.getText().toString())) {
					ToastHelper.getInstance().show("请输入正确的手机号码");
					return;
				}
				presenter.sendRegisterCode(mPhone.getText().toString());
				break;
			case R.id.btn_login:
				// The phone is checked before the code, so with both wrong the user sees only the
				// phone message.
				if (!StringUtils.isPhoneNumber(mPhone.getText().toString())) {
					ToastHelper.getInstance().show("请输入正确的手机号码");
					return;
				}
				if (StringUtils.isBlank(code.getText().toString())) {
					ToastHelper.getInstance().show("请输入验证码");
					return;
				}
				// Phone and code are the only data sent; this screen has no password field.
				presenter.register(mPhone.getText().toString(), code.getText().toString());

				break;
			case R.id.tv_login:
				// Closing returns to whichever screen started this one.
				finish();
				break;
			case R.id.tv_agreement:
				// The agreement opens in the in-app web page with a fixed title.
				startActivity(WebViewActivity.createTitledIntent(asBaseActivity(),
						"https://www.finance-portal.example/wap/single/info_service.html",
						"本平台用户服务协议"));
				break;
			default:
				break;
		}
	}
}
