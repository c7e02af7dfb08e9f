/*
 * Builds the ButterKnife unbinder for DesignOrderListFragment, passing the target, the finder, the
 * source and the Resources from the source's context to DesignOrderListFragmentBinder.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignOrderListFragment_ViewBinder implements ViewBinder<DesignOrderListFragment> {
  @Override
  public Unbinder bind(final Finder finder,
                     final DesignOrderListFragment target,
                     Object source) {
    Resources res = finder.getContext(source).getResources();
    return new DesignOrderListFragmentBinder<>(target, finder, source, res);
  }
}
