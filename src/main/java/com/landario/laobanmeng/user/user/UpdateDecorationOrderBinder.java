/*
 * Binds an UpdateDecorationOrderActivity. The commit text is both a field and a click target, and
 * it calls the activity's no-argument onClick. Eight row layouts are collected into the
 * itemLayouts array. unbind nulls both fields, detaches the commit listener and makes the binder
 * unusable.
 */
package com.landario.laobanmeng.user.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.landario.laobanmeng.user.R;

public class UpdateDecorationOrderBinder<T extends UpdateDecorationOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The binder's own reference to the commit view, kept so the listener can be removed after
   * target.commitText is nulled.
   */
  private View commitView;

  public UpdateDecorationOrderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing id is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_find_decoration_commit, "field 'commitText' and method 'onClick'");
    target.commitText = finder.castView(view, R.id.tv_find_decoration_commit, "field 'commitText'", TextView.class);
    commitView = view;
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is dropped because the activity's onClick takes no argument.
        target.onClick();
      }
    });
    // Array order follows this list: phone, loc, address, time, budget, type, style, square, at
    // indexes 0 to 7. Any code that indexes itemLayouts relies on this order. Each lookup throws
    // if its row is missing or is not a LinearLayout.
    target.itemLayouts = Utils.arrayOf(new LinearLayout[]{
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_phone, "field 'itemLayouts'", LinearLayout.class),
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_loc, "field 'itemLayouts'", LinearLayout.class),
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_address, "field 'itemLayouts'", LinearLayout.class),
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_time, "field 'itemLayouts'", LinearLayout.class),
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_budget, "field 'itemLayouts'", LinearLayout.class),
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_type, "field 'itemLayouts'", LinearLayout.class),
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_style, "field 'itemLayouts'", LinearLayout.class),
      finder.findRequiredViewAsType(source, R.id.ll_find_decoration_square, "field 'itemLayouts'", LinearLayout.class)
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commitText = null;
    target.itemLayouts = null;

    // The listener is detached through commitView, since target.commitText was nulled just above.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
