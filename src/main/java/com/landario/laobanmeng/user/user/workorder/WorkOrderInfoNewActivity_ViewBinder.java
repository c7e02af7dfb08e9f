package com.landario.laobanmeng.user.user.workorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife calls bind with the target and its view source. The Unbinder it returns undoes the
 * bindings.
 */
public final class WorkOrderInfoNewActivity_ViewBinder implements ViewBinder<WorkOrderInfoNewActivity> {
  @Override public Unbinder bind(Finder finder, WorkOrderInfoNewActivity target, Object source) {
    return new WorkOrderInfoNewActivityBinder<>(target, finder, source);
  }
}
