/*
 * Lets the binding framework bind an ExpressPreActivity by passing target, finder and source to a
 * new ExpressPreUnbinder and returning that as the Unbinder.
 */
package com.landario.laobanmeng.user.user.shoporder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExpressPreActivity_ViewBinder implements ViewBinder<ExpressPreActivity> {
  @Override
  public Unbinder bind(Finder finder, final ExpressPreActivity target, Object source) {
    return new ExpressPreUnbinder<>(target, finder, source);
  }
}
