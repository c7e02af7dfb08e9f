/*
 * Lets the user change their address. The current province, city, district and detail text arrive
 * as intent extras and prefill the screen, while a loader fetches the province list in the
 * background. Tapping the location row opens an area picker that replaces the location label and
 * records the chosen district id. Tapping the header's right text validates both fields and sends
 * the detail text and district id to the user-info update endpoint. On success it broadcasts an
 * update event and closes.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AreaPicker;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUserAddressActivity extends BaseActivity {

    private HeaderView headerView;

    @BindView(R.id.txtLocation)
    TextView txtLocation;

    @BindView(R.id.txtTitleDetailAddress)
    TextView txtTitleDetailAddress;

    @BindView(R.id.edtAddress)
    EditText edtAddress;

    /**
     * Read from the intent extras and sent with the save request to identify the user and the
     * session.
     */
    private String userId;
    private String sessionId;

    /**
     * These four start as the passed-in values, or as empty strings when an extra is absent, and
     * are used only to prefill the views.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Set only by the picker's selection callback and sent as district_id, so it stays null until
     * the user picks an area.
     */
    private String districtId;

    /**
     * Null until the loader delivers its data, then handed to each new AreaPicker as the list it
     * shows.
     */
    private ArrayList<ProvinceEntity> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update_address);
    }

    @Override
    public void initData() {
        try {
            // If the intent has no extras, the first getString throws and the catch below skips
            // everything after it, including the loader setup.
            Bundle bundle = getIntent().getExtras();
            userId = bundle.getString("user_id");
            sessionId = bundle.getString("sessionid");
            province = bundle.getString("province", "");
            city = bundle.getString("city", "");
            district = bundle.getString("district", "");
            address = bundle.getString("address", "");

            // Shows the passed-in parts separated by spaces. When all three are missing the text
            // is two spaces, which saveAddress's trim() reduces to empty.
            txtLocation.setText(province + " " + city + " " + district);
            edtAddress.setText(address);

            // Loader id 1 is started here with no arguments. LoaderManager reuses an existing
            // loader with the same id, so the province list is not rebuilt each time initData runs
            // on a live manager.
            getSupportLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>>() {

                @Override
                public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int id, Bundle args) {
                    return new AddressLoader(UpdateUserAddressActivity.this);
                }

                @Override
                public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
                    // Replaces the cached list with whatever the loader delivered, which is what
                    // the next picker will show.
                    provinces = data;
                }

                @Override
                public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.user_update_address);
        headerView.setRightText(R.string.user_update_address_save);
        headerView.getRightText().setTextColor(getResources().getColor(R.color.txt_green));
        headerView.setHeaderActions(new HeaderView.HeaderActionListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            // The header's right text acts as the Save button. It runs the same validation and
            // request as saveAddress.
            @Override
            public void onRightClick() {
                Log.e("UpdateUserAddressAct", "------->保存地址");
                saveAddress();
            }
        });
        setHeaderLayout(headerView);
    }

    /**
     * Only the location row is wired here. Saving happens through the header instead.
     */
    @OnClick({R.id.rel_Location})
    public void onClick() {
        showAddressPicker();
    }

    /**
     * Validates the location label before the detail text, so only one toast shows per tap. For
     * example, an empty label shows select_location_address and sends nothing.
     */
    private void saveAddress() {
        String location = txtLocation.getText().toString().trim();
        String detailAddress = edtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(location)) {
            MainApp.getInstance().showToast(R.string.select_location_address);
        } else if (TextUtils.isEmpty(detailAddress)) {
            MainApp.getInstance().showToast(R.string.input_address);
        } else {
            // All values go in as strings, and ParamHelper.formatStringParams turns the map into
            // the request parameters that updateUserInfo takes.
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            params.put("sessionid", sessionId);
            params.put("address_detail", detailAddress);
            params.put("district_id", districtId);

            RetrofitClient.getInstance().getRetrofit()
                    .create(ApiServer.class)
                    .updateUserInfo(ParamHelper.formatStringParams(params))
                    .enqueue(new Callback<BaseResEntity>() {

                        @Override
                        public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                            try {
                                Log.e("UpdateUserAddressAct", "------->response = " + response.body().toString());
                                BaseResEntity entity = response.body();
                                if (entity != null) {
                                    // Status 1 counts as success: the server's desc is shown, a
                                    // UserPair with first set to Update_UserInfo_Success is posted
                                    // on the default EventBus for other screens to refresh, and
                                    // the activity closes. Any other status shows desc and keeps
                                    // the screen open.
                                    if (entity.getStatus() == 1) {
                                        MainApp.getInstance().showToast(entity.getDesc());
                                        UserPair pair = new UserPair();
                                        pair.setFirst("Update_UserInfo_Success");
                                        EventBus.getDefault().post(pair);
                                        finish();
                                    } else {
                                        MainApp.getInstance().showToast(entity.getDesc());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A network failure is only logged; the user sees no toast.
                        @Override
                        public void onFailure(Call<BaseResEntity> call, Throwable t) {
                            Log.e("UpdateUserAddressAct", "------->Message = " + t.getMessage());
                        }
                    });
        }
    }

    /**
     * A new picker is built on every tap, using whatever province list the loader has delivered so
     * far.
     */
    private void showAddressPicker() {
        AreaPicker areaPicker = new AreaPicker(this, provinces);
        // 16 dp is converted to pixels and then from pixels to sp, which is the unit setTextSize
        // receives.
        int textSize = DisplayUtils.pxToSp(this,
                DisplayUtils.dpToPx(this, 16.0F));
        Log.i("UpdateUserAddressAct", "showAddressPicker: textSize=" + textSize);
        areaPicker.setTextSize(textSize);
        areaPicker.setTextColor(getResources().getColor(R.color.txt_black),
                getResources().getColor(R.color.txt_gray));
        areaPicker.setLineColor(getResources().getColor(R.color.bg_line));

        if (!areaPicker.isShowing()) {
            areaPicker.show();
        }
        // The listener is attached after show(), but it only fires on a later user selection, so
        // none are missed.
        areaPicker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {

            @Override
            public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity district) {
                Log.e("UpdateUserAddressAct",
                        "-----> " + province.getArea_name() + "; " + city.getArea_name() + "; " + district.getArea_name());
                Log.e("UpdateUserAddressAct", "----->district_id = " + district.getId());
                // Uses the same space-separated format as initData, so saveAddress's emptiness
                // check applies the same way to both.
                txtLocation.setText(province.getArea_name() + " " + city.getArea_name() + " " + district.getArea_name());
                districtId = district.getId();
            }
        });
    }
}
