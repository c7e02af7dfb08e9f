/*
 * Binds the picture fragment's image view and loading indicator by id in the constructor, failing
 * through the finder if either is missing; unbind nulls both references and the target.
 */
package com.landario.laobanmeng.user.explore;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.wang.avi.AVLoadingIndicatorView;

import uk.co.senab.photoview.PhotoView;

public class ExplorePictureFragmentUnbinder<T extends ExplorePictureFragment> implements Unbinder {

    protected T target;

    public ExplorePictureFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.iv_explore_pic = finder.findRequiredViewAsType(source, R.id.iv_explore_pic,
                "field 'iv_explore_pic'", PhotoView.class);
        target.pb_explore_loading = finder.findRequiredViewAsType(source, R.id.pb_explore_loading,
                "field 'pb_explore_loading'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_explore_pic = null;
        target.pb_explore_loading = null;
        this.target = null;
    }
}
