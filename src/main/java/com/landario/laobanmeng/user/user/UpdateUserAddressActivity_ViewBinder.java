/*
 * Butter Knife binder for the address screen: bind returns a new UpdateUserAddressBinder built
 * from the target, finder and source, as its Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateUserAddressActivity_ViewBinder implements ViewBinder<UpdateUserAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateUserAddressActivity target, Object source) {
    return new UpdateUserAddressBinder<>(target, finder, source);
  }
}
