/*
 * Supplies Butter Knife with a binder for ShopOrderListActivity that returns a new
 * ShopOrderListUnbinder for the target, finder and source.
 */
package com.landario.laobanmeng.user.user.shoporder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopOrderListActivity_ViewBinder implements ViewBinder<ShopOrderListActivity> {
    @Override
    public Unbinder bind(Finder finder, ShopOrderListActivity target, Object source) {
        return new ShopOrderListUnbinder<>(target, finder, source);
    }
}
