/*
 * Fills fourteen view fields on a CaseInfoActivity by id through a Finder. These are the dot row,
 * case pager, title, address, area, category and style texts, plus the designer portrait, score,
 * name, description, tag flow and container. The rel_user row gets no field and is only wired to
 * the target's no-argument onClick through a DebouncingOnClickListener, which drops rapid repeat
 * taps. unbind nulls each field, detaches that listener and clears the target. A second unbind
 * call throws IllegalStateException.
 */
package com.landario.laobanmeng.user.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CaseInfoActivityBinding<T extends CaseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * This is the only view kept by the binding, since it is the only one whose listener has to be
   * detached in unbind.
   */
  private View viewRelUser;

  public CaseInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, so a missing id or a view of another type fails
    // here, during binding.
    target.ll_dot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'll_dot'", LinearLayout.class);
    target.viewPagerCase = finder.findRequiredViewAsType(source, R.id.viewPager_Case, "field 'viewPagerCase'", ViewPager.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCategory = finder.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvStyle = finder.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.ivItemPortrait = finder.findRequiredViewAsType(source, R.id.iv_item_portrait, "field 'ivItemPortrait'", CircleImageView.class);
    target.tvItemScoreKey = finder.findRequiredViewAsType(source, R.id.tv_item_score_key, "field 'tvItemScoreKey'", TextView.class);
    target.tvItemScore = finder.findRequiredViewAsType(source, R.id.tv_item_score, "field 'tvItemScore'", TextView.class);
    target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemDesc = finder.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
    target.flowItemTag = finder.findRequiredViewAsType(source, R.id.flow_item_tag, "field 'flowItemTag'", TagFlowLayout.class);
    target.llDesigner = finder.findRequiredViewAsType(source, R.id.ll_Designer, "field 'llDesigner'", LinearLayout.class);
    viewRelUser = finder.findRequiredView(source, R.id.rel_user, "method 'onClick'");
    viewRelUser.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped View is not passed on; the target's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a null here means the bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_dot = null;
    target.viewPagerCase = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvArea = null;
    target.tvCategory = null;
    target.tvStyle = null;
    target.ivItemPortrait = null;
    target.tvItemScoreKey = null;
    target.tvItemScore = null;
    target.tvItemName = null;
    target.tvItemDesc = null;
    target.flowItemTag = null;
    target.llDesigner = null;

    // Removing the listener drops the anonymous class that references the target.
    viewRelUser.setOnClickListener(null);
    viewRelUser = null;

    this.target = null;
  }
}
