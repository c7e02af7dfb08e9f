/*
 * Butter Knife view binder for SearchGoodsActivity: bind returns a new SearchGoodsBinder built
 * from target, finder and source as the Unbinder.
 */
package com.landario.laobanmeng.user.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class SearchGoodsActivity_ViewBinder implements butterknife.internal.ViewBinder<SearchGoodsActivity> {
  @Override public Unbinder bind(Finder finder, SearchGoodsActivity target, Object source) {
    return new SearchGoodsBinder<>(target, finder, source);
  }
}
