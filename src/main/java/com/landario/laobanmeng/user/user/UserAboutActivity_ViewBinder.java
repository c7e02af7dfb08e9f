/*
 * Supplies ButterKnife's binding for UserAboutActivity by building a UserAboutBinder from the
 * target activity, the finder and the view source.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserAboutActivity_ViewBinder implements ViewBinder<UserAboutActivity> {
  @Override public Unbinder bind(Finder finder, UserAboutActivity target, Object source) {
    return new UserAboutBinder<>(target, finder, source);
  }
}
