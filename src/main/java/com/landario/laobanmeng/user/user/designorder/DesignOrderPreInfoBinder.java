/*
 * Binds seven views from a layout source into the fields of a design order activity, and clears
 * them again on unbind. The constructor looks up each view by resource id through the Finder and
 * casts it to its widget type. unbind nulls every field and then drops the target, so a second
 * unbind throws.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class DesignOrderPreInfoBinder<T extends DesignOrderPreInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the marker that bindings
   * were already cleared.
   */
  protected T target;

  public DesignOrderPreInfoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing view or a wrong widget type fails at bind time instead
    // of leaving a null field; the quoted description names the field for that failure.
    target.tvDesignOrderRepublish = finder.findRequiredViewAsType(source, R.id.tv_design_order_republish, "field 'tvDesignOrderRepublish'", TextView.class);
    target.tvDesignOrderMeasureRepublish = finder.findRequiredViewAsType(source, R.id.tv_design_order_measure_republish, "field 'tvDesignOrderMeasureRepublish'", TextView.class);
    target.tvDesignOrderRedesign = finder.findRequiredViewAsType(source, R.id.tv_design_order_redesign, "field 'tvDesignOrderRedesign'", TextView.class);
    target.tvDesignOrderPay = finder.findRequiredViewAsType(source, R.id.tv_design_order_pay, "field 'tvDesignOrderPay'", TextView.class);
    target.llDesignOrderBottom = finder.findRequiredViewAsType(source, R.id.ll_design_order_bottom, "field 'llDesignOrderBottom'", LinearLayout.class);
    target.flDesignOrderBottom = finder.findRequiredViewAsType(source, R.id.fl_design_order_bottom, "field 'flDesignOrderBottom'", FrameLayout.class);
    target.flDesignOrderContainer = finder.findRequiredViewAsType(source, R.id.fl_design_order_container, "field 'flDesignOrderContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesignOrderRepublish = null;
    target.tvDesignOrderMeasureRepublish = null;
    target.tvDesignOrderRedesign = null;
    target.tvDesignOrderPay = null;
    target.llDesignOrderBottom = null;
    target.flDesignOrderBottom = null;
    target.flDesignOrderContainer = null;

    this.target = null;
  }
}
