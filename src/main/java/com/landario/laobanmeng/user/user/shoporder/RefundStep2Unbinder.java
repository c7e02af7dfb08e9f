/*
 * Binds the service and reason rows, the description field, the photo grid and the submit button
 * of RefundStep2Frag, casting each found view to its declared type. The two arrow images and the
 * submit text all send clicks to the fragment's one onClick, so it must tell them apart by view
 * id. unbind nulls each of the thirteen bound fields and then the target, and throws
 * IllegalStateException if called again.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;

public class RefundStep2Unbinder<T extends RefundStep2Frag> implements Unbinder {
  protected T target;

  /**
   * These keep the views that were given click listeners; unbind does not touch them.
   */
  private View imgArrowServiceView;
  private View imgArrowReasonView;
  private View tvRefundSubmitView;

  public RefundStep2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class. imgDotService is bound as a TextView, whatever its name suggests.
    target.imgDotService = finder.findRequiredViewAsType(source, R.id.imgDotService, "field 'imgDotService'", TextView.class);
    target.txtTitleService = finder.findRequiredViewAsType(source, R.id.txtTitleService, "field 'txtTitleService'", TextView.class);
    target.txtService = finder.findRequiredViewAsType(source, R.id.txtService, "field 'txtService'", TextView.class);
    // Clickable views take two steps: findRequiredView fetches the untyped view so the listener
    // can be attached to it, then castView checks the type and assigns the typed field.
    view = finder.findRequiredView(source, R.id.imgArrowService, "field 'imgArrowService' and method 'onClick'");
    target.imgArrowService = finder.castView(view, R.id.imgArrowService, "field 'imgArrowService'", ImageView.class);
    imgArrowServiceView = view;
    // Uses the captured constructor parameter, so clicks keep reaching the fragment even after
    // unbind has nulled the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relService = finder.findRequiredViewAsType(source, R.id.relService, "field 'relService'", RelativeLayout.class);
    target.imgDotReason = finder.findRequiredViewAsType(source, R.id.imgDotReason, "field 'imgDotReason'", TextView.class);
    target.txtTitleReason = finder.findRequiredViewAsType(source, R.id.txtTitleReason, "field 'txtTitleReason'", TextView.class);
    target.txtReason = finder.findRequiredViewAsType(source, R.id.txtReason, "field 'txtReason'", TextView.class);
    view = finder.findRequiredView(source, R.id.imgArrowReason, "field 'imgArrowReason' and method 'onClick'");
    target.imgArrowReason = finder.castView(view, R.id.imgArrowReason, "field 'imgArrowReason'", ImageView.class);
    imgArrowReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relReason = finder.findRequiredViewAsType(source, R.id.relReason, "field 'relReason'", RelativeLayout.class);
    target.edtDesc = finder.findRequiredViewAsType(source, R.id.edtDesc, "field 'edtDesc'", EditText.class);
    // The grid is bound as the project's MeasuredGridView, so the layout entry must be that class
    // or a subclass for the cast to succeed.
    target.gvRefundStep2 = finder.findRequiredViewAsType(source, R.id.gv_refund_step2, "field 'gvRefundStep2'", MeasuredGridView.class);
    view = finder.findRequiredView(source, R.id.tv_refund_submit, "field 'tvRefundSubmit' and method 'onClick'");
    target.tvRefundSubmit = finder.castView(view, R.id.tv_refund_submit, "field 'tvRefundSubmit'", TextView.class);
    tvRefundSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the null check and the clearing below act on the same
    // value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgDotService = null;
    target.txtTitleService = null;
    target.txtService = null;
    target.imgArrowService = null;
    target.relService = null;
    target.imgDotReason = null;
    target.txtTitleReason = null;
    target.txtReason = null;
    target.imgArrowReason = null;
    target.relReason = null;
    target.edtDesc = null;
    target.gvRefundStep2 = null;
    target.tvRefundSubmit = null;
    this.target = null;
  }
}
