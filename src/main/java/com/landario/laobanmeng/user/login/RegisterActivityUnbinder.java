/*
 * Binds RegisterActivity's view fields to the views found in the given source and sends clicks on
 * five of those views to the target's onClick. The constructor looks up each required view through
 * the Finder, casts it to the widget type the target field expects, and attaches a
 * DebouncingOnClickListener where a click handler is bound. unbind later nulls the target's widget
 * fields and the stored target. A second call to unbind fails because the target is already
 * cleared.
 */
package com.landario.laobanmeng.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class RegisterActivityUnbinder<T extends RegisterActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept apart from the typed target field because this reference is the one the click listener is
   * attached to.
   */
  private View btnConfirmView;

  private View btnGetCodeView;

  private View btnScanView;

  private View relAddressView;

  private View protocolView;

  public RegisterActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // In ButterKnife, findRequiredView throws when the id is absent from the source, and the
    // description string appears only in that error message.
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    // castView checks that the found view is a Button before it is stored on the target.
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so onClick runs once for a fast double
    // tap.
    btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for fields that have no click
    // handler.
    target.edtPhone = finder.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    btnGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtCode = finder.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
    target.edtPwd = finder.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", EditText.class);
    target.edtConfirmPwd = finder.findRequiredViewAsType(source, R.id.edtConfirmPwd, "field 'edtConfirmPwd'", EditText.class);
    target.edtRecommend = finder.findRequiredViewAsType(source, R.id.edtRecommend, "field 'edtRecommend'", EditText.class);
    view = finder.findRequiredView(source, R.id.btnScan, "field 'btnScan' and method 'onClick'");
    target.btnScan = finder.castView(view, R.id.btnScan, "field 'btnScan'", ImageButton.class);
    btnScanView = view;
    btnScanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtAddress = finder.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.btnArrowAddress = finder.findRequiredViewAsType(source, R.id.btnArrowAddress, "field 'btnArrowAddress'", ImageButton.class);
    target.edtEmail = finder.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.cbAgreement = finder.findRequiredViewAsType(source, R.id.cbAgreement, "field 'cbAgreement'", CheckBox.class);
    // relAddress and tv_protocol are bound only for clicks and have no field on the target, so
    // unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.relAddress, "method 'onClick'");
    relAddressView = view;
    relAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    protocolView = view;
    protocolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btnConfirm = null;
    target.edtPhone = null;
    target.btnGetCode = null;
    target.edtCode = null;
    target.edtPwd = null;
    target.edtConfirmPwd = null;
    target.edtRecommend = null;
    target.btnScan = null;
    target.txtAddress = null;
    target.btnArrowAddress = null;
    target.edtEmail = null;
    target.cbAgreement = null;
    // Cleared last, after the fields, so the check above sees every later call.
    this.target = null;
  }
}
