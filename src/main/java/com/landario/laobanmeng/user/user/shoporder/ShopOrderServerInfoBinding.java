/*
 * Wires the views of ShopOrderServerInfoActivity's layout into its fields, with no click
 * listeners. Each lookup is a required, typed find that fails with the field description if the id
 * is missing or has the wrong type. Many ids match those in ShopOrderPayedBinding, so both layouts
 * use the same view ids for the shared address, shop, item and order-info blocks. The extra views
 * are finish time, service type, reason, refund amount, refund type and a refund image grid.
 * unbind nulls every field and drops the target, and a second unbind throws.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;

public class ShopOrderServerInfoBinding<T extends ShopOrderServerInfoActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind, which is how unbind detects a repeat call.
   */
  protected T target;

  /**
   * target needs no final here because no anonymous listener captures it.
   */
  public ShopOrderServerInfoBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The constructor has to run after the activity's content view is set, or these required
    // lookups fail.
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
    target.tvShopOrderFinishTime = finder.findRequiredViewAsType(source, R.id.tv_shop_order_finish_time, "field 'tvShopOrderFinishTime'", TextView.class);
    // The finish-time row container is bound separately from its text so the activity can address
    // the whole row as well as the value.
    target.llShopOrderFinishTime = finder.findRequiredViewAsType(source, R.id.ll_shop_order_finish_time, "field 'llShopOrderFinishTime'", LinearLayout.class);
    // These fields exist only in this binding's layout and carry the after-sale service details.
    target.tvShopOrderServerType = finder.findRequiredViewAsType(source, R.id.tv_shop_order_server_type, "field 'tvShopOrderServerType'", TextView.class);
    target.tvShopOrderServerReason = finder.findRequiredViewAsType(source, R.id.tv_shop_order_server_reason, "field 'tvShopOrderServerReason'", TextView.class);
    target.tvShopOrderServerRefund = finder.findRequiredViewAsType(source, R.id.tv_shop_order_server_refund, "field 'tvShopOrderServerRefund'", TextView.class);
    target.tvShopOrderServerRefundType = finder.findRequiredViewAsType(source, R.id.tv_shop_order_server_refund_type, "field 'tvShopOrderServerRefundType'", TextView.class);
    // MeasuredGridView is a project class. findRequiredViewAsType checks the found view against it
    // before assigning.
    target.gvShopOrderRefund = finder.findRequiredViewAsType(source, R.id.gv_shop_order_refund, "field 'gvShopOrderRefund'", MeasuredGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views, so the activity no longer holds them once the binding
    // is cleared.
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
    target.tvShopOrderFinishTime = null;
    target.llShopOrderFinishTime = null;
    target.tvShopOrderServerType = null;
    target.tvShopOrderServerReason = null;
    target.tvShopOrderServerRefund = null;
    target.tvShopOrderServerRefundType = null;
    target.gvShopOrderRefund = null;

    // Clearing target last is what arms the guard for any later call.
    this.target = null;
  }
}
