/*
 * Binds HomeFrag's views by id in ButterKnife style. The constructor assigns the refresh layout,
 * list and title to the fragment's fields. It also assigns three header views that forward
 * debounced clicks to target.onClick(v). unbind nulls every field it set and then refuses a second
 * call.
 */
package com.landario.laobanmeng.user.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class HomeFragBinder<T extends HomeFrag> implements Unbinder {
    protected T target;
    private View headLeftView;
    private View headRightView;
    private View headHistoryView;

    public HomeFragBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts the view, and it fails if the id is missing
        // or the view is of another type.
        target.refresh_home = finder.findRequiredViewAsType(source, R.id.refresh_home, "field 'refresh_home'", SwipeRefreshLayout.class);
        target.rv_home = finder.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.tv_home_head_title = finder.findRequiredViewAsType(source, R.id.tv_home_head_title, "field 'tv_home_head_title'", TextView.class);
        // Clickable views are found once and then cast, so the same View becomes both the field
        // and the click source.
        view = finder.findRequiredView(source, R.id.tv_home_head_left, "field 'tv_home_head_left' and method 'onClick'");
        target.tv_home_head_left = finder.castView(view, R.id.tv_home_head_left, "field 'tv_home_head_left'", TextView.class);
        headLeftView = view;
        // The clicked view is passed on so that HomeFrag.onClick can tell the three header views
        // apart by id; debouncing drops taps that come too quickly.
        headLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_home_head_right, "field 'iv_home_head_right' and method 'onClick'");
        target.iv_home_head_right = finder.castView(view, R.id.iv_home_head_right, "field 'iv_home_head_right'", ImageView.class);
        headRightView = view;
        headRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_home_head_history, "field 'iv_home_head_history' and method 'onClick'");
        target.iv_home_head_history = finder.castView(view, R.id.iv_home_head_history, "field 'iv_home_head_history'", ImageView.class);
        headHistoryView = view;
        headHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once target is null, a repeated unbind throws IllegalStateException instead of touching
        // the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.refresh_home = null;
        target.rv_home = null;
        target.tv_home_head_title = null;
        target.tv_home_head_left = null;
        target.iv_home_head_right = null;
        target.iv_home_head_history = null;
        this.target = null;
    }
}
