/*
 * Binds the current, new and confirm password editors of an UpdateUserPayPasswordActivity, and
 * forwards btnOK clicks to its parameterless onClick. unbind releases the three editors, removes
 * the button listener and leaves the binder unusable.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UpdateUserPayPasswordBinder<T extends UpdateUserPayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The binder's only handle on btnOK, since the activity keeps no field for it.
   */
  private View okView;

  public UpdateUserPayPasswordBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.edtCurPwd = finder.findRequiredViewAsType(source, R.id.edtCurPwd, "field 'edtCurPwd'", EditText.class);
    target.edtSetPwd = finder.findRequiredViewAsType(source, R.id.edtSetPwd, "field 'edtSetPwd'", EditText.class);
    target.edtConfirmPwd = finder.findRequiredViewAsType(source, R.id.edtConfirmPwd, "field 'edtConfirmPwd'", EditText.class);
    View view;
    // The view is fetched untyped with no cast, because it is bound only for the click.
    view = finder.findRequiredView(source, R.id.btnOK, "method 'onClick'");
    okView = view;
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
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtCurPwd = null;
    target.edtSetPwd = null;
    target.edtConfirmPwd = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
