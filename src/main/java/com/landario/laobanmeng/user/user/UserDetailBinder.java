/*
 * Binds the views of the user-detail screen onto its activity and wires its clickable rows,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id in source
 * through the Finder and writes typed views into the target's fields. It attaches a click listener
 * to nine rows, and all of them forward to the single target.onClick(View), so the activity must
 * tell the rows apart by the view passed in. unbind later clears the target's fields and may be
 * called only once.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class UserDetailBinder<T extends UserDetailActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null; a second unbind then sees null and throws.
   */
  protected T target;

  /**
   * References to the clickable views are kept for the binder's lifetime; only relAddress is also
   * exposed on the target.
   */
  private View relAddressView;

  private View headerView;

  private View userNameView;

  private View phoneView;

  private View bindEmailView;

  private View qrCodeView;

  private View updateLoginPwdView;

  private View updatePayPwdView;

  private View manageAddressView;

  public UserDetailBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, and typed lookups also throw if
    // the view is not of the given class; the quoted text only names the field in that error.
    target.imgHeader = finder.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", CircleImageView.class);
    target.txtUsername = finder.findRequiredViewAsType(source, R.id.txtUsername, "field 'txtUsername'", TextView.class);
    target.txtPhone = finder.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    // rel_Address serves as both a field and a click source, so it is found once untyped, then
    // cast, and that same view gets the listener.
    View view = finder.findRequiredView(source, R.id.rel_Address, "field 'relAddress' and method 'onClick'");
    target.relAddress = finder.castView(view, R.id.rel_Address, "field 'relAddress'", RelativeLayout.class);
    relAddressView = view;
    // A debouncing listener lets a quick double tap on a row reach onClick only once.
    relAddressView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtBindEmail = finder.findRequiredViewAsType(source, R.id.txtBindEmail, "field 'txtBindEmail'", TextView.class);
    target.imgQRcode = finder.findRequiredViewAsType(source, R.id.imgQRcode, "field 'imgQRcode'", ImageView.class);
    // The remaining rows are click sources only: nothing is stored on the target for them, and the
    // reused local view just hands each one to its private field.
    view = finder.findRequiredView(source, R.id.rel_Header, "method 'onClick'");
    headerView = view;
    headerView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_UserName, "method 'onClick'");
    userNameView = view;
    userNameView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_Phone, "method 'onClick'");
    phoneView = view;
    phoneView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_BindEmail, "method 'onClick'");
    bindEmailView = view;
    bindEmailView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_QRcode, "method 'onClick'");
    qrCodeView = view;
    qrCodeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_UpdateLoginPwd, "method 'onClick'");
    updateLoginPwdView = view;
    updateLoginPwdView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_UpdatePayPwd, "method 'onClick'");
    updatePayPwdView = view;
    updatePayPwdView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_ManagerAddress, "method 'onClick'");
    manageAddressView = view;
    manageAddressView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the seven views assigned to the target are cleared here.
    target.imgHeader = null;
    target.txtUsername = null;
    target.txtPhone = null;
    target.txtAddress = null;
    target.relAddress = null;
    target.txtBindEmail = null;
    target.imgQRcode = null;
    this.target = null;
  }
}
