/*
 * Binds the withdrawal screen's views and one string resource onto its activity, following
 * ButterKnife's Unbinder contract. Besides looking up views in source, the constructor reads
 * moneyFormat from the Resources passed in. It routes the add-bank and submit buttons to the
 * target's argument-less onAddBank and onSubmit. unbind clears every field it set, moneyFormat
 * included, and may be called only once.
 */
package com.landario.laobanmeng.user.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserDrawBinder<T extends UserDrawActivity> implements Unbinder {
  protected T target;

  private View addBankView;

  private View submitView;

  public UserDrawBinder(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.etUserDraw = finder.findRequiredViewAsType(source, R.id.et_user_draw, "field 'etUserDraw'", EditText.class);
    target.lvUserDraw = finder.findRequiredViewAsType(source, R.id.lv_user_draw, "field 'lvUserDraw'", ListView.class);
    target.flUserDrawBottom = finder.findRequiredViewAsType(source, R.id.fl_user_draw_bottom, "field 'flUserDrawBottom'", LinearLayout.class);
    // The add-bank text is both a field and a click source, so it is found once, cast to TextView,
    // and the same view gets the debouncing listener.
    View view = finder.findRequiredView(source, R.id.tv_user_draw_add_bank, "field 'tvUserDrawAddBank' and method 'onAddBank'");
    target.tvUserDrawAddBank = finder.castView(view, R.id.tv_user_draw_add_bank, "field 'tvUserDrawAddBank'", TextView.class);
    addBankView = view;
    addBankView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddBank();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_draw_submit, "field 'tvUserDrawSubmit' and method 'onSubmit'");
    target.tvUserDrawSubmit = finder.castView(view, R.id.tv_user_draw_submit, "field 'tvUserDrawSubmit'", TextView.class);
    submitView = view;
    submitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    // Read once at bind time from the Resources handed in, so later changes to resources do not
    // reach this field until the next bind.
    target.moneyFormat = res.getString(R.string.user_draw_earning_num_format);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etUserDraw = null;
    target.lvUserDraw = null;
    target.flUserDrawBottom = null;
    target.tvUserDrawAddBank = null;
    target.tvUserDrawSubmit = null;
    target.moneyFormat = null;
    this.target = null;
  }
}
