/*
 * Feedback screen. It checks that the content is not blank, then posts it with the user id and the
 * optional phone number, shows the server's reply and closes on success. An uncancelable loading
 * indicator covers the request. The callback's applyDefaultError hides that indicator while the
 * activity is still open.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/*
 意见反馈
 */
public class UserFeedbackActivity extends BaseActivity {
    @BindView(R.id.et_user_feedback_content)
    EditText etUserFeedbackContent;
    @BindView(R.id.et_user_feedback_phone)
    EditText etUserFeedbackPhone;
    @BindView(R.id.tv_user_feedback_commit)
    TextView tvUserFeedbackCommit;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_feedback);
    }

    /**
     * Nothing to load; the screen only collects input.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_feedback_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }


    @OnClick({R.id.tv_user_feedback_commit})
    public void onClick(View v) {
        // Only the content is trimmed and required; the phone text is sent as typed, even when
        // empty.
        String content = etUserFeedbackContent.getText().toString().trim();
        if (content.isEmpty()) {
            MainApp.getInstance().showToast(R.string.user_feedback_empty);
        } else {
            submitFeedback(content, etUserFeedbackPhone.getText().toString());
        }
    }

    // 提交意见反馈
    private void submitFeedback(String content, String phone) {
        // Uncancelable, so the commit can't be tapped again while the request runs;
        // applyDefaultError hides it.
        showUncancelableLoading(R.string.common_process_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("content", content);
        params.put("phone", phone);
        RetrofitClient.getInstance().getApiService().feedback(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<BaseResEntity>() {
            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity result = response.body();
                    // The server description is shown for every parsed response. Only status 1
                    // closes the screen, so a refusal keeps the typed text for another try.
                    MainApp.getInstance().showToast(result.getDesc());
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
                // Transport failures get the generic network message, because no server
                // description exists in that case.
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
