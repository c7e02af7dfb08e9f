/*
 * Connects the views in GuideActivity's layout to its pager and skip-button fields, and clears
 * them again. The constructor looks up each view by id and type, and unbind sets both fields to
 * null.
 */
package com.landario.laobanmeng.user.launcher;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class GuideActivityUnbinder<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup, so a layout without this id or with another view type fails here rather
    // than at first use.
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.btnSkip = finder.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewpager = null;
    target.btnSkip = null;
    this.target = null;
  }
}
