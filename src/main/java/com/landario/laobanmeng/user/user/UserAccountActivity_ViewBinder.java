package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife looks up this class by name to bind UserAccountActivity's views.
 */
public final class UserAccountActivity_ViewBinder implements ViewBinder<UserAccountActivity> {
  @Override public Unbinder bind(Finder finder, UserAccountActivity target, Object source) {
    return new UserAccountBinder<>(target, finder, source);
  }
}
