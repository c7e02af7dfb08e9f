package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds OrderHistoryActivity's views by handing target, finder and source to OrderHistoryBinding.
 */
public final class OrderHistoryActivity_ViewBinder implements ViewBinder<OrderHistoryActivity> {

    /**
     * Each call returns a new OrderHistoryBinding, and unbinding it is up to the caller.
     */
    @Override
    public Unbinder bind(Finder finder, OrderHistoryActivity target, Object source) {
        return new OrderHistoryBinding<>(target, finder, source);
    }

}
