/*
 * Shows the signed-in user's profile and lets the user change the avatar or open the edit screens.
 * initData reads the user id and session id from the launch extras and calls loadUserInfo. That
 * request fills resultInfo, shows the values on screen and copies them into the UserManager cache.
 * Each editing row passes the user id and session id on to another screen; the username, address
 * and email rows also need resultInfo to be loaded. Changing the avatar is a chain of steps:
 * popup, then camera or gallery, then a 300x300 crop into a file named by user id, then upload,
 * then a profile update with the returned URL, then a reload. A "Update_UserInfo_Success" event
 * also triggers a reload.
 */
package com.landario.laobanmeng.user.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.UploadResEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.entity.UserInfoResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.popup.PhotoSelectPopup;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.FileUtil;
import com.landario.laobanmeng.user.utils.QrCodeUtil;
import com.landario.laobanmeng.user.utils.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户详情
 */
public class UserDetailActivity extends BaseEventActivity {

    /**
     * Built and installed as the page header in initHeader, not bound from the layout.
     */
    private HeaderView headerView;         //头部
    @BindView(R.id.img_Header)
    CircleImageView imgHeader;             //头像
    @BindView(R.id.txt_Username)
    TextView txtUsername;                  //用户名
    @BindView(R.id.txt_Phone)
    TextView txtPhone;                     //手机号码
    @BindView(R.id.txt_Address)
    TextView txtAddress;                   //地址
    @BindView(R.id.txt_Bind_Email)
    TextView txtBindEmail;                 //绑定的邮箱
    @BindView(R.id.img_QRcode)
    ImageView imgQRcode;                   //二维码图片

    @BindView(R.id.rel_Address)
    RelativeLayout relAddress;             //修改地址布局

    /**
     * Both values come from the launch extras in initData and are sent with every server request
     * and to every editing screen.
     */
    private String sessionId;
    private String userId;
    /**
     * Null until the first fetch with status 1, and replaced only by later successful fetches. The
     * edit actions and cropImage do nothing while it is null.
     */
    private UserInfoResEntity.ResultInfo resultInfo;

