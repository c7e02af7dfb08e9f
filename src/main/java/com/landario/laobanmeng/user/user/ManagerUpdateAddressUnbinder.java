/*
 * Binds like the add-address screen plus a default-address checkbox. Eight fields of
 * ManagerUpdateAddressActivity are looked up and assigned. Clicks on the location row and on the
 * delete button both go to onClick(View). unbind clears the eight fields and then the target,
 * after which a further unbind throws. The two click views stay held by this binder.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class ManagerUpdateAddressUnbinder<T extends ManagerUpdateAddressActivity> implements Unbinder {
  protected T target;

  private View locationView;
  private View deleteView;

  public ManagerUpdateAddressUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.edtName = finder.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.rbtMan = finder.findRequiredViewAsType(source, R.id.rbt_man, "field 'rbtMan'", RadioButton.class);
    target.rbtWomen = finder.findRequiredViewAsType(source, R.id.rbt_women, "field 'rbtWomen'", RadioButton.class);
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.edtPhone = finder.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.txtLocation = finder.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.edtAddress = finder.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    // The checkbox is bound as a field only; no listener is attached to it here.
    target.checkBoxDefault = finder.findRequiredViewAsType(source, R.id.checkBoxDefault, "field 'checkBoxDefault'", CheckBox.class);
    locationView = finder.findRequiredView(source, R.id.relLocation, "method 'onClick'");
    locationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The delete button takes the place of the add screen's save button. It is a click source only
    // and is never assigned to the activity.
    deleteView = finder.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edtName = null;
    target.rbtMan = null;
    target.rbtWomen = null;
    target.radioGroup = null;
    target.edtPhone = null;
    target.txtLocation = null;
    target.edtAddress = null;
    // Each field bound in the constructor is nulled. None of them depends on another, so the order
    // of clearing carries no rule.
    target.checkBoxDefault = null;
    this.target = null;
  }
}
