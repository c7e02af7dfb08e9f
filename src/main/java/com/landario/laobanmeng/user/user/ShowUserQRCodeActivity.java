/*
 * Shows the signed-in user's QR code image and avatar under a header titled with the my-QR-code
 * string. initData and onAction both call showQrCodeAndAvatar, so a retry reloads both images. No
 * network callback is involved here; the QR image is fetched by the app's image loader from a URL
 * built in loadQrCode.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class ShowUserQRCodeActivity extends BaseActivity {

    @BindView(R.id.img_header)
    CircleImageView imgHeader;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.img_qr)
    ImageView imgQR;

    /**
     * Header built in initHeader, with its actions handled by an ActivityHeaderListener for this
     * activity.
     */
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_qrcode);
    }

    @Override
    public void initData() {
        showQrCodeAndAvatar();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_my_qrcode);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    private void showQrCodeAndAvatar(){
        loadQrCode();
        // The avatar URL comes from the user held by UserManager, not from a request.
        MainApp.getInstance().displayPortrait(UserManager.getInstance().getUser().getUser_avatar(), imgHeader);
    }

    @Override
    public void onAction() {
        super.onAction();
        showQrCodeAndAvatar();
    }

    private void loadQrCode(){
        Map<String, Object> map = new HashMap<>();
        map.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        map.put("user_id", UserManager.getInstance().getUser().getUser_id());

        Map<String, String> paramMap = ParamHelper.formatObjectParams(map);
        // The URL joins the Retrofit base URL, the qrcode_getQrcode.action path, the "data" entry
        // ParamHelper builds from the session and user ids, and a fixed req_from=mj-app marker.
        String url = RetrofitClient.getInstance().getRetrofit().baseUrl() + "qrcode_getQrcode.action?data=" + paramMap.get("data") + "&req_from=mj-app";
        MainApp.getInstance().displayImageWithDefault(url, imgQR);
    }
}
