/*
 * Binds a MarketFrag to its views. Six fields are filled from source, and two of them, the cart
 * icon and the search bar, also forward debounced clicks to the fragment's onClick(View). unbind
 * nulls the six fields, detaches both listeners and clears target; a second unbind throws.
 */
package com.landario.laobanmeng.user.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class MarketFragBinder<T extends MarketFrag> implements Unbinder {
	protected T target;
	/**
	 * Kept so unbind can still detach the listeners after it has nulled the fragment's own fields.
	 */
	private View ivMarketCartView;
	private View llMarketSearchView;

	public MarketFragBinder(T target, Finder finder, Object source) {
		this.target = target;

		// Found once as a plain View, cast into ivMarketCart and reused for the listener. A
		// missing id, or a view that is not an ImageView, throws here.
		View ivMarketCart = finder.findRequiredView(source, R.id.iv_market_cart, "field 'ivMarketCart' and method 'onClick'");
		target.ivMarketCart = finder.castView(ivMarketCart, R.id.iv_market_cart, "field 'ivMarketCart'", ImageView.class);
		ivMarketCartView = ivMarketCart;
		ivMarketCart.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		// Lookups run in order, so a failure here leaves ivMarketCart and its listener already set
		// on the fragment.
		target.flMarketHead = finder.findRequiredViewAsType(source, R.id.fl_market_head, "field 'flMarketHead'", FrameLayout.class);
		target.rvMarket = finder.findRequiredViewAsType(source, R.id.rv_market, "field 'rvMarket'", RecyclerView.class);
		target.srlMarketRefresh = finder.findRequiredViewAsType(source, R.id.srl_market_refresh, "field 'srlMarketRefresh'", SwipeRefreshLayout.class);
		View llMarketSearch = finder.findRequiredView(source, R.id.ll_market_search, "field 'llMarketSearch' and method 'onClick'");
		target.llMarketSearch = finder.castView(llMarketSearch, R.id.ll_market_search, "field 'llMarketSearch'", LinearLayout.class);
		llMarketSearchView = llMarketSearch;
		llMarketSearch.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		target.tvCartNum = finder.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
	}

	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivMarketCart = null;
		target.flMarketHead = null;
		target.rvMarket = null;
		target.srlMarketRefresh = null;
		target.llMarketSearch = null;
		target.tvCartNum = null;

		// Listeners are detached through the binder's own references because the fragment fields
		// were cleared just above.
		ivMarketCartView.setOnClickListener(null);
		ivMarketCartView = null;
		llMarketSearchView.setOnClickListener(null);
		llMarketSearchView = null;

		this.target = null;
	}
}
