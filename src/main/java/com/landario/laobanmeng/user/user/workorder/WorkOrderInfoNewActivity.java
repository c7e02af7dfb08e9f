package com.landario.laobanmeng.user.user.workorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.callback.LifecycleCallback;
import com.landario.laobanmeng.user.callback.OrderDetailCallback;
import com.landario.laobanmeng.user.entity.CustomerInfoEntity;
import com.landario.laobanmeng.user.entity.OrderDetailEntity;
import com.landario.laobanmeng.user.entity.OrderPlayPayEntity;
import com.landario.laobanmeng.user.entity.PayEntity;
import com.landario.laobanmeng.user.entity.PayOrderResEntity;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.event.RemarkEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.PayHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.dialog.PayDialog;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 施工单详情: hosts WorkOrderInfoFrag ("orderId", "type" 1 new / 2 in progress / 3 finished). Its
 * bottom bar pays the order's next stage (next_plan_pay) or, on a finished order, rates the
 * supervisor; the header's right text opens the construction schedule.
 */
public class WorkOrderInfoNewActivity extends BaseEventActivity implements OrderDetailCallback, LifecycleCallback {

    /**
     * The bottom bar is hidden in initData and shown again only by updateBottomBar, after a detail
     * has loaded.
     */
    @BindView(R.id.tv_work_order_info_bottom)
    TextView tvWorkOrderInfoBottom;
    @BindView(R.id.ll_work_order_info_bottom)
    LinearLayout llWorkOrderInfoBottom;
    @BindView(R.id.fl_work_order_container)
    FrameLayout flWorkOrderContainer;

    private WorkOrderInfoFrag workOrderInfoFrag;

    private String orderId;
    private int orderType;

    private HeaderView headerView;

    private OrderDetailEntity orderDetail;

    private PayDialog payDialog;

