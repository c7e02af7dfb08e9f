/*
 * ButterKnife binder for SearchCityActivity that stores the city search box and the location city
 * list in the activity's fields, and clears them again in unbind.
 */
package com.landario.laobanmeng.user.home;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class SearchCityBinding<T extends SearchCityActivity> implements Unbinder {
    protected T target;

    public SearchCityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The id here is edt_Search, not the edtSearch id used by SearchBinding, though both fill
        // a field named edtSearch.
        target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_Search, "field 'edtSearch'", EditText.class);
        target.rvLocationCity = finder.findRequiredViewAsType(source, R.id.rv_location_city, "field 'rvLocationCity'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.edtSearch = null;
        target.rvLocationCity = null;
        this.target = null;
    }
}
