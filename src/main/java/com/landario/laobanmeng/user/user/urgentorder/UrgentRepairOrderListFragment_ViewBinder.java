/*
 * Butter Knife entry point for the list fragment. It gets Resources from the context of the bound
 * source and passes them to the resource binder.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public final class UrgentRepairOrderListFragment_ViewBinder implements ViewBinder<UrgentRepairOrderListFragment> {
  @Override
  public Unbinder bind(Finder finder, UrgentRepairOrderListFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The returned resource binder is the Unbinder that later releases the base bindings.
    return new UrgentRepairOrderListFragmentResBinder<>(target, finder, source, res);
  }
}
