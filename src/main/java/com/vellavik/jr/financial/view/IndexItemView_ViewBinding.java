/*
 * Assigns IndexItemView's image, guide text and tag fields by id from the source view. Each lookup
 * fails if its view is missing or of another type.
 */
package com.vellavik.jr.financial.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class IndexItemView_ViewBinding implements Unbinder {
  private IndexItemView target;

  public IndexItemView_ViewBinding(IndexItemView target, View source) {
    this.target = target;

    target.imgv = Utils.findRequiredViewAsType(source, R.id.imgv, "field 'imgv'", ImageView.class);
    target.beginnerGuide = Utils.findRequiredViewAsType(source, R.id.beginner_guide, "field 'beginnerGuide'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexItemView target = this.target;
    // target is nulled before the three fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv = null;
    target.beginnerGuide = null;
    target.tv_tag = null;
  }
}
