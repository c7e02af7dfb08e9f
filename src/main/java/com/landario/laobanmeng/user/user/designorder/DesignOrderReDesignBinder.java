/*
 * Binds the reason input field and a debounced submit click to a redesign activity, and undoes
 * both on unbind. The submit view is kept in a field so unbind can detach its listener.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class DesignOrderReDesignBinder<T extends DesignOrderReDesignActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public DesignOrderReDesignBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.edtReason = finder.findRequiredViewAsType(source, R.id.edtReason, "field 'edtReason'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtReason = null;

    // Detaching the listener releases the anonymous callback, which captures the target.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
