/*
 * Finds the two buttons and four inputs on source and stores them in target's fields. Both buttons
 * send their clicks, through debouncing listeners, to the single onClick, which receives the
 * clicked view. unbind nulls all six fields, removes both listeners and clears target. A second
 * unbind throws, because target is already null.
 */
package com.landario.laobanmeng.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

/**
 * Binds the reset screen's phone, code and two password inputs, and routes the get-code and submit
 * clicks to target.onClick.
 */
public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The get-code button view, kept so unbind can remove its listener.
   */
  private View btnGetCodeView;

  /**
   * The submit button view, kept for the same reason.
   */
  private View btnSubmitView;

  public ForgetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails with this description, which names the field and method, when the layout has no such
    // view.
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    btnGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick can tell the two buttons apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the get-code button. Only the view passed in differs.
        target.onClick(p0);
      }
    });
    target.edtPhone = finder.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtCode = finder.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
    target.edtPwd = finder.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", EditText.class);
    target.edtConfirmPwd = finder.findRequiredViewAsType(source, R.id.edtConfirmPwd, "field 'edtConfirmPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnGetCode = null;
    target.btnSubmit = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.edtPwd = null;
    target.edtConfirmPwd = null;

    // Both listeners are removed, so clicks after unbinding no longer reach the activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
