package com.landario.laobanmeng.user.user.workorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindString;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.SchedulePointEntity;
import com.landario.laobanmeng.user.entity.ScheduleResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 施工进度: the construction schedule of one order ("orderId"), one row per work item with its
 * planned and actual start and end dates.
 */
public class WorkOrderPlanActivity extends BaseActivity {

    @BindView(R.id.rv_work_order_plan)
    RecyclerView rvWorkOrderPlan;
    @BindString(R.string.schedule_point_plan_start_format)
    String planStartForamt;
    @BindString(R.string.schedule_point_plan_end_format)
    String planEndFormat;
    @BindString(R.string.schedule_point_actual_start_format)
    String actualStartFormat;
    @BindString(R.string.schedule_point_actual_end_format)
    String actualEndFormat;

    private HeaderView headerView;

    private String orderId;

    /**
     * This is the adapter's backing list. It is only cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<SchedulePointEntity> pointList = new ArrayList<>();
    private WorkPlanAdapter planAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_work_order_plan);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.work_order_plan_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // orderId is sent to the server as "order_id".
        orderId = intentExtras.getString("orderId");
        rvWorkOrderPlan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        planAdapter = new WorkPlanAdapter(pointList);
        rvWorkOrderPlan.setAdapter(planAdapter);
        loadSchedule();
    }

    @Override
    public void onAction() {
        super.onAction();
        loadSchedule();
    }

    private void loadSchedule() {
        // The screen takes its first state while the request runs. The callback then moves it to
        // the second state on success or the third on failure.
        showState(true, false, false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getApi().getOrderSchedule(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<ScheduleResEntity>() {
            // Rows are collected here and copied into pointList only once the call has succeeded.
            // A failed reload therefore leaves the old rows in place.
            private List<SchedulePointEntity> points = new ArrayList<>();

            @Override
            public void handleResponse(Call<ScheduleResEntity> call, Response<ScheduleResEntity> response) {
                ScheduleResEntity body = response.body();
                if (body != null) {
                    // Only status 1 counts as success. desc is kept in both cases, but it is shown
                    // as a toast only on failure.
                    if (body.getStatus() == 1) {
                        success = true;
                        // A missing work detail or list still counts as success and gives an empty
                        // schedule.
                        if (body.getWorkDetail() != null && body.getWorkDetail().getWordDetailList() != null) {
                            points.addAll(body.getWorkDetail().getWordDetailList());
                        }
                    }
                    errorMessage = body.getDesc();
                }
            }

            @Override
            public void handleFailure(Call<ScheduleResEntity> call, Throwable t) {
                // Nothing sets success here, so applyDefaultError takes the failure branch.
                t.printStackTrace();
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // The activity may have closed while the request ran. In that case the views are
                // left alone.
                if (isFinishing()) {
                    return;
                }
                if (success) {
                    showState(false, true, false);
                    pointList.clear();
                    pointList.addAll(points);
                    planAdapter.notifyDataSetChanged();
                } else {
                    showState(false, false, true);
                    MainApp.getInstance().showToast(errorMessage);
                }
            }
        });
    }

    private String formatDate(String format, String date) {
        // A null date prints as "" rather than "null" inside the format.
        return String.format(format, TextUtils.isEmpty(date) ? "" : date);
    }

    public class WorkPlanAdapter extends BaseQuickAdapter<SchedulePointEntity> {

        public WorkPlanAdapter(List<SchedulePointEntity> data) {
            super(R.layout.item_work_order_plan, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchedulePointEntity item) {
            helper.setText(R.id.tv_item_name, item.getItem_name());
            helper.setText(R.id.tv_item_plan_start, formatDate(planStartForamt, item.getPlan_start_date()));
            helper.setText(R.id.tv_item_plan_end, formatDate(planEndFormat, item.getPlan_end_date()));
            helper.setText(R.id.tv_item_actual_start, formatDate(actualStartFormat, item.getReal_start_date()));
            helper.setText(R.id.tv_item_actual_end, formatDate(actualEndFormat, item.getReal_end_date()));
        }
    }
}
