/*
 * Wires a GoodsDetailActivity to its layout. Eighteen views are looked up by id and cast into the
 * activity's fields, and eleven views get a debouncing click listener that forwards to the
 * activity's single onClick(View). btnAddCart is both a field and a click source. Most clickable
 * views have no activity field, so the binder keeps its own reference to each one for unbind.
 * unbind nulls the activity fields, removes every listener, then drops target, so it can run only
 * once per binder.
 */
package com.landario.laobanmeng.user.market;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class GoodsDetailBinder<T extends GoodsDetailActivity> implements Unbinder {
	/**
	 * The activity being bound; it is null once unbind has run, which is how a repeated unbind is
	 * detected.
	 */
	protected T target;
	/**
	 * Clickable views are held only so unbind can remove their listeners; they are set in the
	 * constructor and nulled in unbind.
	 */
	private View btnAddCartView;
	private View btnAddView;
	private View btnReduceView;
	private View relSpecificationView;
	private View relMerchantView;
	private View llDetailView;
	private View llCommentView;
	private View btnBackView;
	private View btnChatView;
	private View btnBuyView;
	private View relCarView;

	/**
	 * Views are searched in source through finder. A missing id or a wrong view type throws during
	 * construction, and fields assigned before the failing lookup stay set on the activity.
	 */
	public GoodsDetailBinder(T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup writes straight into the activity's field, so those fields cannot be
		// private. The quoted text only labels the field in the exception raised if the view is
		// missing or of another type.
		target.viewPager_Cover = finder.findRequiredViewAsType(source, R.id.viewPager_Cover, "field 'viewPager_Cover'", ViewPager.class);
		target.txtCode = finder.findRequiredViewAsType(source, R.id.txtCode, "field 'txtCode'", TextView.class);
		target.txtName = finder.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
		target.txtSalePrice = finder.findRequiredViewAsType(source, R.id.txtSalePrice, "field 'txtSalePrice'", TextView.class);
		target.txtOriginPrice = finder.findRequiredViewAsType(source, R.id.txtOriginPrice, "field 'txtOriginPrice'", TextView.class);
		target.txtNumber = finder.findRequiredViewAsType(source, R.id.txtNumber, "field 'txtNumber'", TextView.class);
		target.iv_Merchant_logo = finder.findRequiredViewAsType(source, R.id.iv_Merchant_logo, "field 'iv_Merchant_logo'", CircleImageView.class);
		target.tv_Merchant_name = finder.findRequiredViewAsType(source, R.id.tv_Merchant_name, "field 'tv_Merchant_name'", TextView.class);
		target.tv_Merchant_address = finder.findRequiredViewAsType(source, R.id.tv_Merchant_address, "field 'tv_Merchant_address'", TextView.class);
		target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_Detail, "field 'tvDetail'", TextView.class);
		target.ivDetail = finder.findRequiredViewAsType(source, R.id.iv_Detail, "field 'ivDetail'", ImageView.class);
		target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_Comment, "field 'tvComment'", TextView.class);
		target.ivComment = finder.findRequiredViewAsType(source, R.id.iv_Comment, "field 'ivComment'", ImageView.class);
		target.llContent = finder.findRequiredViewAsType(source, R.id.ll_Content, "field 'llContent'", LinearLayout.class);
		target.txtBuyAmount = finder.findRequiredViewAsType(source, R.id.txtBuyAmount, "field 'txtBuyAmount'", TextView.class);
		target.txtPrice = finder.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
		target.iv_bottom_bg = finder.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'iv_bottom_bg'", ImageView.class);
		target.tv_detail_spec = finder.findRequiredViewAsType(source, R.id.tv_detail_spec, "field 'tv_detail_spec'", TextView.class);
		// Looked up once as a plain View so the same instance can be cast into btnAddCart and also
		// get the listener; the message names both uses for the missing-view error.
		View btnAddCart = finder.findRequiredView(source, R.id.btnAddCart, "field 'btnAddCart' and method 'onClick'");
		target.btnAddCart = finder.castView(btnAddCart, R.id.btnAddCart, "field 'btnAddCart'", Button.class);
		btnAddCartView = btnAddCart;
		// DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
		// still pending in the same frame, so a quick double tap fires onClick once. That guard is
		// shared by every such listener.
		btnAddCart.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// target here is the constructor parameter captured by the listener, not the
				// field, so the activity stays reachable until unbind removes the listener.
				target.onClick(view);
			}
		});

		// There is no activity field for this view; only its listener is bound, and btnAddView is
		// the sole reference unbind has to it.
		btnAddView = finder.findRequiredView(source, R.id.btnAdd, "method 'onClick'");
		btnAddView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// All eleven listeners call the same onClick, so the activity can tell add, reduce
				// and the other views apart only by the view it receives, for example by its id.
				target.onClick(view);
			}
		});

		btnReduceView = finder.findRequiredView(source, R.id.btnReduce, "method 'onClick'");
		btnReduceView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		relSpecificationView = finder.findRequiredView(source, R.id.relSpecification, "method 'onClick'");
		relSpecificationView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		relMerchantView = finder.findRequiredView(source, R.id.relMerchant, "method 'onClick'");
		relMerchantView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		llDetailView = finder.findRequiredView(source, R.id.ll_Detail, "method 'onClick'");
		llDetailView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		llCommentView = finder.findRequiredView(source, R.id.ll_Comment, "method 'onClick'");
		llCommentView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		btnBackView = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
		btnBackView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		btnChatView = finder.findRequiredView(source, R.id.btnChat, "method 'onClick'");
		btnChatView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		btnBuyView = finder.findRequiredView(source, R.id.btnBuy, "method 'onClick'");
		btnBuyView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		relCarView = finder.findRequiredView(source, R.id.relCar, "method 'onClick'");
		relCarView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Call this at most once, after construction has succeeded; a second call throws
	 * IllegalStateException because target is already null.
	 */
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// After this, any access to these fields from the activity sees null, so code that runs
		// after unbind must not touch them.
		target.viewPager_Cover = null;
		target.txtCode = null;
		target.txtName = null;
		target.txtSalePrice = null;
		target.txtOriginPrice = null;
		target.txtNumber = null;
		target.iv_Merchant_logo = null;
		target.tv_Merchant_name = null;
		target.tv_Merchant_address = null;
		target.tvDetail = null;
		target.ivDetail = null;
		target.tvComment = null;
		target.ivComment = null;
		target.llContent = null;
		target.txtBuyAmount = null;
		target.txtPrice = null;
		target.iv_bottom_bg = null;
		target.tv_detail_spec = null;
		target.btnAddCart = null;

		// Listeners are removed before the view references are dropped; otherwise the views would
		// keep the listeners, and through them the activity, alive.
		btnAddCartView.setOnClickListener(null);
		btnAddCartView = null;
		btnAddView.setOnClickListener(null);
		btnAddView = null;
		btnReduceView.setOnClickListener(null);
		btnReduceView = null;
		relSpecificationView.setOnClickListener(null);
		relSpecificationView = null;
		relMerchantView.setOnClickListener(null);
		relMerchantView = null;
		llDetailView.setOnClickListener(null);
		llDetailView = null;
		llCommentView.setOnClickListener(null);
		llCommentView = null;
		btnBackView.setOnClickListener(null);
		btnBackView = null;
		btnChatView.setOnClickListener(null);
		btnChatView = null;
		btnBuyView.setOnClickListener(null);
		btnBuyView = null;
		relCarView.setOnClickListener(null);
		relCarView = null;

		// Cleared last so that the null check at the top marks this binder as spent.
		this.target = null;
	}
}
