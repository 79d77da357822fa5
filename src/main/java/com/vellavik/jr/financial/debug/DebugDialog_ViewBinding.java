/*
 * Binder that finds the radio group and the text field in the inflated view and assigns them to
 * DebugDialog's fields, failing if either one is absent; unbind sets the fields back to null.
 */
package com.vellavik.jr.financial.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class DebugDialog_ViewBinding implements Unbinder {
  private DebugDialog target;

  public DebugDialog_ViewBinding(DebugDialog target, View source) {
    this.target = target;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    DebugDialog target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mEditText = null;
  }
}
