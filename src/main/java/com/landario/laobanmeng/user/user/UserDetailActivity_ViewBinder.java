/*
 * Binds a UserDetailActivity by returning a new UserDetailBinder built from the target, finder and
 * source as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDetailActivity_ViewBinder implements ViewBinder<UserDetailActivity> {
  @Override public Unbinder bind(Finder finder, UserDetailActivity target, Object source) {
    return new UserDetailBinder<>(target, finder, source);
  }
}
