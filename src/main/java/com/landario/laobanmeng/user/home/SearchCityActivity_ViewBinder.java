/*
 * Wires SearchCityActivity into Butter Knife: bind passes the target, finder and source to a new
 * SearchCityBinding, which it returns as the Unbinder.
 */
package com.landario.laobanmeng.user.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCityActivity_ViewBinder implements ViewBinder<SearchCityActivity> {

    @Override
    public Unbinder bind(Finder finder, SearchCityActivity target, Object source) {
        return new SearchCityBinding<>(target, finder, source);
    }

}
