/*
 * Butter Knife view binder for MarketFrag: bind builds a MarketFragBinder from target, finder and
 * source and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class MarketFrag_ViewBinder implements butterknife.internal.ViewBinder<MarketFrag> {
  @Override public Unbinder bind(Finder finder, MarketFrag target, Object source) {
    return new MarketFragBinder<>(target, finder, source);
  }
}
