/*
 * Binds CommonDescActivity for ButterKnife: bind passes the target, finder and source to a new
 * CommonDescUnbinder and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonDescActivity_ViewBinder implements ViewBinder<CommonDescActivity> {
  @Override
  public Unbinder bind(Finder finder, CommonDescActivity target, Object source) {
    return new CommonDescUnbinder<>(target, finder, source);
  }
}
