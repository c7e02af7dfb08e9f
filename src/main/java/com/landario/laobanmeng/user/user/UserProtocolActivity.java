/*
 * Shows the user agreement as HTML fetched from the description service. Both initData and
 * onAction call loadDesc, which shows the loading state and sends a request with the USER_PROTOCOL
 * code. The callback records status, content and message in its own fields. applyDefaultError
 * reads those fields to load the content into the WebView or to show the error state.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.DescResEntity;
import com.landario.laobanmeng.user.enums.DescType;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：用户协议
 */
public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    private String url = "http://www.baidu.com";
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_protocol);
    }

    @Override
    public void initData() {
        loadDesc();
    }

    /**
     * Reloads through the same path as initData, so each repeat starts again from the loading
     * state with a fresh request.
     */
    @Override
    public void onAction() {
        super.onAction();
        loadDesc();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_protocol_title);
        setHeaderLayout(headerView);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
    }

    private void loadDesc() {
        // These flags are set before the request goes out. applyDefaultError later switches them
        // to (false, true, false) when content arrived, or to (false, false, true) otherwise.
        showState(true, false, false);
        requestDesc();
    }

    private void requestDesc() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", DescType.USER_PROTOCOL.getDesc());
        RetrofitClient.getInstance().getApiService().getDescInfo(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<DescResEntity>() {

            // These fields carry the outcome from handleResponse or handleFailure to
            // applyDefaultError. Each request gets its own callback object, so results from two
            // requests never mix.
            private boolean statusOk;
            private String content;
            private String desc;

            @Override
            public void handleResponse(Call<DescResEntity> call, Response<DescResEntity> response) {
                // A null body throws at getDesc and lands in the catch. That leaves statusOk
                // false, so the error state is shown.
                try {
                    DescResEntity body = response.body();
                    desc = body.getDesc();
                    if (body.getStatus() == 1) {
                        statusOk = true;
                        content = body.getContext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<DescResEntity> call, Throwable t) {
                // Only the error text is recorded here. statusOk stays false, so applyDefaultError
                // shows the error state.
                desc = MainApp.getInstance().getString(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // Skips all view updates if the activity is finishing, since the response can
                // arrive after the user has left.
                if (!UserProtocolActivity.this.isFinishing()) {
                    if (statusOk) {
                        showState(false, true, false);
                        loadHtml(content);
                    } else {
                        showState(false, false, true);
                    }
                }
            }
        });
    }


    /**
     * 将服务端返回的HTML字符串加载到WebView中显示
     */
    private void loadHtml(String body) {
        // The UTF-8 encoding lets non-ASCII text render. This call takes the data as plain text,
        // neither base64 nor URI-escaped.
        webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }
}
