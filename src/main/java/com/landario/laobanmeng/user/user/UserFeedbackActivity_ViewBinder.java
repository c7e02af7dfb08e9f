/*
 * Creates the Butter Knife binding for UserFeedbackActivity from target, finder and source, and
 * returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFeedbackActivity_ViewBinder implements ViewBinder<UserFeedbackActivity> {
  @Override public Unbinder bind(Finder finder, final UserFeedbackActivity target, Object source) {
    return new UserFeedbackBinder<>(target, finder, source);
  }
}
