/*
 * Binds LoginActivity's views: bind passes the target, finder and source to a new
 * LoginActivity_ViewBinding and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
