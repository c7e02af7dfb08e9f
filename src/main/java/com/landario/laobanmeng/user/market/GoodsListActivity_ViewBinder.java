/*
 * Hands ButterKnife a GoodsListActivityBinder for the activity; the binder sets the grid field at
 * once and clears it when its unbind is called.
 */
package com.landario.laobanmeng.user.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Delegates binding to GoodsListActivityBinder.
 */
public final class GoodsListActivity_ViewBinder implements ViewBinder<GoodsListActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsListActivity target, Object source) {
    return new GoodsListActivityBinder<>(target, finder, source);
  }
}
