/*
 * Hands ButterKnife's bind request for ManagerUpdateAddressActivity to a new
 * ManagerUpdateAddressUnbinder, passing the target, finder and source unchanged, and returns it as
 * the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds ManagerUpdateAddressActivity's annotated views and click handlers.
 */
public final class ManagerUpdateAddressActivity_ViewBinder implements ViewBinder<ManagerUpdateAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ManagerUpdateAddressActivity target, Object source) {
    return new ManagerUpdateAddressUnbinder<>(target, finder, source);
  }
}
