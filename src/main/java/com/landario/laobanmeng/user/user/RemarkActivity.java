/*
 * Lets the user score a finished job, write about it and send both to the server. initData reads
 * the order id, the optional rated-person id and the repair flag from the intent extras, and ties
 * the rating bar to its score label. submitRemark and its callback read those fields, so they must
 * be set before a submit. submitRemark checks the text, shows a loader, builds the request and
 * picks the repair or order endpoint. The callback's handleResponse stores the status and message,
 * and applyDefaultError uses them to hide the loader, show the message and, on acceptance, post a
 * RemarkEvent and close.
 */
package com.landario.laobanmeng.user.user;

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
import com.landario.laobanmeng.user.event.RemarkEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 评价：rates a decoration order or one of its people ("id", optional "evluserId"), or a repair
 * order ("isRepair"), from 1 to 5 with text, and posts a RemarkEvent when it is accepted.
 */
public class RemarkActivity extends BaseActivity {

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.txtPoint)
    TextView txtPoint;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Format for the score label, filled with the integer part of the rating.
     */
    @BindString(R.string.remark_point_format)
    String remark_point_format;

    private HeaderView headerView;

    private String orderId;
    /**
     * The person rated; absent when the order itself is rated.
     */
    private String evlUserId;
    private boolean isRepair;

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

    @Override
    public void initData() {
        orderId = intentExtras.getString("id");
        evlUserId = intentExtras.getString("evluserId");
        isRepair = intentExtras.getBoolean("isRepair", false);

        // Starts at the top score: with the rating set to 5.0, the label is formatted with 5
        // before the user touches the bar.
        ratingbar.setMax(5);
        ratingbar.setRating(5.0f);
        txtPoint.setText(String.format(remark_point_format, (int) ratingbar.getRating()));
        // Keeps the label in step with the bar; the float is cast to int, so a rating of 3.5 would
        // show as 3, the same value submitRemark sends as score.
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                txtPoint.setText(String.format(remark_point_format, (int) rating));
            }
        });
    }

    private void submitRemark() {
        // Final because the callback below captures it for the RemarkEvent message.
        final String content = edtContent.getText().toString();
        // Empty text stops here with a toast, before any loader is shown or any request is sent.
        if (TextUtils.isEmpty(content)) {
            MainApp.getInstance().showToast(R.string.remark_input_empty);
            return;
        }
        // Shown before the request; applyDefaultError is the only place in this class that hides
        // it again.
        showUncancelableLoading(R.string.common_process_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        // Without a rated-person id the key is left out, so the remark applies to the order
        // itself.
        if (!TextUtils.isEmpty(evlUserId)) {
            params.put("evl_user_id", evlUserId);
        }
        // Truncated to a whole number, matching what the label shows.
        params.put("score", (int) ratingbar.getRating());
        params.put("context", content);
        // Both the user id and the session come from the signed-in user held by UserManager.
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        Call<BaseResEntity> call;
        // Both endpoints get the same formatted parameters; only the API method differs.
        if (isRepair) {
            call = RetrofitClient.getInstance().getApi().remarkRepairOrder(ParamHelper.formatObjectParams(params));
        } else {
            call = RetrofitClient.getInstance().getApi().remarkOrder(ParamHelper.formatObjectParams(params));
        }
        call.enqueue(new ApiCallback<BaseResEntity>() {
            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                BaseResEntity body = response.body();
                // A null body leaves success and errorMessage as the callback already held them.
                if (body != null) {
                    // Only status 1 counts as accepted; the server's desc is kept as the message
                    // in either case.
                    success = body.getStatus() == 1;
                    errorMessage = body.getDesc();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                // Only prints the trace; nothing in this method hides the loader or tells the
                // user.
                t.printStackTrace();
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // If the screen is already closing, no UI work is done.
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                // The server's message is shown whether the remark was accepted or not.
                if (!TextUtils.isEmpty(errorMessage)) {
                    MainApp.getInstance().showToast(errorMessage);
                }
                // On rejection the screen stays open with the text kept, so the user can change it
                // and submit again.
                if (success) {
                    RemarkEvent event = new RemarkEvent();
                    event.setId(orderId);
                    event.setRemarkUserId(evlUserId);
                    event.setMessage(content);
                    // The event carries the order id, the rated person (null or empty when the
                    // order itself was rated), the text, and which kind of order it was.
                    event.setType(isRepair ? RemarkEvent.TYPE_REPAIR : RemarkEvent.TYPE_DECORATE);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

    /**
     * The only caller of submitRemark.
     */
    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        submitRemark();
    }
}
