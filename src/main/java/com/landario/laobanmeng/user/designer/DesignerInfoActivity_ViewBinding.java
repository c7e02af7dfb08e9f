/*
 * Binds the activity's RecyclerView field and routes debounced taps on the select button to its
 * no-argument onClick. unbind clears both and throws IllegalStateException if called twice.
 */
package com.landario.laobanmeng.user.designer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

/**
 * ButterKnife视图绑定代码
 */

public class DesignerInfoActivity_ViewBinding<T extends DesignerInfoActivity> implements Unbinder {
    protected T target;

    private View btnSelectView;

    public DesignerInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.rvDesignerInfo = finder.findRequiredViewAsType(source, R.id.rv_designer_info, "field 'rvDesignerInfo'", RecyclerView.class);
        // The button has no field on the activity, so this view reference is the only handle
        // unbind has for dropping its listener.
        View view = finder.findRequiredView(source, R.id.btnSelect, "method 'onClick'");
        btnSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvDesignerInfo = null;

        btnSelectView.setOnClickListener(null);
        btnSelectView = null;

        this.target = null;
    }
}
