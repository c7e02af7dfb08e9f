/*
 * Butter Knife entry point for UserRecommendActivity: bind creates a UserRecommendUnbinder, which
 * fills the three view fields, and returns it for release.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserRecommendActivity_ViewBinder implements ViewBinder<UserRecommendActivity> {
  @Override public Unbinder bind(Finder finder, UserRecommendActivity target, Object source) {
    return new UserRecommendUnbinder<>(target, finder, source);
  }
}
