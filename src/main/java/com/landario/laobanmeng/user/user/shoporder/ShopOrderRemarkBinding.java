/*
 * Binds ShopOrderRemarkActivity's rating bar, point label, content field and submit button, plus
 * one format string from resources. Only the submit button gets a debounced click that forwards to
 * onClick. unbind clears the view fields and the listener, and throws if called twice.
 */
package com.landario.laobanmeng.user.user.shoporder;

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

public class ShopOrderRemarkBinding<T extends ShopOrderRemarkActivity> implements Unbinder {
  protected T target;

  private View submitView;

  /**
   * The extra Resources argument is only needed to load remark_point_format.
   */
  public ShopOrderRemarkBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    target.ratingbar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.txtPoint = finder.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A plain String rather than a view, so unbind has no need to null it.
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

    // Detaching the listener drops the reference its anonymous class holds to the activity.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
