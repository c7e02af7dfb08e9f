/*
 * Changes the user's payment password. The flow matches the login-password screen: ids from intent
 * extras, field checks in order, encrypted old and new values sent to updatePayPassword, and a
 * toast of the server message. The length rule differs, requiring exactly six characters, and a
 * success only closes the screen without touching any locally stored user data.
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
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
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

public class UpdateUserPayPasswordActivity extends BaseActivity {

	private HeaderView headerView;
	@BindView(R.id.edtCurPwd)
	EditText edtCurPwd ;
	@BindView(R.id.edtSetPwd)
	EditText edtSetPwd ;
	@BindView(R.id.edtConfirmPwd)
	EditText edtConfirmPwd ;
	
	/**
	 * Read from the intent extras and sent with the request. They stay null if the extras are
	 * missing.
	 */
	private String userId;
	private String sessionId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_update_pay_pwd);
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
		headerView.setTitleText(R.string.user_update_pay_password);
		headerView.setHeaderActions(new ActivityHeaderListener(this));
		setHeaderLayout(headerView);
	}

	@OnClick({R.id.btnOK})
	public void onClick() {
		changePassword();
	}

	/**
	 * Each trimmed field must be non-empty and exactly 6 characters long, checked in field order.
	 * For example, "12345" shows input_pay_password and "123456" passes. The new value must then
	 * equal its confirmation.
	 */
	private void changePassword() {
		String curPwd = edtCurPwd.getText().toString().trim() ;
		String setPwd = edtSetPwd.getText().toString().trim() ;
		String confirmPwd = edtConfirmPwd.getText().toString().trim() ;
		if (TextUtils.isEmpty(curPwd)) {
			MainApp.getInstance().showToast(getString(R.string.input_password));
		} else if(curPwd.length() != 6){
			MainApp.getInstance().showToast(getString(R.string.input_pay_password));
		}else if (TextUtils.isEmpty(setPwd)) {
			MainApp.getInstance().showToast(getString(R.string.input_password));
		} else if(setPwd.length() != 6){
			MainApp.getInstance().showToast(getString(R.string.input_pay_password));
		} else if (TextUtils.isEmpty(confirmPwd)) {
			MainApp.getInstance().showToast(getString(R.string.input_password));
		} else if(confirmPwd.length() != 6){
			MainApp.getInstance().showToast(getString(R.string.input_pay_password));
		} else if (!setPwd.equals(confirmPwd)) {
			MainApp.getInstance().showToast(getString(R.string.confirm_pwd_not_equal_pwd));
		} else {
			HashMap<String, String> params = new HashMap<>() ;
			params.put("user_id", userId);
			params.put("sessionid", sessionId);
			// Both values are encrypted with CryptoUtils before sending. The new one is taken from
			// the confirmation field, which equals setPwd here.
			params.put("old_pwd", CryptoUtils.encrypt(curPwd));
			params.put("new_pwd", CryptoUtils.encrypt(confirmPwd));

			RetrofitClient.getInstance().getRetrofit()
					.create(ApiServer.class)
					.updatePayPassword(ParamHelper.formatStringParams(params))
					.enqueue(new Callback<BaseResEntity>() {

						@Override
						public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
							try {
								Log.e("UpdateUserPayPw", "------->response = " + response.body().toString());
								BaseResEntity entity = response.body();
								if (entity != null) {
									// Status 1 shows the server message and closes. Unlike the
									// login-password screen, nothing is saved locally.
									if (entity.getStatus() == 1) {
										MainApp.getInstance().showToast(entity.getDesc());
										finish();
									} else {
										MainApp.getInstance().showToast(entity.getDesc());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// A network failure is only logged.
						@Override
						public void onFailure(Call<BaseResEntity> call, Throwable t) {
							Log.e("UpdateUserPayPw", "------->Message = " + t.getMessage());
						}
					});
		}
	}
}
