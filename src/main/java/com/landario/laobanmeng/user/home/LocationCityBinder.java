/*
 * Binds LocationCityActivity's views by id in ButterKnife style. The constructor fills the
 * activity's list, slide bar, letter and title fields, and routes clicks from three header views
 * to target.onClick(v). unbind clears only those four fields and can run once.
 */
package com.landario.laobanmeng.user.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.SlideBar;

public class LocationCityBinder<T extends LocationCityActivity> implements Unbinder {
    protected T target;
    private View leftView;
    private View rightView;
    private View historyView;

    public LocationCityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class.
        target.rvLocationCity = finder.findRequiredViewAsType(source, R.id.rv_location_city, "field 'rvLocationCity'", RecyclerView.class);
        target.sidebarLocationCity = finder.findRequiredViewAsType(source, R.id.slide_bar_location_city, "field 'sidebarLocationCity'", SlideBar.class);
        target.letterText = finder.findRequiredViewAsType(source, R.id.tv_location_city_letter, "field 'letterText'", TextView.class);
        target.tvHomeHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_home_head_title, "field 'tvHomeHeadTitle'", TextView.class);
        // The left, right and history header views are bound for clicks only and have no field on
        // the target, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_home_head_left, "method 'onClick'");
        leftView = view;
        // All three listeners call the same target.onClick with the clicked view, so the activity
        // must switch on its id; debouncing drops rapid repeat taps.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_home_head_right, "method 'onClick'");
        rightView = view;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_home_head_history, "method 'onClick'");
        historyView = view;
        historyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException, because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvLocationCity = null;
        target.sidebarLocationCity = null;
        target.letterText = null;
        target.tvHomeHeadTitle = null;
        this.target = null;
    }
}
