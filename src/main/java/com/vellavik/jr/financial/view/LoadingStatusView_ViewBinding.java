/*
 * Copies each bound child of a LoadingStatusView into its fields when ButterKnife.bind runs, and
 * clears them again on unbind. Every lookup is required: a missing id or a view of the wrong type
 * fails at bind time, with the quoted field name in the error.
 */
package com.vellavik.jr.financial.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class LoadingStatusView_ViewBinding implements Unbinder {
  private LoadingStatusView target;

  /**
   * source is the view searched for the ids; when a view binds itself, as LoadingStatusView does,
   * it is that same view.
   */
  public LoadingStatusView_ViewBinding(LoadingStatusView target, View source) {
    this.target = target;

    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.content_stub, "field 'mViewStub'", ViewStub.class);
    target.mReLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'mReLoad'", Button.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.errorPage, "field 'mErrorPage'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ViewGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mErrorStr = Utils.findRequiredViewAsType(source, R.id.error_str, "field 'mErrorStr'", TextView.class);
    target.mErrorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'mErrorImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingStatusView target = this.target;
    // A second unbind throws, since target is cleared on the first; nulling the fields afterward
    // drops the references to the child views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStub = null;
    target.mReLoad = null;
    target.mErrorPage = null;
    target.mProgressLayout = null;
    target.mRefreshLayout = null;
    target.mErrorStr = null;
    target.mErrorImg = null;
  }
}
