/*
 * Edits the user's display name. The current name arrives as an intent extra and prefills the
 * field, and a text watcher shows the clear button only while the field has text. OK sends the
 * trimmed name to the user-info update endpoint. On a success status, the same update event the
 * address screen uses is posted on EventBus and the screen closes.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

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

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUserNameActivity extends BaseActivity {

	private HeaderView headerView;
	@BindView(R.id.edtName)
	EditText edtName ;
	@BindView(R.id.btnClear)
	ImageButton btnClear ;
	/**
	 * Toggles the clear button on every text change: hidden when the field is empty, visible
	 * otherwise.
	 */
	private TextWatcher nameWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if(s.toString().length() == 0) {
				btnClear.setVisibility(View.GONE);
			}else {
				btnClear.setVisibility(View.VISIBLE);
			} 
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	} ;
	
	private String userId;
	private String sessionId;
	private String userName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_update_username);
	}

	@Override
	public void initData() {
		try {
			Bundle bundle = getIntent().getExtras() ;
			userId = bundle.getString("user_id") ;
			sessionId = bundle.getString("sessionid");
			userName = bundle.getString("username") ;
			// The watcher is attached before setText, so prefilling the name already sets the
			// button's visibility. The explicit check below repeats that result.
			edtName.addTextChangedListener(nameWatcher);
			edtName.setText(userName);
			// If the username extra is absent, userName is null and this call throws, and the
			// catch prints it.
			if(userName.length() == 0) {
				btnClear.setVisibility(View.GONE);
			}else {
				btnClear.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initHeader() {
		super.initHeader();
		headerView = new HeaderView(this);
		headerView.setTitleText(R.string.user_update_username);
		headerView.setHeaderActions(new ActivityHeaderListener(this));
		setHeaderLayout(headerView);
	}

	/**
	 * One handler serves both buttons and branches on the clicked view's id.
	 */
	@OnClick({R.id.btnClear, R.id.btnOK})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnOK : {
				saveName();
				break ;
			}
			case R.id.btnClear : {
				// Clearing the text also fires the watcher, which hides the button too.
				edtName.setText("");
				btnClear.setVisibility(View.GONE);
				break ;
			}
		}
	}

	/**
	 * The trimmed name is sent with no local checks, so an empty string is sent as is.
	 */
	private void saveName() {
		String name = edtName.getText().toString().trim();
		HashMap<String, String> params = new HashMap<>() ;
		params.put("user_id", userId);
		params.put("sessionid", sessionId);
		params.put("user_name", name);

		RetrofitClient.getInstance().getRetrofit()
				.create(ApiServer.class)
				.updateUserInfo(ParamHelper.formatStringParams(params))
				.enqueue(new Callback<BaseResEntity>() {

					@Override
					public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
						try {
							Log.e("UpdateUserNameActivity", "------->response = " + response.body().toString());
							BaseResEntity entity = response.body();
							if (entity != null) {
								// Status 1 shows the server message, posts a UserPair with first
								// set to Update_UserInfo_Success so listening screens can reload
								// the user, and closes. Other statuses only show the message.
								if (entity.getStatus() == 1) {
									MainApp.getInstance().showToast(entity.getDesc());
									UserPair pair = new UserPair();
									pair.setFirst("Update_UserInfo_Success");
									EventBus.getDefault().post(pair);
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
						Log.e("UpdateUserNameActivity", "------->Message = " + t.getMessage());
					}
				});
	}
}
