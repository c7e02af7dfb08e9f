/*
 * Butter Knife binder for the name screen: bind returns a new UpdateUserNameBinder over the
 * target, finder and source.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateUserNameActivity_ViewBinder implements ViewBinder<UpdateUserNameActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateUserNameActivity target, Object source) {
    return new UpdateUserNameBinder<>(target, finder, source);
  }
}
