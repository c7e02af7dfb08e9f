/*
 * Binds the FindDecorationActivity views by id in ButterKnife style. The constructor looks up
 * required views, assigns them to the target's fields and wires the commit button to
 * target.onClick(). unbind clears those fields and drops the target, and it can succeed only once.
 */
package com.landario.laobanmeng.user.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.landario.laobanmeng.user.R;

public class FindDecorationBinder<T extends FindDecorationActivity> implements Unbinder {
    protected T target;
    private View commitView;

    public FindDecorationBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the source, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_find_decoration_commit, "field 'commitText' and method 'onClick'");
        target.commitText = finder.castView(view, R.id.tv_find_decoration_commit, "field 'commitText'", TextView.class);
        commitView = view;
        // ButterKnife's debouncing listener ignores further taps until it re-enables itself, so a
        // quick double tap reaches onClick once.
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The array order is fixed as phone, location, address, time, budget, type, style and
        // square, so itemLayouts[4] is the budget row; reordering here changes what each index
        // means to the activity.
        target.itemLayouts = Utils.arrayOf(new LinearLayout[]{
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_phone, "field 'itemLayouts'", LinearLayout.class),
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_loc, "field 'itemLayouts'", LinearLayout.class),
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_address, "field 'itemLayouts'", LinearLayout.class),
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_time, "field 'itemLayouts'", LinearLayout.class),
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_budget, "field 'itemLayouts'", LinearLayout.class),
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_type, "field 'itemLayouts'", LinearLayout.class),
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_style, "field 'itemLayouts'", LinearLayout.class),
            finder.findRequiredViewAsType(source, R.id.ll_find_decoration_square, "field 'itemLayouts'", LinearLayout.class)});
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws IllegalStateException, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.commitText = null;
        target.itemLayouts = null;
        this.target = null;
    }
}
