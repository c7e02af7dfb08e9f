/*
 * ButterKnife binder for SearchActivity: it stores the search box, tab strip and pager in the
 * activity's fields and routes clicks on the back and cancel views to the activity's
 * onClick(View). unbind nulls the three fields and target.
 */
package com.landario.laobanmeng.user.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class SearchBinding<T extends SearchActivity> implements Unbinder {
    protected T target;
    /**
     * Held only by this binder; the activity gets clicks from these views but no field for them.
     */
    private View backButton;
    private View cancelButton;

    /**
     * target is final so the anonymous listeners below can call it.
     */
    public SearchBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.edtSearch = finder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.tabSearch = finder.findRequiredViewAsType(source, R.id.tab_search, "field 'tabSearch'", TabLayout.class);
        target.vpSearch = finder.findRequiredViewAsType(source, R.id.vp_search, "field 'vpSearch'", ViewPager.class);
        backButton = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        // ButterKnife's debouncing listener drops a click that arrives before clicks are
        // re-enabled on the main thread, so a fast double tap reaches onClick once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        cancelButton = finder.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both views pass themselves to the same onClick, which has to tell them apart by
                // id.
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.edtSearch = null;
        target.tabSearch = null;
        target.vpSearch = null;
        this.target = null;
    }
}
