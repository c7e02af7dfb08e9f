/*
 * Binds AddressManagerActivity for ButterKnife: bind passes the target, finder and source to a new
 * AddressManagerUnbinder and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressManagerActivity_ViewBinder implements ViewBinder<AddressManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressManagerActivity target, Object source) {
    return new AddressManagerUnbinder<>(target, finder, source);
  }
}
