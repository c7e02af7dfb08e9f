/*
 * Connects the activity to ButterKnife binding: bind passes the target, finder and source to a new
 * UpdateDecorationOrderBinder and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateDecorationOrderActivity_ViewBinder implements ViewBinder<UpdateDecorationOrderActivity> {
  @Override public Unbinder bind(Finder finder, UpdateDecorationOrderActivity target,
                                Object source) {
    return new UpdateDecorationOrderBinder<>(target, finder, source);
  }
}
