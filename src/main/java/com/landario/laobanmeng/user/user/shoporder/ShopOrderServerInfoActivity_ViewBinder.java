/*
 * Gives ButterKnife the binder for ShopOrderServerInfoActivity: each bind call constructs a new
 * ShopOrderServerInfoBinding for the target and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user.shoporder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopOrderServerInfoActivity_ViewBinder implements ViewBinder<ShopOrderServerInfoActivity> {
  @Override public Unbinder bind(Finder finder, ShopOrderServerInfoActivity target, Object source) {
    return new ShopOrderServerInfoBinding<>(target, finder, source);
  }
}
