/*
 * Butter Knife view binder for DesignOrderListActivity. bind returns a new
 * DesignOrderListActivityBinder built from the target, finder and content view.
 */
package com.landario.laobanmeng.user.user.designorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignOrderListActivity_ViewBinder
        implements ViewBinder<DesignOrderListActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignOrderListActivity target,
      Object contentView) {
    return new DesignOrderListActivityBinder<>(target, finder, contentView);
  }
}
