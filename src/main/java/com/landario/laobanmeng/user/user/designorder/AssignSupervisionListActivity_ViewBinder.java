/*
 * Hands ButterKnife binding for AssignSupervisionListActivity to AssignSupervisionListBinder,
 * passing the target, finder and source, and returns that binder as the Unbinder.
 */
package com.landario.laobanmeng.user.user.designorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssignSupervisionListActivity_ViewBinder implements ViewBinder<AssignSupervisionListActivity> {
  @Override
  public Unbinder bind(Finder finder, AssignSupervisionListActivity target, Object source) {
    return new AssignSupervisionListBinder<>(target, finder, source);
  }
}
