/*
 * Assigns UserRecommendActivity's recommender row, its text and the fellows list view from the
 * source, with no click handlers. unbind clears those three fields and then the target. Each
 * lookup throws if its id is missing or the view has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.landario.laobanmeng.user.user;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserRecommendUnbinder<T extends UserRecommendActivity> implements Unbinder {
  protected T target;

  public UserRecommendUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_user_recommend = finder.findRequiredViewAsType(source, R.id.ll_user_recommend, "field 'll_user_recommend'", LinearLayout.class);
    target.tv_user_recommend = finder.findRequiredViewAsType(source, R.id.tv_user_recommend, "field 'tv_user_recommend'", TextView.class);
    target.rv_user_recommend = finder.findRequiredViewAsType(source, R.id.rv_user_recommend, "field 'rv_user_recommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard reads the local copy, so the check and the clearing below act on one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_user_recommend = null;
    target.tv_user_recommend = null;
    target.rv_user_recommend = null;
    this.target = null;
  }
}
