/*
 * Butter Knife binder for BaseRefreshFragment. bind hands target, finder and source to a new
 * BaseRefreshFragmentBinding, which it returns as the Unbinder.
 */
package com.landario.laobanmeng.user.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseRefreshFragment_ViewBinder implements ViewBinder<BaseRefreshFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseRefreshFragment target, Object source) {
    return new BaseRefreshFragmentBinding<>(target, finder, source);
  }
}
