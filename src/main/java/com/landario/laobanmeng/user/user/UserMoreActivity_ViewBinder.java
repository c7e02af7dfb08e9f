/*
 * Butter Knife entry point for UserMoreActivity: bind builds a UserMoreBinder for the target and
 * source and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserMoreActivity_ViewBinder implements ViewBinder<UserMoreActivity> {
  @Override public Unbinder bind(Finder finder, UserMoreActivity target, Object source) {
    return new UserMoreBinder<>(target, finder, source);
  }
}
