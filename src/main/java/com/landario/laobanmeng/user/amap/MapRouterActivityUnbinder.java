/*
 * Sets the activity's map view field on construction and clears it on unbind, as a Butter Knife
 * unbinder. The finder throws if the required view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.landario.laobanmeng.user.amap;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.landario.laobanmeng.user.R;

public class MapRouterActivityUnbinder<T extends MapRouterActivity> implements Unbinder {
  protected T activity;

  public MapRouterActivityUnbinder(T target, Finder finder, Object source) {
    this.activity = target;

    target.mapRouterContent = finder.findRequiredViewAsType(source, R.id.map_router_content, "field 'mapRouterContent'", MapView.class);
  }

  @Override public void unbind() {
    T target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapRouterContent = null;

    this.activity = null;
  }
}
