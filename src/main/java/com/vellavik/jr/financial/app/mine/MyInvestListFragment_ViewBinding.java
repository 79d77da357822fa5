/*
 * Binds the fragment's two @BindView fields from its inflated view and clears them on unbind.
 * Utils.findRequiredViewAsType throws if either view is missing or of the wrong type.
 */
package com.vellavik.jr.financial.app.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoadingStatusView;

public class MyInvestListFragment_ViewBinding implements Unbinder {
  private MyInvestListFragment target;

  public MyInvestListFragment_ViewBinding(MyInvestListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mLoadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'mLoadingStatusView'", LoadingStatusView.class);
  }

  @Override
  public void unbind() {
    MyInvestListFragment target = this.target;
    // The target is nulled below, so unbind may succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLoadingStatusView = null;
  }
}
