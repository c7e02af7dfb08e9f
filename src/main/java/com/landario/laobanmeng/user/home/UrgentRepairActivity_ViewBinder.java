/*
 * Builds the binding object for UrgentRepairActivity from the finder and source, returning it as
 * the Unbinder that later clears those bindings.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UrgentRepairActivity_ViewBinder implements ViewBinder<UrgentRepairActivity> {
  @Override public Unbinder bind(Finder finder, UrgentRepairActivity target, Object source) {
    return new UrgentRepairBinding<>(target, finder, source);
  }
}
