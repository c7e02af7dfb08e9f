/*
 * Collects an urgent repair order and posts it to submitUrgentRepairOrder: a contact phone, a
 * district picked from a province/city/county picker, a street address, a budget, a note and
 * photos. The key-value rows in itemLayouts are split by index in initItemViews. Rows 0, 2 and 3
 * are text inputs, and row 1 opens the AreaPicker once AddressLoader has delivered provinces.
 * Photos come from the camera (request 201) or the gallery (request 1002). They are compressed,
 * added to imageEntities, which the grid adapter is built from, and passed to
 * ImageUploadHelper.uploadAll. Submission requires a logged-in user and a non-empty message on
 * every image, which joinMessages turns into repair_pics.
 */
package com.landario.laobanmeng.user.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.adapter.UploadImageAdapter;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ImageUploadEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.event.UploadEvent;
import com.landario.laobanmeng.user.explore.ExplorePictureActivity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.listenerImpl.PhoneTextWatcher;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.ImageUploadHelper;
import com.landario.laobanmeng.user.manager.PhotoHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.dialog.SelectPicDialog;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DisplayUtils;
import com.landario.laobanmeng.user.utils.DrawableUtils;
import com.landario.laobanmeng.user.utils.FileUtil;
import com.landario.laobanmeng.user.utils.RegexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UrgentRepairActivity extends BaseEventActivity implements View.OnClickListener {
    private HeaderView headerView;
    private final int firstType = 1;
    private final int secondType = 2;
    private TextView[] keyViews;
    private RelativeLayout[] itemClickLayouts;
    private ImageView[] arrowViews;
    private TextView[] valueViews;
    private EditText[] inputEdits;
    private String[] itemTitles;

    /**
     * Stays null until the address loader finishes; row 1 ignores taps until then.
     */
    private ArrayList<ProvinceEntity> provinces;
    /**
     * Id of the county chosen in the picker; it is sent as district_id, and while it is empty
     * submitOrder refuses to proceed.
     */
    private String districtId;

    @BindViews(value = {R.id.layout_item_key_value})
    LinearLayout[] itemLayouts;

    @BindView(value = R.id.tv_act_empty_commit)
    TextView commitText;

    @BindView(value = R.id.gv_urgent_repair_photo)
    MeasuredGridView gv_photo;

    @BindView(value = R.id.et_urgent_repair_note)
    EditText et_urgent_repair_note;
    private UploadImageAdapter imageAdapter;

    private SelectPicDialog photoSourceDialog;

    private List<String> stringList = new ArrayList<>();
    /**
     * Set when the camera is launched and read back in the request-201 branch of onActivityResult;
     * being static, it is shared by all instances of this activity.
     */
    private static String cameraImagePath;
    /**
     * Photos in display order; the adapter, the gallery preselection, the preview screen,
     * uploadAll and joinMessages all work from this one list.
     */
    private List<ImageUploadEntity> imageEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_urgent_repair);
    }


    @Override
    public void initData() {
        initItemViews();
        initImageAdapter();
        // initLoader hands back an existing loader with id 1 if there is one, so the address data
        // is not reloaded on every initData call.
        getSupportLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>>() {
            @Override
            public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int id, Bundle args) {
                return new AddressLoader(UrgentRepairActivity.this);
            }

            @Override
            public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
                // data may be null or empty; the row-1 tap handler checks both before opening the
                // picker.
                provinces = data;
            }

            @Override
            public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {

            }
        });
    }

    private void initImageAdapter() {
        imageAdapter = new UploadImageAdapter(this, imageEntities);
        gv_photo.setAdapter(imageAdapter);
        imageAdapter.setListener(new UploadImageAdapter.ImageActionListener() {
            @Override
            public void onRetryClick(ImageUploadEntity entity) {

            }

            @Override
            public void onDeleteClick(ImageUploadEntity entity) {
                // Removes the first entity equal to the one tapped, then refreshes the grid so the
                // photo disappears.
                imageEntities.remove(entity);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick(int position) {
                showPhotoSourceDialog();
            }

            @Override
            public void onPreviewClick(ImageUploadEntity entity) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // imageEntities is created as an ArrayList, so the cast holds; the preview gets
                // type 2, the whole list and the index of the tapped photo.
                bundle.putSerializable("list", (ArrayList<ImageUploadEntity>) imageEntities);
                bundle.putInt("position", imageEntities.indexOf(entity));
                ActivityNavigator.startActivityWithBundle(UrgentRepairActivity.this, ExplorePictureActivity.class, bundle);
            }
        });
    }

    private void showPhotoSourceDialog() {
        // The dialog is built once and reused, and its listener is attached only at that first
        // creation.
        if (photoSourceDialog == null) {
            photoSourceDialog = new SelectPicDialog(this);
            photoSourceDialog.setListener(new SelectPicDialog.Listener() {
                @Override
                public void onTakePicture() {
                    // Request code 201 matches the camera branch of onActivityResult, which reads
                    // the returned path from cameraImagePath.
                    cameraImagePath = PhotoHelper.getInstance().takePhoto(UrgentRepairActivity.this, 201);
                }

                @Override
                public void onSelectLocal() {
                    // Passes the origin paths of the current images; the 1002 result branch treats
                    // any current image whose path is missing from the returned list as removed.
                    PhotoHelper.getInstance().openGallery(UrgentRepairActivity.this, 9, ImageUploadHelper.getInstance().getOriginPaths(imageEntities));
                }
            });
        }
        if (!photoSourceDialog.isShowing()) {
            photoSourceDialog.show();
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.urgent_repair_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    /**
     * Row 0 is the phone input, row 1 the tappable district row, row 2 the one-line address input
     * and row 3 the number input for the budget. Rows 0, 2 and 3 hide the arrow and value text and
     * show the edit field instead.
     */
    private void initItemViews() {
        int size = itemLayouts.length;
        keyViews = new TextView[size];
        itemClickLayouts = new RelativeLayout[size];
        arrowViews = new ImageView[size];
        valueViews = new TextView[size];
        inputEdits = new EditText[size];
        for (int i = 0; i < itemLayouts.length; i++) {
            keyViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_key);
            itemClickLayouts[i] = (RelativeLayout) itemLayouts[i].findViewById(R.id.rl_item_click);
            arrowViews[i] = (ImageView) itemLayouts[i].findViewById(R.id.iv_item_arrow);
            valueViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_value);
            inputEdits[i] = (EditText) itemLayouts[i].findViewById(R.id.et_item_value);
            // Every row gets a click listener, but onClick acts only on row 1 and the commit
            // button.
            itemClickLayouts[i].setOnClickListener(this);
        }
        arrowViews[0].setVisibility(View.INVISIBLE);
        inputEdits[0].setVisibility(View.VISIBLE);
        inputEdits[0].setInputType(InputType.TYPE_CLASS_PHONE);
        inputEdits[0].setMaxEms(11);
        valueViews[0].setVisibility(View.GONE);

        arrowViews[2].setVisibility(View.INVISIBLE);
        inputEdits[2].setVisibility(View.VISIBLE);
        inputEdits[2].setSingleLine(true);
        valueViews[2].setVisibility(View.GONE);

        arrowViews[3].setVisibility(View.INVISIBLE);
        inputEdits[3].setVisibility(View.VISIBLE);
        valueViews[3].setVisibility(View.GONE);
        inputEdits[3].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputEdits[3].addTextChangedListener(new PhoneTextWatcher());

        itemTitles = new String[size];
        // Each row reads itemTitles[i], so the array resource must hold at least as many entries
        // as there are rows.
        itemTitles = getResources().getStringArray(R.array.urgent_repair_items);
        // The first title is set before measuring so the measured width reflects that text.
        keyViews[0].setText(itemTitles[0]);
        //所有标题宽度与第一项保持一致
        keyViews[0].measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int keyWidth = keyViews[0].getMeasuredWidth();
        for (int i = 0; i < itemLayouts.length; i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyViews[i].getLayoutParams();
            layoutParams.width = keyWidth;
            // Gravity is set on the layout params, so it positions the title view within its row.
            layoutParams.gravity = Gravity.CENTER;
            keyViews[i].setLayoutParams(layoutParams);
            keyViews[i].setText(itemTitles[i]);
        }


        commitText.setOnClickListener(this);
    }

    private void showAddressPicker() {
        AreaPicker areaPicker = new AreaPicker(this, provinces);
        // Converts 16dp to pixels and then to sp through DisplayUtils, because setTextSize here
        // takes an sp value.
        int textSize = DisplayUtils.pxToSp(UrgentRepairActivity.this, DisplayUtils.dpToPx(UrgentRepairActivity.this, 16.0F));
        Log.i("UrgentRepairActivity", "showAddressPicker: textSize=" + textSize);
        areaPicker.setTextSize(textSize);
        areaPicker.setTextColor(getResources().getColor(R.color.txt_black),
                getResources().getColor(R.color.txt_gray));
        areaPicker.setLineColor(getResources().getColor(R.color.bg_line));
        if (!areaPicker.isShowing()) {
            areaPicker.show();
        }
        // On selection, the row shows province, city and county names joined by spaces, and only
        // the county id is kept for the district_id parameter.
        areaPicker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceEntity selectedProvinceEntity, CityEntity selectedCityEntity, AreaEntity selectedCountyEntity) {
                Log.e("UrgentRepairActivity", "------>county = " + selectedCountyEntity.getArea_name());
                valueViews[1].setText(selectedProvinceEntity.getArea_name() + " " + selectedCityEntity.getArea_name() + " " + selectedCountyEntity.getArea_name());
                districtId = selectedCountyEntity.getId();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rows 0, 2 and 3 hold edit fields that take input directly, so taps on their row layouts
        // do nothing here.
        if (itemClickLayouts[0] == v) {


        } else if (itemClickLayouts[1] == v) {
            // Before the loader has finished, or if it returned no provinces, the tap is ignored.
            if (provinces != null && !provinces.isEmpty()) {
                showAddressPicker();
            }

        } else if (itemClickLayouts[2] == v) {

        } else if (itemClickLayouts[3] == v) {

        } else if (commitText == v) {
            // When no user is logged in, nothing is submitted and the login screen opens; the user
            // has to tap commit again afterwards.
            if (MainApp.getInstance().isLoggedIn()) {
                submitOrder();
            } else {
                gotoLogin();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery branch runs only for request 1002 with result code 1000, reading the picked
        // photos under the extra key gallery_result_list_data.
        if (requestCode == 1002) {
            if (resultCode == 1000) {
                final List<PhotoInfo> photoList = (List<PhotoInfo>) data.getSerializableExtra("gallery_result_list_data");
                if (photoList != null && photoList.size() > 0) {
                    // A snapshot of the list is taken so the background loop does not read
                    // imageEntities while the UI thread may change it.
                    final List<ImageUploadEntity> currentEntities = new ArrayList<>(imageEntities);
                    // Compression and MD5 hashing run on the app executor, off the main thread.
                    MainApp.getInstance().getExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final List<ImageUploadEntity> deleteModels = new ArrayList<>();
                                // The loop diffs the current photos against the picked ones. With
                                // current A and B and picked B and C, B is matched and removed
                                // from photoList, A goes to deleteModels, and C is left in
                                // photoList to become a new upload.
                                for (ImageUploadEntity model : currentEntities) {
                                    boolean isExist = false;
                                    for (PhotoInfo photo : photoList) {
                                        if (photo.getPhotoPath().equals(model.getOriginPath())) {
                                            isExist = true;
                                            // Removing the photo and breaking at once keeps the
                                            // for-each loop from stepping its iterator after the
                                            // list changed.
                                            photoList.remove(photo);
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        deleteModels.add(model);
                                    }
                                }
                                final List<ImageUploadEntity> uploadEntities = new ArrayList<>();
                                for (PhotoInfo photo : photoList) {
                                    String originPath = photo.getPhotoPath();
                                    Log.i("UrgentRepairActivity", "onActivityResult: path=" + originPath);
                                    String localPath = DrawableUtils.compressImage(originPath, false);
                                    ImageUploadEntity upload = new ImageUploadEntity();
                                    upload.setLocalPath(localPath);
                                    upload.setOriginPath(originPath);
                                    upload.setFileMd5(FileUtil.getFileMd5(originPath));
                                    // Each new entity starts with upload status 0, the same value
                                    // the camera branch uses.
                                    upload.setUploadStatus(0);
                                    uploadEntities.add(upload);
                                }
                                // The list changes, the upload start and the refresh happen back
                                // on the UI thread because imageEntities backs the adapter.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageEntities.removeAll(deleteModels);
                                        imageEntities.addAll(uploadEntities);
                                        // uploadAll receives the whole list, including photos that
                                        // were already there.
                                        ImageUploadHelper.getInstance().uploadAll(imageEntities);
                                        //更新界面
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                // The list is modified only in the final runOnUiThread step, so an
                                // exception anywhere in the background work leaves imageEntities
                                // unchanged.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 201) {
            // This branch relies on cameraImagePath having been set when the camera was launched.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String path = DrawableUtils.compressImage(cameraImagePath, true);
                    // The original photo is added to the device gallery, while the compressed copy
                    // becomes the local path.
                    DrawableUtils.addToGallery(this, new File(cameraImagePath));
                    ImageUploadEntity upload = new ImageUploadEntity();
                    upload.setLocalPath(path);
                    upload.setOriginPath(cameraImagePath);
                    upload.setFileMd5(FileUtil.getFileMd5(cameraImagePath));
                    upload.setUploadStatus(0);
                    imageEntities.add(upload);
                    imageAdapter.notifyDataSetChanged();
                    ImageUploadHelper.getInstance().uploadAll(imageEntities);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 提交创建订单
     */
    private void submitOrder() {
        // An image without a message counts as not yet uploaded. Any such image shows a hint,
        // restarts uploadAll for the whole list and aborts, so the user must tap commit again
        // later.
        if (imageEntities.size() > 0) {
            for (ImageUploadEntity upload : imageEntities) {
                if (TextUtils.isEmpty(upload.getMessage())) {
                    MainApp.getInstance().showToast(R.string.common_upload_hint);
                    ImageUploadHelper.getInstance().uploadAll(imageEntities);
                    return;
                }
            }
        }
        String contact_user_phone = inputEdits[0].getText().toString().trim();
        String address_detail = inputEdits[2].getText().toString().trim();
        String budget_max_fee = inputEdits[3].getText().toString().trim();
        String repair_note = et_urgent_repair_note.getText().toString().trim();

        final String repair_pics = ImageUploadHelper.getInstance().joinMessages(imageEntities);
        Log.e("UrgentRepairActivity", "------->repair_pics = " + repair_pics);
        // The checks run in a fixed order, and only the first failing one shows its toast.
        if (TextUtils.isEmpty(contact_user_phone)) {
            MainApp.getInstance().showToast(R.string.home_repair_order_phone_null);
        } else if (!RegexUtil.isPhoneNumber(inputEdits[0].getText().toString())) {
            MainApp.getInstance().showToast(R.string.common_phone_hint_error);
        } else if (TextUtils.isEmpty(districtId)) {
            MainApp.getInstance().showToast(R.string.home_repair_order_district_null);
        } else if (TextUtils.isEmpty(address_detail)) {
            MainApp.getInstance().showToast(R.string.home_repair_order_address_detail_null);
        } else if (TextUtils.isEmpty(budget_max_fee)) {
            MainApp.getInstance().showToast(R.string.home_repair_order_budget_null);
        } else if (TextUtils.isEmpty(repair_note)) {
            MainApp.getInstance().showToast(R.string.home_repair_order_repair_note_null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("address_detail", address_detail);
            params.put("budget_max_fee", budget_max_fee);
            params.put("contact_user_phone", contact_user_phone);
            params.put("district_id", districtId);
            params.put("repair_note", repair_note);
            params.put("repair_pics", repair_pics);
            // submitOrder is reached only after the login check in onClick; these two lines read
            // the current user's id and session from UserManager.
            params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
            params.put("sessionid", UserManager.getInstance().getUser().getSessionid());

            ApiServer apiServer = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class);
            Call<BaseResEntity> apiServerCall = apiServer.submitUrgentRepairOrder(ParamHelper.formatStringParams(params));

            // The loading overlay cannot be dismissed by the user and stays up until one of the
            // callbacks below hides it.
            showUncancelableLoading(R.string.common_process_ing);

            apiServerCall.enqueue(new Callback<BaseResEntity>() {
                @Override
                public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                    try {
                        hideLoading();
                        if (null != response) {
                            BaseResEntity resEntity = response.body();
                            Log.e("UrgentRepairActivity", "------->response = " + resEntity);
                            if (null != resEntity) {

                                MainApp.getInstance().showToast(resEntity.getDesc());
                                // Only status 1 closes the screen; any other status shows desc and
                                // leaves the form filled for another try.
                                if (resEntity.getStatus() == 1) {
                                    finish();
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<BaseResEntity> call, Throwable t) {
                    // On a network failure the overlay is hidden and only a log line is written;
                    // the user sees no message.
                    Log.e("UrgentRepairActivity", "------->Message = " + t.getMessage());
                    hideLoading();
                }
            });

        }


    }

    /**
     * 跳转到登录界面
     */
    private void gotoLogin() {
        ActivityNavigator.startActivity(this, LoginActivity.class);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the adapter refresh is safe
     * whichever thread posted the upload progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadEvent(UploadEvent<ImageUploadEntity> event) {
        //更新界面
        imageAdapter.notifyDataSetChanged();
    }

}
