/*
 * Butter Knife ViewBinder for the activity: bind hands the target, finder and source to
 * DesignOrderPreInfoBinder and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user.designorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignOrderPreInfoActivity_ViewBinder implements ViewBinder<DesignOrderPreInfoActivity> {
  @Override public Unbinder bind(Finder finder, DesignOrderPreInfoActivity target, Object source) {
    return new DesignOrderPreInfoBinder<>(target, finder, source);
  }
}
