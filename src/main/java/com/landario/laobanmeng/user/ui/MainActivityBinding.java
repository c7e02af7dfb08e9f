/*
 * Fills the main activity's view pager and tab layout fields from views found by id, failing
 * through the Finder when either view is missing, and sets both back to null on unbind.
 */
package com.landario.laobanmeng.user.ui;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.landario.laobanmeng.user.R;

public class MainActivityBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    public MainActivityBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.vp_main = finder.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
        target.tab_main_vp = finder.findRequiredViewAsType(source, R.id.tab_main_vp, "field 'tab_main_vp'",
                CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vp_main = null;
        target.tab_main_vp = null;
        this.target = null;
    }
}
