/*
 * Finds the button and three inputs on source and writes them into target's fields. The button's
 * click goes through a debouncing listener. unbind nulls every field and removes the listener. It
 * can run only once, and a second call throws.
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
 * Binds the name, phone and address inputs; the next button calls the no-argument onClick.
 */
public class CompleteInfoActivity_ViewBinding<T extends CompleteInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnNextView;

  public CompleteInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the layout lacks this
    // view.
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    btnNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.edtName = finder.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtPhone = finder.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtAddress = finder.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this marks a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnNext = null;
    target.edtName = null;
    target.edtPhone = null;
    target.edtAddress = null;

    // Removing the listener stops clicks from reaching target.onClick after unbinding.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
