/*
 * Butter Knife entry point: bind hands the target, finder and source to a new unbinder, which sets
 * the map view field.
 */
package com.landario.laobanmeng.user.amap;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapRouterActivity_ViewBinder implements ViewBinder<MapRouterActivity> {
  @Override public Unbinder bind(Finder finder, final MapRouterActivity target, Object source) {
    return new MapRouterActivityUnbinder<>(target, finder, source);
  }
}
