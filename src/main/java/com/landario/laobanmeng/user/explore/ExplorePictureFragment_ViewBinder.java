/*
 * Implements ViewBinder for the picture fragment by returning a new unbinder, whose constructor
 * does the view lookups on the given source.
 */
package com.landario.laobanmeng.user.explore;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExplorePictureFragment_ViewBinder implements ViewBinder<ExplorePictureFragment> {
    @Override
    public Unbinder bind(Finder finder, ExplorePictureFragment target, Object source) {
        return new ExplorePictureFragmentUnbinder<>(target, finder, source);
    }
}
