/*
 * Connects DesignerFrag's view fields to views found in source and forwards taps on the two filter
 * bars to the fragment's onClick. The constructor looks up each id and casts it to the declared
 * field type. For both clickable containers it keeps the raw view, so unbind can later detach its
 * listener. unbind nulls every bound field and listener and then clears target, so a second call
 * throws IllegalStateException.
 */
package com.landario.laobanmeng.user.designer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

/**
 * ButterKnife视图绑定代码
 */

public class DesignerFrag_ViewBinding<T extends DesignerFrag> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener; the typed field on target is nulled
     * separately.
     */
    private View llItemLeftView;

    private View llItemRightView;

    public DesignerFrag_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tvItemLeft = finder.findRequiredViewAsType(source, R.id.tv_item_left, "field 'tvItemLeft'", TextView.class);
        // The left container is found once, then cast into the field and given a debounced
        // listener. The listener passes the tapped view to target.onClick, letting the fragment
        // tell left from right by id.
        view = finder.findRequiredView(source, R.id.ll_item_left, "field 'llItemLeft' and method 'onClick'");
        target.llItemLeft = finder.castView(view, R.id.ll_item_left, "field 'llItemLeft'", LinearLayout.class);
        llItemLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        target.tvItemRight = finder.findRequiredViewAsType(source, R.id.tv_item_right, "field 'tvItemRight'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_item_right, "field 'llItemRight' and method 'onClick'");
        target.llItemRight = finder.castView(view, R.id.ll_item_right, "field 'llItemRight'", LinearLayout.class);
        llItemRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        target.rvDesignerList = finder.findRequiredViewAsType(source, R.id.rv_designer_list, "field 'rvDesignerList'", RecyclerView.class);
        target.ivItemLeftArrow = finder.findRequiredViewAsType(source, R.id.iv_item_left_arrow, "field 'ivItemLeftArrow'", ImageView.class);
        target.ivRightItemArrow = finder.findRequiredViewAsType(source, R.id.iv_right_item_arrow, "field 'ivRightItemArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: it is null only after a previous unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvItemLeft = null;
        target.llItemLeft = null;
        target.tvItemRight = null;
        target.llItemRight = null;
        target.rvDesignerList = null;
        target.ivItemLeftArrow = null;
        target.ivRightItemArrow = null;

        llItemLeftView.setOnClickListener(null);
        llItemLeftView = null;
        llItemRightView.setOnClickListener(null);
        llItemRightView = null;

        this.target = null;
    }
}
