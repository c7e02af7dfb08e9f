/*
 * Supplies the ButterKnife binding for CategoryClassifyActivity. It returns a
 * CategoryClassifyBinder built from the target, finder and source, and that object serves as the
 * Unbinder.
 */
package com.landario.laobanmeng.user.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryClassifyActivity_ViewBinder implements ViewBinder<CategoryClassifyActivity> {
  @Override
  public Unbinder bind(Finder finder, CategoryClassifyActivity target, Object source) {
    return new CategoryClassifyBinder<>(target, finder, source);
  }
}
