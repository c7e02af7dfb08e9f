/*
 * Fills seven view fields of ManagerAddAddressActivity from the source: name, the two gender radio
 * buttons and their group, phone, location text and address. Clicks on the location row and on the
 * save button both go to the same onClick(View), which must tell them apart by the view it
 * receives. unbind nulls the seven fields and then the target. The two clickable views are held
 * only by this binder and are not cleared.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class ManagerAddAddressUnbinder<T extends ManagerAddAddressActivity> implements Unbinder {
  protected T target;

  private View locationView;
  private View saveView;

  public ManagerAddAddressUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.edtName = finder.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.rbtMan = finder.findRequiredViewAsType(source, R.id.rbt_man, "field 'rbtMan'", RadioButton.class);
    target.rbtWomen = finder.findRequiredViewAsType(source, R.id.rbt_women, "field 'rbtWomen'", RadioButton.class);
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.edtPhone = finder.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.txtLocation = finder.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.edtAddress = finder.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    // The location row is bound as a click source only and gets no activity field, so the activity
    // reaches it only through the view argument of onClick.
    locationView = finder.findRequiredView(source, R.id.relLocation, "method 'onClick'");
    locationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Both listeners are DebouncingOnClickListener instances, so rapid repeated taps on these
    // views do not each run onClick.
    saveView = finder.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once the first unbind has cleared the target, any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edtName = null;
    target.rbtMan = null;
    target.rbtWomen = null;
    target.radioGroup = null;
    target.edtPhone = null;
    target.txtLocation = null;
    target.edtAddress = null;
    this.target = null;
  }
}
