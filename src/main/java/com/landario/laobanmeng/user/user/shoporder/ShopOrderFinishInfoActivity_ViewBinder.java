/*
 * Supplies Butter Knife with a binder for ShopOrderFinishInfoActivity that returns a new
 * ShopOrderFinishUnbinder built from the target, finder and source.
 */
package com.landario.laobanmeng.user.user.shoporder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopOrderFinishInfoActivity_ViewBinder implements ViewBinder<ShopOrderFinishInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, ShopOrderFinishInfoActivity target, Object source) {
        return new ShopOrderFinishUnbinder<>(target, finder, source);
    }
}
