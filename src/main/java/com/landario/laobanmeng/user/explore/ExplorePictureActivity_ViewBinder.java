/*
 * Implements the ViewBinder contract for the viewer activity by creating its unbinder, which
 * performs all view lookups in its constructor.
 */
package com.landario.laobanmeng.user.explore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExplorePictureActivity_ViewBinder implements ViewBinder<ExplorePictureActivity> {
    @Override
    public Unbinder bind(Finder finder, ExplorePictureActivity target, Object source) {
        return new ExplorePictureActivityUnbinder<>(target, finder, source);
    }
}
