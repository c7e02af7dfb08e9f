/*
 * Binds the ViewPager of ShopOrderListActivity as a required view. unbind nulls it and the held
 * target, and a repeated unbind throws IllegalStateException.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class ShopOrderListUnbinder<T extends ShopOrderListActivity> implements Unbinder {
  protected T target;

  public ShopOrderListUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.vpShopOrder = finder.findRequiredViewAsType(source, R.id.vp_shop_order, "field 'vpShopOrder'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: after the first call the target field is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vpShopOrder = null;
    this.target = null;
  }
}
