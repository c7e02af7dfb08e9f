/*
 * Fills the web activity's WebView field from its view by id and sets it back to null on unbind; a
 * second unbind throws because target is then null.
 */
package com.landario.laobanmeng.user.ui;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class WebActivityBinding<T extends WebActivity> implements Unbinder {
    protected T target;

    public WebActivityBinding(T target, Finder finder, Object source) {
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
