/*
 * Supplies Butter Knife's binder for CaseInfoActivity by returning a CaseInfoActivityBinding over
 * the target, finder and source.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaseInfoActivity_ViewBinder implements ViewBinder<CaseInfoActivity> {
  @Override public Unbinder bind(Finder finder, CaseInfoActivity target, Object source) {
    return new CaseInfoActivityBinding<>(target, finder, source);
  }
}
