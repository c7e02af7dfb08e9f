/*
 * Shows the About page. It requests the description stored under the ABOUT_US code and renders the
 * returned HTML in a WebView. A loading state is shown during the request, then either the content
 * or an error state. The base activity's onAction hook re-runs the same load.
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

public class UserAboutActivity extends BaseActivity {
	
	private HeaderView headerView;
	
	@BindView(R.id.webView)
	WebView webView ;
	
	private String url = "http://www.baidu.com";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_about);
	}
	
	@Override
	public void initData() {
		loadDesc();
	}

	@Override
	public void initHeader() {
		super.initHeader();
		headerView = new HeaderView(this);
		headerView.setTitleText(R.string.user_about_title);
		setHeaderLayout(headerView);
		headerView.setHeaderActions(new ActivityHeaderListener(this));
	}

	/**
	 * Reloads the content when the base class triggers onAction, going through the loading state
	 * again.
	 */
	@Override
	public void onAction() {
		super.onAction();
		loadDesc() ;
	}

	/**
	 * removeAllViews runs before destroy so the WebView drops its children before being torn down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}

	/**
	 * Switches the screen to the first of its three states before every request, so a reload
	 * starts from that state again.
	 */
	private void loadDesc() {
		showState(true, false, false);
		requestDesc() ;
	}

	private void requestDesc() {
		Map<String, Object> mapParam = new HashMap<>() ;
		mapParam.put("code", DescType.ABOUT_US.getDesc());
		RetrofitClient.getInstance().getApiServer()
				.getDescInfo(ParamHelper.formatObjectParams(mapParam))
				.enqueue(new ApiCallback<DescResEntity>() {

					// These fields carry the outcome from handleResponse or handleFailure to
					// applyDefaultError. success stays false unless a response with status 1
					// arrives.
					private String message ;
					private String content ;
					private boolean success ;

					@Override
					public void handleResponse(Call<DescResEntity> call, Response<DescResEntity> response) {
						try {
							DescResEntity entity = response.body() ;
							// A null body throws here and is caught. success stays false, so the
							// error state is shown.
							message = entity.getDesc();
							if(entity.getStatus() == 1) {
								success = true ;
								content = entity.getContext() ;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void handleFailure(Call<DescResEntity> call, Throwable throwable) {
						message = MainApp.getInstance().getString(R.string.common_net_error);
					}

					// Chooses the final state from the stored fields. The isFinishing check skips
					// view updates once the activity is closing.
					@Override
					public void applyDefaultError() {
						super.applyDefaultError();
						if(!isFinishing()) {
							if(success) {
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
	 * Loads the given HTML string directly into the WebView as UTF-8 text. It does not load a URL.
	 */
	private void loadHtml(String html) {
		// With a null base URL and history URL, the page has no origin for relative links.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
}
