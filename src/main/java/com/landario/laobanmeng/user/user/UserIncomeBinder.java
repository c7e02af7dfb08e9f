/*
 * Binds the income screen's tab bar, cursors, pager and earning button onto its activity,
 * following ButterKnife's Unbinder contract. Three views, the left tab, the right tab and the
 * earning button, forward debounced clicks to the single target.onClick(View), so the activity
 * must branch on the view it receives. unbind clears all eight target fields and may be called
 * only once.
 */
package com.landario.laobanmeng.user.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserIncomeBinder<T extends UserIncomeActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  private View earningView;

  public UserIncomeBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each tab is found once untyped and cast to TextView, so the stored field and the view
    // carrying the listener are the same object; a missing id or wrong type throws.
    View view = finder.findRequiredView(source, R.id.tv_user_income_left, "field 'tvUserIncomeLeft' and method 'onClick'");
    target.tvUserIncomeLeft = finder.castView(view, R.id.tv_user_income_left, "field 'tvUserIncomeLeft'", TextView.class);
    leftView = view;
    leftView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_income_right, "field 'tvUserIncomeRight' and method 'onClick'");
    target.tvUserIncomeRight = finder.castView(view, R.id.tv_user_income_right, "field 'tvUserIncomeRight'", TextView.class);
    rightView = view;
    rightView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llUserIncomeTab = finder.findRequiredViewAsType(source, R.id.ll_user_income_tab, "field 'llUserIncomeTab'", LinearLayout.class);
    // The two cursors are bound as plain View with no cast, so any view type in the layout is
    // accepted for them.
    target.viewUserIncomeCursorLeft = finder.findRequiredView(source, R.id.view_user_income_cursor_left, "field 'viewUserIncomeCursorLeft'");
    target.viewUserIncomeCursorRight = finder.findRequiredView(source, R.id.view_user_income_cursor_right, "field 'viewUserIncomeCursorRight'");
    target.vpUserIncome = finder.findRequiredViewAsType(source, R.id.vp_user_income, "field 'vpUserIncome'", ViewPager.class);
    target.flUserEearningBottom = finder.findRequiredViewAsType(source, R.id.fl_user_earning_bottom, "field 'flUserEearningBottom'", FrameLayout.class);
    // Lookups here are independent reads of source by id, so binding the earning button after the
    // pager and bottom frame imposes no ordering of its own.
    view = finder.findRequiredView(source, R.id.tv_user_earning_earning, "field 'tvUserEearningEarning' and method 'onClick'");
    target.tvUserEearningEarning = finder.castView(view, R.id.tv_user_earning_earning, "field 'tvUserEearningEarning'", TextView.class);
    earningView = view;
    earningView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvUserIncomeLeft = null;
    target.tvUserIncomeRight = null;
    target.llUserIncomeTab = null;
    target.viewUserIncomeCursorLeft = null;
    target.viewUserIncomeCursorRight = null;
    target.vpUserIncome = null;
    target.flUserEearningBottom = null;
    target.tvUserEearningEarning = null;
    this.target = null;
  }
}
