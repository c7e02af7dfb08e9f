/*
 * Edits one saved delivery address. initData fills the form from the address passed in the intent
 * and keeps sex and district id in fields, which the radio group and the area picker later update.
 * It also loads the province list in the background for the picker. Tapping the header's right
 * text checks the form and sends the whole address with its id. The delete button asks for
 * confirmation before sending a delete request. On a success status, either request posts a
 * UserPair naming the outcome on the default EventBus and closes the screen; otherwise the
 * server's desc is shown as a toast.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.entity.AddressEntity;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AreaPicker;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.dialog.ConfirmCancelDialog;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编辑收货地址：修改、设为默认、删除
 */

public class ManagerUpdateAddressActivity extends BaseActivity {

    private HeaderView header;

    @BindView(R.id.edtName)
    EditText edtName;

    @BindView(R.id.rbt_man)
    RadioButton rbtMan;

    @BindView(R.id.rbt_women)
    RadioButton rbtWomen;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.edtPhone)
    EditText edtPhone;

    @BindView(R.id.txtLocation)
    TextView txtLocation;

    @BindView(R.id.edtAddress)
    EditText edtAddress;

    @BindView(R.id.checkBoxDefault)
    CheckBox checkBoxDefault;

    /**
     * The address being edited, passed by AddressManagerActivity under "address_info".
     */
    private AddressEntity addressInfo;

    /**
     * Starts as the address's own district and changes only when another county is picked.
     */
    private String districtId = "";
    // 1:男 2:女
    private String sex = "1";

    /**
     * Stays null until the loader delivers. Until then, and also while the list is empty, taps on
     * the location row do nothing.
     */
    private ArrayList<ProvinceEntity> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_update_address);
    }

    @Override
    public void initData() {
        // Without extras or an "address_info" entry, addressInfo stays null. The form then stays
        // empty, and both save and delete return without doing anything.
        if (intentExtras != null) {
            addressInfo = (AddressEntity) intentExtras.getSerializable("address_info");
        }
        if (addressInfo != null) {
            edtName.setText(addressInfo.getReceipt_name());
            edtPhone.setText(addressInfo.getReceipt_mobile());
            edtAddress.setText(addressInfo.getAddress_detail());
            // Null or empty parts are left out, as joinLocation shows.
            txtLocation.setText(joinLocation(addressInfo.getProvince(), addressInfo.getCity(), addressInfo.getDistrict()));
            // A null district id leaves districtId as the empty string. That value is sent as it
            // is on save unless a county is picked first.
            if (addressInfo.getDistrict_id() != null) {
                districtId = addressInfo.getDistrict_id();
            }
            // Any value other than "2", including null, counts as "1" and checks the man button.
            if ("2".equals(addressInfo.getSex())) {
                sex = "2";
                rbtWomen.setChecked(true);
            } else {
                sex = "1";
                rbtMan.setChecked(true);
            }
            // Only the exact string "1" marks the address as default; anything else, including
            // null, leaves the box unchecked.
            checkBoxDefault.setChecked("1".equals(addressInfo.getIs_default()));
        }

        // The listener is registered after the buttons were checked above, so the prefill never
        // passes through it; that is why sex was set directly there.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id rather than the callback's argument. Any id
                // other than the two buttons leaves sex unchanged.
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

        // Uses loader id 1. If the activity is recreated, initLoader reuses the existing loader
        // with this id instead of starting a new load.
        getSupportLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>>() {
            @Override
            public Loader<ArrayList<ProvinceEntity>>
            onCreateLoader(int id, Bundle args) {
                return new AddressLoader(ManagerUpdateAddressActivity.this);
            }

            @Override
            public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
                // Only stores the list; a new picker is built from it on each location tap.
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
        header.setTitleText(R.string.user_address_manager_edit_address);
        header.setRightText(R.string.user_update_address_save);
        header.getRightText().setTextColor(getResources().getColor(R.color.txt_green));
        header.setHeaderActions(new HeaderView.HeaderActionListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            // The header's right text is the save button.
            @Override
            public void onRightClick() {
                saveAddress();
            }
        });

        setHeaderLayout(header);
    }

    /**
     * Both views are wired by the binding library's click binding, and the switch on the view id
     * picks the action.
     */
    @OnClick({R.id.relLocation, R.id.btnDelete})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.relLocation:
                if (provinces != null && !provinces.isEmpty()) {
                    showAddressPicker();
                }
                break;
            case R.id.btnDelete:
                confirmDelete();
                break;
        }
    }

    /**
     * Name, phone and detail address must be non-blank, checked in that order, as on the add
     * screen; the address keeps its id, so the server updates it instead of adding a new one.
     */
    private void saveAddress() {
        // Without an address there is no id to send, so nothing is saved.
        if (addressInfo == null) {
            return;
        }
        String txtName = edtName.getText().toString().trim();
        // Each value is trimmed first, so input of only spaces counts as empty and shows the same
        // toast.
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

        // Every value is a string. is_default becomes "1" or "0" from the checkbox. district_id is
        // the prefilled id or the last picked county.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", addressInfo.getId());
        params.put("address_detail", txtDetailAddress);
        params.put("district_id", districtId);
        params.put("receipt_mobile", txtPhone);
        params.put("receipt_name", txtName);
        // This requires a signed-in user, because the user id and session id are read from
        // UserManager's current user.
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("sex", sex);
        params.put("is_default", checkBoxDefault.isChecked() ? "1" : "0");

        // The map is formatted by ParamHelper before the request is built. enqueue runs the
        // request off the main thread, and Retrofit delivers the callbacks on the main thread on
        // Android.
        Call<BaseResEntity> call = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).submitUserAddress(ParamHelper.formatStringParams(params));

        call.enqueue(new Callback<BaseResEntity>() {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity res = response.body();
                    // Retrofit gives a null body for a non-2xx HTTP response, and the callback
                    // then ends with nothing shown.
                    if (res != null) {
                        // Status 1 means success; any other status shows the server's desc as a
                        // toast.
                        if (res.getStatus() == 1) {
                            // 关闭当前页并通知刷新地址列表
                            UserPair eventPair = new UserPair();
                            // Subscribers tell the outcomes apart by this string in the pair's
                            // first slot; delete posts a different one.
                            eventPair.setFirst("User_Manager_Update_Address_Success");
                            EventBus.getDefault().post(eventPair);
                            finish();
                        } else {
                            MainApp.getInstance().showToast(res.getDesc());
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response is printed and swallowed,
                    // so the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResEntity> call, Throwable t) {
                // Network and conversion failures are only logged. The form keeps what was typed,
                // so save can be tapped again.
                Log.e("ManagerUpdateAddressAct", "------->Message = " + t.getMessage());
            }
        });
    }

    private void confirmDelete() {
        // Same guard as in saveAddress: deleteAddress reads addressInfo's id, so it must never run
        // without one.
        if (addressInfo == null) {
            return;
        }
        // Nothing is deleted until the user confirms.
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(this);
        // Cancel is styled green and confirm red, both with white text.
        dialog.setCancelBackground(R.drawable.corner_button_green);
        dialog.setConfirmBackground(R.drawable.corner_button_red);
        dialog.setCancelTextColor(getResources().getColor(R.color.white));
        dialog.setConfirmTextColor(getResources().getColor(R.color.white));
        dialog.setContent(getString(R.string.user_address_manager_confirm_delete));
        dialog.setListener(new ConfirmCancelDialog.Listener() {
            @Override
            public void onConfirm() {
                deleteAddress();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void deleteAddress() {
        // A delete needs only the address id and the user's id and session id.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", addressInfo.getId());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());

        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).deleteAddress(ParamHelper.formatStringParams(params)).enqueue(new Callback<BaseResEntity>() {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity res = response.body();
                    if (res != null) {
                        if (res.getStatus() == 1) {
                            // 关闭当前页并通知刷新地址列表
                            UserPair eventPair = new UserPair();
                            // This event name differs from the one posted after an update.
                            eventPair.setFirst("User_Manager_Delete_Address_Success");
                            EventBus.getDefault().post(eventPair);
                            finish();
                        } else {
                            MainApp.getInstance().showToast(res.getDesc());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResEntity> call, Throwable t) {
                Log.e("ManagerUpdateAddressAct", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Joins the non-empty parts with single spaces, so a missing part leaves no double or edge
     * spaces. For example, ("A", null, "C") gives "A C", and all three missing gives "".
     */
    private String joinLocation(String province, String city, String district) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{province, city, district}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private void showAddressPicker() {
        // A new picker is built on each tap from the loaded province list.
        final AreaPicker areaPicker = new AreaPicker(ManagerUpdateAddressActivity.this, provinces);
        // Converts 16 dp to pixels, then converts that pixel value to sp for the picker's text
        // size.
        int textSize = DisplayUtils.pxToSp(ManagerUpdateAddressActivity.this, DisplayUtils.dpToPx(ManagerUpdateAddressActivity.this, 16.0F));
        areaPicker.setTextSize(textSize);
        areaPicker.setTextColor(
                getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        areaPicker.setLineColor(getResources().getColor(R.color.bg_line));
        if (!areaPicker.isShowing()) {
            areaPicker.show();
        }
        areaPicker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity county) {
                // This updates only the label and districtId; nothing is sent until save, and save
                // sends only the district id, not the province or city.
                txtLocation.setText(province.getArea_name() + " " + city.getArea_name() + " " + county.getArea_name());
                districtId = county.getId();
            }
        });
    }
}
