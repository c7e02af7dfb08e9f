/*
 * Shows a web page in a WebView under a header. The header title and the page address come from
 * the intent extras "title" and "url_link". Either one may be missing: then the title is left
 * unset, or no page is loaded.
 */
package com.landario.laobanmeng.user.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.ui.view.HeaderView;

/**
 * Shows the page of the extra "url_link", with the extra "title" as its header.
 */
public class WebActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        HeaderView headerView = new HeaderView(this);
        // Both the extras and the "title" entry may be absent, so each is checked before the title
        // is set.
        if (intentExtras != null && intentExtras.getString("title") != null) {
            headerView.setTitleText(intentExtras.getString("title"));
        }
        setHeaderLayout(headerView);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        if (intentExtras != null && intentExtras.getString("url_link") != null) {
            webView.loadUrl(intentExtras.getString("url_link"));
        }
    }
}
