/*
 * Binds a StoreActivity by creating a StoreBinder from the target, finder and source and returning
 * it as the Unbinder.
 */
package com.landario.laobanmeng.user.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreActivity_ViewBinder implements ViewBinder<StoreActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreActivity target, Object source) {
    return new StoreBinder<>(target, finder, source);
  }
}
