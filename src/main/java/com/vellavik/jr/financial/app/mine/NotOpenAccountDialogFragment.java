/*
 * Builds a modal prompt from an inflated layout inside an AlertDialog that uses the AdDialog
 * style. Its open button launches WebViewActivity on a fixed account-creation page and then
 * dismisses. The close icon only dismisses, and touches outside the dialog do not close it.
 */
package com.vellavik.jr.financial.app.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;

/**
 * 未开通合作方的弹窗引导
 *
 */
public class NotOpenAccountDialogFragment extends DialogFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Returns the default view; the dialog's content comes from onCreateDialog instead.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_not_open_account, null);
    Button btn_open = ButterKnife.findById(view, R.id.btn_open);
    ImageView iv_close = ButterKnife.findById(view, R.id.iv_close);
    // dialog is final so both click listeners can dismiss it.
    final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AdDialog)
        .setView(view).create();
    dialog.setCanceledOnTouchOutside(false);
    btn_open.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The page starts before the dismiss, while the fragment is still attached and can call
        // startActivity.
        startActivity(WebViewActivity.createUrlIntent(getActivity(), "https://www.finance-app.example/wap/userhome/create_account.html"));
        dialog.dismiss();
      }
    });
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    return dialog;
  }
}
