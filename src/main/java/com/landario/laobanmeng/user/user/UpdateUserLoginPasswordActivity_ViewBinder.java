/*
 * Butter Knife binder for the login-password screen: bind returns a new
 * UpdateUserLoginPasswordBinder over the target, finder and source.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateUserLoginPasswordActivity_ViewBinder implements ViewBinder<UpdateUserLoginPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateUserLoginPasswordActivity target, Object source) {
    return new UpdateUserLoginPasswordBinder<>(target, finder, source);
  }
}
