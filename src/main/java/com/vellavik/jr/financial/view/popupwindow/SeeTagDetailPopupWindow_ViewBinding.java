/*
 * Wires the views of a SeeTagDetailPopupWindow from a source view and undoes this in unbind. The
 * constructor finds the tag list and both buttons by id, failing if any is missing or of another
 * type. It stores them in the target's fields and keeps the two clickable views so that unbind can
 * remove their listeners. unbind can run only once: a second call throws, because target is set to
 * null the first time.
 */
package com.vellavik.jr.financial.view.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

/**
 * Binds the tag list and the two closing buttons, which both call onViewClicked.
 */
public class SeeTagDetailPopupWindow_ViewBinding implements Unbinder {
  private SeeTagDetailPopupWindow target;

  private View knowView;

  private View closeView;

  public SeeTagDetailPopupWindow_ViewBinding(final SeeTagDetailPopupWindow target, View source) {
    this.target = target;

    View view;
    target.recyTag = Utils.findRequiredViewAsType(source, R.id.recy_tag, "field 'recyTag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'onViewClicked'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", Button.class);
    knowView = view;
    // DebouncingOnClickListener passes only the first of several quick taps to doClick, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeeTagDetailPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind throws instead of running twice.
    this.target = null;

    target.recyTag = null;
    target.btnKnow = null;
    target.ivClose = null;

    knowView.setOnClickListener(null);
    knowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
