/*
 * Sets and clears the goods grid field of a GoodsListActivity: the constructor looks up the
 * required RecyclerView in the source, and unbind sets the field back to null.
 */
package com.landario.laobanmeng.user.market;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

/**
 * Binds the goods grid of GoodsListActivity.
 */
public class GoodsListActivityBinder<T extends GoodsListActivity> implements Unbinder {
	protected T target;

	public GoodsListActivityBinder(T target, Finder finder, Object source) {
		this.target = target;

		target.rvGoodsList = finder.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
	}

	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rvGoodsList = null;

		this.target = null;
	}
}
