/*
 * ButterKnife binder for OrderHistoryActivity: the constructor finds the history list and its
 * swipe-refresh layout in source and stores them in the activity's fields, and unbind sets them
 * back to null.
 */
package com.landario.laobanmeng.user.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class OrderHistoryBinding<T extends OrderHistoryActivity> implements Unbinder {
    protected T target;

    public OrderHistoryBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.rvHistoryProject = finder.findRequiredViewAsType(source, R.id.rv_history_project, "field 'rvHistoryProject'", RecyclerView.class);
        target.refreshHistoryProject = finder.findRequiredViewAsType(source, R.id.refresh_history_project, "field 'refreshHistoryProject'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvHistoryProject = null;
        target.refreshHistoryProject = null;
        this.target = null;
    }
}
