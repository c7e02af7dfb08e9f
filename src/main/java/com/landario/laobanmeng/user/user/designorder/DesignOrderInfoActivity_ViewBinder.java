/*
 * Fetches the Resources of the source's context through the finder and passes them, with the
 * target, finder and source, to DesignOrderInfoActivityBinder, which is returned as the Unbinder.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignOrderInfoActivity_ViewBinder implements ViewBinder<DesignOrderInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignOrderInfoActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new DesignOrderInfoActivityBinder<>(target, finder, source, res);
  }
}
