/*
 * Binds the two required views of ExpressPreActivity, a SwipeRefreshLayout and a RecyclerView,
 * when constructed from a Finder and a source. unbind nulls those fields and the held target, and
 * a second unbind throws IllegalStateException.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class ExpressPreUnbinder<T extends ExpressPreActivity> implements Unbinder {
  /**
   * Holds the bound activity so unbind can clear it; it is null once unbind has run, which is how
   * a repeated call is detected.
   */
  protected T target;

  public ExpressPreUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlExpressRefresh = finder.findRequiredViewAsType(source, R.id.rl_express_refresh, "field 'rlExpressRefresh'", SwipeRefreshLayout.class);
    target.rvExpressContainer = finder.findRequiredViewAsType(source, R.id.rv_express_container, "field 'rvExpressContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rlExpressRefresh = null;
    target.rvExpressContainer = null;
    this.target = null;
  }
}
