/*
 * Binds AddressManagerActivity's address list to its rvAddress field and sends debounced clicks on
 * the add-address button to the activity's no-argument onClick. unbind clears the list field and
 * then the target, so a second unbind throws.
 */
package com.landario.laobanmeng.user.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class AddressManagerUnbinder<T extends AddressManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the add-address button that carries the click listener; the activity has no field for
   * it, and unbind leaves it and its listener in place.
   */
  private View addAddressView;

  public AddressManagerUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rvAddress = finder.findRequiredViewAsType(source, R.id.rv_Address, "field 'rvAddress'", RecyclerView.class);
    addAddressView = finder.findRequiredView(source, R.id.btnAddAddress, "method 'onClick'");
    addAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvAddress = null;
    this.target = null;
  }
}
