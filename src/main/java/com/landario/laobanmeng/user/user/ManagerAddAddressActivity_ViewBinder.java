/*
 * Binds ManagerAddAddressActivity for ButterKnife: bind passes the target, finder and source to a
 * new ManagerAddAddressUnbinder and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagerAddAddressActivity_ViewBinder implements ViewBinder<ManagerAddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ManagerAddAddressActivity target, Object source) {
    return new ManagerAddAddressUnbinder<>(target, finder, source);
  }
}
