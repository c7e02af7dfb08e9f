/*
 * Wires the views of ShopOrderPayedActivity's layout into that activity's fields through
 * ButterKnife's Finder, and undoes the wiring on unbind. The constructor must run after the layout
 * exists, because findRequiredView fails with an error built from the description string when an
 * id is missing. Two text views, express and confirm, also get debounced click listeners that
 * forward to the activity's Onclick. unbind clears every field, detaches those listeners and drops
 * the target. A second call throws, so it must be called exactly once.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class ShopOrderPayedBinding<T extends ShopOrderPayedActivity> implements Unbinder {
  /**
   * Doubles as the bound flag: non-null from construction until unbind.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View expressView;

  private View confirmView;

  public ShopOrderPayedBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the same view is needed both for the typed field and
    // as the click source.
    view = finder.findRequiredView(source, R.id.tv_shop_order_express, "field 'tvShopOrderExpress' and method 'Onclick'");
    // castView checks the view really is a TextView and fails with the field description
    // otherwise.
    target.tvShopOrderExpress = finder.castView(view, R.id.tv_shop_order_express, "field 'tvShopOrderExpress'", TextView.class);
    expressView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // handling is released on the main thread, so a fast double tap triggers Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners call the same Onclick, so the activity must tell express from confirm by
        // clickedView's id.
        target.Onclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_order_confirm, "field 'tvShopOrderConfirm' and method 'Onclick'");
    target.tvShopOrderConfirm = finder.castView(view, R.id.tv_shop_order_confirm, "field 'tvShopOrderConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    // These views only need the typed lookup because they get no listener.
    target.llShopOrderPayedBottom = finder.findRequiredViewAsType(source, R.id.ll_shop_order_payed_bottom, "field 'llShopOrderPayedBottom'", LinearLayout.class);
    target.tvShopOrderUsername = finder.findRequiredViewAsType(source, R.id.tv_shop_order_username, "field 'tvShopOrderUsername'", TextView.class);
    target.tvShopOrderPhone = finder.findRequiredViewAsType(source, R.id.tv_shop_order_phone, "field 'tvShopOrderPhone'", TextView.class);
    target.ivShopOrderArrow = finder.findRequiredViewAsType(source, R.id.iv_shop_order_arrow, "field 'ivShopOrderArrow'", ImageView.class);
    target.tvShopOrderAddress = finder.findRequiredViewAsType(source, R.id.tv_shop_order_address, "field 'tvShopOrderAddress'", TextView.class);
    target.tvShopOrderHint = finder.findRequiredViewAsType(source, R.id.tv_shop_order_hint, "field 'tvShopOrderHint'", TextView.class);
    target.rlShopOrderContact = finder.findRequiredViewAsType(source, R.id.rl_shop_order_contact, "field 'rlShopOrderContact'", RelativeLayout.class);
    target.ivItemShopLogo = finder.findRequiredViewAsType(source, R.id.iv_item_shop_logo, "field 'ivItemShopLogo'", CircleImageView.class);
    target.tvItemShopName = finder.findRequiredViewAsType(source, R.id.tv_item_shop_name, "field 'tvItemShopName'", TextView.class);
    target.llItemListContainer = finder.findRequiredViewAsType(source, R.id.ll_item_list_container, "field 'llItemListContainer'", LinearLayout.class);
    target.tvItemSum = finder.findRequiredViewAsType(source, R.id.tv_item_sum, "field 'tvItemSum'", TextView.class);
    target.tvItemBossDiscount = finder.findRequiredViewAsType(source, R.id.tv_item_boss_discount, "field 'tvItemBossDiscount'", TextView.class);
    target.tvShopOrderStatus = finder.findRequiredViewAsType(source, R.id.tv_shop_order_status, "field 'tvShopOrderStatus'", TextView.class);
    target.tvShopOrderNo = finder.findRequiredViewAsType(source, R.id.tv_shop_order_no, "field 'tvShopOrderNo'", TextView.class);
    target.tvShopOrderPayTime = finder.findRequiredViewAsType(source, R.id.tv_shop_order_pay_time, "field 'tvShopOrderPayTime'", TextView.class);
    target.tvShopOrderPayMethod = finder.findRequiredViewAsType(source, R.id.tv_shop_order_pay_method, "field 'tvShopOrderPayMethod'", TextView.class);
    target.tvShopOrderExpressTime = finder.findRequiredViewAsType(source, R.id.tv_shop_order_express_time, "field 'tvShopOrderExpressTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes unbind one-shot: after the first call target is null and any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShopOrderExpress = null;
    target.tvShopOrderConfirm = null;
    target.llShopOrderPayedBottom = null;
    target.tvShopOrderUsername = null;
    target.tvShopOrderPhone = null;
    target.ivShopOrderArrow = null;
    target.tvShopOrderAddress = null;
    target.tvShopOrderHint = null;
    target.rlShopOrderContact = null;
    target.ivItemShopLogo = null;
    target.tvItemShopName = null;
    target.llItemListContainer = null;
    target.tvItemSum = null;
    target.tvItemBossDiscount = null;
    target.tvShopOrderStatus = null;
    target.tvShopOrderNo = null;
    target.tvShopOrderPayTime = null;
    target.tvShopOrderPayMethod = null;
    target.tvShopOrderExpressTime = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes that capture target.
    expressView.setOnClickListener(null);
    expressView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
