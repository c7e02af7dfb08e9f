/*
 * Shows delivery tracking for one shop order: a header with product image, courier name, state and
 * tracking number, then a list of tracking steps. initData reads the order from the intent extras,
 * inflates the header and sends the first request; pull-to-refresh and onAction repeat the
 * request. handleResponse records success and the returned info in fields of the callback.
 * applyDefaultError reads those fields to choose the success or failure state and bind the data.
 * The header view is inflated once and reused, while a new adapter is built on every successful
 * load.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ExpressEntity;
import com.landario.laobanmeng.user.entity.ExpressResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ExpressPreActivity extends BaseEventActivity {

    @BindView(R.id.rv_express_container)
    RecyclerView rvExpressContainer;
    @BindView(R.id.rl_express_refresh)
    SwipeRefreshLayout rlExpressRefresh;

    /**
     * Set once in initData and read for its id on every request.
     */
    private ShopOrderListInfoEntity orderInfo;
    /**
     * Replaced on each successful response; bindExpressInfo reads it and expects it to be
     * non-null.
     */
    private ExpressEntity expressInfo;

    private HeaderView headerView;

    /**
     * Inflated without a parent and added as the header row of each new adapter; the text, image
     * and line fields below point into it.
     */
    private View expressHeaderView;

    private ImageView logoView;
    private TextView companyText;
    private TextView statusText;
    private TextView noText;
    private TextView emptyText;
    private View hideLine;

    private ExpressFlowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_express_preview);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        headerView.setTitleText(R.string.express_title);
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // The order must arrive under the key "Entity", because every request reads its id.
        orderInfo = (ShopOrderListInfoEntity) intentExtras.getSerializable("Entity");
        inflateExpressHeader();
        loadExpressInfo();
        // The refresh listener is attached after the first request has started; a pull only
        // re-requests and does not show the loading state again.
        setUpRefresh();
    }

    private void setUpRefresh() {
        rlExpressRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestExpressInfo();
            }
        });
    }

    private void inflateExpressHeader() {
        expressHeaderView = LayoutInflater.from(this).inflate(R.layout.include_express_header, null);
        logoView = expressHeaderView.findViewById(R.id.iv_item_logo);
        companyText = expressHeaderView.findViewById(R.id.tv_item_company);
        noText = expressHeaderView.findViewById(R.id.tv_item_no);
        statusText = expressHeaderView.findViewById(R.id.tv_item_status);
        emptyText = expressHeaderView.findViewById(R.id.tv_item_empty);
        hideLine = expressHeaderView.findViewById(R.id.line_item_hide);
    }

    private void loadExpressInfo() {
        // Both outcomes in the callback clear the first flag set here; success sets the second
        // flag and failure sets the third.
        showState(true,false,false);
        requestExpressInfo();
    }

    /**
     * The base activity's action hook reruns the full load, including the first state shown before
     * the request.
     */
    @Override
    public void onAction() {
        super.onAction();
        loadExpressInfo();
    }

    private void requestExpressInfo() {
        Map<String, Object> map = new HashMap<>();
        // User id and session id come from the current user; the whole map is formatted by
        // ParamHelper before it is sent.
        map.put("order_id", orderInfo.getId());
        map.put("user_id", UserManager.getInstance().getUser().getUser_id());
        map.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getApiService()
                .queryExpressRouter(ParamHelper.formatObjectParams(map))
                .enqueue(new ApiCallback<ExpressResEntity>() {
                    @Override
                    public void handleResponse(Call<ExpressResEntity> call, Response<ExpressResEntity> response) {
                        com.orhanobut.logger.Logger.json(response.body().toString());
                        try {
                            ExpressResEntity entity = response.body();
                            // Only status 1 counts as success. The description is stored as the
                            // error message in either case. An exception inside this block is
                            // printed and leaves success as it was.
                            if (entity.getStatus() == 1) {
                                success = true;
                                expressInfo = entity.getInfo();
                            }
                            errorMessage = entity.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<ExpressResEntity> call, Throwable t) {

                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // Skips view updates once the activity is finishing. Otherwise both paths
                        // stop the refresh spinner.
                        if(!isFinishing()){
                            if (success) {
                                showState(false,true,false);
                                bindExpressInfo();
                            } else {
                                showState(false,false,true);
                            }
                            rlExpressRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    private void bindExpressInfo() {
        MainApp.getInstance().displayImageWithDefault(expressInfo.getProduct_cover(),logoView);
        companyText.setText(
                MessageFormat.format(getString(R.string.express_company_format),expressInfo.getExpress_name())
        );
        statusText.setText(
                MessageFormat.format(getString(R.string.express_status_format),expressInfo.getState())
        );
        noText.setText(
                MessageFormat.format(getString(R.string.express_no_format),expressInfo.getExpress_code())
        );
        // A new layout manager and adapter are set on every successful load, and the same header
        // view is added to each new adapter.
        rvExpressContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ExpressFlowAdapter(expressInfo.getData());
        adapter.addHeaderView(expressHeaderView);
        rvExpressContainer.setAdapter(adapter);
        // Null or empty data shows the empty text and its line inside the header; otherwise both
        // are hidden so that only the step list appears below.
        if(expressInfo.getData()==null || expressInfo.getData().isEmpty()){
            emptyText.setVisibility(View.VISIBLE);
            hideLine.setVisibility(View.VISIBLE);
        }else{
            emptyText.setVisibility(View.GONE);
            hideLine.setVisibility(View.GONE);
        }
    }

    /**
     * Renders each tracking step with its description and time, and marks each step with a red or
     * gray point image.
     */
    public class ExpressFlowAdapter extends BaseQuickAdapter<ExpressEntity.ExpressFlow> {

        public ExpressFlowAdapter(List<ExpressEntity.ExpressFlow> data) {
            super(R.layout.item_express_flow, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpressEntity.ExpressFlow item) {
            helper.setText(R.id.tv_item_detail,item.getContext());
            helper.setText(R.id.tv_item_time,item.getTime());
            // the first (latest) entry gets the highlighted point
            List<ExpressEntity.ExpressFlow> list = getData();
            // The check uses equals against element 0, not the position, so a later entry equal to
            // the first would also get the red point.
            if(item.equals(list.get(0))){
                helper.setImageResource(R.id.iv_item_point,R.mipmap.icon_point_red);
            }else{
                helper.setImageResource(R.id.iv_item_point,R.mipmap.icon_point_gray);
            }
        }
    }
}
