/*
 * Shows the user-center tab: the current user's avatar and name at the top, and buttons leading to
 * income, order lists, bank accounts, recommendations, messages and more. onResume rereads the
 * user from UserManager on every return, so a login or profile change made on another screen shows
 * up here. onClick sends most buttons to their screen only when MainApp reports a login, otherwise
 * to LoginActivity; btnMore opens without that check. openUserDetail passes the user_id and
 * sessionid of the userEntity loaded in initData.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.user.designorder.DesignOrderListActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderListActivity;
import com.landario.laobanmeng.user.user.urgentorder.UrgentRepairOrderActivity;
import com.landario.laobanmeng.user.user.workorder.WorkOrderActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

public class UserCenterFrag extends BaseFragment {
    /**
     * Refreshed on each onResume; null when UserManager holds no user, and read by openUserDetail
     * for its bundle.
     */
    private UserEntity userEntity;

    @BindView(R.id.relTopBar)            RelativeLayout relTopBar;
    @BindView(R.id.imgHeader)            CircleImageView imgHeader;
    @BindView(R.id.txtTitle)             TextView txtTitle;
    @BindView(R.id.txtIncome)            TextView txtIncome;
    @BindView(R.id.imgDotRecommend)      ImageView imgDotRecommend;
    @BindView(R.id.imgDotUrgentOrder)    ImageView imgDotUrgentOrder;
    @BindView(R.id.imgDotDesignOrder)    ImageView imgDotDesignOrder;
    @BindView(R.id.imgDotConstruction)   ImageView imgDotConstruction;
    @BindView(R.id.imgDotMaterial)       ImageView imgDotMaterial;
    @BindView(R.id.imgDotAcount)         ImageView imgDotAcount;
    @BindView(R.id.imgDotSetting)        ImageView imgDotSetting;
    @BindView(R.id.imgDotIncome)         ImageView imgDotIncome;
    @BindView(R.id.imgMsgDot)            ImageView imgMsgDot;

    @Override public void initPresenter() {
        setContentLayout(R.layout.frag_user_center);
    }

    @Override public void onResume() {
        super.onResume();
        Log.e("UserCenterFrag", "------>onResume");
        // Running here instead of once at creation means coming back from LoginActivity or the
        // detail screen redraws the header.
        initData();
    }

    // 初始化数据
    private void initData() {
        userEntity = UserManager.getInstance().getUser();
        if (userEntity != null) {
            // Loads the avatar with profile_img passed as the resource argument, the same image
            // used when no user is present.
            MainApp.getInstance()
                    .displayImageWithResource(userEntity.getUser_avatar(), imgHeader,
                            R.mipmap.profile_img);
            txtTitle.setText(userEntity.getUser_name());
        } else {
            // Clears the header so a logged-out state does not keep the previous user's avatar and
            // name.
            imgHeader.setImageResource(R.mipmap.profile_img);
            txtTitle.setText("");
        }
    }

    @OnClick({R.id.imgHeader, R.id.btnMyIncome, R.id.btnUrgentOrder, R.id.btnDesignOrder, R.id.btnConstructionOrder, R.id.btnMaterialOrder, R.id.btnAccount, R.id.btnRecommend, R.id.btnMore, R.id.btnMsg}) public void onClick(View v) {
        // Each case except btnMore checks isLoggedIn at click time and opens LoginActivity when it
        // is false.
        switch (v.getId()) {
            case R.id.btnRecommend:
                if (MainApp.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(getActivity(), UserRecommendActivity.class);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.imgHeader:
                if (MainApp.getInstance().isLoggedIn()) {
                    openUserDetail();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btnMyIncome:
                if (MainApp.getInstance().isLoggedIn()) {
                    openIncome();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btnUrgentOrder:
                if (MainApp.getInstance().isLoggedIn()) {
                    openUrgentOrder();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btnDesignOrder:
                if (MainApp.getInstance().isLoggedIn()) {
                    openDesignOrder();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btnConstructionOrder:
                if (MainApp.getInstance().isLoggedIn()) {
                    openConstructionOrder();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btnMaterialOrder:
                if (MainApp.getInstance().isLoggedIn()) {
                    // Material orders open ShopOrderListActivity directly, without a helper method
                    // like the other order types.
                    ActivityNavigator.startActivity(getActivity(), ShopOrderListActivity.class);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btnAccount:
                if (MainApp.getInstance().isLoggedIn()) {
                    openAccount();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btnMore:
                // The more screen opens for logged-out users too.
                openMore();
                break;
            case R.id.btnMsg:
                if (MainApp.getInstance().isLoggedIn()) {
                    ChatHelper.getInstance();
                    ChatHelper.openMessages(getActivity(), null);
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    // 打开银行卡账户
    private void openAccount() {
        // Opens the bank-card list screen, which in turn starts the add-card screen.
        ActivityNavigator.startActivity(getActivity(), UserAccountActivity.class);
    }

    // 打开收入
    private void openIncome() {
        ActivityNavigator.startActivity(getActivity(), UserIncomeActivity.class);
    }

    // 打开紧急维修订单
    private void openUrgentOrder() {
        ActivityNavigator.startActivity(getActivity(), UrgentRepairOrderActivity.class);
    }

    // 打开设计订单
    private void openDesignOrder() {
        ActivityNavigator.startActivity(getActivity(), DesignOrderListActivity.class);
    }

    // 打开工程订单
    private void openConstructionOrder() {
        ActivityNavigator.startActivity(getActivity(), WorkOrderActivity.class);
    }

    // 打开更多
    private void openMore() {
        ActivityNavigator.startActivity(getActivity(), UserMoreActivity.class);
    }

    // 去到登录界面
    private void gotoLogin() {
        // Plain start with no result expected; onResume refreshes the header when the user comes
        // back.
        ActivityNavigator.startActivity(getActivity(), LoginActivity.class);
    }

    // 打开用户信息
    private void openUserDetail() {
        Bundle bundle = new Bundle();
        // UserDetailActivity receives the user_id and sessionid under these keys; userEntity comes
        // from the last onResume.
        bundle.putString("user_id", userEntity.getUser_id());
        bundle.putString("sessionid", userEntity.getSessionid());
        ActivityNavigator.startActivityWithBundle(getActivity(), UserDetailActivity.class, bundle);
    }
}
