/*
 * Butter Knife entry point for UserProtocolActivity: bind creates a UserProtocolUnbinder, which
 * sets webView, and returns it for later release.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserProtocolActivity_ViewBinder implements ViewBinder<UserProtocolActivity> {
  @Override public Unbinder bind(Finder finder, UserProtocolActivity target, Object source) {
    return new UserProtocolUnbinder<>(target, finder, source);
  }
}
