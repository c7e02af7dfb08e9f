/*
 * Binds HomeFrag's views by handing the fragment, finder and source to a new HomeFragBinder,
 * returned as the Unbinder.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFrag_ViewBinder implements ViewBinder<HomeFrag> {
  @Override
  public Unbinder bind(Finder finder, HomeFrag target, Object source) {
    return new HomeFragBinder<>(target, finder, source);
  }
}
