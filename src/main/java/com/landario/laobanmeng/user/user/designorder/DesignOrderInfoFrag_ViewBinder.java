/*
 * Butter Knife view binder for DesignOrderInfoFrag. bind hands the target, finder and content view
 * to DesignOrderInfoFragBinder and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user.designorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignOrderInfoFrag_ViewBinder
        implements ViewBinder<DesignOrderInfoFrag> {
  @Override
  public Unbinder bind(Finder finder, DesignOrderInfoFrag target,
      Object contentView) {
    return new DesignOrderInfoFragBinder<>(target, finder, contentView);
  }
}
