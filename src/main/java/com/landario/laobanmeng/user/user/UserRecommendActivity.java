/*
 * Shows who recommended the current user and lists the users this user has recommended. initData
 * loads the name format, then sets up the list with an adapter over fellows, then shows the
 * recommender row. setUpList ends by calling onAction, which shows the loading state and requests
 * the fellows for the user id. The callback keeps the body and status in its own fields.
 * applyDefaultError then appends the rows to fellows, refreshes the adapter and toasts the
 * server's message.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.FellowAdapter;
import com.landario.laobanmeng.user.entity.MyFellowEntity;
import com.landario.laobanmeng.user.entity.MyFellowResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：举荐人
 */
public class UserRecommendActivity extends BaseEventActivity {

    @BindView(R.id.ll_user_recommend)
    LinearLayout ll_user_recommend;
    @BindView(R.id.tv_user_recommend)
    TextView tv_user_recommend;
    @BindView(R.id.rv_user_recommend)
    RecyclerView rv_user_recommend;

    private HeaderView headerView;
    /**
     * The adapter is built over this same list, so rows added here appear after
     * notifyDataSetChanged. Each successful load appends to the list without clearing it first.
     */
    private List<MyFellowEntity> fellows = new ArrayList<>();
    private FellowAdapter adapter;
    private String recommendFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_recommend);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_recommend_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // showRecommender passes one argument to this format, the recommender's phone, so it must
        // be loaded before showRecommender runs.
        recommendFormat = getString(R.string.user_recommend_name);
        setUpList();
        showRecommender();
    }

    private void showRecommender() {
        String recom_user_phone = UserManager.getInstance().getUser().getRecom_user_phone();
        // The text is set even when the phone is null or empty, but the whole row is then hidden,
        // so only a non-empty phone is ever shown.
        tv_user_recommend.setText(String.format(recommendFormat, recom_user_phone));
        if (TextUtils.isEmpty(recom_user_phone)) {
            ll_user_recommend.setVisibility(View.GONE);
        } else {
            ll_user_recommend.setVisibility(View.VISIBLE);
        }
    }

    private void setUpList() {
        rv_user_recommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FellowAdapter(fellows);
        rv_user_recommend.setAdapter(adapter);
        // The adapter is attached before this first load, so the callback's notifyDataSetChanged
        // refreshes a list that is already on screen.
        onAction();
    }

    @Override
    public void onAction() {
        super.onAction();
        // The second flag is true here as well, unlike the protocol screen's (true, false, false).
        // applyDefaultError later switches to (false, true, false) or (false, false, true).
        showState(true, true, false);
        loadFellows();
    }

    private void loadFellows() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        RetrofitClient.getInstance().getApiService().getMyFellowList(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<MyFellowResEntity>() {
            private MyFellowResEntity body;
            private boolean statusOk;
            private String desc;

            @Override
            public void handleResponse(Call<MyFellowResEntity> call, Response<MyFellowResEntity> response) {
                try {
                    body = response.body();
                    // A null body throws here and is caught, leaving statusOk false and desc null,
                    // so the error state is shown.
                    if (body.getStatus() == 1) {
                        statusOk = true;
                    }
                    desc = body.getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<MyFellowResEntity> call, Throwable t) {
                // On failure only the stack trace is printed. statusOk stays false, so
                // applyDefaultError shows the error state.
                t.printStackTrace();
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if (!UserRecommendActivity.this.isFinishing()) {
                    if (statusOk) {
                        // Null or empty rows leave fellows unchanged, but the adapter is still
                        // refreshed and the content state shown.
                        if (body.getRows() != null && !body.getRows().isEmpty()) {
                            UserRecommendActivity.this.fellows.addAll(body.getRows());
                        }
                        adapter.notifyDataSetChanged();
                        showState(false, true, false);
                    } else {
                        showState(false, false, true);
                    }
                    // The toast runs on both the success and the error paths, with whatever desc
                    // was recorded.
                    MainApp.getInstance().showToast(desc);
                }
            }
        });
    }
}
