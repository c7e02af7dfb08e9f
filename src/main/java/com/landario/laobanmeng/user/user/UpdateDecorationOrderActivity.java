/*
 * Lets a logged-in user edit and resubmit a decoration order through an eight-row form: phone,
 * area, address detail, start date, budget, design category, design style and area size. Typed
 * rows keep their text in input fields. Picker rows store the chosen id or value in fields and
 * show a label in the row. The province data comes from a loader started in initHeader, while the
 * budget, category and style lists are fetched from the server on each tap. On submit the user
 * picks grab-order or an assigned designer, and both routes validate the form, fill params and
 * call submitOrder.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryListResEntity;
import com.landario.laobanmeng.user.entity.DesignStyleEntity;
import com.landario.laobanmeng.user.entity.DesignStyleListResEntity;
import com.landario.laobanmeng.user.entity.MoneyRangeItemResEntity;
import com.landario.laobanmeng.user.entity.MoneyRangeListResEntity;
import com.landario.laobanmeng.user.entity.OrderEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AreaPicker;
import com.landario.laobanmeng.user.home.DesignCategoryPicker;
import com.landario.laobanmeng.user.home.DesignStylePicker;
import com.landario.laobanmeng.user.home.MoneyRangePicker;
import com.landario.laobanmeng.user.home.AssignDesignerListActivity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.popup.DatePickerPopup;
import com.landario.laobanmeng.user.ui.popup.DecorationMethodPopup;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DisplayUtils;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the loader callback for the province list and as the click listener for the click
 * region of every row.
 */
public class UpdateDecorationOrderActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>>, View.OnClickListener{

    private static final String TAG = "FindDecorationActivity";

    private HeaderView headerView;

    @BindView(R.id.tv_find_decoration_commit)
    TextView commitText;
    /**
     * The order of this array fixes the row indices used everywhere else: 0 phone, 1 area, 2
     * address detail, 3 start date, 4 budget, 5 category, 6 style and 7 area size. setUpRows
     * builds the parallel arrays below with the same length and the same indices.
     */
    @BindViews({R.id.include_contact_phone, R.id.inlude_contact_address, R.id.include_address_detail, R.id.include_start_date,
                R.id.include_budget, R.id.include_category, R.id.include_design_style, R.id.include_area_size})
    LinearLayout [] itemLayouts;
    private TextView [] keyViews;
    private RelativeLayout [] rowLayouts;
    private ImageView[] arrowIcons;
    private TextView [] valueViews;
    private EditText[] inputViews;
    private String[] itemNames;
    /**
     * Null until the loader delivers its data, and emptied on loader reset. Row 1 opens no picker
     * while this is null or empty.
     */
    private ArrayList<ProvinceEntity> provinces;

    private String districtId;                  //区域ID
    private String specUserId;                  //指定设计师用户编号ID
    private String categoryId;                  //设计类别ID
    private String styleId;                     //设计风格ID
    private String startDate;                   //开工时间
    private String maxBudget;                   //预算范围(最大值)
    private String minBudget;                   //预算范围(最小值)
    /**
     * The shared request body for submitOrder. Both submit routes put the same thirteen keys
     * before calling it, so each submission overwrites every value left from an earlier attempt.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Read from the "id" extra and sent as the "id" parameter, so the request names this existing
     * order.
     */
    private String orderId;
    private OrderEntity orderEntity;
    /**
     * Unit labels, one per row. setUpRows makes only the label of row 7 visible.
     */
    private TextView[] utilViews;


