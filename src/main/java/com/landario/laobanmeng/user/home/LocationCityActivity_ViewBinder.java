package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds LocationCityActivity's views and header clicks by handing target, finder and source to
 * LocationCityBinder.
 */
public final class LocationCityActivity_ViewBinder implements ViewBinder<LocationCityActivity> {

    @Override
    public Unbinder bind(Finder finder, LocationCityActivity target, Object source) {
        // Each call returns a new binder for this target and source. Keep the returned Unbinder so
        // it can undo the binding.
        return new LocationCityBinder<>(target, finder, source);
    }

}
