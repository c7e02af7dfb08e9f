/*
 * Shows one design order. A detail fragment loads the order and reports back through
 * showOrderDetail. The activity then picks one of four bottom-bar layouts from the order's
 * sjs_status and from the order type in the intent. Each layout wires one of four click listeners,
 * which lead to republishing the order, a redesign, supervisor assignment, remarks or payment.
 * Payment takes three network steps: fetch the dj or kgk pay info, let the user pick a method in
 * PayDialog, then fetch a signed pay entity and hand it to PayHelper. EventBus events for pay
 * results, supervisor choice, order updates and remarks trigger a reload through the fragment.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.callback.LifecycleCallback;
import com.landario.laobanmeng.user.callback.OrderDetailCallback;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CommentInfoEntity;
import com.landario.laobanmeng.user.entity.DesignOrderDingjinResEntity;
import com.landario.laobanmeng.user.entity.OrderDetailEntity;
import com.landario.laobanmeng.user.entity.PayEntity;
import com.landario.laobanmeng.user.entity.PayOrderResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.enums.PayMethod;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.event.RemarkEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.PayHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.dialog.CommonDialog;
import com.landario.laobanmeng.user.ui.dialog.PayDialog;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.user.RemarkReviewActivity;
import com.landario.laobanmeng.user.user.UpdateDecorationOrderActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the fragment's OrderDetailCallback and, through setPayListener(this), as PayDialog's
 * listener, so results from both land in this instance's fields.
 */
public class DesignOrderPreInfoActivity extends BaseEventActivity implements OrderDetailCallback, LifecycleCallback {

    @BindView(R.id.tv_design_order_republish)
    TextView tvDesignOrderRepublish;
    @BindView(R.id.tv_design_order_measure_republish)
    TextView tvDesignOrderMeasureRepublish;
    @BindView(R.id.tv_design_order_redesign)
    TextView tvDesignOrderRedesign;
    @BindView(R.id.tv_design_order_pay)
    TextView tvDesignOrderPay;
    @BindView(R.id.ll_design_order_bottom)
    LinearLayout llDesignOrderBottom;
    @BindView(R.id.fl_design_order_bottom)
    FrameLayout flDesignOrderBottom;
    @BindView(R.id.fl_design_order_container)
    FrameLayout flDesignOrderContainer;

    /**
     * Created or restored in attachInfoFragment. The first load goes through its initData in
     * onResume; every later reload (onAction, a successful payment, an order update) goes through
     * its loadOrderDetail.
     */
    private DesignOrderInfoFrag designOrderInfoFrag;

    /**
     * Both values come from the intent extras in initData. orderId keys every request and the
     * remark event match; orderType picks the title and, when it is 4, forces bottom-bar layout 4.
     */
    private String orderId;
    private int orderType;

    private HeaderView headerView;

    /**
     * Set only by showOrderDetail. The bottom-bar listeners and openUpdateOrder read it, and those
     * listeners are attached only after it has been assigned, so a click sees a non-null value.
     */
    private OrderDetailEntity orderDetail;

    /**
     * Created on first use and reused for each later payment.
     */
    private PayDialog payTypeDialog;

    /**
     * Chooses which stored info the pay-method callbacks sign: true uses sjsDingjinInfo with
     * requestDjPaySign, false uses kgkDingjinInfo with requestKgkPaySign.
     */
    private boolean isDingjinMode;
    /**
     * After a successful info fetch, one of these two holds the fetched info and the other is set
     * to null.
     */
    private DesignOrderDingjinResEntity.DingjinInfo sjsDingjinInfo;
    private DesignOrderDingjinResEntity.DingjinInfo kgkDingjinInfo;

    /**
     * Built lazily in showAssignSupervisorDialog and kept for reuse.
     */
    private SupervisorDialog assignSupervisorDialog;

