/*
 * Fills DetailFragment's bound view fields from the inflated layout and sends taps on the three
 * filter tabs to its onClick. Each tab view is also kept here so that unbind can detach its
 * listener. unbind clears every field it set and can run only once.
 */
package com.vellavik.jr.financial.app.invest;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.LoadingStatusView;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  /**
   * Held only so that unbind can remove the click listener later.
   */
  private View viewProjectType;

  private View viewProjectEarn;

  private View viewTimeLimit;

  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing from the layout or the view has the
    // wrong type.
    target.mLoadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'mLoadingStatusView'", LoadingStatusView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_project_type, "field 'tv_project_type' and method 'onClick'");
    target.tv_project_type = Utils.castView(view, R.id.tv_project_type, "field 'tv_project_type'", TextView.class);
    viewProjectType = view;
    // The debouncing listener ignores taps that come in quick succession, so one tap does not open
    // the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_earn, "field 'tv_project_earn' and method 'onClick'");
    target.tv_project_earn = Utils.castView(view, R.id.tv_project_earn, "field 'tv_project_earn'", TextView.class);
    viewProjectEarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_limit, "field 'tv_time_limit' and method 'onClick'");
    target.tv_time_limit = Utils.castView(view, R.id.tv_time_limit, "field 'tv_time_limit'", TextView.class);
    viewTimeLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingStatusView = null;
    target.mListView = null;
    target.tv_project_type = null;
    target.tv_project_earn = null;
    target.tv_time_limit = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    viewProjectType.setOnClickListener(null);
    viewProjectType = null;
    viewProjectEarn.setOnClickListener(null);
    viewProjectEarn = null;
    viewTimeLimit.setOnClickListener(null);
    viewTimeLimit = null;
  }
}
