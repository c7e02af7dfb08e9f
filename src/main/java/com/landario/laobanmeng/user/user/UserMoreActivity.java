/*
 * The "more" settings screen. Five bound rows show titles from a string array; the about row also
 * shows the app version and the cache row shows the size of the app folder. A service phone row
 * and a logout text sit alongside them. One click handler dispatches on view id to open the
 * protocol, about or feedback screens, confirm and clear the cache, fetch and dial the service
 * number, or log out. fillRows reads userMoreItems, so initData relies on the views already being
 * bound.
 */
package com.landario.laobanmeng.user.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.DescResEntity;
import com.landario.laobanmeng.user.event.ChatInitializer;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.dialog.ConfirmCancelDialog;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.AppUtils;
import com.landario.laobanmeng.user.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：更多信息
 */
public class UserMoreActivity extends BaseActivity {

    @BindView(R.id.tv_user_more_logout)
    TextView tv_user_more_logout;

    /**
     * The order of these ids fixes each row's index: 0 protocol, 1 update, 2 about, 3 cache, 4
     * feedback. Both itemTitles and fillRow depend on that order.
     */
    @BindViews({R.id.rl_user_more_protocol, R.id.rl_user_more_update, R.id.rl_user_more_about, R.id.rl_user_more_cache, R.id.rl_user_more_feedback})
    RelativeLayout[] userMoreItems;

    /**
     * R.array.user_more_items needs at least as many entries as userMoreItems has rows, or fillRow
     * throws on a short array.
     */
    private String[] itemTitles;

    HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_more);
    }

    @Override
    public void initData() {
        // The titles must be loaded before fillRows, which indexes this array for each row.
        itemTitles = getResources().getStringArray(R.array.user_more_items);
        fillRows();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_more_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    /**
     * 加载数据
     */
    private void fillRows() {
        // Walks every bound row. The loop is rerun after the cache is cleared, which rewrites the
        // titles and the right-hand texts.
        for (int i = 0; i < userMoreItems.length; i++) {
            fillRow(i);
        }
    }

    private void fillRow(int index) {
        TextView tv_item_left = (TextView) userMoreItems[index].findViewById(R.id.tv_item_left);
        TextView tv_item_right = (TextView) userMoreItems[index].findViewById(R.id.tv_item_right);
        tv_item_left.setText(itemTitles[index]);
        // Index 2 shows the version name with a V prefix, so 1.2.0 appears as V1.2.0. Index 3
        // shows the app root directory's size as formatted by FileUtil. All other rows keep the
        // right-hand text from their layout.
        if (index == 2) {
            tv_item_right.setText("V" + AppUtils.getVersionName(this));
        }
        if (index == 3) {
            tv_item_right.setText(FileUtil.getPathSize(FileUtil.getAppRootDir()));
        }
    }

    /**
     * The phone row and the logout text are click targets only. They are not in userMoreItems and
     * get no title from fillRow.
     */
    @OnClick({R.id.rl_user_more_protocol, R.id.rl_user_more_update, R.id.rl_user_more_about, R.id.rl_user_more_cache, R.id.rl_user_more_feedback, R.id.rl_user_more_phone, R.id.tv_user_more_logout})
    public void onItemClick(View view) {
        // Only the ids listed in @OnClick reach this switch, so it needs no default branch.
        switch (view.getId()) {
            case R.id.rl_user_more_protocol:
                openProtocol();
                break;
            case R.id.rl_user_more_update:
                checkUpdate();
                break;
            case R.id.rl_user_more_about:
                openAbout();
                break;
            case R.id.rl_user_more_cache:
                clearCache();
                break;
            case R.id.rl_user_more_feedback:
                openFeedback();
                break;
            case R.id.rl_user_more_phone:
                dialServicePhone();
                break;
            case R.id.tv_user_more_logout:
                logout();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Posts a ChatInitializer event on the default EventBus, then opens login and finishes
        // this screen. This method clears no user state itself.
        EventBus.getDefault().post(new ChatInitializer());
        openLoginAndFinish();
    }

    private void openLoginAndFinish() {
        ActivityNavigator.startActivity(this, LoginActivity.class);
        // Finishing removes this screen, so Back from the login screen does not land on it.
        finish();
    }

    private void openFeedback() {
        ActivityNavigator.startActivity(this, UserFeedbackActivity.class);
    }

    /**
     * 拨打客服电话: the number is the "link_phone" description, as on the home page; ACTION_DIAL
     * only fills in the dialer.
     */
    private void dialServicePhone() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", "link_phone");
        // The request is asynchronous. The dialer opens only if the callback gets a body with
        // status 1 while the activity is not finishing.
        RetrofitClient.getInstance().getApiServer().getDescInfo(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<DescResEntity>() {
            @Override
            public void handleResponse(Call<DescResEntity> call, Response<DescResEntity> response) {
                DescResEntity entity = response.body();
                if (entity != null && entity.getStatus() == 1 && !isFinishing()) {
                    // Removes any <p> and </p> tags from the content, so <p>12345</p> becomes the
                    // URI tel:12345.
                    String phone = entity.getContext().replace("<p>", "").replace("</p>", "");
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }

            // A failed request is ignored: the user sees no dialer and no message.
            @Override
            public void handleFailure(Call<DescResEntity> call, Throwable t) {
            }
        });
    }

    private void checkUpdate() {

    }

    private void clearCache() {
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(this);
        dialog.setCancelBackground(R.drawable.corner_button_green);
        dialog.setConfirmBackground(R.drawable.corner_button_red);
        dialog.setCancelTextColor(getResources().getColor(R.color.white));
        dialog.setConfirmTextColor(getResources().getColor(R.color.white));
        dialog.setContent(getString(R.string.user_more_confirm_to_clear_cache));
        dialog.setListener(new ConfirmCancelDialog.Listener() {
            @Override
            public void onConfirm() {
                // Clears the app root directory through FileUtil, then reruns fillRows so the
                // cache row reads its size again.
                FileUtil.clearDirectory(new File(FileUtil.getAppRootDir()));
                UserMoreActivity.this.fillRows();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 打开协议界面
     */
    private void openProtocol() {
        ActivityNavigator.startActivity(this, UserProtocolActivity.class);

    }

    private void openAbout() {
        ActivityNavigator.startActivity(this, UserAboutActivity.class);
    }
}
