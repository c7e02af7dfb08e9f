/*
 * Lets the binding framework bind a RefundStep1Frag by passing target, finder and source to a new
 * RefundStep1Unbinder and returning that as the Unbinder.
 */
package com.landario.laobanmeng.user.user.shoporder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RefundStep1Frag_ViewBinder implements ViewBinder<RefundStep1Frag> {
  @Override
  public Unbinder bind(Finder finder, final RefundStep1Frag target, Object source) {
    return new RefundStep1Unbinder<>(target, finder, source);
  }
}