    /**
     * The first onResume loads the fragment's data; later reloads come from onAction.
     */
    private boolean pendingInfoRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_work_order_info_new);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.work_order_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this) {
            @Override
            public void onRightClick() {
                openPlan();
            }
        });
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        orderId = intentExtras.getString("orderId");
        orderType = intentExtras.getInt("type");
        // A type other than 1, 2 or 3 keeps the generic title from initHeader and gets no right
        // text, so the plan link cannot be reached.
        switch (orderType) {
            case 1:// 新订单
                headerView.setTitleText(getString(R.string.work_order_new) + getString(R.string.order_detail_title));
                break;
            case 2:// 施工中
                headerView.setTitleText(getString(R.string.work_order_wait) + getString(R.string.order_detail_title));
                headerView.setRightText(R.string.work_order_plan_title);
                break;
            case 3:// 已完成
                headerView.setTitleText(getString(R.string.work_order_finish) + getString(R.string.order_detail_title));
                headerView.setRightText(R.string.work_order_plan_title);
                break;
        }
        llWorkOrderInfoBottom.setVisibility(View.GONE);
        // These are the same flags onAction sets before a reload; they stay until showOrderDetail
        // or onComplete replaces them.
        showState(true, false, false);
        // After a recreation the FragmentManager may already hold the fragment under "infoFrag".
        // It is reused so no second copy is added.
        workOrderInfoFrag = (WorkOrderInfoFrag) getSupportFragmentManager().findFragmentByTag("infoFrag");
        if (workOrderInfoFrag == null) {
            workOrderInfoFrag = WorkOrderInfoFrag.newInstance(orderId);
        }
        // The callback is set on both paths, so a restored fragment reports to this activity
        // instance and not to the old one.
        workOrderInfoFrag.setCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_work_order_container, workOrderInfoFrag,
                "infoFrag").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment's first load waits until onResume because the replace() in initData is
        // committed asynchronously.
        if (pendingInfoRefresh) {
            workOrderInfoFrag.initData();
            pendingInfoRefresh = false;
        }
    }

    @Override
    public void showOrderDetail(OrderDetailEntity orderDetailEntity) {
        showState(false, true, false);
        this.orderDetail = orderDetailEntity;
        updateBottomBar();
    }

    @Override
    public void onComplete() {
        showState(false, false, true);
    }

    @Override
    public void onAction() {
        // Every reload goes through here: payment success, a rating of this order, and the
        // callback's own retry.
        super.onAction();
        showState(true, false, false);
        workOrderInfoFrag.loadOrderDetail();
    }

    private void updateBottomBar() {
        final OrderPlayPayEntity nextPay = orderDetail.getNext_plan_pay();
        final CustomerInfoEntity supervisor = orderDetail.getJlUserInfos();
        // A pending stage payment takes precedence; the rating button can show only when there is
        // nothing left to pay.
        if (nextPay != null) {
            // 支付下一期款项
            llWorkOrderInfoBottom.setVisibility(View.VISIBLE);
            tvWorkOrderInfoBottom.setText(MessageFormat.format(getString(R.string.work_order_pay_format),
                    nextPay.getItem_name(), DataFormatUtil.formatYuan(nextPay.getPlan_pay_amount())));
            tvWorkOrderInfoBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayDialog();
                }
            });
        } else if (orderType == 3 && supervisor != null && !TextUtils.isEmpty(supervisor.getUser_code())
                && (supervisor.getYzCmt() == null || TextUtils.isEmpty(supervisor.getYzCmt().getId()))) {
            // 评价监理
            llWorkOrderInfoBottom.setVisibility(View.VISIBLE);
            tvWorkOrderInfoBottom.setText(R.string.common_remark);
            tvWorkOrderInfoBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    // RemarkActivity gets the order id; onRemarkEvent compares the same id to
                    // decide whether to reload.
                    bundle.putString("evluserId", String.valueOf(supervisor.getUser_id()));
                    ActivityNavigator.startActivityWithBundle(WorkOrderInfoNewActivity.this, RemarkActivity.class, bundle);
                }
            });
        } else {
            llWorkOrderInfoBottom.setVisibility(View.GONE);
        }
    }

    private void openPlan() {
        // Plans exist only for in-progress and finished orders, the same types that show the
        // header's right text.
        if (orderType == 2 || orderType == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            ActivityNavigator.startActivityWithBundle(this, WorkOrderPlanActivity.class, bundle);
        }
    }

    private void showPayDialog() {
        // Created once and reused. Its choices call back into the three on*Selected methods below.
        if (payDialog == null) {
            payDialog = new PayDialog(this);
            payDialog.setPayListener(this);
        }
        payDialog.show();
    }

    @Override
    public void onAlipaySelected() {
        requestStepPay(String.valueOf(PayMethod.ALIPAY.getMethod()));
    }

    @Override
    public void onWechatSelected() {
        requestStepPay(String.valueOf(PayMethod.WECHAT.getMethod()));
    }

    @Override
    public void onUnionPaySelected() {
        requestStepPay(String.valueOf(PayMethod.UNION.getMethod()));
    }

    /**
     * Gets the signed payment of the next stage for the chosen channel and hands it to PayHelper;
     * the loading dialog stays up until its PayEvent comes back.
     */
    private void requestStepPay(final String payType) {
        // This relies on orderDetail still having next_plan_pay. It does when reached from the pay
        // button, which is set up only when next_plan_pay is non-null.
        payDialog.dismiss();
        showUncancelableLoading(R.string.common_pay_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderDetail.getNext_plan_pay().getId());
        params.put("pay_type", payType);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getApi().getOrderStepSign(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<PayOrderResEntity>() {
            private PayEntity payEntity;

            @Override
            public void handleResponse(Call<PayOrderResEntity> call, Response<PayOrderResEntity> response) {
                PayOrderResEntity body = response.body();
                if (body != null) {
                    // success is set only when status is 1 and payInfos is present. A status of 1
                    // with no payInfos is treated as a failure and shows desc.
                    if (body.getStatus() == 1 && body.getPayInfos() != null) {
                        success = true;
                        payEntity = body.getPayInfos();
                        // The channel code is stored on the payment so PayHelper knows which SDK
                        // to start.
                        payEntity.setType(payType);
                    }
                    errorMessage = body.getDesc();
                }
            }

            @Override
            public void handleFailure(Call<PayOrderResEntity> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // When the activity is finishing, neither the payment nor the toast is started.
                if (isFinishing()) {
                    return;
                }
                if (success) {
                    // The loading dialog is left up on purpose; onPayEvent hides it once the
                    // payment returns.
                    PayHelper.getInstance().pay(WorkOrderInfoNewActivity.this, payEntity);
                } else {
                    hideLoading();
                    MainApp.getInstance().showToast(errorMessage);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Every PayEvent closes the loading dialog, whatever the result, so a cancelled or failed
        // payment does not leave the screen blocked.
        hideLoading();
        if (!TextUtils.isEmpty(event.getMessage())) {
            MainApp.getInstance().showToast(event.getMessage());
        }
        // Only a successful payment reloads the detail, which brings up the next stage or hides
        // the bar.
        if (event.getResult() == PayEvent.RESULT_OK) {
            onAction();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkEvent(RemarkEvent remarkEvent) {
        // RemarkEvents for other orders are ignored, so rating a different order does not reload
        // this screen.
        if (TextUtils.equals(remarkEvent.getId(), orderId)) {
            onAction();
        }
    }
}
