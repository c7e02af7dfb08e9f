/*
 * Creates the Butter Knife binding for UserDrawActivity, passing the context's Resources along
 * because the activity binds a string resource, and returns it as the Unbinder.
 */
package com.landario.laobanmeng.user.user;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDrawActivity_ViewBinder implements ViewBinder<UserDrawActivity> {
  @Override public Unbinder bind(Finder finder, final UserDrawActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new UserDrawBinder<>(target, finder, source, res);
  }
}
