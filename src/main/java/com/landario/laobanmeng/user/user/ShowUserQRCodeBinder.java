/*
 * Looks up the avatar, name label and QR image of a ShowUserQRCodeActivity when it is constructed,
 * and nulls those three fields on unbind.
 */
package com.landario.laobanmeng.user.user;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

public class ShowUserQRCodeBinder<T extends ShowUserQRCodeActivity> implements Unbinder {
  protected T target;


  public ShowUserQRCodeBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    target.txtName = finder.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // The lookup throws if img_qr is missing or is not an ImageView, so a layout mismatch shows up
    // at bind time.
    target.imgQR = finder.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQR'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulled target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeader = null;
    target.txtName = null;
    target.imgQR = null;

    this.target = null;
  }
}
