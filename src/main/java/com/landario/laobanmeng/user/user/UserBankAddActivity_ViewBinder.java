/*
 * Supplies ButterKnife's binding for UserBankAddActivity; it first fetches Resources from the
 * finder's context for the source and passes them to UserBankAddBinder with the target, finder and
 * source.
 */
package com.landario.laobanmeng.user.user;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserBankAddActivity_ViewBinder implements ViewBinder<UserBankAddActivity> {
  @Override public Unbinder bind(Finder finder, UserBankAddActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new UserBankAddBinder<>(target, finder, source, res);
  }
}
