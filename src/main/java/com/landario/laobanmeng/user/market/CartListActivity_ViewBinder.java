/*
 * Supplies the ButterKnife binding for CartListActivity. It reads Resources from the source's
 * context and returns a CartListActivityUnbinder built from the target, finder, source and those
 * resources.
 */
package com.landario.laobanmeng.user.market;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartListActivity_ViewBinder implements ViewBinder<CartListActivity> {
  @Override
  public Unbinder bind(Finder finder, CartListActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new CartListActivityUnbinder<>(target, finder, source,  res);
  }
}
