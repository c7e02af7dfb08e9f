/*
 * Binds the viewer activity's views: it looks up the pager and back button in the source, stores
 * the pager on the target and routes back-button clicks through a debouncing listener to the
 * activity's onClick. unbind clears the pager reference and the stored target.
 */
package com.landario.laobanmeng.user.explore;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.HackyViewPager;

public class ExplorePictureActivityUnbinder<T extends ExplorePictureActivity> implements Unbinder {

    private View backButton;
    protected T target;

    public ExplorePictureActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.vp_explore_pic = finder.findRequiredViewAsType(source, R.id.vp_explore_pic,
                "field 'vp_explore_pic'", HackyViewPager.class);
        backButton = finder.findRequiredView(source, R.id.iv_explore_pic_back,
                "method 'onClick'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vp_explore_pic = null;
        this.target = null;
    }
}
