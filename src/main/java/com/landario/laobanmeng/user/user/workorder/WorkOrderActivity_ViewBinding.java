package com.landario.laobanmeng.user.user.workorder;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.landario.laobanmeng.user.R;

/**
 * Binds the tab strip and pager of the construction-order list (the same layout and ids as the
 * urgent-repair order list).
 */
public class WorkOrderActivity_ViewBinding<T extends WorkOrderActivity> implements Unbinder {
  protected T target;

  public WorkOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tab_user_repair = finder.findRequiredViewAsType(source, R.id.tab_user_repair, "field 'tab_user_repair'", CommonTabLayout.class);
    target.vp_user_repair = finder.findRequiredViewAsType(source, R.id.vp_user_repair, "field 'vp_user_repair'", ViewPager.class);
  }

  /**
   * Subclasses that bind more views must call super, or these two fields are not cleared and the
   * double-unbind guard no longer holds.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab_user_repair = null;
    target.vp_user_repair = null;

    this.target = null;
  }
}
