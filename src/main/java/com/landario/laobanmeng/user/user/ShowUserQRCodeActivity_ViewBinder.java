/*
 * Connects ShowUserQRCodeActivity to ButterKnife's ViewBinder interface; only views are bound, so
 * no Resources are passed.
 */
package com.landario.laobanmeng.user.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowUserQRCodeActivity_ViewBinder implements ViewBinder<ShowUserQRCodeActivity> {
    @Override public Unbinder bind(Finder finder, ShowUserQRCodeActivity target, Object source) {
        return new ShowUserQRCodeBinder<>(target, finder, source);
    }
}
