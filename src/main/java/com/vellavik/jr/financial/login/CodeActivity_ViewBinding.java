/*
 * Assigns CodeActivity's four bound views from the root view and sends clicks on the send-code
 * button and the OK button to the activity's onClick, which tells them apart by view id. The two
 * clickable views are also kept in this binding's own fields, so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.vellavik.jr.financial.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.CodeButton;
import com.vellavik.jr.financial.R;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  private View viewBtnSendCode;

  private View viewOk;

  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    // One lookup serves both the field and the click listener. The description string names both
    // for the error that is raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'mBtnSendCode'", CodeButton.class);
    viewBtnSendCode = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onClick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendCode = null;
    target.mBtnSendCode = null;
    target.mEtCode = null;
    target.mOk = null;

    // Removing the listeners stops the views from calling back into the released activity.
    viewBtnSendCode.setOnClickListener(null);
    viewBtnSendCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
