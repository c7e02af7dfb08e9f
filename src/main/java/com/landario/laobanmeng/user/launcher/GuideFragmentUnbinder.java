/*
 * Connects the guide image and start-button fields of GuideFragment to views in its layout, and
 * clears them again. The constructor looks up both views by id and type, and unbind sets them to
 * null.
 */
package com.landario.laobanmeng.user.launcher;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class GuideFragmentUnbinder<T extends GuideFragment> implements Unbinder {
  protected T target;

  public GuideFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGuide = finder.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    // A required lookup, so a layout without this id or with another view type fails here.
    target.tvGuideStart = finder.findRequiredViewAsType(source, R.id.tv_guide_start, "field 'tvGuideStart'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGuide = null;
    target.tvGuideStart = null;
    this.target = null;
  }
}
