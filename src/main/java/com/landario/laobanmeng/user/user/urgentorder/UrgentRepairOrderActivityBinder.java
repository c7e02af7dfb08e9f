/*
 * Butter Knife binder that finds the tab layout and view pager in the source view and assigns them
 * to the activity's fields; unbind nulls both fields and then the target. Unbind works only once.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.landario.laobanmeng.user.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class UrgentRepairOrderActivityBinder<T extends UrgentRepairOrderActivity> implements Unbinder {
  protected T target;

  public UrgentRepairOrderActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tab_user_repair = finder.findRequiredViewAsType(source, R.id.tab_user_repair, "field 'tab_user_repair'", CommonTabLayout.class);
    target.vp_user_repair = finder.findRequiredViewAsType(source, R.id.vp_user_repair, "field 'vp_user_repair'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The check reads the local copy. Because target is cleared last, a second unbind finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab_user_repair = null;
    target.vp_user_repair = null;

    this.target = null;
  }
}
