package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds BindEmailActivity's annotated view and click handler.
 */
public final class BindEmailActivity_ViewBinder implements ViewBinder<BindEmailActivity> {
  @Override
  public Unbinder bind(Finder finder, BindEmailActivity target, Object source) {
    return new BindEmailUnbinder<>(target, finder, source);
  }
}
