/*
 * Supplies Butter Knife's binder for AssignDesignerListActivity by returning an
 * AssignDesignerListActivityBinding built from the target, finder and source.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssignDesignerListActivity_ViewBinder implements ViewBinder<AssignDesignerListActivity> {
  @Override public Unbinder bind(Finder finder, AssignDesignerListActivity target, Object source) {
    return new AssignDesignerListActivityBinding<>(target, finder, source);
  }
}
