/*
 * Binds the refund and exchange rows of RefundStep1Frag and sends clicks on both to the fragment's
 * single onClick, which has to tell them apart by the clicked view. unbind clears the two fields
 * and the target, and calling it twice throws IllegalStateException.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class RefundStep1Unbinder<T extends RefundStep1Frag> implements Unbinder {
  protected T target;

  private View relRefundView;
  private View relExchangeView;

  public RefundStep1Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.relRefund, "field 'relRefund' and method 'onClick'");
    target.relRefund = finder.castView(view, R.id.relRefund, "field 'relRefund'", RelativeLayout.class);
    relRefundView = view;
    // The listener uses the constructor's target parameter, not the field, so it keeps reaching
    // the fragment after unbind nulls this.target. DebouncingOnClickListener filters out rapid
    // repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relExchange, "field 'relExchange' and method 'onClick'");
    target.relExchange = finder.castView(view, R.id.relExchange, "field 'relExchange'", RelativeLayout.class);
    relExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.relRefund = null;
    target.relExchange = null;
    this.target = null;
  }
}
