/*
 * Binds SearchActivity by returning a SearchBinding built from the target, finder and source,
 * which serves as the Unbinder.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchBinding<>(target, finder, source);
  }
}