    /**
     * Registers with EventBus here and unregisters in onDestroy. The pairing stops events from
     * reaching the activity after it is gone, and EventBus throws if the same instance is
     * registered twice.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_find_decoration);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // initIntent must run before setUpRows, so orderId and orderEntity are read before the
        // rows are built.
        initIntent();
        setUpRows();
    }

    /**
     * Any exception while reading the extras is printed and swallowed, and orderId and orderEntity
     * stay null. A missing bundle also leaves them null.
     */
    private void initIntent() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                orderId = bundle.getString("id");
                orderEntity = (OrderEntity) bundle.getSerializable("entity");
            }

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.find_decoration_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);

        // Starts loader id 1 with this activity as the callbacks. onLoadFinished fills provinces
        // asynchronously, so tapping the area row before the data arrives does nothing.
        getSupportLoaderManager().initLoader(1, null, this);
    }

    /**
     * Looks up the sub-views of each row by ids shared across the include layouts, searching only
     * inside that row's own layout. It makes this activity the click listener of every row's click
     * region and relies on itemLayouts already being bound.
     */
    private void setUpRows() {

        int count = itemLayouts.length;
        keyViews = new TextView[count];
        rowLayouts = new RelativeLayout[count];
        arrowIcons = new ImageView[count];
        valueViews = new TextView[count];
        inputViews = new EditText[count];
        utilViews = new TextView[count];
        for (int i = 0;i < itemLayouts.length; i++) {
            keyViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_key);
            rowLayouts[i] = (RelativeLayout) itemLayouts[i].findViewById(R.id.rl_item_click);
            arrowIcons[i] = (ImageView) itemLayouts[i].findViewById(R.id.iv_item_arrow);
            valueViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_value);
            inputViews[i] = (EditText) itemLayouts[i].findViewById(R.id.et_item_value);
            utilViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_util);

            rowLayouts[i].setOnClickListener(this);

        }

        // Rows 0, 2 and 7 are typed in rather than picked, so they show no arrow. The end of this
        // method shows their input fields instead.
        arrowIcons[0].setVisibility(View.GONE);
        arrowIcons[2].setVisibility(View.GONE);
        arrowIcons[7].setVisibility(View.GONE);

        // itemNames needs at least as many entries as there are rows, or the loop below goes out of
        // bounds.
        itemNames = getResources().getStringArray(R.array.find_decoration_items);

        // The first label is set and measured on its own. Its width then becomes the fixed width
        // of every key label, which keeps the value column aligned across the rows.
        keyViews[0].setText(itemNames[0]);
        keyViews[0].measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = keyViews[0].getMeasuredWidth();
        for (int i = 0; i < itemLayouts.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyViews[i].getLayoutParams();
            params.width = width;
            params.gravity = Gravity.CENTER;
            keyViews[i].setLayoutParams(params);
            keyViews[i].setText(itemNames[i]);
        }

        inputViews[0].setVisibility(View.VISIBLE);
        inputViews[2].setVisibility(View.VISIBLE);
        inputViews[7].setVisibility(View.VISIBLE);
        // Row 7 alone shows its unit label beside its input.
        utilViews[7].setVisibility(View.VISIBLE);

    }

    /**
     * Finds the tapped row by comparing the clicked view with each row's click region by identity.
     * Rows 0, 2 and 7 are typed rows, so their branches are empty. The picker rows open either a
     * local picker or a picker fed by a server fetch.
     */
    @Override
    public void onClick(View view) {
        if(rowLayouts[0] == view) {
        }else if(rowLayouts[1] == view) { //区域
            if (provinces != null && (!provinces.isEmpty())) {
                showAddressPicker();
            }
        }else if(rowLayouts[2] == view) {

        }else if(rowLayouts[3] == view) {
            showDatePicker();
        }else if(rowLayouts[4] == view) {       //预算范围
            loadBudgetRanges();
        }else if(rowLayouts[5] == view) {       //设计类别
            loadCategories();
        }else if(rowLayouts[6] == view) {       //设计风格
            loadStyles();
        }else if(rowLayouts[7] == view) {

        }

    }

    /**
     * Fetches the budget ranges with an empty parameter map on every tap of row 4. The picker
     * opens only when the body has at least one row. A null body, a null or empty list, or a
     * network failure only logs or returns, so the tap shows nothing.
     */
    private void loadBudgetRanges(){
        HashMap<String,String > params = new HashMap<>();
        Call<MoneyRangeListResEntity> call = RetrofitClient.getInstance()
                .getRetrofit().create(ApiServer.class)
                .getMoneyRangeList(ParamHelper.formatStringParams(params));
        call.enqueue(new Callback<MoneyRangeListResEntity>() {
            @Override
            public void onResponse(Call<MoneyRangeListResEntity> call, Response<MoneyRangeListResEntity> response) {
                if (null == response) {
                    return;
                }
                try {
                    MoneyRangeListResEntity responseEntity = response.body();
                    Log.e(TAG, "------->response = " + responseEntity);
                    if (null == responseEntity) {
                        return;
                    }

                    List<MoneyRangeItemResEntity> rows = responseEntity.getRows();
                    if(null == rows || rows.size() == 0) {
                        return;
                    }

                    showBudgetPicker(rows);

                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MoneyRangeListResEntity> call, Throwable t) {
                Log.e(TAG, "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Builds a new picker for each fetch. A null selection is ignored. Otherwise the bounds go
     * into minBudget and maxBudget, which are submitted as budget_min_fee and budget_max_fee, and
     * the tip text labels row 4.
     */
    private void showBudgetPicker(List<MoneyRangeItemResEntity> rows) {
        MoneyRangePicker picker = new MoneyRangePicker(this, rows);
        // The text size is 16dp, converted through DisplayUtils to pixels and then to sp. The
        // style, category and area pickers use the same value.
        picker.setTextSize(DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F)));
        picker.setTitleText(R.string.find_decoration_budget_title);
        picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        picker.setLineColor(getResources().getColor(R.color.bg_line));
        if(!picker.isShowing()) {
            picker.show();
        }

        picker.setOnMoneyRangeSelectedListener(new MoneyRangePicker.OnMoneyRangeSelectedListener() {
            @Override
            public void onMoneyRangeSelected(MoneyRangeItemResEntity moneyRangeItemResEntity) {
                Log.e(TAG, "------->budget = " + moneyRangeItemResEntity);
                if (null == moneyRangeItemResEntity) {
                    return;
                }

                minBudget = moneyRangeItemResEntity.getMin_money();
                maxBudget = moneyRangeItemResEntity.getMax_money();
                valueViews[4].setText(moneyRangeItemResEntity.getTip());
            }
        });

    }


    /**
     * Stores today's date under "selected_date" in Paper before showing the popup. Calendar.MONTH
     * counts from 0, hence the +1, and no zero padding is added. For example, day 5 of the third
     * month is written as "5-3-" followed by the year.
     */
    private void showDatePicker() {

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Paper.book().write("selected_date", day + "-" + month + "-" + year);

        DatePickerPopup popup = new DatePickerPopup(this);
        popup.showAtLocation(findViewById(R.id.linearContent), Gravity.CENTER, 0, 0);
        popup.setListener(new DatePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                Log.e(TAG, "-------->date =" + date);
                // The popup reports the date as day-month-year. It is parsed with dd-MM-yyyy and
                // rewritten as yyyy-MM-dd, the form sent as expend_start_time. If parsing throws,
                // the exception is printed and startDate and row 3 keep their previous values.
                try {
                    Date dateResult = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    dateResult = sdf.parse(date);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    startDate = sdf2.format(dateResult);
                    valueViews[3].setText(startDate);

                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Follows the same fetch flow as loadBudgetRanges, for the style row 6. Empty, null or failed
     * responses open no picker.
     */
    private void loadStyles(){
        HashMap<String,String > params = new HashMap<>();
        Call<DesignStyleListResEntity> call = RetrofitClient.getInstance()
                .getRetrofit().create(ApiServer.class)
                .getDesignStyleList(ParamHelper.formatStringParams(params));
        call.enqueue(new Callback<DesignStyleListResEntity>() {
            @Override
            public void onResponse(Call<DesignStyleListResEntity> call, Response<DesignStyleListResEntity> response) {
                if (null == response) {
                    return;
                }
                try {
                    DesignStyleListResEntity responseEntity = response.body();
                    Log.e(TAG, "------->response = " + responseEntity);
                    if (null == responseEntity) {
                        return;
                    }

                    List<DesignStyleEntity> rows = responseEntity.getRows();
                    if(null == rows || rows.size() == 0) {
                        return;
                    }

                    showStylePicker(rows);

                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DesignStyleListResEntity> call, Throwable t) {
                Log.e(TAG, "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Stores the chosen style id in styleId, which is submitted as style_id, and shows the style's
     * item_name in row 6.
     */
    private void showStylePicker(List<DesignStyleEntity> rows) {
        DesignStylePicker picker = new DesignStylePicker(this, rows);
        picker.setTextSize(DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F)));
        picker.setTitleText(R.string.home_find_decoration_style_title);
        picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        picker.setLineColor(getResources().getColor(R.color.bg_line));
        if(!picker.isShowing()) {
            picker.show();
        }

        picker.setOnDesignStyleSelectedListener(new DesignStylePicker.OnDesignStyleSelectedListener() {
            @Override
            public void onDesignStyleSelected(DesignStyleEntity styleResponseEntity) {
                Log.e(TAG, "------->styleResponseEntity = " + styleResponseEntity.getId());
                styleId = styleResponseEntity.getId();
                valueViews[6].setText(styleResponseEntity.getItem_name());
            }
        });
    }


    /**
     * Follows the same fetch flow as loadBudgetRanges, for the category row 5.
     */
    private void loadCategories(){
        HashMap<String,String > params = new HashMap<>();
        Call<DesignCategoryListResEntity> call = RetrofitClient.getInstance()
                .getRetrofit().create(ApiServer.class)
                .getDesignCategoryList(ParamHelper.formatStringParams(params));
        call.enqueue(new Callback<DesignCategoryListResEntity>() {
            @Override
            public void onResponse(Call<DesignCategoryListResEntity> call, Response<DesignCategoryListResEntity> response) {
                if (null == response) {
                    return;
                }
                try {
                    DesignCategoryListResEntity responseEntity = response.body();
                    Log.e(TAG, "------->response = " + responseEntity);
                    if (null == responseEntity) {
                        return;
                    }

                    List<DesignCategoryEntity> rows = responseEntity.getRows();
                    if(null == rows || rows.size() == 0) {
                        return;
                    }

                    showCategoryPicker(rows);

                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DesignCategoryListResEntity> call, Throwable t) {
                Log.e(TAG, "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Stores the chosen category id in categoryId, which is submitted as cate_id, and shows the
     * category's item_name in row 5.
     */
    private void showCategoryPicker(List<DesignCategoryEntity> rows) {
        DesignCategoryPicker picker = new DesignCategoryPicker(this, rows);
        picker.setTextSize(DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F)));
        picker.setTitleText(R.string.home_find_decoration_category_title);
        picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        picker.setLineColor(getResources().getColor(R.color.bg_line));
        if(!picker.isShowing()) {
            picker.show();
        }

        picker.setOnDesignCategorySelectedListener(new DesignCategoryPicker.OnDesignCategorySelectedListener() {
            @Override
            public void onDesignCategorySelected(DesignCategoryEntity categoryResponseEntity) {
                Log.e(TAG, "------->categoryResponseEntity = " + categoryResponseEntity.getId());
                categoryId = categoryResponseEntity.getId();
                valueViews[5].setText(categoryResponseEntity.getItem_name());
            }
        });
    }

    @Override
    public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int id, Bundle args) {
        return new AddressLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
        provinces = data;
    }

    /**
     * Clears the list object the loader delivered. After that, row 1 stops opening the picker
     * until new data arrives through onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {
        if (provinces != null) {
            provinces.clear();
        }
    }

    /**
     * Row 1 shows the province, city and county names joined by single spaces. Only the county id
     * is kept, as districtId, and it is submitted as district_id.
     */
    private void showAddressPicker() {
        AreaPicker picker = new AreaPicker(this, provinces);
        int textSize = (DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F)));
        Log.i(TAG, "showAddressPicker: textSize=" + textSize);
        picker.setTextSize(textSize);
        picker.setTitleText(R.string.home_find_decoration_address_title);
        picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        picker.setLineColor(getResources().getColor(R.color.bg_line));

        if(!picker.isShowing()) {
            picker.show();
        }
        picker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {

            @Override
            public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity county) {
                Log.i(TAG, "onAddressPicked: province=" + province.getArea_name());
                valueViews[1].setText(province.getArea_name() + " " + city.getArea_name() + " " + county.getArea_name());
                districtId = county.getId();
            }
        });
    }


    /**
     * Handles the submit button. A logged-in user goes on to choose how designers take the order;
     * otherwise the login screen opens and this form stays as it is.
     */
    @OnClick({R.id.tv_find_decoration_commit})
    public void onClick() {
        if(MainApp.getInstance().isLoggedIn()) {
            showDesignerChoice();
        }else { // 登陆
            navigateToLogin();
        }
    }

    /**
     * Offers two routes. Grab-order clears specUserId, then validates and submits at once.
     * Assigning a designer only opens the designer list, and validation and submission happen
     * later in onEventMainThread.
     */
    private void showDesignerChoice() {

        final DecorationMethodPopup popup = new DecorationMethodPopup(this);
        popup.showAtLocation(findViewById(R.id.linearContent), Gravity.CENTER, 0, 0);
        popup.setListener(new DecorationMethodPopup.DecorationMethodListener() {
            @Override
            public void onFlashOrder() { // 让设计师抢单
                Log.e(TAG, "-------->\u8ba9\u8bbe\u8ba1\u5e08\u62a2\u5355");
                popup.dismiss();
                specUserId = "";

                UserEntity userEntity = UserManager.getInstance().getUser();
                String address_detail = inputViews[2].getText().toString().trim();  //详细地址
                String area_size = inputViews[7].getText().toString().trim();       //装修面积
                String phone = inputViews[0].getText().toString().trim();           //电话号码
                // The checks run in form order and stop at the first failure with a single toast,
                // so the user fixes one field at a time. Both budget bounds share one message.
                if(android.text.TextUtils.isEmpty(phone)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_contact_phone_null);
                }else if(android.text.TextUtils.isEmpty(districtId)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_district_null);

                }else if(android.text.TextUtils.isEmpty(address_detail)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_address_null);

                }else if(android.text.TextUtils.isEmpty(startDate)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_start_date);

                }else if(android.text.TextUtils.isEmpty(maxBudget)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_budget);

                }else if(android.text.TextUtils.isEmpty(minBudget)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_budget);
                } else if(android.text.TextUtils.isEmpty(categoryId)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_category);
                } else if(android.text.TextUtils.isEmpty(styleId)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_style);
                } else if(android.text.TextUtils.isEmpty(area_size)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_area_size_null);
                }else {

                    // Every required value is non-empty at this point. The second "id" put
                    // replaces the empty one, so the request carries orderId.
                    params.put("address_detail", address_detail);
                    params.put("area_size", area_size);
                    params.put("budget_max_fee", maxBudget);
                    params.put("budget_min_fee", minBudget);
                    params.put("cate_id", categoryId);
                    params.put("contact_user_phone", phone);
                    params.put("district_id", districtId);
                    params.put("expend_start_time", startDate);
                    params.put("id", "");
                    params.put("self_user_id", userEntity.getUser_id());
                    params.put("sessionid", userEntity.getSessionid());
                    params.put("spec_user_id", specUserId);
                    params.put("style_id", styleId);
                    params.put("id", orderId);

                    submitOrder();
                }
            }

            @Override
            public void onAssignDesigner() {
                Log.e(TAG, "-------->\u6307\u5b9a\u8bbe\u8ba1\u5e08");
                popup.dismiss();
                navigateToAssignDesigner();
            }
        });
    }


    /**
     * Sends params to republishDesignOrder. The server's desc is shown as a toast whatever the
     * status. Only status 1 posts an "Update_Decoration_Order_Success" UserPair and closes the
     * activity; any other status keeps the form open for another try.
     */
    private void submitOrder() {
        Call<BaseResEntity> call = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                .republishDesignOrder(ParamHelper.formatStringParams(params));
        call.enqueue(new Callback<BaseResEntity>() {
            @Override
            public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                if(null == response) {
                    return;
                }
                try{
                    BaseResEntity responseEntity = response.body();
                    Log.e(TAG, "------->response = " + responseEntity);
                    if(null == responseEntity) {
                        return;
                    }

                    MainApp.getInstance().showToast(responseEntity.getDesc());
                    if(responseEntity.getStatus() == 1) {
                        UserPair userPair = new UserPair();
                        userPair.setFirst("Update_Decoration_Order_Success");
                        // Posted before finish, while this activity is still registered. Its own
                        // handler has no case for this key, so it ignores the event.
                        EventBus.getDefault().post(userPair);
                        finish();
                    }

                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResEntity> call, Throwable t) {
                Log.e(TAG, "------->Message = " + t.getMessage());
            }
        });
    }


    private void navigateToLogin() {
        ActivityNavigator.startActivity(this, LoginActivity.class);
    }

    private void navigateToAssignDesigner() {
        ActivityNavigator.startActivity(this, AssignDesignerListActivity.class);
    }

    /**
     * Resumes the assign-designer route. A UserPair whose first value is "Assign_Designer_Success"
     * carries the designer's user id in its second value, and that id becomes spec_user_id. The
     * form is then validated and submitted as in onFlashOrder. Any other key falls through the
     * switch with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPair userPair) {
        Log.e(TAG, "------>onEventMainThread = " + userPair.getFirst());
        if (null == userPair) {
            return;
        }

        switch (userPair.getFirst()) {
            case "Assign_Designer_Success":{
                specUserId = userPair.getSecond();
                Log.e(TAG, "------>spec_user_id = " + specUserId);

                UserEntity userEntity = UserManager.getInstance().getUser();
                String address_detail = inputViews[2].getText().toString().trim();  //详细地址
                String area_size = inputViews[7].getText().toString().trim();       //装修面积
                String phone = inputViews[0].getText().toString().trim();           //电话号码

                // In this route the picked fields are checked only against null, while the typed
                // fields are checked with isEmpty. The checks stop at the first failure with one
                // toast.
                if(android.text.TextUtils.isEmpty(phone)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_contact_phone_null);
                }else if(districtId == null) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_district_null);

                }else if(android.text.TextUtils.isEmpty(address_detail)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_address_null);

                }else if(startDate == null) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_start_date);

                }else if(maxBudget == null) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_budget);

                }else if(minBudget == null) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_budget);
                } else if(categoryId == null) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_category);
                } else if(styleId == null) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_select_style);
                } else if(android.text.TextUtils.isEmpty(area_size)) {
                    MainApp.getInstance().showToast(R.string.home_find_decoration_area_size_null);
                }else {

                    // Puts the same thirteen keys as the grab-order route, with specUserId now
                    // holding the assigned designer's id. The later "id" put leaves orderId in the
                    // request.
                    params.put("address_detail", address_detail);
                    params.put("area_size", area_size);
                    params.put("budget_max_fee", maxBudget);
                    params.put("budget_min_fee", minBudget);
                    params.put("cate_id", categoryId);
                    params.put("contact_user_phone", phone);
                    params.put("district_id", districtId);
                    params.put("expend_start_time", startDate);
                    params.put("id", "");
                    params.put("self_user_id", userEntity.getUser_id());
                    params.put("sessionid", userEntity.getSessionid());
                    params.put("spec_user_id", specUserId);
                    params.put("style_id", styleId);
                    params.put("id", orderId);

                    submitOrder();
                }

                break;
            }

        }
    }

    /**
     * Unregistering here stops UserPair events from reaching an activity that has finished.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
