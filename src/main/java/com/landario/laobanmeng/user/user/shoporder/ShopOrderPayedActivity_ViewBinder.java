/*
 * Supplies Butter Knife with a binder for ShopOrderPayedActivity that returns a new
 * ShopOrderPayedBinding for the target, finder and source.
 */
package com.landario.laobanmeng.user.user.shoporder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopOrderPayedActivity_ViewBinder implements ViewBinder<ShopOrderPayedActivity> {
    @Override
    public Unbinder bind(Finder finder, ShopOrderPayedActivity target, Object source) {
        return new ShopOrderPayedBinding<>(target, finder, source);
    }
}
