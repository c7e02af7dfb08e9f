package com.landario.laobanmeng.user.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Delegates binding to GoodsDetailBinder, which binds the fields and routes the clicks to onClick.
 */
public final class GoodsDetailActivity_ViewBinder implements ViewBinder<GoodsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsDetailActivity target, Object source) {
    // Returns a new GoodsDetailBinder for each bind; the caller keeps it in order to unbind.
    return new GoodsDetailBinder<>(target, finder, source);
  }
}
