package com.landario.laobanmeng.user.user.workorder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderListFragment_ViewBinder implements ViewBinder<WorkOrderListFragment> {
  @Override
  public Unbinder bind(final Finder finder,
                     final WorkOrderListFragment target,
                     Object source) {
    // The Resources come from the source's context, so that the fragment's BindString fields can
    // be filled from them.
    Resources res = finder.getContext(source).getResources();
    return new WorkOrderListFragmentBinder<>(target, finder, source, res);
  }
}
