package com.landario.laobanmeng.user.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Creates the ButterKnife binder that connects SearchGoodsActivity's annotated views and click
 * handlers.
 */
public final class SearchGoodsActivity_ViewBinder implements butterknife.internal.c<SearchGoodsActivity> {
  @Override public Unbinder a(Finder finder, SearchGoodsActivity target, Object source) {
    return new SearchGoodsBinder<>(target, finder, source);
  }
}
