/*
 * Creates the UrgentRepairOrderInfoActivityBinder for an info activity, first taking Resources
 * from the source's context so the @BindString fields can be filled alongside the views.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UrgentRepairOrderInfoActivity_ViewBinder implements ViewBinder<UrgentRepairOrderInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UrgentRepairOrderInfoActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new UrgentRepairOrderInfoActivityBinder<>(target, finder, source, res);
  }
}
