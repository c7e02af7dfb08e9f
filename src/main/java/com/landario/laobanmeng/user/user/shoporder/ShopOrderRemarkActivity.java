/*
 * Collects a star rating and a written remark for one order and sends them to the server. initData
 * reads the "orderId" extra and starts the rating at 5, with a label that follows every change. On
 * submit, empty text is rejected. Otherwise a blocking loader is shown and the order id, user id,
 * session id, integer score and text are posted. When the reply has status 1, a UserPair tagged
 * "Remark_Success" is posted at once. Afterwards applyDefaultError hides the loader and, only on
 * success, posts a ShopOrderRemarkEvent carrying the order id and closes the screen.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.event.ShopOrderRemarkEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ShopOrderRemarkActivity extends BaseEventActivity {

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.txtPoint)
    TextView txtPoint;
    /**
     * A String.format pattern that takes the integer score.
     */
    @BindString(R.string.remark_point_format)
    String remark_point_format;
    private HeaderView headerView;
    private String orderId;

    @Override
    public void initData() {
        initIntent();
        setUpRating();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_remark);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.common_remark);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    private void initIntent() {
        // Null if the extra is missing; the value is sent unchanged as order_id.
        orderId = intentExtras.getString("orderId");
    }

    private void setUpRating() {
        ratingbar.setMax(5);
        ratingbar.setRating(5.0f);
        // The cast truncates, so a rating of 3.5 would be shown as 3; this also applies in the
        // change listener below.
        String pointText = String.format(remark_point_format, (int) ratingbar.getRating());
        txtPoint.setText(pointText);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                String pointText = String.format(remark_point_format, (int) rating);
                txtPoint.setText(pointText);
            }
        });
    }

    private void submitRemark() {
        // Only empty text is rejected; text made only of spaces passes the check.
        if (TextUtils.isEmpty(edtContent.getText().toString())) {
            MainApp.getInstance().showToast(R.string.remark_input_empty);
            return;
        }
        showUncancelableLoading(R.string.common_process_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessioid", UserManager.getInstance().getUser().getSessionid());
        // Truncated the same way as the label, so the score sent matches the number shown.
        params.put("score", (int) ratingbar.getRating());
        params.put("context", edtContent.getText().toString());
        Call<BaseResEntity> call = RetrofitClient.getInstance().getService().shopOderRemark(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<BaseResEntity>() {
            private boolean succeeded;

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                BaseResEntity respEntity = response.body();
                // A null body or any status other than 1 leaves succeeded false, so the screen
                // stays open for a retry. A server message is shown when there is a body.
                if (respEntity == null || respEntity.getStatus() != 1) {
                    if (respEntity != null) {
                        MainApp.getInstance().showToast(respEntity.getDesc());
                    }
                    return;
                }
                succeeded = true;
                UserPair userPair = new UserPair();
                userPair.setFirst("Remark_Success");
                // Posted before ShopOrderRemarkEvent, which is sent only later from
                // applyDefaultError.
                EventBus.getDefault().post(userPair);
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                MainApp.getInstance().showToast(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // If the activity is already finishing, the loader is not hidden and no event is
                // posted.
                if (isFinishing()) {
                    return;
                }
                // Reached on both success and failure, so the blocking loader is always cleared
                // here.
                hideLoading();
                if (succeeded) {
                    ShopOrderRemarkEvent event = new ShopOrderRemarkEvent();
                    event.setOrderId(orderId);
                    EventBus.getDefault().post(event);
                    // Closing only on success keeps the typed remark on screen after an error.
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        submitRemark();
    }
}
