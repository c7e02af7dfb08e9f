/*
 * ButterKnife binder entry point for FindDecorationActivity: bind passes the target, finder and
 * source to a FindDecorationBinder, which it returns as the Unbinder.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindDecorationActivity_ViewBinder implements ViewBinder<FindDecorationActivity> {
	@Override public Unbinder bind(Finder finder, FindDecorationActivity target, Object source) {
		return new FindDecorationBinder<>(target, finder, source);
	}
}
