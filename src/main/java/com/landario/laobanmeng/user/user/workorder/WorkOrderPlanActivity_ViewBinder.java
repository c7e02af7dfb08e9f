package com.landario.laobanmeng.user.user.workorder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderPlanActivity_ViewBinder implements ViewBinder<WorkOrderPlanActivity> {
  @Override public Unbinder bind(Finder finder, WorkOrderPlanActivity target, Object source) {
    // The Resources come from the source's context, so that the activity's BindString fields can
    // be filled from them.
    Resources res = finder.getContext(source).getResources();
    return new WorkOrderPlanActivityBinder<>(target, finder, source, res);
  }
}
