/*
 * ButterKnife binder for WorkOrderActivity; bind hands target, finder and source to
 * WorkOrderActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.landario.laobanmeng.user.user.workorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderActivity_ViewBinder implements ViewBinder<WorkOrderActivity> {
  @Override public Unbinder bind(Finder finder, WorkOrderActivity target, Object source) {
    return new WorkOrderActivity_ViewBinding<>(target, finder, source);
  }
}
