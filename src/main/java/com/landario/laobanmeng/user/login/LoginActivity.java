/*
 * Signs a user in with account and password, and also offers social authorization. login checks
 * the inputs, encrypts the password and calls login_byAppOrdinaryUser. On status 1 it builds a
 * UserEntity from the reply, stores it with UserManager and ChatHelper, starts ChatHelper's login,
 * and then either finishes or opens the main screen. The screen registers with EventBus in
 * onCreate and unregisters in onDestroy, and it closes itself on a "Register_Success" event if the
 * app is logged in. The social image buttons go through shareApi, and their results come back
 * through onActivityResult.
 */
package com.landario.laobanmeng.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.callback.DataCallback;
import com.landario.laobanmeng.user.entity.LoginResEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.CryptoUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:登录界面
 *
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.edtPwd)
    EditText edtPwd;
    @BindView(R.id.txtForgetPwd)
    TextView txtForgetPwd;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnRegister)
    RelativeLayout btnRegister;
    @BindView(R.id.imgQQ)
    ImageView imgQQ;
    @BindView(R.id.imgWechat)
    ImageView imgWechat;
    @BindView(R.id.imgWeibo)
    ImageView imgWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        EventBus.getDefault().register(this);
        // shareApi is null until this point, so it is set before any click can reach doOauthVerify
        // or any result can reach onActivityResult.
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.btnRegister, R.id.txtForgetPwd, R.id.btnLogin,
            R.id.imgWechat, R.id.imgQQ, R.id.imgWeibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                goToRegister();
                break;
            case R.id.txtForgetPwd:
                goToForgetPassword();
                break;
            case R.id.btnLogin:
                login();
                break;
            case R.id.imgQQ:
                // Each social image starts authorization for its own SHARE_MEDIA value, and all
                // three report back to the same shareListener.
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, shareListener);
                break;
            case R.id.imgWechat:
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, shareListener);
                break;
            case R.id.imgWeibo:
                shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, shareListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to shareApi so it can complete authorizations begun by
        // doOauthVerify.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private void login() {
        String account = edtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            MainApp.getInstance().showToast(getString(R.string.input_phone));
            return;
        }
        String pwd = edtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            MainApp.getInstance().showToast(getString(R.string.input_password));
            return;
        }

        // Same 8 to 16 character range as the password reset screen: a 7-character password shows
        // input_verify_password and sends nothing.
        if (pwd.length() < 8 || pwd.length() > 16) {
            MainApp.getInstance().showToast(getString(R.string.input_verify_password));
            return;
        }

        // encryptedPwd is final so the callback can read it. It is stored as both password and
        // HxPassword, while ChatHelper.login receives it encrypted a second time.
        final String encryptedPwd = CryptoUtils.encrypt(pwd);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_login_name", account);
        params.put("user_login_pwd", encryptedPwd);

        Call<LoginResEntity> loginResEntityCall = RetrofitClient.getInstance().getRetrofit()
                .create(ApiServer.class)
                .login_byAppOrdinaryUser(ParamHelper.formatStringParams(params));

        // The loading dialog cannot be dismissed by the user. In this file only applyDefaultError
        // calls hideLoading.
        showUncancelableLoading(R.string.login_ing);
        // success and errorMessage belong to ApiCallback. handleResponse sets success only on
        // status 1, and it copies desc into errorMessage on every parsed reply. applyDefaultError,
        // when ApiCallback calls it, hides the loading and shows that message.
        loginResEntityCall.enqueue(new ApiCallback<LoginResEntity>() {
            @Override
            public void handleResponse(Call<LoginResEntity> call, Response<LoginResEntity> response) {

                try {
                    if (null != response) {
                        LoginResEntity mEntity = response.body();
                        LoginResEntity.ResultInfo resultInfo = mEntity.getResultInfos();

                        Log.e("LoginActivity", "--------->status = " + mEntity.getStatus());
                        if (mEntity.getStatus() == 1) {
                            success = true;
                            UserEntity userEntity = new UserEntity();
                            userEntity.setUser_id(resultInfo.getUser_id());
                            userEntity.setUser_name(resultInfo.getUser_name());
                            userEntity.setUser_nick(resultInfo.getUser_nick());
                            userEntity.setUser_avatar(resultInfo.getUser_avatar());
                            userEntity.setRecom_user_phone(resultInfo.getRecom_user_phone());
                            userEntity.setPassword(encryptedPwd);
                            userEntity.setSessionid(mEntity.getSessionid());
                            // HxId is the upper-cased user_code, so "ab12" is stored as "AB12",
                            // but ChatHelper.login below receives the raw user_code.
                            userEntity.setHxId(resultInfo.getUser_code().toUpperCase());
                            userEntity.setHxPassword(encryptedPwd);
                            // The user is saved in both managers before the chat login starts.
                            // That login's outcome is only logged, so moving on to the next screen
                            // does not wait for it.
                            UserManager.getInstance().saveUser(userEntity);
                            ChatHelper.getInstance().saveUser(userEntity);
                            ChatHelper.getInstance().login(mEntity.getResultInfos().getUser_code(), CryptoUtils.encrypt(encryptedPwd), new DataCallback() {
                                @Override
                                public void onSuccess() {
                                    Log.i("LoginActivity", "onSuccess: ");
                                }

                                @Override
                                public void onError(int code, String message) {
                                    Log.i("LoginActivity", "onError: " + code + "||" + message);
                                }

                                @Override
                                public void onProgress(int code, String message) {
                                    Log.i("LoginActivity", "onProgress: " + code + "||" + message);
                                }
                            });
                            // When the launching intent set "Main" to true, the screen only
                            // finishes and reveals what lies beneath it; otherwise MainActivity is
                            // started first.
                            if (null != intentExtras && intentExtras.getBoolean("Main", false)) {
                                finish();
                            } else {
                                goToMain();
                            }
                        }
                        errorMessage = mEntity.getDesc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<LoginResEntity> call, Throwable t) {
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                hideLoading();
                MainApp.getInstance().showToast(errorMessage);
            }
        });
    }

    private void goToMain() {
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }

    private void goToForgetPassword() {
        ActivityNavigator.startActivity(this, ForgetPasswordActivity.class);
    }

    private void goToRegister() {
        ActivityNavigator.startActivity(this, RegisterActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPair mUserPair) {
        Log.e("LoginActivity", "------>onEventMainThread = " + mUserPair.getFirst());
        if (null != mUserPair) {
            // Only "Register_Success" is acted on, and only when MainApp reports a logged-in user;
            // ThreadMode.MAIN delivers the event on the main thread.
            switch (mUserPair.getFirst()) {
                case "Register_Success":
                    if (MainApp.getInstance().isLoggedIn()) {
                        finish();
                    }
                    break;
            }
        }
    }

    private UMShareAPI shareApi = null;
    /**
     * Each authorization outcome shows only a short toast. None of these callbacks calls login or
     * stores a user, so a successful authorization leaves this screen open.
     */
    private UMAuthListener shareListener = new UMAuthListener() {

        /**
         * @param platform 平台类型
         * @param action   行为类型
         * @param data     回调数据
         * @desc 授权成功的回调
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
            // Only the keys are logged; the values may hold authorization tokens
            Log.d("user info", "user info:" + data.keySet());
        }

        /**
         * @param platform 平台类型
         * @param action   行为类型
         * @param t        错误原因
         * @desc 授权失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param platform 平台类型
         * @param action   行为类型
         * @desc 授权取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so EventBus stops
        // delivering to, and stops holding, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
