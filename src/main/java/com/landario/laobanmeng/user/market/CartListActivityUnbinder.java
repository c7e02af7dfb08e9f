/*
 * Binds the cart screen's views into a CartListActivity and later releases them. The constructor
 * looks up each required view by id through the Finder and stores it in the matching field on the
 * target. It also reads the total-amount format string from Resources. For four clickable views,
 * it attaches a DebouncingOnClickListener that forwards to target.onClick and keeps the raw view
 * in this class. unbind nulls the target's fields, detaches those four listeners and clears
 * target, so it may run only once per binding.
 */
package com.landario.laobanmeng.user.market;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class CartListActivityUnbinder<T extends CartListActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * The four views below are kept only so that unbind can remove their click listeners after the
   * target's typed fields are nulled.
   */
  private View llDeleteAllView;

  private View llSelectAllView;

  private View btnSettleAmountView;

  private View btnDeleteView;

  public CartListActivityUnbinder(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    target.rvMarketCart = finder.findRequiredViewAsType(source, R.id.rv_market_cart, "field 'rvMarketCart'", RecyclerView.class);
    target.tvSelectAll = finder.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
    target.tvTotalAmount = finder.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.relSettleAmount = finder.findRequiredViewAsType(source, R.id.rel_settle_amount, "field 'relSettleAmount'", RelativeLayout.class);
    target.tvDeleteAll = finder.findRequiredViewAsType(source, R.id.tvDeleteAll, "field 'tvDeleteAll'", TextView.class);
    // The view is first found untyped so that the same instance can be cast for the field and also
    // receive the click listener; the description string names both uses for the Finder's error
    // message.
    view = finder.findRequiredView(source, R.id.llDeleteAll, "field 'llDeleteAll' and method 'onClick'");
    target.llDeleteAll = finder.castView(view, R.id.llDeleteAll, "field 'llDeleteAll'", LinearLayout.class);
    llDeleteAllView = view;
    // Each click is forwarded to the activity's single onClick, which must tell the source apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSelectAll, "field 'llSelectAll' and method 'onClick'");
    target.llSelectAll = finder.castView(view, R.id.llSelectAll, "field 'llSelectAll'", LinearLayout.class);
    llSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relDelete = finder.findRequiredViewAsType(source, R.id.rel_delete, "field 'relDelete'", RelativeLayout.class);
    target.sfCartList = finder.findRequiredViewAsType(source, R.id.sf_cart_list, "field 'sfCartList'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.btn_settle_amount, "field 'btnSettleAmount' and method 'onClick'");
    target.btnSettleAmount = finder.castView(view, R.id.btn_settle_amount, "field 'btnSettleAmount'", Button.class);
    btnSettleAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelectAll = finder.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", ImageView.class);
    target.ivDeleteAll = finder.findRequiredViewAsType(source, R.id.ivDeleteAll, "field 'ivDeleteAll'", ImageView.class);
    target.frameBottom = finder.findRequiredViewAsType(source, R.id.frame_bottom, "field 'frameBottom'", FrameLayout.class);
    // The format string is resolved once at bind time, not on each use.
    target.totalFormatString = res.getString(R.string.shop_order_total_format);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared while this.target is reset only at the end.
    CartListActivity target = this.target;
    // A second unbind call fails here because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMarketCart = null;
    target.tvSelectAll = null;
    target.tvTotalAmount = null;
    target.relSettleAmount = null;
    target.tvDeleteAll = null;
    target.llDeleteAll = null;
    target.llSelectAll = null;
    target.relDelete = null;
    target.sfCartList = null;
    target.btnSettleAmount = null;
    target.btnDelete = null;
    target.ivSelectAll = null;
    target.ivDeleteAll = null;
    target.frameBottom = null;

    // Listeners are removed before the references are dropped, so the views hold no callback into
    // the activity after unbind.
    llDeleteAllView.setOnClickListener(null);
    llDeleteAllView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
    btnSettleAmountView.setOnClickListener(null);
    btnSettleAmountView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    this.target = null;
  }
}
