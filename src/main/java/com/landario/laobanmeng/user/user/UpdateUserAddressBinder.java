/*
 * Binds the location label, the detail-address title and the address editor of an
 * UpdateUserAddressActivity. Taps on the rel_Location view go to the activity's onClick. unbind
 * nulls the three fields and detaches that listener.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UpdateUserAddressBinder<T extends UpdateUserAddressActivity> implements Unbinder {
  protected T target;

  /**
   * The only reference to rel_Location. The activity has no field for it, so unbind needs this one
   * to remove the listener.
   */
  private View locationView;

  public UpdateUserAddressBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.txtLocation = finder.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtTitleDetailAddress = finder.findRequiredViewAsType(source, R.id.txtTitleDetailAddress, "field 'txtTitleDetailAddress'", TextView.class);
    target.edtAddress = finder.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    View view;
    // The view is fetched untyped and never cast, because only a click handler is bound to it and
    // no field.
    view = finder.findRequiredView(source, R.id.rel_Location, "method 'onClick'");
    locationView = view;
    locationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The view argument is not forwarded because the activity's onClick takes none.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtLocation = null;
    target.txtTitleDetailAddress = null;
    target.edtAddress = null;

    locationView.setOnClickListener(null);
    locationView = null;

    this.target = null;
  }
}
