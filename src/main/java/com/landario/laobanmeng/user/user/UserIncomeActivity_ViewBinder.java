/*
 * Creates the Butter Knife binding for UserIncomeActivity from target, finder and source, and
 * returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserIncomeActivity_ViewBinder implements ViewBinder<UserIncomeActivity> {
  @Override public Unbinder bind(Finder finder, final UserIncomeActivity target, Object source) {
    return new UserIncomeBinder<>(target, finder, source);
  }
}
