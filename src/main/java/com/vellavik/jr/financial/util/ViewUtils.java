/*
 * Helpers for forms and lists. FormEnabler watches a set of text fields and keeps a submit button
 * enabled only while every field has text and the optional Validator agrees. setEmptyView wraps a
 * view in a FrameLayout, adds that frame to an ancestor view group and registers it as the list's
 * empty view; later calls reuse the same frame.
 */
package com.vellavik.jr.financial.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtils {
  public static FormEnabler bindSubmitButton(TextView button, EditText... inputs) {
    return bindSubmitButton(button, null, inputs);
  }

  public static FormEnabler bindSubmitButton(TextView button, Validator validator, EditText... inputs) {
    return new FormEnabler(button, validator, inputs);
  }

  public interface Validator {
    boolean isValid();
  }

  public static class FormEnabler {
    private TextView button;
    private EditText[] inputs;
    private Validator validator;

    /**
     * The watchers are added and the state is computed at once, so the button is right before any
     * typing.
     */
    private FormEnabler(TextView button, Validator validator, EditText... inputs) {
      this.button = button;
      this.validator = validator;
      this.inputs = inputs;
      this.addWatchers();
      this.updateEnabled();
    }

    private void addWatchers() {
      for (EditText input : this.inputs) {
        input.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            FormEnabler.this.updateEnabled();
          }
        });
      }

    }

    /**
     * Public so callers can recheck when the validator depends on state outside the fields. The
     * validator is asked only once every field has text, so with two fields and one empty the
     * button stays disabled.
     */
    public void updateEnabled() {
      int cnt = 0;
      for (EditText input : this.inputs) {
        if (!TextUtils.isEmpty(input.getText().toString())) {
          cnt++;
        }
      }

      if (this.inputs.length == cnt && (this.validator == null || this.validator.isValid())) {
        this.button.setEnabled(true);
      } else {
        this.button.setEnabled(false);
      }
    }
  }

  public static void setEmptyView(ListView listView, View v) {
    // The first call creates the frame. Later calls expect the current empty view to be a
    // FrameLayout made here, and they swap its content.
    if (listView.getEmptyView() == null) {
      FrameLayout frameLayout = new FrameLayout(listView.getContext());
      frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // v must not already have a parent, or addView throws.
      frameLayout.addView(v);
      v.setVisibility(View.VISIBLE);
      // The frame goes into the group that getRootGroup returns: the parent of the list's parent,
      // or the list's parent itself when that has no ViewGroup parent.
      getRootGroup((ViewGroup) listView.getParent()).addView(frameLayout);
      // ListView shows the frame and hides itself only while its adapter is empty.
      listView.setEmptyView(frameLayout);
    } else {
      FrameLayout frameLayout = (FrameLayout) listView.getEmptyView();
      frameLayout.removeAllViews();
      frameLayout.setVisibility(View.VISIBLE);
      frameLayout.addView(v);
    }
  }

  // 返回上一级 ViewGroup，递归调用的结果不使用
  private static ViewGroup getRootGroup(ViewGroup vg) {
    ViewGroup parent;
    if (vg.getParent() != null && vg.getParent() instanceof ViewGroup) {
      parent = (ViewGroup) vg.getParent();
      getRootGroup(parent);
    } else {
      parent = vg;
    }
    return parent;
  }
}
