/*
 * Butter Knife's entry point for GuideFragment: bind hands its arguments to a
 * GuideFragmentUnbinder, which does the view lookups.
 */
package com.landario.laobanmeng.user.launcher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideFragment_ViewBinder implements ViewBinder<GuideFragment> {
    @Override public Unbinder bind(Finder finder, GuideFragment target, Object source) {
        return new GuideFragmentUnbinder<>(target, finder, source);
    }
}
