/*
 * Runs the sign-up form: the area list loads in the background through a loader, the get-code
 * button requests an SMS code and then counts down through messages handled in onMessage, and the
 * confirm button checks every field in order before posting the registration. The scan button
 * opens the gallery, and the picture returned in onActivityResult is decoded with ZXing to fill
 * the recommender. Shared state is small: provinces from the loader, districtId from the area
 * picker, and the running timer, which onDestroy cancels.
 */
package com.landario.laobanmeng.user.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.countdown.MessageCountDownTimer;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.RegisterResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.enums.DescType;
import com.landario.laobanmeng.user.home.AreaPicker;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.PhotoHelper;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.CommonDescActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.CommonUtil;
import com.landario.laobanmeng.user.utils.CryptoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:注册界面
 * <p>
 * Phone, SMS code, password twice, an optional recommender (typed, or read from a QR code
 * picture), the area, an optional email and the agreement. A successful register posts
 * UserPair "Register_Success" and closes, back to the login screen.
 */
public class RegisterActivity extends BaseActivity {
    Button btnConfirm;
    EditText edtPhone;
    Button btnGetCode;
    EditText edtCode;
    EditText edtPwd;
    EditText edtConfirmPwd;
    EditText edtRecommend;
    ImageButton btnScan;
    TextView txtAddress;
    ImageButton btnArrowAddress;
    EditText edtEmail;
    CheckBox cbAgreement;

    private HeaderView headerView;

    /**
     * Seconds the get-code button stays disabled after a code was sent.
     */
    private static final int CODE_COUNTDOWN = 60;
    /**
     * Request code and result code of the gallery (GalleryFinal) used for the QR code picture.
     */
    private static final int REQUEST_GALLERY = 1002, RESULT_GALLERY = 1000;

    /**
     * Null until the first code is sent; each successful send makes a new timer, and onDestroy
     * cancels the current one.
     */
    private MessageCountDownTimer codeTimer;

    /**
     * Filled by the AddressLoader; the picker can be opened once it has arrived.
     */
    private ArrayList<ProvinceEntity> provinces;
    /**
     * Set when a district is picked in the AreaPicker.
     */
    private String districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.login_register_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // Loader id 1 belongs to this activity's loader manager, so a loader kept across a
        // configuration change is reused and its data is delivered again instead of loading the
        // addresses anew.
        getSupportLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>>() {

            @Override
            public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int id, Bundle args) {
                return new AddressLoader(RegisterActivity.this);
            }

