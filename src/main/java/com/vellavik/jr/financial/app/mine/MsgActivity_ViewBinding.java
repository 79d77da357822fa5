/*
 * Binds MsgActivity's loading status view and list view from the given root view, throwing if
 * either id is missing or has the wrong type. unbind nulls both fields once and throws on a second
 * call.
 */
package com.vellavik.jr.financial.app.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoadingStatusView;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;

    target.loadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'loadingStatusView'", LoadingStatusView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above.
    this.target = null;

    target.loadingStatusView = null;
    target.mListView = null;
  }
}
