/*
 * Binds the single WebView of a UserAboutActivity at construction and nulls it on unbind. A second
 * unbind throws.
 */
package com.landario.laobanmeng.user.user;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserAboutBinder<T extends UserAboutActivity> implements Unbinder {
  protected T target;


  public UserAboutBinder(T target, Finder finder, Object source) {
    this.target = target;

    // This throws at bind time if the webView id is missing or the view is not a WebView.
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
