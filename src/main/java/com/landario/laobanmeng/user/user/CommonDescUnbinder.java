/*
 * Binds the single WebView of CommonDescActivity to its wv_protocol field and releases it on
 * unbind; no click handlers are attached, and a second unbind throws IllegalStateException.
 */
package com.landario.laobanmeng.user.user;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class CommonDescUnbinder<T extends CommonDescActivity> implements Unbinder {
  protected T target;

  public CommonDescUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.wv_protocol = finder.findRequiredViewAsType(source, R.id.wv_protocol, "field 'wv_protocol'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the reference is dropped; the WebView itself is not destroyed here.
    target.wv_protocol = null;
    this.target = null;
  }
}
