/*
 * Lets the user set the account's email address. initData copies the user id, session id and any
 * current email from the intent extras into fields and pre-fills the input. The OK button calls
 * submitEmail, which checks the trimmed input and sends it with the stored ids through
 * updateUserInfo. On status 1 the screen shows the server message, posts an
 * "Update_UserInfo_Success" event on EventBus and closes; on other statuses it only shows the
 * message.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.CommonUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定邮箱
 */

public class BindEmailActivity extends BaseActivity {

    private HeaderView header;

    @BindView(R.id.edtEmail)
    EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_email);
    }

    @Override
    public void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras, getExtras returns null and this line throws. The exception is caught
            // below, so the ids stay null and the field stays blank.
            userId = bundle.getString("user_id");
            sessionId = bundle.getString("sessionid");
            email = bundle.getString("email");

            // A null or empty email leaves the input as the layout defines it.
            if (email != null && email.length() != 0) {
                edtEmail.setText(email);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.user_bing_email);
        header.setHeaderActions(new ActivityHeaderListener(this));

        setHeaderLayout(header);
    }

    @OnClick({R.id.btnOK})
    public void onClick() {
        submitEmail();
    }

    /**
     * Set by initData and read by submitEmail. email is overwritten with the trimmed input on each
     * submit, even when the check then fails.
     */
    private String userId;
    private String sessionId;
    private String email;

    private void submitEmail() {
        email = edtEmail.getText().toString().trim();
        // Empty input is reported before the format is checked, so each tap shows at most one
        // toast.
        if (TextUtils.isEmpty(email)) {
            MainApp.getInstance().showToast(R.string.input_email);
            return;
        } else if (!CommonUtil.isEmail(email)) {
            MainApp.getInstance().showToast(R.string.input_validate_email);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("sessionid", sessionId);
        params.put("email", email);

        Call<BaseResEntity> call = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).updateUserInfo(ParamHelper.formatStringParams(params));

        call.enqueue(new Callback<BaseResEntity>() {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {

                try {
                    Log.e("BindEmailActivity", "------->response = " + response.body().toString());

                    BaseResEntity res = response.body();
                    if (res != null) {
                        int status = res.getStatus();
                        if (status == 1) {
                            MainApp.getInstance().showToast(res.getDesc());

                            // 关闭自身，并通知用户信息已更新
                            UserPair eventPair = new UserPair();
                            eventPair.setFirst("Update_UserInfo_Success");
                            // The event is posted before finish, so subscribers that show user
                            // info can refresh once this screen closes.
                            EventBus.getDefault().post(eventPair);

                            finish();
                        } else {
                            MainApp.getInstance().showToast(res.getDesc());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResEntity> call, Throwable t) {
                // Network failures are only logged. No toast is shown and the screen stays open,
                // so the user can tap OK again.
                Log.e("BindEmailActivity", "------->Message = " + t.getMessage());
            }
        });
    }
}
