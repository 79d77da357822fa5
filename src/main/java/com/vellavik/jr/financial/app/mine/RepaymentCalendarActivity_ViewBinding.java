/*
 * Binds RepaymentCalendarActivity's views from a source view in ButterKnife's binding style and
 * releases them in unbind. The constructor fills the activity's fields with required views and
 * fails with the quoted description if an id is absent. Clicks on the title, the right text and
 * the left icon all go to the activity's single onClick. Those three views are kept in fields so
 * unbind can remove their listeners. unbind may run once; a second call throws because target is
 * already cleared.
 */
package com.vellavik.jr.financial.app.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class RepaymentCalendarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether the bindings were already
   * cleared.
   */
  private RepaymentCalendarActivity target;

  /**
   * Kept only so unbind can detach the title's listener; the next two fields serve the same role
   * for their views.
   */
  private View viewTitle;

  private View viewRightText;

  private View viewLeftIv;

  public RepaymentCalendarActivity_ViewBinding(final RepaymentCalendarActivity target, View source
      ) {
    this.target = target;

    View view;
    // The quoted string names the field in the error raised when the id is missing from source.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
    // Found as a plain View first because it serves both as the click target and, after the cast,
    // as the TextView field.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
    viewTitle = view;
    // DebouncingOnClickListener drops a tap that arrives right after another click, so rapid taps
    // call onClick once; each listener passes the clicked view so onClick can tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAmountDueinCurrentMouth = Utils.findRequiredViewAsType(source, R.id.amountDueinCurrentMouth, "field 'mAmountDueinCurrentMouth'", TextView.class);
    target.mAmountReceivedCurrentMouth = Utils.findRequiredViewAsType(source, R.id.amountReceivedCurrentMouth, "field 'mAmountReceivedCurrentMouth'", TextView.class);
    target.mNumberDueinCurrentMouth = Utils.findRequiredViewAsType(source, R.id.numberDueinCurrentMouth, "field 'mNumberDueinCurrentMouth'", TextView.class);
    target.mNumberReceivedReceivedCurrentMouth = Utils.findRequiredViewAsType(source, R.id.numberReceivedReceivedCurrentMouth, "field 'mNumberReceivedReceivedCurrentMouth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'mLeftIv' and method 'onClick'");
    target.mLeftIv = Utils.castView(view, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDueinBalance = Utils.findRequiredViewAsType(source, R.id.dueinBalance, "field 'mDueinBalance'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_total_due_in = Utils.findRequiredViewAsType(source, R.id.tv_total_due_in, "field 'tv_total_due_in'", TextView.class);
    target.tv_repaymentAmountToday = Utils.findRequiredViewAsType(source, R.id.tv_repaymentAmountToday, "field 'tv_repaymentAmountToday'", TextView.class);
  }

  @Override
  public void unbind() {
    RepaymentCalendarActivity target = this.target;
    // The field is nulled next, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding on to views after unbinding.
    target.mCalendarView = null;
    target.mTitle = null;
    target.mRightText = null;
    target.mAmountDueinCurrentMouth = null;
    target.mAmountReceivedCurrentMouth = null;
    target.mNumberDueinCurrentMouth = null;
    target.mNumberReceivedReceivedCurrentMouth = null;
    target.mLeftIv = null;
    target.mDueinBalance = null;
    target.rl_title = null;
    target.tv_total_due_in = null;
    target.tv_repaymentAmountToday = null;

    // Removing the listeners drops the callbacks, which capture target, from the views.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
  }
}
