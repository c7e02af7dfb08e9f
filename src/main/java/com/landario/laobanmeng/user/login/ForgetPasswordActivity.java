/*
 * Resets a forgotten login password using a verification code sent to the phone. The get-code
 * button asks the server for a code; on status 1 it disables itself and starts a 60-second
 * countdown. timerHandler drives that countdown by posting itself one message per second, and it
 * re-enables the button when the count runs out or the screen stops. submitReset checks phone,
 * code, password and confirmation, encrypts the password and closes the screen once the server
 * reports status 1. countdown and timerHandler are the state shared by the network callback, the
 * handler and the lifecycle methods.
 */
package com.landario.laobanmeng.user.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.CryptoUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:忘记密码界面
 *
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.edtPwd)
    EditText edtPwd;
    @BindView(R.id.edtConfirmPwd)
    EditText edtConfirmPwd;

    private HeaderView headerView;

    /**
     * These are compile-time constants: final fields with constant initializers. That lets
     * handleMessage use resetCodeType (1, a tick) and minCount (0, the end) as case labels.
     * totalCountdown is the length of the countdown in seconds.
     */
    private final int resetCodeType = 1, minCount = 0, totalCountdown = 60;
    /**
     * countdown holds the seconds shown on the button. Each tick lowers it, and it goes back to
     * totalCountdown only when the minCount message is handled.
     */
    private int countdown = totalCountdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forget_pwd);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.login_forget_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @OnClick({R.id.btnGetCode, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetCode:
                requestCheckCode();
                break;
            case R.id.btnSubmit:
                submitReset();
                break;
        }
    }

    private void requestCheckCode() {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MainApp.getInstance().showToast(getString(R.string.input_phone));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The code request sends type "2", while submitReset sends type "1" to forgetLoginPwd; the
        // code gives these values no other meaning.
        params.put("type", "2");
        params.put("user_login_name", phone);
        RetrofitClient.getInstance().getRetrofit()
                .create(ApiServer.class)
                .getPhoneCheckCode(ParamHelper.formatStringParams(params))
                .enqueue(new retrofit2.Callback<BaseResEntity>() {
                    @Override
                    public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                        try {
                            Log.e("ForgetPasswordActivity", "------->response = " + response.body().toString());
                            if (response != null) {
                                // On status 1 the button shows "60" plus the seconds suffix, and
                                // the first tick is posted one second later. Later ticks show 59,
                                // 58 and so on down to 1, and the tick after "1" ends the
                                // countdown. The button is therefore locked for 60 seconds in all.
                                if (response.body().getStatus() == 1) {
                                    btnGetCode.setEnabled(false);
                                    btnGetCode.setBackgroundResource(R.drawable.corner_button_gray);
                                    btnGetCode.setText(totalCountdown + getString(R.string.login_register_get_code_second));
                                    btnGetCode.setTextColor(Color.parseColor("#ffffff"));
                                    scheduleTick();
                                } else {
                                    MainApp.getInstance().showToast(response.body().getDesc());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResEntity> call, Throwable t) {
                        Log.e("ForgetPasswordActivity", "------->Message = " + t.getMessage());
                    }
                });
    }

    /**
     * Posts one tick, delayed 1000 ms. The null check turns this into a no-op once onDestroy has
     * cleared the field.
     */
    private void scheduleTick() {
        if (timerHandler != null) {
            timerHandler.sendEmptyMessageDelayed(resetCodeType, 1000);
        }
    }

    /**
     * Posts message 0, which ends the countdown and re-enables the button; pending ticks already
     * queued are removed first.
     */
    private void finishCountdown() {
        if (timerHandler != null) {
            timerHandler.removeMessages(resetCodeType);
            // The reset of the button happens later in handleMessage, on the handler's thread, not
            // synchronously in this method.
            timerHandler.sendEmptyMessage(minCount);
        }
    }

    private void submitReset() {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MainApp.getInstance().showToast(getString(R.string.input_phone));
            return;
        }

        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            MainApp.getInstance().showToast(getString(R.string.input_verify_code));
            return;
        }

        String pwd = edtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            MainApp.getInstance().showToast(getString(R.string.input_password));
            return;
        }

        // Length must be 8 to 16 characters inclusive after trimming, so 7 characters is rejected
        // and 16 passes.
        if (pwd.length() < 8 || pwd.length() > 16) {
            MainApp.getInstance().showToast(getString(R.string.input_verify_password));
            return;
        }

        String confirmPwd = edtConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            MainApp.getInstance().showToast(getString(R.string.input_confirm_password));
            return;
        }

        // The confirmation gets the same range check before the equality check, so a too-short
        // confirmation shows the length message rather than the mismatch message.
        if (confirmPwd.length() < 8 || confirmPwd.length() > 16) {
            MainApp.getInstance().showToast(getString(R.string.input_verify_password));
            return;
        }

        if (!pwd.equals(confirmPwd)) {
            MainApp.getInstance().showToast(getString(R.string.confirm_pwd_not_equal_pwd));
            return;
        }

        // The text put into user_login_pwd is the result of CryptoUtils.encrypt, not the typed
        // password.
        String newPwd = CryptoUtils.encrypt(pwd);

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("user_login_name", phone);
        params.put("user_login_pwd", newPwd);
        params.put("verific_code", code);
        RetrofitClient.getInstance().getRetrofit()
                .create(ApiServer.class)
                .forgetLoginPwd(ParamHelper.formatStringParams(params))
                .enqueue(new retrofit2.Callback<BaseResEntity>() {
                    @Override
                    public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                        try {
                            Log.e("ForgetPasswordActivity", "------->response = " + response.body().toString());
                            if (response != null) {
                                // Both branches show the server's desc; only status 1 also closes
                                // the screen and returns to the previous one.
                                if (response.body().getStatus() != 1) {
                                    MainApp.getInstance().showToast(response.body().getDesc());
                                } else {
                                    MainApp.getInstance().showToast(response.body().getDesc());
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResEntity> call, Throwable t) {
                        Log.e("ForgetPasswordActivity", "------->Message = " + t.getMessage());
                    }
                });
    }

    /**
     * 异步处理倒计时事件
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case minCount:
                    countdown = totalCountdown;
                    btnGetCode.setEnabled(true);
                    btnGetCode.setBackgroundResource(R.drawable.corner_button_red);
                    btnGetCode.setText(getString(R.string.login_register_get_code));
                    break;
                case resetCodeType:
                    // The check comes before the decrement, so the tick that finds countdown at 1
                    // finishes instead of showing 0. finishCountdown then clears any queued ticks
                    // and posts minCount.
                    if (countdown == 1) {
                        finishCountdown();
                    } else {
                        countdown--;
                        btnGetCode.setText(countdown + getString(R.string.login_register_get_code_second));
                        scheduleTick();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen, for example by sending it to the background, cancels pending ticks
        // and re-enables the button. The next code request then starts again from 60.
        finishCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field only makes the null checks in scheduleTick and finishCountdown skip;
        // messages already queued still reach the handler.
        if (timerHandler != null) {
            timerHandler = null;
        }
    }
}
