/*
 * Binds an UrgentRepairOrderActivity's views by returning an UrgentRepairOrderActivityBinder built
 * over the target, the finder and the source.
 */
package com.landario.laobanmeng.user.user.urgentorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UrgentRepairOrderActivity_ViewBinder implements ViewBinder<UrgentRepairOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, UrgentRepairOrderActivity target, Object source) {
    return new UrgentRepairOrderActivityBinder<>(target, finder, source);
  }
}
