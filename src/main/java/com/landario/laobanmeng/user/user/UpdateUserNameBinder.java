/*
 * Binds the name editor and two buttons of an UpdateUserNameActivity. btnClear and btnOK both send
 * their view to the same onClick(View), so the activity tells them apart by the view it receives.
 * unbind nulls both fields and removes both listeners through this binder's own references.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UpdateUserNameBinder<T extends UpdateUserNameActivity> implements Unbinder {
  protected T target;

  /**
   * This matches target.btnClear. It is kept because that field is nulled before its listener is
   * removed.
   */
  private View clearView;

  /**
   * btnOK has no activity field, so this is its only reference for unbind.
   */
  private View okView;

  public UpdateUserNameBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.edtName = finder.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    View view;
    // btnClear is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onClick'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
    clearView = view;
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The local variable is reused here, which is safe to do because clearView already holds the
    // earlier view.
    view = finder.findRequiredView(source, R.id.btnOK, "method 'onClick'");
    okView = view;
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The same handler as btnClear; only the view argument differs.
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtName = null;
    target.btnClear = null;

    clearView.setOnClickListener(null);
    clearView = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
