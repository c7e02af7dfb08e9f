/*
 * Binds RemarkActivity's rating bar, score text, content field and submit button, and sends
 * debounced submit clicks to onClick(View). It also copies a string resource into the activity,
 * which is why this constructor takes Resources. unbind clears all five fields and then the
 * target.
 */
package com.landario.laobanmeng.user.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class RemarkUnbinder<T extends RemarkActivity> implements Unbinder {
  protected T target;

  private View btnSubmit;

  public RemarkUnbinder(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.ratingbar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.txtPoint = finder.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    // The submit view serves both a field binding and a click binding. It is found once here and
    // then cast, and the description names both uses for the error text if the id is missing.
    btnSubmit = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(btnSubmit, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    // This value is a resource string rather than a view, yet it is bound and cleared together
    // with the views.
    target.remark_point_format = res.getString(R.string.remark_point_format);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ratingbar = null;
    target.txtPoint = null;
    target.edtContent = null;
    target.btnSubmit = null;
    target.remark_point_format = null;
    this.target = null;
  }
}
