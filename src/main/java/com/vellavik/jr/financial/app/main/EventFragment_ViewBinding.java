/*
 * Binds EventFragment's loadingStatusView from the inflated view on construction and clears it on
 * unbind. A second unbind throws IllegalStateException because the target has already been set to
 * null.
 */
package com.vellavik.jr.financial.app.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoadingStatusView;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    target.loadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'loadingStatusView'", LoadingStatusView.class);
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the field is cleared, so any later unbind call fails at once.
    this.target = null;

    target.loadingStatusView = null;
  }
}
