/*
 * Sends the owner's reason for redoing a design to the server. initData stores the order id from
 * the intent extras. The submit button's onClick trims the reason and checks it. submitReason
 * shows a loader, sends the order id, the reason and the signed-in user's id and session, and
 * closes the screen on status 1. The loader is hidden in applyDefaultError.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 要求重新设计: the owner writes what the designer should change, and the order (extra "id") is
 * sent back to the designer with that reason.
 */
public class DesignOrderReDesignActivity extends BaseActivity {
    @BindView(R.id.edtReason)
    EditText edtReason;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_design_order_redesign);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        HeaderView headerView = new HeaderView(this);
        headerView.setTitleText(R.string.design_order_redesign_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // Read once here and sent unchanged by submitReason; a missing extra leaves orderId null.
        orderId = intentExtras.getString("id");
    }

    @OnClick(R.id.btnSubmit)
    public void onClick() {
        // Trimming makes a reason of only spaces count as empty: "   " becomes "" and gets the
        // toast instead of a request.
        String reason = edtReason.getText().toString().trim();
        if (reason.isEmpty()) {
            MainApp.getInstance().showToast(R.string.design_order_redesign_reason_empty);
        } else {
            submitReason(reason);
        }
    }

    // 提交重新设计的原因
    private void submitReason(String reason) {
        // Shown first; the callback's applyDefaultError is the only place here that hides it.
        showUncancelableLoading(R.string.common_process_ing);
        // Unlike RemarkActivity, every value here is a String, so the map goes through
        // ParamHelper.formatStringParams.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("reason", reason);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        // Builds the ApiServer from the Retrofit instance on each submit rather than using
        // getApi().
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                .submitReDesignReason(ParamHelper.formatStringParams(params))
                .enqueue(new ApiCallback<BaseResEntity>() {
                    @Override
                    public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                        // A null body makes result.getDesc() throw; the catch prints the trace and
                        // the screen stays open.
                        try {
                            BaseResEntity result = response.body();
                            MainApp.getInstance().showToast(result.getDesc());
                            // Only status 1 closes the screen; any other status shows the server's
                            // desc and keeps the typed reason for another try.
                            if (result.getStatus() == 1) {
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                        // A failed call shows the generic network error, not a server message.
                        MainApp.getInstance().showToast(R.string.common_net_error);
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            hideLoading();
                        }
                    }
                });
    }
}
