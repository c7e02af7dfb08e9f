/*
 * Fills four view fields of a ShopOrderPreviewActivity from source and reads one string resource
 * into bossCoinFormat at bind time. unbind nulls the four views and target but leaves
 * bossCoinFormat, which holds no view. No click listeners are bound, so there is nothing to
 * detach.
 */
package com.landario.laobanmeng.user.market;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class ShopOrderPreviewBinder<T extends ShopOrderPreviewActivity> implements Unbinder {
	protected T target;

	/**
	 * res is used only for the string lookup and must not be null.
	 */
	public ShopOrderPreviewBinder(T target, Finder finder, Object source, Resources res) {
		this.target = target;

		target.tvShopOrderTotal = finder.findRequiredViewAsType(source, R.id.tv_shop_order_total, "field 'tvShopOrderTotal'", TextView.class);
		target.tvShopOrderConfirm = finder.findRequiredViewAsType(source, R.id.tv_shop_order_confirm, "field 'tvShopOrderConfirm'", TextView.class);
		target.llShopOrderBottom = finder.findRequiredViewAsType(source, R.id.ll_shop_order_bottom, "field 'llShopOrderBottom'", LinearLayout.class);
		target.rvShopOrder = finder.findRequiredViewAsType(source, R.id.rv_shop_order, "field 'rvShopOrder'", RecyclerView.class);
		// Read once; a missing resource id makes getString throw Resources.NotFoundException.
		target.bossCoinFormat = res.getString(R.string.shop_order_boss_coin_use_format);
	}

	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvShopOrderTotal = null;
		target.tvShopOrderConfirm = null;
		target.llShopOrderBottom = null;
		target.rvShopOrder = null;

		this.target = null;
	}
}
