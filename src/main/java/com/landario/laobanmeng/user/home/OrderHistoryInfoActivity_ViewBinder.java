/*
 * Connects OrderHistoryInfoActivity to its views: bind takes the Context and Resources from the
 * Finder and returns an OrderHistoryInfoBinding that serves as the Unbinder.
 */
package com.landario.laobanmeng.user.home;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderHistoryInfoActivity_ViewBinder implements ViewBinder<OrderHistoryInfoActivity> {
  @Override public Unbinder bind(Finder finder, OrderHistoryInfoActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new OrderHistoryInfoBinding<>(target, finder, source, res);
  }
}
