/*
 * Connects three fields of the project list activity to views found by id under the given root,
 * and clears them again on unbind.
 */
package com.vellavik.jr.financial.app.invest;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoadingStatusView;
import com.vellavik.jr.financial.view.TitleBar;

public class BigeInvestListActivity_ViewBinding implements Unbinder {
  private BigeInvestListActivity target;

  public BigeInvestListActivity_ViewBinding(BigeInvestListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three.
    target.loadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'loadingStatusView'", LoadingStatusView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    BigeInvestListActivity target = this.target;
    // A second unbind throws, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingStatusView = null;
    target.mListView = null;
    target.titleBar = null;
  }
}
