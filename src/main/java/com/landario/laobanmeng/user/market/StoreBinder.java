/*
 * Binds a StoreActivity's header image, name, address and phone views, its goods list, app bar and
 * top bar into its fields. Debounced clicks from the left and right top icons go to the activity's
 * onClick(View). Field names differ from the layout ids, for example ivHeader is found under
 * civ_market_store, so renaming either side means editing the matching lookup. unbind clears the
 * seven fields, detaches both listeners and drops target, and calling it twice throws.
 */
package com.landario.laobanmeng.user.market;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class StoreBinder<T extends StoreActivity> implements Unbinder {
	protected T target;
	/**
	 * The two icons have no activity field, so these references are all unbind has to remove their
	 * listeners.
	 */
	private View ivMarketStoreLeftView;
	private View ivMarketStoreRightView;

	public StoreBinder(T target, Finder finder, Object source) {
		this.target = target;

		// A missing id or a view that is not a CircleImageView throws here, before any later field
		// is set.
		target.ivHeader = finder.findRequiredViewAsType(source, R.id.civ_market_store, "field 'ivHeader'", CircleImageView.class);
		target.tvName = finder.findRequiredViewAsType(source, R.id.tv_market_store_name, "field 'tvName'", TextView.class);
		target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_market_store_address, "field 'tvAddress'", TextView.class);
		target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_market_store_phone, "field 'tvPhone'", TextView.class);
		target.rvGoods = finder.findRequiredViewAsType(source, R.id.rv_market_store, "field 'rvGoods'", RecyclerView.class);
		target.bl_market_store_top = finder.findRequiredViewAsType(source, R.id.bl_market_store_top, "field 'bl_market_store_top'", AppBarLayout.class);
		target.ll_market_store_top = finder.findRequiredViewAsType(source, R.id.ll_market_store_top, "field 'll_market_store_top'", LinearLayout.class);
		// This view is bound only for its click; the activity receives the clicked view and must
		// tell left from right by it.
		View ivMarketStoreLeft = finder.findRequiredView(source, R.id.iv_market_store_left, "method 'onClick'");
		ivMarketStoreLeftView = ivMarketStoreLeft;
		ivMarketStoreLeft.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		View ivMarketStoreRight = finder.findRequiredView(source, R.id.iv_market_store_right, "method 'onClick'");
		ivMarketStoreRightView = ivMarketStoreRight;
		ivMarketStoreRight.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	public void unbind() {
		T target = this.target;
		// target is null only after an earlier unbind, so this guard turns a double unbind into an
		// error.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivHeader = null;
		target.tvName = null;
		target.tvAddress = null;
		target.tvPhone = null;
		target.rvGoods = null;
		target.bl_market_store_top = null;
		target.ll_market_store_top = null;

		// Listeners go before the references are dropped, so neither icon keeps the activity
		// reachable after unbind.
		ivMarketStoreLeftView.setOnClickListener(null);
		ivMarketStoreLeftView = null;
		ivMarketStoreRightView.setOnClickListener(null);
		ivMarketStoreRightView = null;

		this.target = null;
	}
}
