/*
 * ButterKnife binder for WorkOrderInfoFrag; bind hands target, finder and source to
 * WorkOrderInfoFragBinder, which is returned as the Unbinder.
 */
package com.landario.laobanmeng.user.user.workorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderInfoFrag_ViewBinder implements ViewBinder<WorkOrderInfoFrag> {
  @Override public Unbinder bind(Finder finder, WorkOrderInfoFrag target, Object source) {
    return new WorkOrderInfoFragBinder<>(target, finder, source);
  }
}
