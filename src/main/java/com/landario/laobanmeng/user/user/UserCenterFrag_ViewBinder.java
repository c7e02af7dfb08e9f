/*
 * Supplies ButterKnife's binding for UserCenterFrag by creating a UserCenterFragBinder from the
 * target fragment, the finder and the view source.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterFrag_ViewBinder implements ViewBinder<UserCenterFrag> {
  @Override public Unbinder bind(Finder finder, UserCenterFrag target, Object source) {
    return new UserCenterFragBinder<>(target, finder, source);
  }
}
