/*
 * Binds a RefundStep2Frag by returning a new RefundStep2Unbinder built from the target, finder and
 * source.
 */
package com.landario.laobanmeng.user.user.shoporder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RefundStep2Frag_ViewBinder implements ViewBinder<RefundStep2Frag> {
    @Override
    public Unbinder bind(final Finder finder, final RefundStep2Frag target, Object source) {
        return new RefundStep2Unbinder<>(target, finder, source);
    }
}
