/*
 * Butter Knife binder for the pay-password screen: bind returns a new UpdateUserPayPasswordBinder
 * over the target, finder and source.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateUserPayPasswordActivity_ViewBinder implements ViewBinder<UpdateUserPayPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateUserPayPasswordActivity target, Object source) {
    return new UpdateUserPayPasswordBinder<>(target, finder, source);
  }
}
