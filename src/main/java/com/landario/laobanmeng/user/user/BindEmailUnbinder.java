/*
 * Assigns BindEmailActivity's email field from the source and sends debounced OK-button clicks to
 * its no-argument onClick. unbind nulls the field and then the target, so a repeat call throws.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class BindEmailUnbinder<T extends BindEmailActivity> implements Unbinder {
  protected T target;

  private View okView;

  public BindEmailUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so a
    // layout mismatch shows up at bind time.
    target.edtEmail = finder.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    okView = finder.findRequiredView(source, R.id.btnOK, "method 'onClick'");
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edtEmail = null;
    this.target = null;
  }
}
