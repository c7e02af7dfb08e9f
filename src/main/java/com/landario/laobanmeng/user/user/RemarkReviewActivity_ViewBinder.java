/*
 * Connects RemarkReviewActivity's annotated views and string resource to ButterKnife through its
 * ViewBinder interface.
 */
package com.landario.laobanmeng.user.user;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemarkReviewActivity_ViewBinder implements ViewBinder<RemarkReviewActivity> {
    /**
     * Gets the Context from the source via the finder and passes its Resources, with target,
     * finder and source, to RemarkReviewBinder, which is returned as the Unbinder.
     */
    @Override public Unbinder bind(Finder finder, RemarkReviewActivity target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        return new RemarkReviewBinder<>(target, finder, source, res);
    }
}