    /**
     * Path of the file the camera writes to. It is kept in the saved state so the REQUEST_CAPTURE
     * result can still find the file if the activity is recreated while the camera app is in
     * front.
     */
    private String photoPath;
    /**
     * The three request codes tell the results apart in onActivityResult. Pick and capture results
     * are both passed on to a crop, which returns under REQUEST_CROP.
     */
    private final int REQUEST_PICK = 1;
    private final int REQUEST_CAPTURE = 2;
    private final int REQUEST_CROP = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path saved in onSaveInstanceState before any capture result arrives.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.act_user_profile);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Assumes the launching screen supplied extras; both keys must match the keys the editing
        // screens below receive.
        userId = bundle.getString("user_id");
        sessionId = bundle.getString("sessionid");

        //初始化信息
        loadUserInfo();

    }

    /**
     * 初始化信息
     */
    private void loadUserInfo() {

        // The profile request sends the id under "self_user_id", while updateUserAvatar sends it
        // under "user_id".
        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("self_user_id",userId);
        hashMap.put("sessionid",sessionId);
        Call<UserInfoResEntity> call = RetrofitClient.getInstance().getRetrofit()
                .create(ApiServer.class)
                .getUserInfo(ParamHelper.formatStringParams(hashMap));
        // Runs asynchronously; the callbacks update the views, so the results appear after
        // initData returns.
        call.enqueue(new Callback<UserInfoResEntity>() {
            @Override
            public void onResponse(Call<UserInfoResEntity> call, Response<UserInfoResEntity> response) {
                try {
                    Log.e("UserDetailActivity", "------->response = "+response.body().toString());
                    UserInfoResEntity entity = response.body();
                    if(entity != null) {
                        // A status of 1 means success here. Any other status leaves the screen and
                        // the cache unchanged and shows no message.
                        if(entity.getStatus() == 1) {
                            resultInfo = entity.getInfos();

                            //显示用户信息
                            showUserInfo(resultInfo);
                            //保存用户信息
                            saveUserInfo(resultInfo);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UserInfoResEntity> call, Throwable t) {
                Log.e("UserDetailActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    /*
    * 保存用户信息
    * */
    private void saveUserInfo(UserInfoResEntity.ResultInfo resultInfo) {
        try {
            // Changes the cached UserEntity in place, copying only the id, name, nick, avatar,
            // email and address fields, and then asks UserManager to save it. Failures are only
            // printed, so the screen still shows the new values.
            UserEntity user = UserManager.getInstance().getUser();
            user.setUser_id(resultInfo.getUser_id());
            user.setUser_name(resultInfo.getUser_name());
            user.setUser_nick(resultInfo.getUser_nick());
            user.setUser_avatar(resultInfo.getUser_avatar());
            user.setEmail(resultInfo.getEmail());
            user.setPro_id(resultInfo.getPro_id());
            user.setProvince(resultInfo.getProvince());
            user.setCity_id(resultInfo.getCity_id());
            user.setCity(resultInfo.getCity());
            user.setDistrict_id(resultInfo.getDistrict_id());
            user.setDistrict(resultInfo.getDistrict());
            user.setAddress_detail(resultInfo.getAddress_detail());

            // Writes the changed object back so other screens reading UserManager see the fresh
            // profile.
            UserManager.getInstance().saveUser(user);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
    * 显示用户个人信息
    * */
    private void showUserInfo(UserInfoResEntity.ResultInfo user) {
        // A null result leaves every view as it was.
        if(user != null) {
            try {
                //加载头像
                MainApp.getInstance().displayImageWithResource(user.getUser_avatar(), imgHeader, R.mipmap.profile_img);
                txtUsername.setText(user.getUser_name());
                txtPhone.setText(user.getUser_phone());
                // Joins the four address parts with single spaces, for example province "P", city
                // "C", district "D" and detail "12 Road" give "P C D 12 Road".
                txtAddress.setText(user.getProvince() + " " + user.getCity() + " " + user.getDistrict() + " " + user.getAddress_detail());
                txtBindEmail.setText(user.getEmail());

                //生成并显示二维码
                Bitmap qrcode = QrCodeUtil.generateQrCode(user.getUser_id(),200,200);
                imgQRcode.setImageBitmap(qrcode);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void initHeader() {
        // The base setup runs first, then this screen's header with the profile title and the
        // shared back-action listener.
        super.initHeader();
        //头部
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_profile);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @OnClick({R.id.rel_Header,R.id.rel_UserName,R.id.rel_Address,R.id.rel_BindEmail,
            R.id.rel_QRcode,R.id.rel_UpdateLoginPwd,R.id.rel_UpdatePayPwd,R.id.rel_ManagerAddress})
    public void onClick(View v) {
        // Maps each bound row id to its action. The ids listed in @OnClick must match the cases
        // here.
        switch (v.getId()) {
            case R.id.rel_Header:               //修改头像
                showAvatarPicker();
                break;
            case R.id.rel_UserName:             //修改用户名
                openUpdateUserName();
                break;
            case R.id.rel_Address:              //修改地址
                openUpdateAddress();
                break;
            case R.id.rel_BindEmail:            //绑定邮箱
                openBindEmail();
                break;
            case R.id.rel_QRcode:               //二维码
                openQrCode();
                break;
            case R.id.rel_UpdateLoginPwd:       //修改登录密码
                openUpdateLoginPassword();
                break;
            case R.id.rel_UpdatePayPwd:         //修改支付密码
                openUpdatePayPassword();
                break;
            case R.id.rel_ManagerAddress:       //地址管理
                openAddressManager();
            default:
                break;
        }
    }

    private void openAddressManager() {
        // Forwards only the user id and session id.
        Bundle bundle = new Bundle();
        bundle.putString("user_id",userId);
        bundle.putString("sessionid",sessionId);
        ActivityNavigator.startActivityWithBundle(this, AddressManagerActivity.class, bundle);
    }

    private void openQrCode() {
        // Starts the QR screen with no extras.
        ActivityNavigator.startActivity(this, ShowUserQRCodeActivity.class);
    }

    private void openUpdatePayPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id",userId);
        bundle.putString("sessionid",sessionId);
        ActivityNavigator.startActivityWithBundle(this, UpdateUserPayPasswordActivity.class, bundle);
    }

    /**
     * 修改登录密码
     */
    private void openUpdateLoginPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id",userId);
        bundle.putString("sessionid",sessionId);
        ActivityNavigator.startActivityWithBundle(this, UpdateUserLoginPasswordActivity.class, bundle);
    }

    private void openUpdateAddress() {
        // A click does nothing until the profile has loaded, because the current address fields
        // are sent along to be edited.
        if(resultInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id",userId);
            bundle.putString("sessionid",sessionId);
            bundle.putString("province",resultInfo.getProvince());
            bundle.putString("city",resultInfo.getCity());
            bundle.putString("district",resultInfo.getDistrict());
            bundle.putString("address",resultInfo.getAddress_detail());
            ActivityNavigator.startActivityWithBundle(this, UpdateUserAddressActivity.class, bundle);
        }
    }

    /**
     * 选择头像来源
     */
    private void showAvatarPicker() {
        // The popup is anchored to the bottom centre of the linearContent view. Each choice
        // dismisses it before starting the next activity.
        final PhotoSelectPopup popup = new PhotoSelectPopup(UserDetailActivity.this);
        popup.showAtLocation(UserDetailActivity.this.findViewById(R.id.linearContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setListener(new PhotoSelectPopup.PhotoSelectListener() {
            @Override
            public void onCamera() {
                Log.e("UserDetailActivity", "-------->拍照");
                //关闭popup
                popup.dismiss();
                //调用相机
                takePhoto();
            }

            @Override
            public void onLocalSelect() {
                Log.e("UserDetailActivity", "-------->本地上传");
                //关闭popup
                popup.dismiss();
                //调用图片浏览
                pickImageFromGallery();
            }
        });
    }

    /**
     * 从图库中选择图片
     */
    private void pickImageFromGallery() {
        // Create an intent to "pick" an image, as defined by the android SDK.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The chosen image comes back as a content Uri in the REQUEST_PICK result.
        startActivityForResult(photoPickerIntent, REQUEST_PICK);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        //创建图片保存路径
        String suffix = CommonUtil.getTimestamp();
        photoPath = FileUtil.getPortraitDir() + File.separator + suffix + ".jpg";
        //创建文件
        File file = new File(photoPath);
        // Creates the file empty before the camera opens. onActivityResult then uses its length to
        // tell whether the camera actually wrote a picture.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //保存文件uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        //启动相机
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    // 绑定邮箱
    private void openBindEmail() {
        if(resultInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id",userId);
            bundle.putString("sessionid",sessionId);
            bundle.putString("email",resultInfo.getEmail());
            ActivityNavigator.startActivityWithBundle(this, BindEmailActivity.class, bundle);
        }
    }

    /**
     * 修改用户名
     */
    private void openUpdateUserName() {
        if(resultInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id",userId);
            bundle.putString("sessionid",sessionId);
            bundle.putString("username",resultInfo.getUser_name());
            ActivityNavigator.startActivityWithBundle(this, UpdateUserNameActivity.class, bundle);
        }
    }

    /*
    * 处理返回结果
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick and capture hand off to cropImage with a 300x300 output; the crop result then leads
        // to the upload.
        switch (requestCode) {
            case REQUEST_PICK:
                if(resultCode == RESULT_OK) {
                    // A cancelled or empty pick does nothing.
                    if(data != null) {
                        Uri fileUri = data.getData();
                        cropImage(fileUri,300,300,REQUEST_CROP);
                    }
                }
                break;
            case REQUEST_CAPTURE:
                if(resultCode == RESULT_OK && photoPath != null) {
                    File file = new File(photoPath);
                    // The file was created empty in takePhoto, so a length of 0 means no photo was
                    // saved and the crop is skipped.
                    if(file.length() > 0 && file.exists()) {
                        cropImage(Uri.fromFile(file),300,300,REQUEST_CROP);
                    }
                }
                break;
            case REQUEST_CROP:
                // Rebuilds the crop output path, for example user id 42 gives "<portrait
                // dir>/42.jpg".
                String filePath = FileUtil.getPortraitDir() + "/" + resultInfo.getUser_id().toString() + ".jpg";
                Log.e("UserDetailActivity", "----------> resultFilePath = " + filePath);
                //上传头像
                uploadAvatar(filePath);
                break;
            default:
                break;
        }
    }

    /*
    * 上传头像图片
    * */
    private void uploadAvatar(String filePath) {
        // Sends the file as a multipart part named "file1", using the file name as the part's
        // filename.
        File file = new File(filePath);

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file1",
                file.getName(), requestBody);

        Call<UploadResEntity> call = RetrofitClient.getInstance().getRetrofit()
                .create(ApiServer.class)
                .uploadFile(body);
        call.enqueue(new Callback<UploadResEntity>() {
            @Override
            public void onResponse(Call<UploadResEntity> call, Response<UploadResEntity> response) {
                try {
                    // This has the same null-body risk as in loadUserInfo.
                    Log.e("UserDetailActivity", "------->response = "+response.body().toString());
                    UploadResEntity entity = response.body();
                    if(entity != null) {
                        // On status 1 the server description is shown as a toast and the new image
                        // URL is read from the result map's message. The avatar view is updated at
                        // once, and then the profile is told about the new URL.
                        if(entity.getStatus() == 1) {
                            MainApp.getInstance().showToast(entity.getDesc());
                            String imageUrl = entity.getResultMap().getMessage();
                            //显示新头像
                            MainApp.getInstance().displayImageWithResource(imageUrl,imgHeader,R.mipmap.profile_img);

                            //更新用户信息
                            updateUserAvatar(imageUrl);

                        } else {
                            // On failure only the server description is shown; the old avatar
                            // stays.
                            MainApp.getInstance().showToast(entity.getDesc());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UploadResEntity> call, Throwable t) {
                Log.e("UserDetailActivity", "------->Message = " + t.getMessage());
            }
        });
    }

    /*
    * 更新用户信息
    * */
    private void updateUserAvatar(String imageUrl) {
        // An empty or null URL skips the profile update, so the server keeps the old avatar.
        if(!TextUtils.isEmpty(imageUrl)) {
            HashMap<String,String> hashMap = new HashMap<String,String>();
            hashMap.put("user_id",userId);
            hashMap.put("sessionid",sessionId);
            hashMap.put("user_avatar",imageUrl);
            Call<BaseResEntity> call = RetrofitClient.getInstance().getRetrofit()
                    .create(ApiServer.class)
                    .updateUserInfo(ParamHelper.formatStringParams(hashMap));
            call.enqueue(new Callback<BaseResEntity>() {
                @Override
                public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                    try {
                        Log.e("UserDetailActivity", "------->response = "+response.body().toString());
                        BaseResEntity entity = response.body();
                        if(entity != null) {
                            // On success the profile is fetched again, which refreshes both the
                            // views and the UserManager cache.
                            if(entity.getStatus() == 1) {
                                MainApp.getInstance().showToast(entity.getDesc());

                                //重新获取用户信息
                                loadUserInfo();
                            } else {
                                MainApp.getInstance().showToast(entity.getDesc());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<BaseResEntity> call, Throwable t) {
                    Log.e("UserDetailActivity", "------->Message = " + t.getMessage());
                }
            });
        }
    }

    /**
     * 裁减图片
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // The crop output path is built from the user id. The REQUEST_CROP branch rebuilds the
        // same path to find the file, so both must stay in step. Until resultInfo is loaded,
        // the crop is skipped.
        if (resultInfo == null) {
            return;
        }
        // One fixed file per user, so each crop overwrites the previous one.
        File resultFile = new File(FileUtil.getPortraitDir()+ "/" + resultInfo.getUser_id().toString() + ".jpg");
        // The crop is handed to an outside activity through the "com.android.camera.action.CROP"
        // intent; the result comes back with the request code given by the caller.
        Intent intent = new Intent("com.android.camera.action.CROP");

        // 设置裁剪资源
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪矩阵属性
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // 设置限定参数 scale/return-data/output
        intent.putExtra("scale", true);
        // With return-data false the cropped image is not returned in the result intent; it is
        // written to the "output" Uri below, which is where the REQUEST_CROP branch reads it.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // This output Uri must point to the same path the REQUEST_CROP branch rebuilds.
        intent.putExtra("output", Uri.fromFile(resultFile));
        // 设置回调参数 CROP
        startActivityForResult(intent, requestCode);
    }

    /**
     * Delivered on the main thread, so loadUserInfo can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPair pair) {
        Log.e("UserDetailActivity", "------>onEventMainThread = " + pair.getFirst());
        if(pair != null) {
            // Only "Update_UserInfo_Success" triggers a reload; all other event keys are ignored.
            switch (pair.getFirst()) {
                case "Update_UserInfo_Success":          //更新用户信息成功
                    loadUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // No extra cleanup beyond the base class.
        super.onDestroy();
    }

}
