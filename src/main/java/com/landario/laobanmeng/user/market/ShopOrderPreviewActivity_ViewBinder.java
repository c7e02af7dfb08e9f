/*
 * Binds a ShopOrderPreviewActivity by getting Resources from the finder's context for the source
 * and passing them with target, finder and source to a new ShopOrderPreviewBinder, which it
 * returns as the Unbinder.
 */
package com.landario.laobanmeng.user.market;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopOrderPreviewActivity_ViewBinder implements ViewBinder<ShopOrderPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopOrderPreviewActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new ShopOrderPreviewBinder<>(target, finder, source, res);
  }
}
