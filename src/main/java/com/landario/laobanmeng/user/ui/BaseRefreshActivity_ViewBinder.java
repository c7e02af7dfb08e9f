/*
 * Butter Knife binder for BaseRefreshActivity. bind hands target, finder and source to a new
 * BaseRefreshActivityBinding, which it returns as the Unbinder.
 */
package com.landario.laobanmeng.user.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseRefreshActivity_ViewBinder implements ViewBinder<BaseRefreshActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseRefreshActivity target, Object source) {
    return new BaseRefreshActivityBinding<>(target, finder, source);
  }
}
