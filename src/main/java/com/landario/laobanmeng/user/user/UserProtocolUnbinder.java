/*
 * Assigns UserProtocolActivity's webView from the source at construction and nulls it on unbind.
 * The target is cleared afterwards, so a second unbind throws IllegalStateException.
 */
package com.landario.laobanmeng.user.user;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserProtocolUnbinder<T extends UserProtocolActivity> implements Unbinder {
  protected T target;

  public UserProtocolUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.webView = null;
    this.target = null;
  }
}
