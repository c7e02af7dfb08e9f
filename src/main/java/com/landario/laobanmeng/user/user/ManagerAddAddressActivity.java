/*
 * Collects a new delivery address and sends it to the server. initData keeps sex in step with the
 * radio buttons and starts a loader that supplies the province list. Tapping the location row
 * opens an AreaPicker over that list once it has loaded, and the chosen county's id becomes
 * districtId. saveAddress checks the name, phone and detail fields, then sends them with
 * districtId, sex and the logged-in user's id and session. On status 1 it posts
 * "User_Manager_Add_Address_Success", so the address list reloads, and then closes.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AreaPicker;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加新地址
 */

public class ManagerAddAddressActivity extends BaseActivity {

    private HeaderView header;

    @BindView(R.id.edtAddress)
    EditText edtAddress;

    @BindView(R.id.rbt_man)
    RadioButton rbtMan;

    @BindView(R.id.rbt_women)
    RadioButton rbtWomen;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.txtLocation)
    TextView txtLocation;

    @BindView(R.id.edtName)
    EditText edtName;

    @BindView(R.id.edtPhone)
    EditText edtPhone;

    /**
     * Empty until an area is picked. saveAddress sends whatever value it holds.
     */
    private String districtId = "";
    // 1:男 2:女
    private String sex = "1";

    /**
     * Null until the loader finishes; the location row ignores taps while it is null or empty.
     */
    private ArrayList<ProvinceEntity> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_add_address);
    }

    @Override
    public void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two buttons change sex, so the default "1" holds until the user picks
                // one.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rbt_man:
                        sex = "1";
                        break;
                    case R.id.rbt_women:
                        sex = "2";
                        break;
                }
            }
        });

        // Loader id 1 uses AddressLoader. initLoader reuses an existing loader with that id, for
        // example after a configuration change, and onLoadFinished then delivers its provinces
        // again.
        getSupportLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>>() {
            @Override
            public Loader<ArrayList<ProvinceEntity>>
            onCreateLoader(int id, Bundle args) {
                return new AddressLoader(ManagerAddAddressActivity.this);
            }

            @Override
            public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
                provinces = data;
            }

            @Override
            public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {

            }
        });
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.user_address_manager_add_new_address);
        header.setHeaderActions(new ActivityHeaderListener(this));

        setHeaderLayout(header);
    }

    @OnClick({R.id.relLocation, R.id.btnSave})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.relLocation:
                if (provinces != null && !provinces.isEmpty()) {
                    showAddressPicker();
                }
                break;
            case R.id.btnSave:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        String txtName = edtName.getText().toString().trim();
        // The checks run in the order name, phone, detail address. The first empty field shows its
        // toast and stops the save, so nothing is sent.
        if (TextUtils.isEmpty(txtName)) {
            MainApp.getInstance().showToast(R.string.user_address_manager_name_empty);
            return;
        }
        String txtPhone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(txtPhone)) {
            MainApp.getInstance().showToast(R.string.user_address_manager_mobile_empty);
            return;
        }

        String txtDetailAddress = edtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(txtDetailAddress)) {
            MainApp.getInstance().showToast(R.string.user_address_manager_detail_address_empty);
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("address_detail", txtDetailAddress);
        // districtId is sent without a check, so a save made without choosing an area sends an
        // empty district_id.
        params.put("district_id", districtId);
        params.put("receipt_mobile", txtPhone);
        params.put("receipt_name", txtName);
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("sex", sex);

        Call<BaseResEntity> call = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).submitUserAddress(ParamHelper.formatStringParams(params));

        call.enqueue(new Callback<BaseResEntity>() {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {

                try {
                    Log.e("ManagerAddAddressActivity", "------->response = " + response.body().toString());

                    BaseResEntity res = response.body();
                    if (res != null) {
                        int status = res.getStatus();
                        // Only status 1 gets a response on screen. Other statuses and network
                        // failures leave the screen open with no message.
                        if (status == 1) {

                            // 关闭当前页并通知刷新地址列表
                            UserPair eventPair = new UserPair();
                            // AddressManagerActivity listens for this key and reloads its list
                            // from page 1.
                            eventPair.setFirst("User_Manager_Add_Address_Success");

                            // The event is posted before finish, so the list screen gets it while
                            // this screen closes.
                            EventBus.getDefault().post(eventPair);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResEntity> call, Throwable t) {
                Log.e("ManagerAddAddressActivity", "------->Message = " + t.getMessage());
            }
        });


    }


    private void showAddressPicker() {
        final AreaPicker areaPicker = new AreaPicker(ManagerAddAddressActivity.this, provinces);
        // The 16dp size is converted to pixels and then to sp before it goes to the picker's
        // setTextSize, so the size depends on the device's display metrics.
        int textSize = DisplayUtils.pxToSp(ManagerAddAddressActivity.this, DisplayUtils.dpToPx(ManagerAddAddressActivity.this, 16.0F));
        Log.i("ManagerAddAddressActivity", "showAddressPicker: textSize=" + textSize);
        areaPicker.setTextSize(textSize);
        areaPicker.setTextColor(
                getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        areaPicker.setLineColor(getResources().getColor(R.color.bg_line));
        if (!areaPicker.isShowing()) {
            areaPicker.show();
        }
        // The listener is attached after show. Each call builds a new picker, so repeated taps
        // never reuse an earlier picker or its listener.
        areaPicker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity county) {

                Log.e("ManagerAddAddressActivity", "-----> " + province.getArea_name() + "; " + city.getArea_name() + "; " + county.getArea_name());
                Log.e("ManagerAddAddressActivity", "----->district_id = " + county.getId());

                // The label joins the province, city and county names with spaces; only the county
                // id is kept for saving.
                txtLocation.setText(province.getArea_name() + " " + city.getArea_name() + " " + county.getArea_name());
                districtId = county.getId();
            }
        });
    }
}
