/*
 * Binds ForgetPasswordActivity's views: bind passes the target, finder and source to a new
 * ForgetPasswordActivity_ViewBinding and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPasswordActivity_ViewBinder implements ViewBinder<ForgetPasswordActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPasswordActivity target,
      Object source) {
    return new ForgetPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
