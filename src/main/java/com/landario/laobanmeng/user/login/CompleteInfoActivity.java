/*
 * Collects a name, contact phone and address, then submits them together with the user id, session
 * id and distinct id taken from the launching intent's extras. initData copies those extras into
 * fields before any submit can happen. submitInfo checks the three inputs in screen order and
 * posts all six values. A reply with status 1 opens the main screen, and the header's right action
 * skips straight there. Both paths go through goToMain, which also closes this screen so Back does
 * not return to it.
 */
package com.landario.laobanmeng.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:注册完善信息界面
 *
 */
@Deprecated
public class CompleteInfoActivity extends BaseActivity {
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtAddress)
    EditText edtAddress;

    private HeaderView headerView;

    /**
     * The empty defaults stay only when the intent has no extras at all. If extras exist but a key
     * is missing, Bundle.getString returns null, and that null is what goes into the request map.
     */
    private String userId = "", sessionId = "", distinctId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complete_info);
    }

    @Override
    public void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            userId = mBundle.getString("user_id");
            sessionId = mBundle.getString("sessionid");
            distinctId = mBundle.getString("distinct_id");
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.login_register_complete_info);
        headerView.setRightText(R.string.login_register_skip);
        headerView.setHeaderActions(new HeaderView.HeaderActionListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                goToMain();
            }
        });
        setHeaderLayout(headerView);
    }

    /**
     * finish runs right after the start so this screen leaves the back stack; skip and a
     * successful submit both end here.
     */
    private void goToMain() {
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        submitInfo();
    }

    /**
     * 完善信息接口提交
     */
    private void submitInfo() {
        // The fields are checked in order, and the first empty one stops the submit with its own
        // toast. trim makes whitespace-only input count as empty, so a name of "   " shows
        // input_true_name and sends nothing.
        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MainApp.getInstance().showToast(getString(R.string.input_true_name));
            return;
        }

        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MainApp.getInstance().showToast(getString(R.string.input_contact_mobile));
            return;
        }

        String address = edtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            MainApp.getInstance().showToast(getString(R.string.input_address));
            return;
        }

        // The keys are the request field names; the map goes through
        // ParamHelper.formatStringParams before it reaches completeUserInfo.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_name", name);
        params.put("user_phone", phone);
        params.put("user_id", userId);
        params.put("sessionid", sessionId);
        params.put("distinct_id", distinctId);
        params.put("address_detail", address);
        // enqueue returns at once, and the callbacks below run later, on the main thread on
        // Android, so they may call goToMain and show toasts.
        RetrofitClient.getInstance().getRetrofit()
                .create(ApiServer.class)
                .completeUserInfo(ParamHelper.formatStringParams(params))
                .enqueue(new retrofit2.Callback<BaseResEntity>() {
                    @Override
                    public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                        if (response != null) {
                            // Any exception thrown while reading the body is caught and printed,
                            // and the screen then stays as it is with no toast.
                            try {
                                BaseResEntity mEntity = response.body();
                                Log.e("CompleteInfoActivity", "------->response = " + mEntity);
                                // Status 1 counts as success; any other status shows the server's
                                // desc text and keeps the form open for another try.
                                if (mEntity.getStatus() == 1) {
                                    goToMain();
                                } else {
                                    MainApp.getInstance().showToast(mEntity.getDesc());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResEntity> call, Throwable t) {
                        // A transport failure is only logged, so the user sees no message and
                        // stays on the form.
                        Log.e("CompleteInfoActivity", "------->Message = " + t.getMessage());
                    }
                });
    }
}
