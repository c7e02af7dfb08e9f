/*
 * Hands ButterKnife's bind request for RemarkActivity to a new RemarkUnbinder, along with the
 * Resources of the context the finder resolves from the source.
 */
package com.landario.laobanmeng.user.user;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemarkActivity_ViewBinder implements ViewBinder<RemarkActivity> {
  @Override
  public Unbinder bind(Finder finder, RemarkActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new RemarkUnbinder<>(target, finder, source, res);
  }
}
