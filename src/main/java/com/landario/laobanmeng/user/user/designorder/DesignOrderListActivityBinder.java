package com.landario.laobanmeng.user.user.designorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.FixedViewPager;

/**
 * ButterKnife binding for DesignOrderListActivity: every view is required, so a layout missing one
 * of these ids (or holding another view type there) fails at bind time.
 */
public class DesignOrderListActivityBinder<T extends DesignOrderListActivity> implements Unbinder {
    /**
     * Null after unbind(), which the guard in unbind() relies on.
     */
    protected T target;

    /**
     * Both ids must be in source. The pager is looked up as FixedViewPager, so a plain ViewPager
     * at that id fails the type check.
     */
    public DesignOrderListActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tab_designer_order = finder.findRequiredViewAsType(source, R.id.tab_designer_order, "field 'tab_designer_order'", CommonTabLayout.class);
        target.vp_designer_order = finder.findRequiredViewAsType(source, R.id.vp_designer_order, "field 'vp_designer_order'", FixedViewPager.class);
    }

    /**
     * A second call throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tab_designer_order = null;
        target.vp_designer_order = null;

        this.target = null;
    }
}

