/*
 * Binds the user-more screen onto its activity, following ButterKnife's Unbinder contract. The
 * constructor wires seven views, the logout text and six rows, to forward debounced clicks to
 * target.onItemClick(View), so the activity branches on the view passed in. Only the logout text
 * is also stored as a single field. Five of the rows are then gathered into the userMoreItems
 * array. unbind clears the logout field and the array and may be called only once.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserMoreBinder<T extends UserMoreActivity> implements Unbinder {
  protected T target;

  /**
   * The seven private fields keep the click sources; the rows reach the target only through
   * userMoreItems.
   */
  private View logoutView;

  private View aboutView;

  private View protocolView;

  private View updateView;

  private View cacheView;

  private View feedbackView;

  private View phoneView;

  public UserMoreBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Logout is found once untyped and cast to TextView, so the field and the listener share one
    // view; a missing id or wrong type throws.
    View view = finder.findRequiredView(source, R.id.tv_user_more_logout, "field 'tv_user_more_logout' and method 'onItemClick'");
    target.tv_user_more_logout = finder.castView(view, R.id.tv_user_more_logout, "field 'tv_user_more_logout'", TextView.class);
    logoutView = view;
    logoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The rows are click sources only at this point; the same lookups by id return these views
    // again when the array is built below.
    view = finder.findRequiredView(source, R.id.rl_user_more_about, "method 'onItemClick'");
    aboutView = view;
    aboutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_more_protocol, "method 'onItemClick'");
    protocolView = view;
    protocolView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_more_update, "method 'onItemClick'");
    updateView = view;
    updateView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_more_cache, "method 'onItemClick'");
    cacheView = view;
    cacheView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_more_feedback, "method 'onItemClick'");
    feedbackView = view;
    feedbackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The phone row gets a listener like the others but is left out of userMoreItems.
    view = finder.findRequiredView(source, R.id.rl_user_more_phone, "method 'onItemClick'");
    phoneView = view;
    phoneView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The five rows are found again by id here, this time typed as RelativeLayout, to build the
    // userMoreItems group, in the order of the target's @BindViews (protocol, update, about,
    // cache, feedback), which its index-based code and the user_more_items titles depend on. The
    // phone row and the logout view are not part of the group.
    target.userMoreItems = butterknife.internal.Utils.arrayOf(new RelativeLayout[]{
        finder.findRequiredViewAsType(source, R.id.rl_user_more_protocol, "field 'userMoreItems'", RelativeLayout.class),
        finder.findRequiredViewAsType(source, R.id.rl_user_more_update, "field 'userMoreItems'", RelativeLayout.class),
        finder.findRequiredViewAsType(source, R.id.rl_user_more_about, "field 'userMoreItems'", RelativeLayout.class),
        finder.findRequiredViewAsType(source, R.id.rl_user_more_cache, "field 'userMoreItems'", RelativeLayout.class),
        finder.findRequiredViewAsType(source, R.id.rl_user_more_feedback, "field 'userMoreItems'", RelativeLayout.class)});
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_user_more_logout = null;
    // Clearing the array reference drops the target's hold on all five rows at once; the array's
    // elements themselves are not nulled.
    target.userMoreItems = null;
    this.target = null;
  }
}
