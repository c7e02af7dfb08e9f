/*
 * Shows a read-only review of the remark left on one order. The order id comes from the intent
 * extras, and a request carrying the session id and that id fetches the remark. The result fills
 * the rating bar, score text, avatar, name and content views. initData runs the first load and
 * onAction reruns it, each through loadRemark, so the view switches to its pending state before
 * the request goes out. The response body is kept in remarkResponse, which showRemark reads once
 * the callback reports success.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.RemarkEntity;
import com.landario.laobanmeng.user.entity.RemarkResEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RemarkReviewActivity extends BaseActivity{

    /**
     * Format pattern filled with the star count to build the score text in showRemark.
     */
    @BindString(R.string.remark_point_format)
    String remark_point_format;

    private String orderId;

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;

    @BindView(R.id.txtPoint)
    TextView txtPoint;

    @BindView(R.id.iv_remark_avatar)
    CircleImageView ivRemarkAvatar;

    @BindView(R.id.tv_remark_name)
    TextView tvRemarkName;

    @BindView(R.id.tv_remark_time)
    TextView tvRemarkTime;

    @BindView(R.id.edtContent)
    TextView edtContent;

    /**
     * Last response body, set in handleResponse; showRemark reads it only on the success branch.
     */
    private RemarkResEntity remarkResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_remark_review);
    }

    @Override
    public void initData() {
        // The order id arrives under the extra key "id" and is sent as order_id; a missing extra
        // leaves it null.
        orderId = intentExtras.getString("id");
        // Indicator mode makes the bar display-only, so the user cannot change the shown star
        // count.
        ratingbar.setIsIndicator(true);
        loadRemark();
    }

    private void loadRemark(){
        // The three showState flags are used here as: first while the request is pending, second
        // once the remark is shown, third when loading failed.
        showState(true, false, false);
        requestRemark();
    }

    private void requestRemark(){
        Map<String, Object> map = new HashMap<>();
        map.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        map.put("order_id", orderId);

        RetrofitClient.getInstance()
                .getApiService()
                .getRemarkReview(ParamHelper.formatObjectParams(map))
                .enqueue(new ApiCallback<RemarkResEntity>() {
                    @Override
                    public void handleResponse(Call<RemarkResEntity> call, Response<RemarkResEntity> response) {
                        // A null body throws inside this block and is only logged, so that
                        // response sets neither success nor errorMessage.
                        try {
                            remarkResponse = response.body();
                            // Only status 1 counts as success; the desc text is copied to
                            // errorMessage either way.
                            if (remarkResponse.getStatus() == 1){
                                success = true;
                            }
                            errorMessage = remarkResponse.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<RemarkResEntity> call, Throwable e) {

                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // Skips all view updates once the activity is finishing, so a late reply
                        // does not touch a closing screen.
                        if (!isFinishing()) {
                            if (success){
                                showState(false, true, false);
                                showRemark();
                            }else{
                                showState(false, false, true);
                            }
                        }
                    }
                });
    }

    /**
     * Retry hook: runs the whole load again, including the switch back to the pending state.
     */
    @Override
    public void onAction() {
        super.onAction();
        loadRemark();
    }

    private void showRemark(){
        RemarkEntity remarkEntity = remarkResponse.getInfos();
        // A successful response without an infos object leaves every view as it was.
        if (remarkEntity != null){
            edtContent.setText(remarkEntity.getMsg());
            MainApp.getInstance().displayPortrait(remarkEntity.getUser_avatar(), ivRemarkAvatar);
            ratingbar.setRating(remarkEntity.getStar_nums());
            tvRemarkName.setText(remarkEntity.getUser_name());
            txtPoint.setText(String.format(remark_point_format, remarkEntity.getStar_nums()));
        }
    }
}
