/*
 * Fills LoginCodeFragment's eleven bound fields from the inflated view and attaches a debouncing
 * click listener to seven of its views. Each listener forwards to the fragment's single onClick,
 * which chooses the action by view id. The clickable views are kept in this binding's own fields:
 * the help link has no field in the fragment, and the fragment's fields are cleared before the
 * listeners are detached. unbind clears the fields first and then removes every listener, and it
 * throws if called a second time.
 */
package com.vellavik.jr.financial.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.CodeButton;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoginFadeTextView;

public class LoginCodeFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already cleared.
   */
  private LoginCodeFragment target;

  /**
   * Clickable views are held here so unbind can still reach them after the fragment's own fields
   * are set to null.
   */
  private View viewBack;

  private View viewKzLogin;

  private View viewChangeLoginMethod;

  private View viewBtnSendCode;

  private View viewTvHelp;

  private View viewTvRegister;

  private View viewBtnLogin;

  public LoginCodeFragment_ViewBinding(final LoginCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message uses the
    // description string to name the field and method.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    // Every listener forwards the clicked view unchanged, so onClick can switch on its id; quick
    // repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and cast in a single step.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_login_method, "field 'mChangeLoginMethod' and method 'onClick'");
    target.mChangeLoginMethod = Utils.castView(view, R.id.change_login_method, "field 'mChangeLoginMethod'", TextView.class);
    viewChangeLoginMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kz_login, "field 'mKzLogin' and method 'onClick'");
    target.mKzLogin = Utils.castView(view, R.id.kz_login, "field 'mKzLogin'", FrameLayout.class);
    viewKzLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The send-code button is both a field and a click source, so it is found once, cast, and also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", CodeButton.class);
    viewBtnSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two hint views and the code row are plain fields; the fragment later attaches the hint
    // views to their edit texts and swaps the row's background on focus.
    target.tv_phone_hint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tv_phone_hint'", LoginFadeTextView.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    target.tv_code_hint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tv_code_hint'", LoginFadeTextView.class);
    // The help link is bound only for its click, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeat unbind throws at the check
    // above instead of clearing twice.
    this.target = null;

    target.mBack = null;
    target.mPhone = null;
    target.mChangeLoginMethod = null;
    target.mKzLogin = null;
    target.code = null;
    target.btnSendCode = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tv_phone_hint = null;
    target.ll_code = null;
    target.tv_code_hint = null;

    // Removing each listener stops the views from calling onClick on the fragment once its fields
    // are null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChangeLoginMethod.setOnClickListener(null);
    viewChangeLoginMethod = null;
    viewKzLogin.setOnClickListener(null);
    viewKzLogin = null;
    viewBtnSendCode.setOnClickListener(null);
    viewBtnSendCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
  }
}
