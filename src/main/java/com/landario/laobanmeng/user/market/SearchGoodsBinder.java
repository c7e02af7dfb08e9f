/*
 * Binds a SearchGoodsActivity's search field and goods list into its fields, and routes debounced
 * clicks on the back icon and the cancel text to the activity's onClick(View). Neither clickable
 * view has an activity field, so the binder keeps both to detach their listeners in unbind, which
 * can run once.
 */
package com.landario.laobanmeng.user.market;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class SearchGoodsBinder<T extends SearchGoodsActivity> implements Unbinder {
	protected T target;
	private View ivMarketBackView;
	private View txtCancelView;

	public SearchGoodsBinder(T target, Finder finder, Object source) {
		this.target = target;

		target.edtSearch = finder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
		target.rvGoods = finder.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
		// The message names only the method because this view is bound for its click alone; a
		// missing id still throws.
		View ivMarketBack = finder.findRequiredView(source, R.id.iv_market_back, "method 'onClick'");
		ivMarketBackView = ivMarketBack;
		ivMarketBack.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		View txtCancel = finder.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
		txtCancelView = txtCancel;
		txtCancel.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.edtSearch = null;
		target.rvGoods = null;

		// These two references are the only way to reach the clickable views, so they are cleared
		// here after detaching.
		ivMarketBackView.setOnClickListener(null);
		ivMarketBackView = null;
		txtCancelView.setOnClickListener(null);
		txtCancelView = null;

		this.target = null;
	}
}
