/*
 * Binds the views of ShopOrderFinishInfoActivity that show a finished order: contact and address,
 * the shop header and item list, totals and discount, order number, payment time and method,
 * delivery and arrival times, and the bottom bar. The express and remark texts are the only
 * clickable views, and both send clicks to OnBottomclick, so that method has to branch on the view
 * it receives. unbind nulls all twenty-one bound fields and then the target, and rejects a second
 * call with IllegalStateException.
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

public class ShopOrderFinishUnbinder<T extends ShopOrderFinishInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  protected T target;

  /**
   * References to the two clickable views, kept after their listeners are attached.
   */
  private View tvShopOrderExpressView;
  private View tvShopOrderRemarkView;

  public ShopOrderFinishUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The failure message names both the field and the click method, because this single lookup
    // serves both bindings.
    view = finder.findRequiredView(source, R.id.tv_shop_order_express, "field 'tvShopOrderExpress' and method 'OnBottomclick'");
    target.tvShopOrderExpress = finder.castView(view, R.id.tv_shop_order_express, "field 'tvShopOrderExpress'", TextView.class);
    tvShopOrderExpressView = view;
    // Clicks go through the constructor's target parameter, not this.target, so the listener stays
    // wired to the activity after unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBottomclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_order_remark, "field 'tvShopOrderRemark' and method 'OnBottomclick'");
    target.tvShopOrderRemark = finder.castView(view, R.id.tv_shop_order_remark, "field 'tvShopOrderRemark'", TextView.class);
    tvShopOrderRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBottomclick(v);
      }
    });
    // The remaining views are display-only and use findRequiredViewAsType, which looks up and
    // type-checks in one call and throws if the id is missing from source.
    target.llShopOrderFinishBottom = finder.findRequiredViewAsType(source, R.id.ll_shop_order_finish_bottom, "field 'llShopOrderFinishBottom'", LinearLayout.class);
    target.tvShopOrderUsername = finder.findRequiredViewAsType(source, R.id.tv_shop_order_username, "field 'tvShopOrderUsername'", TextView.class);
    target.tvShopOrderPhone = finder.findRequiredViewAsType(source, R.id.tv_shop_order_phone, "field 'tvShopOrderPhone'", TextView.class);
    target.ivShopOrderArrow = finder.findRequiredViewAsType(source, R.id.iv_shop_order_arrow, "field 'ivShopOrderArrow'", ImageView.class);
    target.tvShopOrderAddress = finder.findRequiredViewAsType(source, R.id.tv_shop_order_address, "field 'tvShopOrderAddress'", TextView.class);
    target.tvShopOrderHint = finder.findRequiredViewAsType(source, R.id.tv_shop_order_hint, "field 'tvShopOrderHint'", TextView.class);
    target.rlShopOrderContact = finder.findRequiredViewAsType(source, R.id.rl_shop_order_contact, "field 'rlShopOrderContact'", RelativeLayout.class);
    // The shop logo must be the project's CircleImageView, not a plain ImageView, for the type
    // check to pass.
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
    target.llShopOrderFinishTime = finder.findRequiredViewAsType(source, R.id.ll_shop_order_finish_time, "field 'llShopOrderFinishTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the fields in the same order the constructor bound them, releasing the activity's
    // references to its views.
    target.tvShopOrderExpress = null;
    target.tvShopOrderRemark = null;
    target.llShopOrderFinishBottom = null;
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
    // Dropping the target last is what makes the next unbind call hit the IllegalStateException
    // above.
    this.target = null;
  }
}
