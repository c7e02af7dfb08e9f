/*
 * Fills the refresh fragment's recycler view and swipe-refresh fields from views found by id
 * through the ButterKnife Finder, which fails when a required view is missing. unbind sets both
 * fields back to null.
 */
package com.landario.laobanmeng.user.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;

public class BaseRefreshFragmentBinding<T extends BaseRefreshFragment> implements Unbinder {
    protected T target;

    public BaseRefreshFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'",
                XRecyclerView.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.sl_refresh, "field 'refreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of a successful unbind, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.refreshLayout = null;
        this.target = null;
    }
}