            @Override
            public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
                // Until this runs provinces stays null and showAreaPicker does nothing.
                provinces = data;
            }

            @Override
            public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {
            }
        });
    }

    /**
     * Dispatches by view id; ids not listed here are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetCode:
                requestCode();
                break;
            case R.id.btnConfirm:
                submitRegister();
                break;
            case R.id.btnScan:
                // The picked picture comes back through onActivityResult.
                PhotoHelper.getInstance().openGallery(this, 1, new ArrayList<String>());
                break;
            case R.id.relAddress:
                showAreaPicker();
                break;
            case R.id.tv_protocol:
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.user_protocol_title));
                // The protocol page is chosen by DescType.USER_PROTOCOL's description string, with
                // its title text alongside.
                bundle.putString("type", DescType.USER_PROTOCOL.getDesc());
                ActivityNavigator.startActivityWithBundle(this, CommonDescActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取注册验证码
     */
    private void requestCode() {
        // The phone is trimmed, so input of only spaces counts as empty and no request is made.
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MainApp.getInstance().showToast(getString(R.string.input_phone));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Type "1" asks for a register code; the reset screen asks with type "2".
        params.put("type", "1");
        params.put("user_login_name", phone);
        // Disabled before the request so a second tap cannot ask for another code while this one
        // is pending; only a failed answer enables it again, a successful one hands it to the
        // countdown.
        btnGetCode.setEnabled(false);
        RetrofitClient.getInstance().getApiServer()
                .getPhoneCheckCode(ParamHelper.formatStringParams(params))
                .enqueue(new ApiCallback<BaseResEntity>() {
                    @Override
                    public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                        BaseResEntity entity = response.body();
                        if (entity != null) {
                            // Only status 1 counts as sent; a null body sets neither success nor
                            // errorMessage.
                            success = entity.getStatus() == 1;
                            errorMessage = entity.getDesc();
                        }
                    }

                    @Override
                    public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                        // A network failure is only logged here and sets neither success nor
                        // errorMessage.
                        Log.e("RegisterActivity", "------->Message = " + t.getMessage());
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // A finishing screen is left alone, so neither the button nor the toast is
                        // touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (success) {
                            startCountdown();
                        } else {
                            // On failure the button is enabled again so the user can retry, and
                            // the server's desc is shown.
                            btnGetCode.setEnabled(true);
                            MainApp.getInstance().showToast(errorMessage);
                        }
                    }
                });
    }

    private void startCountdown() {
        // The button turns gray and disabled, labelled with the starting count, before the first
        // tick arrives.
        btnGetCode.setEnabled(false);
        btnGetCode.setBackgroundResource(R.drawable.corner_button_gray);
        btnGetCode.setTextColor(Color.parseColor("#ffffff"));
        btnGetCode.setText(getString(R.string.login_code_count_down, CODE_COUNTDOWN));
        // With CODE_COUNTDOWN 60 the timer runs 60 * 1000 = 60000 ms with 1000 ms ticks, so
        // onMessage relabels the button about once a second until the end message resets it.
        codeTimer = new MessageCountDownTimer(handler, CODE_COUNTDOWN * 1000L, 1000L);
        codeTimer.start();
    }

    /**
     * Countdown messages from MessageCountDownTimer: 11 each second with the seconds left, 12 at
     * the end.
     */
    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 11:
                // message.obj must be an Integer holding the seconds left; any other type fails
                // the cast.
                btnGetCode.setText(getString(R.string.login_code_count_down, (Integer) message.obj));
                break;
            case 12:
                resetCodeButton();
                break;
        }
    }

    /**
     * Undoes the gray, disabled state of startCountdown so a new code can be requested; the text
     * colour set there is left as it is.
     */
    private void resetCodeButton() {
        btnGetCode.setEnabled(true);
        btnGetCode.setBackgroundResource(R.drawable.corner_button_red);
        btnGetCode.setText(getString(R.string.login_register_get_code));
    }

    private void showAreaPicker() {
        // Taps before the loader has delivered a non-empty province list are ignored without a
        // message.
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        AreaPicker areaPicker = new AreaPicker(this, provinces);
        areaPicker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity district) {
                txtAddress.setText(province.getArea_name() + " " + city.getArea_name() + " " + district.getArea_name());
                // Only the district id is kept for the request; the three names are just the
                // label.
                districtId = district.getId();
            }
        });
        areaPicker.show();
    }

    /**
     * 注册接口提交
     */
    private void submitRegister() {
        // Fields are checked in screen order and the first failure shows its toast and returns, so
        // one tap gives at most one message.
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MainApp.getInstance().showToast(getString(R.string.input_phone));
            return;
        }

        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            MainApp.getInstance().showToast(getString(R.string.input_verify_code));
            return;
        }

        // The password is trimmed before the length check, so leading and trailing spaces are
        // neither counted nor sent.
        String pwd = edtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            MainApp.getInstance().showToast(getString(R.string.input_password));
            return;
        }
        // The same 8 to 16 character rule as the login and reset screens.
        if (pwd.length() < 8 || pwd.length() > 16) {
            // A 7 character password stops here, as does one of 17; 8 and 16 both pass.
            MainApp.getInstance().showToast(getString(R.string.input_verify_password));
            return;
        }

        String confirmPwd = edtConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            MainApp.getInstance().showToast(getString(R.string.input_confirm_password));
            return;
        }
        // Both values were trimmed, so they may differ only in surrounding spaces and still match.
        if (!pwd.equals(confirmPwd)) {
            MainApp.getInstance().showToast(getString(R.string.confirm_pwd_not_equal_pwd));
            return;
        }

        // The recommender is optional.
        String recommend = edtRecommend.getText().toString().trim();

        // districtId is only set by the area picker, so the user must have picked a district.
        if (TextUtils.isEmpty(districtId)) {
            MainApp.getInstance().showToast(getString(R.string.select_location_address));
            return;
        }

        // The email is optional too.
        String email = edtEmail.getText().toString().trim();
        // An empty email passes; a non-empty one must satisfy CommonUtil.isEmail.
        if (!TextUtils.isEmpty(email) && !CommonUtil.isEmail(email)) {
            MainApp.getInstance().showToast(getString(R.string.input_validate_email));
            return;
        }

        if (!cbAgreement.isChecked()) {
            MainApp.getInstance().showToast(getString(R.string.login_register_agreement_unchecked));
            return;
        }

        // Optional values are sent as empty strings rather than left out.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_login_name", phone);
        // Only the password goes through CryptoUtils.encrypt; the other values are sent as typed.
        params.put("user_login_pwd", CryptoUtils.encrypt(pwd));
        params.put("verific_code", code);
        params.put("recom_user_phone", recommend);
        params.put("district_id", districtId);
        params.put("email", email);

        // The loading dialog cannot be dismissed by the user, so the form stays locked until
        // applyDefaultError hides it.
        showUncancelableLoading(R.string.login_register_ing);
        RetrofitClient.getInstance().getApiServer()
                .register2OrdinaryUser(ParamHelper.formatStringParams(params))
                .enqueue(new ApiCallback<RegisterResEntity>() {
                    @Override
                    public void handleResponse(Call<RegisterResEntity> call, Response<RegisterResEntity> response) {
                        RegisterResEntity entity = response.body();
                        if (entity != null) {
                            success = entity.getStatus() == 1;
                            errorMessage = entity.getDesc();
                        }
                    }

                    @Override
                    public void handleFailure(Call<RegisterResEntity> call, Throwable t) {
                        Log.e("RegisterActivity", "------->Message = " + t.getMessage());
                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        hideLoading();
                        // The server's desc is shown for success and failure alike.
                        MainApp.getInstance().showToast(errorMessage);
                        // A success on a screen that is already finishing posts no event.
                        if (success && !isFinishing()) {
                            UserPair pair = new UserPair();
                            pair.setFirst("Register_Success");
                            EventBus.getDefault().post(pair);
                            finish();
                        }
                    }
                });
    }

    /**
     * The picture picked with btnScan is read as a QR code; its text is the recommender.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match and data must be present; a cancelled pick or any other request is
        // ignored.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_GALLERY && data != null) {
            // Only the first picked photo is decoded.
            List<PhotoInfo> photoList = (List<PhotoInfo>) data.getSerializableExtra("gallery_result_list_data");
            if (photoList != null && !photoList.isEmpty()) {
                String text = decodeQrCode(photoList.get(0).getPhotoPath());
                // A null or empty result, from an unreadable file or a picture without a readable
                // QR code, shows the scan-failed toast and leaves the field unchanged.
                if (TextUtils.isEmpty(text)) {
                    MainApp.getInstance().showToast(getString(R.string.login_register_scan_failed));
                } else {
                    edtRecommend.setText(text);
                }
            }
        }
    }

    private String decodeQrCode(String path) {
        // The file is decoded at full size; BitmapFactory returns null for a missing or
        // undecodable file.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One int per pixel, so a 1080 x 1920 picture needs 2,073,600 ints; getPixels fills them
        // row by row with width as the stride.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // RGBLuminanceSource turns the ARGB pixels into grey levels, HybridBinarizer turns
            // those into black and white, and QRCodeReader searches the result; when no code is
            // found or it cannot be read, decode throws and null is returned.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its messages no longer reach a destroyed screen.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
