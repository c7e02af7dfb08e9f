/*
 * The constructor fills the activity's view fields and one format string. The binder keeps the
 * submit view so that unbind can detach its listener. unbind nulls the four view fields but leaves
 * the string in place, and a second unbind throws.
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

/**
 * Binds the rating, score and content views of RemarkActivity (which also rates repair orders)
 * and routes submit-button clicks to its onClick(View). Each lookup is required, so a missing id
 * or wrong view type fails here rather than later.
 */
public class RemarkRepairOrderBinder<T extends RemarkActivity> implements Unbinder {
  protected T target;

  /**
   * This is the same view as target.btnSubmit. It is kept here because unbind nulls that field
   * before it removes the listener.
   */
  private View btnSubmitView;

  public RemarkRepairOrderBinder(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.ratingbar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.txtPoint = finder.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    View view;
    // One untyped lookup serves both the btnSubmit field and the click binding, so the view is
    // fetched once and cast on the next line.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // ButterKnife's debouncing listener calls doClick for each click it lets through. The clicked
    // view is passed on so onClick(View) receives the button itself.
    btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The string is read from resources once, at bind time, and unbind does not clear it.
    target.remark_point_format = res.getString(R.string.remark_point_format);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeat call fails here rather than on a null
    // view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingbar = null;
    target.txtPoint = null;
    target.edtContent = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
