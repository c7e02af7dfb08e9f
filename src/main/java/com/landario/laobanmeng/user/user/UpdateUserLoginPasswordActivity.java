/*
 * Changes the user's login password. The user id and session id come from intent extras, and the
 * header's back action comes from ActivityHeaderListener. When OK is tapped, the current, new and
 * confirmation fields are each trimmed and checked in turn. The current and new passwords are then
 * encrypted with CryptoUtils and sent to updateLoginPassword. On a success status, the locally
 * saved user record gets the newly encrypted password before the screen closes.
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
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.CryptoUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUserLoginPasswordActivity extends BaseActivity {

	private HeaderView headerView;
	@BindView(R.id.edtCurPwd)
	EditText edtCurPwd ;
	@BindView(R.id.edtSetPwd)
	EditText edtSetPwd ;
	@BindView(R.id.edtConfirmPwd)
	EditText edtConfirmPwd ;
	
	/**
	 * Taken from the intent extras in initData. If the extras are missing, both stay null and are
	 * sent as null.
	 */
	private String userId;
	private String sessionId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_update_login_pwd);
	}

	@Override
	public void initData() {
		try {
			Bundle bundle = getIntent().getExtras() ;
			userId = bundle.getString("user_id") ;
			sessionId = bundle.getString("sessionid");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initHeader() {
		super.initHeader();
		headerView = new HeaderView(this);
		headerView.setTitleText(R.string.user_update_login_password);
		headerView.setHeaderActions(new ActivityHeaderListener(this));
		setHeaderLayout(headerView);
	}

	@OnClick({R.id.btnOK})
	public void onClick() {
		changePassword();
	}

	/**
	 * Checks run in field order and stop at the first failure. Each field must be non-empty and 8
	 * to 16 characters long after trimming, inclusive. For example, a 7-character "abc1234" shows
	 * input_verify_password, while a 16-character value passes. Only after that is the new
	 * password compared with its confirmation.
	 */
	private void changePassword() {
		String curPwd = edtCurPwd.getText().toString().trim() ;
		String setPwd = edtSetPwd.getText().toString().trim() ;
		String confirmPwd = edtConfirmPwd.getText().toString().trim() ;
		if (TextUtils.isEmpty(curPwd)) {
			MainApp.getInstance().showToast(getString(R.string.input_password));
		} else if(curPwd.length() < 8 || curPwd.length() > 16){
			MainApp.getInstance().showToast(getString(R.string.input_verify_password));
		}else if (TextUtils.isEmpty(setPwd)) {
			MainApp.getInstance().showToast(getString(R.string.input_password));
		} else if(setPwd.length() < 8 || setPwd.length() > 16){
			MainApp.getInstance().showToast(getString(R.string.input_verify_password));
		} else if (TextUtils.isEmpty(confirmPwd)) {
			MainApp.getInstance().showToast(getString(R.string.input_password));
		} else if(confirmPwd.length() < 8 || confirmPwd.length() > 16){
			MainApp.getInstance().showToast(getString(R.string.input_verify_password));
		} else if (!setPwd.equals(confirmPwd)) {
			MainApp.getInstance().showToast(getString(R.string.confirm_pwd_not_equal_pwd));
		} else {
			HashMap<String, String> params = new HashMap<>() ;
			params.put("user_id", userId);
			params.put("sessionid", sessionId);
			// Both passwords are encrypted before they leave the device. The new one is taken from
			// the confirmation field, which equals setPwd at this point.
			params.put("old_pwd", CryptoUtils.encrypt(curPwd));
			params.put("new_pwd", CryptoUtils.encrypt(confirmPwd));

			RetrofitClient.getInstance().getRetrofit()
					.create(ApiServer.class)
					.updateLoginPassword(ParamHelper.formatStringParams(params))
					.enqueue(new Callback<BaseResEntity>() {

						@Override
						public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
							try {
								Log.e("UpdateUserLoginPw", "------->response = " + response.body().toString());
								BaseResEntity entity = response.body();
								if (entity != null) {
									// On status 1 the stored user's password is replaced with the
									// same encrypted form that was sent and saved through
									// UserManager. This keeps the local record in step with the
									// server before the activity finishes.
									if (entity.getStatus() == 1) {
										MainApp.getInstance().showToast(entity.getDesc());
										UserEntity user = UserManager.getInstance().getUser() ;
										user.setPassword(CryptoUtils.encrypt(confirmPwd));
										UserManager.getInstance().saveUser(user);
										finish();
									} else {
										MainApp.getInstance().showToast(entity.getDesc());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// A network failure is only logged; no toast is shown and the screen stays
						// open.
						@Override
						public void onFailure(Call<BaseResEntity> call, Throwable t) {
							Log.e("UpdateUserLoginPw", "------->Message = " + t.getMessage());
						}
					});
		}
	}
}
