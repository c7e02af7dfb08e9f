/*
 * Shows a text document, such as an agreement, that is fetched from the server by code. initData
 * configures the WebView, reads the "title" and "type" extras and starts loadDesc. requestDesc
 * sends the code through getDescInfo. The callback's handleResponse and handleFailure record the
 * outcome in their own fields, and applyDefaultError reads those fields to either render the
 * returned HTML or show the error state. onAction repeats loadDesc, so a retry runs the same
 * request and state changes.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.DescResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 协议说明页
 */

public class CommonDescActivity extends BaseActivity {

    private HeaderView header;
    private String title;
    private String contentType;
    private String url;

    @BindView(R.id.wv_protocol)
    WebView wv_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_protocol);
    }

    @Override
    public void initData() {

        WebSettings ws = wv_protocol.getSettings();
        //web页面处理js支持
        ws.setJavaScriptEnabled(true);

        //离线数据的使用
        if (AppUtils.isNetworkConnected(this)) {
            // Online, pages always come from the network; offline, cached copies are used when
            // they exist.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        wv_protocol.loadUrl(url);
        wv_protocol.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // Once a page finishes loading, the view is set to the same state used after a
                    // successful fetch.
                    showState(false, true, false);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        //在当前WebView中打开链接
        wv_protocol.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside this
                // screen instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        if (intentExtras != null) {
            title = intentExtras.getString("title");
            contentType = intentExtras.getString("type");
        }
        loadDesc();

        // header is created in initHeader; it must already exist at this point or this line
        // throws.
        header.setTitleText(title);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(header);
    }

    private void loadDesc() {
        // The first showState state stays until applyDefaultError replaces it.
        showState(true, false, false);
        requestDesc();
    }

    @Override
    public void onAction() {
        super.onAction();
        loadDesc();
    }

    private void requestDesc() {

        Map<String, Object> params = new HashMap<>();
        // The "type" extra is the document's code (a DescType desc).
        params.put("code", contentType);

        RetrofitClient.getInstance().getApiServer().getDescInfo(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<DescResEntity>() {

                    private String description;
                    private String content;
                    private boolean succeeded;

                    @Override
                    public void handleResponse(Call<DescResEntity> call, Response<DescResEntity> response) {
                        try {

                            DescResEntity res = response.body();
                            // A null body throws here. The catch keeps succeeded false, so
                            // applyDefaultError picks the error state.
                            description = res.getDesc();

                            int status = res.getStatus();
                            // Only status 1 marks success and stores the HTML. Any other status
                            // leaves just the server's description for the error path.
                            if (status == 1) {
                                succeeded = true;
                                content = res.getContext();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<DescResEntity> call, Throwable t) {
                        description = MainApp.getInstance().getString(R.string.common_net_error);
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();

                        // View updates are skipped once the activity is finishing, so the code
                        // does not touch a WebView that onDestroy releases.
                        if (!isFinishing()) {
                            if (succeeded) {
                                showState(false, true, false);
                                loadHtml(content);
                            } else {
                                showState(false, false, true);
                            }
                        }
                    }
                });

    }

    private void loadHtml(String html) {
        // With a null base URL, the HTML is rendered as UTF-8 text/html in the same WebView that
        // loadUrl uses.
        wv_protocol.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so its resources are released together
        // with the screen.
        wv_protocol.destroy();
    }
}
