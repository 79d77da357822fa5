/*
 * Connects LoginHelpDialogFragment's two clickable views to its single onViewClicked handler and
 * releases them on unbind. Both views must exist in the source layout; otherwise findRequiredView
 * throws with a message naming the handler. The views are kept in fields so that unbind can clear
 * their listeners.
 */
package com.vellavik.jr.financial.view.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class LoginHelpDialogFragment_ViewBinding implements Unbinder {
  private LoginHelpDialogFragment target;

  private View questionView;

  private View phoneView;

  public LoginHelpDialogFragment_ViewBinding(final LoginHelpDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked'");
    questionView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    questionView.setOnClickListener(null);
    questionView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
