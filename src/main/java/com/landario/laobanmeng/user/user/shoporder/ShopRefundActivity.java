/*
 * Hosts a two-step return-or-exchange request in one container: step one is a RefundStep1Frag, and
 * step two is a RefundStep2Frag created with the chosen type. initData starts fetching the reason
 * list, reads the order id and product from the intent, then shows step one. The order id, the
 * product and the fetched reasons are held here and exposed through getters. A reason request
 * started with showLoading set shows an uncancelable loading dialog, and when it completes it asks
 * the step-two fragment to open its reason picker.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.os.Bundle;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ServerReasonEntity;
import com.landario.laobanmeng.user.entity.ServerResonResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoProductEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * 申请退换
 *
 */


public class ShopRefundActivity extends BaseEventActivity {

    private HeaderView headerView;
    /**
     * 申请退换货第一步
     */
    private RefundStep1Frag step1Fragment;
    /**
     * 申请退换货第二步
     */
    private RefundStep2Frag step2Fragment;

    private String orderId;
    private ShopOrderListInfoProductEntity refundProduct;

    /**
     * Stays null until a reason request succeeds; a failed request leaves the previous value in
     * place.
     */
    private List<ServerReasonEntity> serverReasons;
    /**
     * True while a reason request is in flight; loadServerReasons ignores calls until
     * applyDefaultError clears it.
     */
    private boolean requesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_refund);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.shop_refund_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // Prefetches the reasons with no loading dialog. It needs only the user, not the intent
        // arguments, so it can run before readArguments.
        loadServerReasons(false);

        readArguments();
        showStep1();
    }

    private void readArguments() {
        orderId = intentExtras.getString("id");
        // The cast fails with ClassCastException if the "entity" extra holds another type.
        refundProduct = (ShopOrderListInfoProductEntity) intentExtras.getSerializable("entity");
    }

    //获取申请Id
    public String getOrderId() {
        return orderId;
    }

    //申请商品
    public ShopOrderListInfoProductEntity getRefundProduct() {
        return refundProduct;
    }

    //原因列表
    public List<ServerReasonEntity> getServerReasons() {
        return serverReasons;
    }


    public void showStep1(){
        // Reuses a fragment already registered under the tag "step1" if one exists, otherwise
        // creates it; each call adds a back stack entry.
        step1Fragment = (RefundStep1Frag) getSupportFragmentManager().findFragmentByTag("step1");
        if(step1Fragment==null){
            step1Fragment = new RefundStep1Frag();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_refund_container,
                step1Fragment,"step1").addToBackStack("step1").commit();
    }

    // 切换到第二步
    public void showStep2(int type){
        step2Fragment = (RefundStep2Frag) getSupportFragmentManager().findFragmentByTag("step2");
        // The type argument is set only when a new fragment is made. If a fragment tagged "step2"
        // is still found, the type passed now is ignored.
        if(step2Fragment==null){
            step2Fragment = new RefundStep2Frag();
            // the choice of step one: 0 refund, 1 exchange
            Bundle args = new Bundle();
            args.putInt("type", type);
            step2Fragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_refund_container,
                step2Fragment,"step2").addToBackStack("step2").commit();
    }

    // 获取退换原因列表
    public void loadServerReasons(final boolean showLoading) {
        // A call made while a request is in flight does nothing: it neither shows the loading
        // dialog nor later opens the picker.
        if (!requesting) {
            if (showLoading) {
                showUncancelableLoading(R.string.common_process_ing);
            }
            requesting = true;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
            params.put("user_id", UserManager.getInstance().getUser().getUser_id());
            RetrofitClient.getInstance().getApiService().shopServerReason(ParamHelper.formatObjectParams(params))
                    .enqueue(new ApiCallback<ServerResonResEntity>() {

                        ServerResonResEntity result;

                        @Override
                        public void handleResponse(Call<ServerResonResEntity> call, Response<ServerResonResEntity> response) {
                            try {
                                result = response.body();
                                if (result.getStatus() == 1) {
                                    // success and errorMessage are fields of ApiCallback,
                                    // not of this anonymous class.
                                    success = true;
                                }
                                errorMessage = result.getDesc();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Records nothing, so serverReasons is updated only when success is set.
                        @Override
                        public void handleFailure(Call<ServerResonResEntity> call, Throwable t) {

                        }

                        @Override
                        public void applyDefaultError() {
                            super.applyDefaultError();
                            if (!isFinishing()) {
                                // requesting is reset only when the activity is not finishing, so
                                // no further requests start from a closing screen.
                                requesting = false;
                                if (success) {
                                    serverReasons = result.getRows();
                                }
                                // Only the showLoading path dismisses the dialog and opens the
                                // picker. The picker opens even when the request failed, with
                                // whatever serverReasons holds.
                                if (showLoading) {
                                    hideLoading();
                                    try {
                                        // step2Fragment is null if showStep2 has not run; the
                                        // resulting exception is caught and logged.
                                        step2Fragment.showReasonPicker();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

}
