/*
 * ButterKnife binder for the work order info activity. It gets the Context for the source through
 * the Finder and passes its Resources, with target, finder and source, to
 * WorkOrderInfoActivityBinder, which is returned as the Unbinder.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderInfoActivity_ViewBinder implements ViewBinder<WorkOrderInfoActivity> {
  @Override public Unbinder bind(Finder finder, WorkOrderInfoActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new WorkOrderInfoActivityBinder<>(target, finder, source, res);
  }
}
