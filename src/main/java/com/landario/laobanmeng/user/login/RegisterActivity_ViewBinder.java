package com.landario.laobanmeng.user.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife the binding for the views and clicks of RegisterActivity.
 */
public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    // Each call returns a new unbinder; the caller keeps it to release these bindings later.
    return new RegisterActivityUnbinder<>(target, finder, source);
  }
}
