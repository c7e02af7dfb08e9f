/*
 * Supplies Butter Knife with a binder for ShopOrderRemarkActivity. It also gets Resources from the
 * source's context and passes them to ShopOrderRemarkBinding with the target, finder and source.
 * The activity has a @BindString field.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopOrderRemarkActivity_ViewBinder implements ViewBinder<ShopOrderRemarkActivity> {
    @Override
    public Unbinder bind(Finder finder, ShopOrderRemarkActivity target, Object source) {
        Resources res = finder.getContext(source).getResources();
        return new ShopOrderRemarkBinding<>(target, finder, source, res);
    }
}