    /**
     * Starts true so that the first onResume loads the fragment data once. Later resumes do not
     * reload; instead, events call onAction or loadOrderDetail to refresh.
     */
    private boolean pendingInfoRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_design_order_pre_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        orderId = intentExtras.getString("orderId");
        orderType = intentExtras.getInt("type");
        // setTitleForOrderType calls headerView.setTitleText, so headerView must already exist.
        // This assumes the base class runs initHeader before initData.
        setTitleForOrderType();
        // Stays in the first display state until the fragment reports the detail through
        // showOrderDetail.
        showState(true, false, false);
        // createButtonListeners runs after attachInfoFragment, so the four click listeners are
        // still null at this point. They are only used later, when showOrderDetail arrives from
        // the fragment.
        attachInfoFragment();
        createButtonListeners();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.design_order_title_1);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    /**
     * Looks the fragment up by the tag infoFrag first, so a fragment the FragmentManager restored
     * after recreation is reused instead of a second one being made. The listener is set in both
     * cases so detail callbacks reach this activity, and replace keeps one fragment in the
     * container.
     */
    private void attachInfoFragment() {
        designOrderInfoFrag = (DesignOrderInfoFrag) getSupportFragmentManager().findFragmentByTag("infoFrag");
        if (designOrderInfoFrag == null) {
            designOrderInfoFrag = DesignOrderInfoFrag.newInstance(orderId);
        }
        designOrderInfoFrag.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_design_order_container, designOrderInfoFrag,
                "infoFrag").commit();
    }

    /**
     * Loads the detail only on the first resume. After that pendingInfoRefresh stays false, so
     * coming back from the remark, edit or pay screens does not reload by itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingInfoRefresh) {
            designOrderInfoFrag.initData();
            pendingInfoRefresh = false;
        }
    }

    /**
     * Fragment callback with a loaded order: switches to the second display state, stores the
     * order and rebuilds the bottom bar.
     */
    @Override
    public void showOrderDetail(OrderDetailEntity orderDetailEntity) {
        showState(false, true, false);
        this.orderDetail = orderDetailEntity;
        // orderDetail must be assigned before updateBottomBar, because showBottomBarLayout reads
        // it directly to get the status.
        updateBottomBar(orderDetailEntity);
    }

    /**
     * Called by the fragment; it only sets the third showState flag and leaves the bottom bar as
     * it was.
     */
    @Override
    public void onComplete() {
        showState(false, false, true);
    }

    /**
     * Reload entry point, also reached from onRemarkEvent. It returns to the same first state that
     * initData shows, then asks the fragment to fetch the detail anew.
     */
    @Override
    public void onAction() {
        super.onAction();
        showState(true, false, false);
        designOrderInfoFrag.loadOrderDetail();
    }

    /**
     * Types 1 to 3 get their own titles. Any other value, including 4 and the 0 that getInt
     * returns for a missing extra, uses title 4.
     */
    private void setTitleForOrderType() {
        if (orderType == 1) {
            headerView.setTitleText(R.string.design_order_title_1);
        } else if (orderType == 2) {
            headerView.setTitleText(R.string.design_order_title_2);
        } else if (orderType == 3) {
            headerView.setTitleText(R.string.design_order_title_3);
        } else {
            headerView.setTitleText(R.string.design_order_title_4);
        }
    }

    /**
     * Builds the four listeners once. showBottomBarLayout attaches one of them each time the
     * detail is refreshed.
     */
    private void createButtonListeners() {
        republishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdateOrder();
            }
        };

        // Used by layout 2, where all three buttons share this one listener and the clicked view
        // id selects the action.
        stateTwoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Layout 2 shows its republish button as tv_design_order_measure_republish.
                switch (v.getId()) {
                    case R.id.tv_design_order_measure_republish:
                        openUpdateOrder();
                        break;
                    case R.id.tv_design_order_redesign:
                        showRedesignDialog();
                        break;
                    case R.id.tv_design_order_pay:
                        requestDingjinPay();
                        break;
                }
            }
        };

        // Used by layout 3. It has no republish case because layout 3 hides the measure-republish
        // button, and its pay button always requests kgk info.
        stateThreeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_design_order_redesign:
                        showRedesignDialog();
                        break;
                    case R.id.tv_design_order_pay:
                        requestKaiGongKuanPay();
                        break;
                }
            }
        };

        // Used by layout 4. There the redesign button carries the find-supervisor text, so it
        // opens the supervisor dialog, and the pay button carries a remark text.
        defaultActionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_design_order_redesign:
                        showAssignSupervisorDialog();
                        break;
                    case R.id.tv_design_order_pay:
                        Bundle bundle = new Bundle();
                        // A remark counts as present only when it has a non-empty id. In that case
                        // the existing remark opens for reading; otherwise the remark form opens.
                        CommentInfoEntity remark = orderDetail.getSjsUserInfos() != null
                                ? orderDetail.getSjsUserInfos().getYzCmt() : null;
                        if (remark != null && !TextUtils.isEmpty(remark.getId())) {
                            bundle.putString("id", orderId);
                            ActivityNavigator.startActivityWithBundle(DesignOrderPreInfoActivity.this,
                                    RemarkReviewActivity.class, bundle);
                        } else {
                            bundle.putString("id", orderId);
                            // evluserId is the designer's user id from sjsUserInfos; it is left
                            // out when that block is null.
                            if (orderDetail.getSjsUserInfos() != null) {
                                bundle.putString("evluserId", String.valueOf(orderDetail.getSjsUserInfos().getUser_id()));
                            }
                            ActivityNavigator.startActivityWithBundle(DesignOrderPreInfoActivity.this,
                                    RemarkActivity.class, bundle);
                        }
                        break;
                }
            }
        };
    }

    private View.OnClickListener republishListener;
    private View.OnClickListener defaultActionListener;
    private View.OnClickListener stateTwoListener;
    private View.OnClickListener stateThreeListener;

    /**
     * Maps sjs_status to a layout number. For example, 131 gives layout 2, 141 gives 3, 1512 gives
     * 4, and an unlisted value such as 20 falls to layout 1. It returns early, leaving the bar as
     * it was, when the detail or its base info is null.
     */
    private void updateBottomBar(OrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity == null || orderDetailEntity.getOrderBaseInfos() == null) {
            return;
        }
        switch (orderDetailEntity.getOrderBaseInfos().getSjs_status()) {
            case 10:
            case 11:
            case 12:
                showBottomBarLayout(1);
                break;
            case 130:
            case 131:
            case 132:
                showBottomBarLayout(2);
                break;
            case 140:
            case 141:
                showBottomBarLayout(3);
                break;
            // 142 is the one 14x status that uses layout 2 rather than 3.
            case 142:
                showBottomBarLayout(2);
                break;
            case 150:
            case 151:
            case 152:
            case 1511:
                showBottomBarLayout(3);
                break;
            case 170:
            case 1512:
                showBottomBarLayout(4);
                break;
            default:
                showBottomBarLayout(1);
                break;
        }

        // Order type 4 overrides the status. Layout 4 is applied after the first layout, so its
        // visibilities, texts and listeners are the ones that stay. For example, status 131 with
        // type 4 ends on layout 4.
        if (orderType == 4) {
            showBottomBarLayout(4);
        }
    }

    /**
     * Applies a layout number to the buttons: 1 shows only the full-width republish button, while
     * 2 to 4 show the bottom row with different buttons, texts and listeners.
     */
    private void showBottomBarLayout(int type) {
        // Read without a null check. This relies on updateBottomBar having already returned when
        // the detail or its base info is null.
        int status = orderDetail.getOrderBaseInfos().getSjs_status();
        switch (type) {
            case 1:
                tvDesignOrderRepublish.setVisibility(View.VISIBLE);
                llDesignOrderBottom.setVisibility(View.GONE);
                tvDesignOrderRepublish.setOnClickListener(republishListener);
                break;
            case 2:
                tvDesignOrderRepublish.setVisibility(View.GONE);
                llDesignOrderBottom.setVisibility(View.VISIBLE);

                tvDesignOrderMeasureRepublish.setOnClickListener(stateTwoListener);
                tvDesignOrderRedesign.setOnClickListener(stateTwoListener);
                tvDesignOrderPay.setOnClickListener(stateTwoListener);
                break;
            case 3:
                // Pay button in layout 3: status 1511 with a base status other than 12 shows the
                // kgk pay text, and status 141 shows the dj pay text. Any other status, such as
                // 140 or 150, hides the button.
                if (orderDetail.getOrderBaseInfos().getStatus() != 12 &&
                        status == 1511) {
                    tvDesignOrderPay.setVisibility(View.VISIBLE);
                    tvDesignOrderPay.setText(R.string.design_order_pay_kgk);
                } else if (status == 141) {
                    tvDesignOrderPay.setVisibility(View.VISIBLE);
                    tvDesignOrderPay.setText(R.string.design_order_pay_dj);
                } else {
                    tvDesignOrderPay.setVisibility(View.GONE);
                }
                tvDesignOrderRepublish.setVisibility(View.GONE);
                llDesignOrderBottom.setVisibility(View.VISIBLE);
                tvDesignOrderMeasureRepublish.setVisibility(View.GONE);
                tvDesignOrderPay.setOnClickListener(stateThreeListener);
                tvDesignOrderRedesign.setOnClickListener(stateThreeListener);
                break;
            default:
                tvDesignOrderRepublish.setVisibility(View.GONE);
                llDesignOrderBottom.setVisibility(View.VISIBLE);
                tvDesignOrderMeasureRepublish.setVisibility(View.GONE);

                // The remark texts are set only when the designer info has a non-empty user_code.
                // The read-remark text is used when a remark with an id already exists.
                tvDesignOrderRedesign.setText(R.string.design_order_find_supervisor);
                if (orderDetail != null && orderDetail.getSjsUserInfos() != null) {
                    if (!TextUtils.isEmpty(orderDetail.getSjsUserInfos().getUser_code())) {
                        CommentInfoEntity remark = orderDetail.getSjsUserInfos().getYzCmt();
                        if (remark != null && !TextUtils.isEmpty(remark.getId())) {
                            tvDesignOrderPay.setText(R.string.common_read_remark);
                        } else {
                            tvDesignOrderPay.setText(R.string.common_remark);
                        }
                    }
                }

                tvDesignOrderPay.setVisibility(View.VISIBLE);
                tvDesignOrderRedesign.setOnClickListener(defaultActionListener);
                tvDesignOrderPay.setOnClickListener(defaultActionListener);
                break;
        }
    }

    /**
     * The dialog offers two paths. Flash order assigns at once with an empty supervisor id. Assign
     * opens the list screen, whose choice comes back as an Assign_Supervision_Success UserPair
     * handled in onEventMainThread.
     */
    private void showAssignSupervisorDialog() {
        if (assignSupervisorDialog == null) {
            assignSupervisorDialog = new SupervisorDialog(this);
            assignSupervisorDialog.setListener(new SupervisorDialog.SupervisorActionListener() {
                @Override
                public void onFlashOrder() {
                    // Flash-order sends an empty jl_user_id, while the assign path later sends the
                    // chosen id from the UserPair event.
                    assignSupervisor("");
                    assignSupervisorDialog.dismiss();
                }

                @Override
                public void onAssignSupervision() {
                    openAssignSupervisionList();
                    assignSupervisorDialog.dismiss();
                }
            });
        }
        // The isShowing check keeps a second tap from showing the reused dialog twice.
        if (!assignSupervisorDialog.isShowing()) {
            assignSupervisorDialog.show();
        }
    }

    /**
     * Posts the supervisor choice for this order with the current user's id and session. The
     * uncancelable loading stays up until applyDefaultError hides it, and the order is not
     * reloaded here.
     */
    private void assignSupervisor(String userId) {
        showUncancelableLoading(R.string.common_process_ing);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("jl_user_id", userId);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                .findSupervision(ParamHelper.formatStringParams(params))
                .enqueue(new ApiCallback<BaseResEntity>() {
                    private boolean success;
                    private String message;

                    // Toasts the server desc right away and keeps it as the message for
                    // applyDefaultError; status 1 marks success.
                    @Override
                    public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                        if (response != null) {
                            try {
                                BaseResEntity entity = response.body();
                                if (entity != null) {
                                    MainApp.getInstance().showToast(entity.getDesc());
                                    if (entity.getStatus() == 1) {
                                        success = true;
                                    }
                                    message = entity.getDesc();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                        t.printStackTrace();
                        message = MainApp.getInstance().getString(R.string.common_net_error);
                    }

                    // Uses the message set by handleResponse or handleFailure. The toast and
                    // hideLoading are skipped once the activity is finishing.
                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            MainApp.getInstance().showToast(message);
                            hideLoading();
                        }
                    }
                });
    }

    private void openAssignSupervisionList() {
        ActivityNavigator.startActivity(this, AssignSupervisionListActivity.class);
    }

    /**
     * Opens the order editor with the id and the whole detail entity. Its success comes back as an
     * Update_Decoration_Order_Success event, which reloads this screen.
     */
    private void openUpdateOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        bundle.putSerializable("entity", orderDetail);
        ActivityNavigator.startActivityWithBundle(this, UpdateDecorationOrderActivity.class, bundle);
    }

    private CommonDialog redesignDialog;

    /**
     * Asks for confirmation before the redesign screen opens; the dialog is built once and reused.
     */
    private void showRedesignDialog() {
        if (redesignDialog == null) {
            redesignDialog = new CommonDialog(this);
            redesignDialog.setTitle(R.string.design_order_redesign_hint);
            redesignDialog.setOkText(R.string.common_ok);
            redesignDialog.setCancelText(R.string.common_cancel);
            redesignDialog.setListener(new CommonDialog.Callback2() {
                @Override
                public void onCancel() {
                    redesignDialog.dismiss();
                }

                @Override
                public void onOk() {
                    redesignDialog.dismiss();
                    openRedesign();
                }
            }, false);
        }
        if (!redesignDialog.isShowing()) {
            redesignDialog.show();
        }
    }

    private void openRedesign() {
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        ActivityNavigator.startActivityWithBundle(this, DesignOrderReDesignActivity.class, bundle);
    }

    private void showPayTypeDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PayDialog(this);
            payTypeDialog.setPayListener(this);
        }
        payTypeDialog.show();
    }

    /**
     * First payment step for the dj: it fetches the info whose id is signed later. The mode flag
     * is set before the request and set again on success, so it matches the stored info when the
     * pay dialog appears.
     */
    private void requestDingjinPay() {
        showUncancelableLoading(R.string.common_process_ing);
        isDingjinMode = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                .paySjiDingjin(ParamHelper.formatStringParams(params))
                .enqueue(new ApiCallback<DesignOrderDingjinResEntity>() {
                    private boolean success;
                    private String message;
                    private DesignOrderDingjinResEntity.DingjinInfo dingjinInfo;

                    @Override
                    public void handleResponse(Call<DesignOrderDingjinResEntity> call,
                                               Response<DesignOrderDingjinResEntity> response) {
                        if (response != null) {
                            try {
                                DesignOrderDingjinResEntity entity = response.body();
                                message = entity.getDesc();
                                if (entity != null && entity.getStatus() == 1) {
                                    success = true;
                                    dingjinInfo = entity.getInfos();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void handleFailure(Call<DesignOrderDingjinResEntity> call, Throwable t) {
                        message = "获取订单信息失败，请检查网络后重试.";
                    }

                    // On success it stores the fetched info as the dj target, clears the kgk
                    // target and opens the pay-method dialog. The desc or error message is toasted
                    // in both outcomes.
                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            hideLoading();
                            if (success) {
                                sjsDingjinInfo = dingjinInfo;
                                kgkDingjinInfo = null;
                                isDingjinMode = true;
                                showPayTypeDialog();
                            }
                            MainApp.getInstance().showToast(message);
                        }
                    }
                });

    }

    /**
     * Same flow as requestDingjinPay, but against payKaiGongKuan, and it stores the result as the
     * kgk target.
     */
    private void requestKaiGongKuanPay() {
        showUncancelableLoading(R.string.common_process_ing);
        isDingjinMode = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                .payKaiGongKuan(ParamHelper.formatStringParams(params))
                .enqueue(new ApiCallback<DesignOrderDingjinResEntity>() {
                    private boolean success;
                    private String message;
                    private DesignOrderDingjinResEntity.DingjinInfo dingjinInfo;

                    @Override
                    public void handleResponse(Call<DesignOrderDingjinResEntity> call,
                                               Response<DesignOrderDingjinResEntity> response) {
                        if (response != null) {
                            try {
                                DesignOrderDingjinResEntity entity = response.body();
                                message = entity.getDesc();
                                if (entity != null && entity.getStatus() == 1) {
                                    success = true;
                                    dingjinInfo = entity.getInfos();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void handleFailure(Call<DesignOrderDingjinResEntity> call, Throwable t) {
                        t.printStackTrace();
                        message = MainApp.getInstance().getString(R.string.common_net_error);
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            hideLoading();
                            if (success) {
                                isDingjinMode = false;
                                kgkDingjinInfo = dingjinInfo;
                                sjsDingjinInfo = null;
                                showPayTypeDialog();
                            }
                            MainApp.getInstance().showToast(message);
                        }
                    }
                });

    }

    /**
     * Pay-method callbacks from PayDialog. Each one passes the stored info id and the PayMethod
     * code, as a string, to the sign request that matches isDingjinMode.
     */
    @Override
    public void onAlipaySelected() {
        if (isDingjinMode) {
            requestDjPaySign(sjsDingjinInfo.getId(), String.valueOf(PayMethod.ALIPAY.getMethod()));
        } else {
            requestKgkPaySign(kgkDingjinInfo.getId(), String.valueOf(PayMethod.ALIPAY.getMethod()));
        }
    }

    @Override
    public void onWechatSelected() {
        if (isDingjinMode) {
            requestDjPaySign(sjsDingjinInfo.getId(), String.valueOf(PayMethod.WECHAT.getMethod()));
        } else {
            requestKgkPaySign(kgkDingjinInfo.getId(), String.valueOf(PayMethod.WECHAT.getMethod()));
        }
    }

    @Override
    public void onUnionPaySelected() {
        if (isDingjinMode) {
            requestDjPaySign(sjsDingjinInfo.getId(), String.valueOf(PayMethod.UNION.getMethod()));
        } else {
            requestKgkPaySign(kgkDingjinInfo.getId(), String.valueOf(PayMethod.UNION.getMethod()));
        }
    }

    /**
     * Second payment step: asks the server to sign a dj payment for the info id and method. On
     * success PayHelper starts the payment, and the loading stays up until onPayEvent hides it.
     */
    private void requestDjPaySign(String id, final String payType) {
        showUncancelableLoading(R.string.common_pay_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("id", id);
        params.put("pay_type", payType);
        RetrofitClient.getInstance().getApi().getDesignOrderDJSign(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<PayOrderResEntity>() {
                    private boolean success;
                    private String message;
                    private PayEntity payEntity;

                    @Override
                    public void handleResponse(Call<PayOrderResEntity> call, Response<PayOrderResEntity> response) {
                        try {
                            PayOrderResEntity entity = response.body();
                            if (entity.getStatus() == 1) {
                                success = true;
                                payEntity = entity.getPayInfos();
                                // The chosen method is stored on the pay entity that is handed to
                                // PayHelper.
                                payEntity.setType(payType);
                            }
                            message = entity.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<PayOrderResEntity> call, Throwable t) {
                        message = MainApp.getInstance().getString(R.string.common_net_error);
                    }

                    // Hides the loading only on failure; on success it stays up for onPayEvent.
                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            MainApp.getInstance().showToast(message);
                            if (success) {
                                PayHelper.getInstance().pay(DesignOrderPreInfoActivity.this, payEntity);
                            } else {
                                hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Same as requestDjPaySign, but it uses the kgk sign endpoint.
     */
    private void requestKgkPaySign(String id, final String payType) {
        showUncancelableLoading(R.string.common_pay_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("id", id);
        params.put("pay_type", payType);
        RetrofitClient.getInstance().getApi().getDesignOrderKGKSign(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<PayOrderResEntity>() {
                    private boolean success;
                    private String message;
                    private PayEntity payEntity;

                    @Override
                    public void handleResponse(Call<PayOrderResEntity> call, Response<PayOrderResEntity> response) {
                        try {
                            PayOrderResEntity entity = response.body();
                            if (entity.getStatus() == 1) {
                                success = true;
                                payEntity = entity.getPayInfos();
                                payEntity.setType(payType);
                            }
                            message = entity.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<PayOrderResEntity> call, Throwable t) {
                        message = MainApp.getInstance().getString(R.string.common_net_error);
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        if (!isFinishing()) {
                            MainApp.getInstance().showToast(message);
                            if (success) {
                                PayHelper.getInstance().pay(DesignOrderPreInfoActivity.this, payEntity);
                            } else {
                                hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Receives the payment result on the main thread. It always hides the loading and toasts the
     * message, and only on RESULT_OK does it reload the order so the bar reflects the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        hideLoading();
        MainApp.getInstance().showToast(payEvent.getMessage());
        if (payEvent.getResult() == PayEvent.RESULT_OK) {
            showState(true, false, false);
            designOrderInfoFrag.loadOrderDetail();
        }
    }

    /**
     * first 为事件 key
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPair userPair) {
        // Assign_Supervision_Success carries the chosen supervisor id in second, which
        // assignSupervisor then posts.
        if (userPair != null) {
            switch (userPair.getFirst()) {
                case "Assign_Supervision_Success":
                    assignSupervisor(userPair.getSecond());
                    break;
                case "Update_Decoration_Order_Success":
                    showState(true, false, false);
                    designOrderInfoFrag.loadOrderDetail();
                    break;
                case "Assign_Designer_Success":
                    userPair.getSecond();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Remark events for other orders are ignored. A match runs onAction, whose reload lets the pay
     * button switch to the read-remark text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkEvent(RemarkEvent remarkEvent) {
        if (TextUtils.equals(remarkEvent.getId(), orderId)) {
            onAction();
        }
    }
}
