/*
 * Runs a form for requesting home decoration, with eight rows for phone, district, detailed
 * address, start date, budget, category, style and area size. Three rows are typed into edit
 * texts. The other rows open pickers that fill shared fields: districts come from a loader, while
 * budgets, categories and styles come from server lists. The commit button needs a logged-in user,
 * then either submits at once or asks whether designers should grab the order or one should be
 * assigned. An assigned designer's id comes back through an EventBus UserPair event, which sets
 * specUserId and submits; buildOrderParams checks every field before any request is sent.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.entity.UserPair;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the province list through LoaderCallbacks, and handles taps on each row's click area
 * through View.OnClickListener.
 */
public class FindDecorationActivity extends BaseActivity
		implements LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>>, View.OnClickListener {

	private HeaderView headerView;

	/**
	 * The row order here fixes the index used by every per-row array below and in all later code:
	 * 0 phone, 1 district picker, 2 detailed address, 3 date, 4 budget, 5 category, 6 style, 7
	 * area size.
	 */
	@BindViews({R.id.item_phone, R.id.item_address, R.id.item_area, R.id.item_date, R.id.item_budget, R.id.item_category, R.id.item_style, R.id.item_area_size}) LinearLayout[] itemLayouts; // 获取所有item layout

	private RelativeLayout[] itemClickLayouts;

	private TextView[] itemKeyViews;
	private TextView[] itemValueViews;
	private EditText[] itemEditTexts;
	private TextView[] itemUtilViews;
	private ImageView[] itemArrowViews;

	private String[] itemTitles;

	/**
	 * Stays null until onLoadFinished runs, and until then a tap on the district row does nothing.
	 */
	private ArrayList<ProvinceEntity> provinces;

	@BindView(R.id.ui_commit) TextView commitText;


	/**
	 * Each selection field below is null until its picker callback sets it, and buildOrderParams
	 * refuses to build the order while any of them is empty.
	 */
	private String districtId;
	private String maxBudget;
	private String minBudget;
	private String startDate;
	private String categoryId;
	private String styleId;
	/**
	 * Comes from the intent extras or an Assign_Designer_Success event, or is set to "" when
	 * designers are to grab the order.
	 */
	private String specUserId;


	private HashMap<String, String> extraParams = new HashMap<>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_decoration);

		// Needed to receive the assigned-designer result, and paired with the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	/**
	 * initIntent reads itemLayouts, so the views must already be bound when this runs.
	 */
	@Override public void initData() {
		initIntent();
	}

	@Override public void initHeader() {
		super.initHeader();
		headerView = new HeaderView(this);
		headerView.setTitleText(R.string.find_decoration_title);
		headerView.setHeaderActions(new ActivityHeaderListener(this));
		setHeaderLayout(headerView);

		// Loader id 1, and its result arrives in onLoadFinished.
		getSupportLoaderManager().initLoader(1, null, this);
	}

	/**
	 * bundle.getString can replace this with null, which the commit handler treats the same as
	 * empty through TextUtils.isEmpty.
	 */
	private String fromActivity = "";

	private void initIntent() {
		// Any exception here, such as a row layout missing one of the child ids, is only printed,
		// and the arrays can be left partly filled.
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				specUserId = bundle.getString("spec_user_id");
				fromActivity = bundle.getString("from");
			}

			/**
			 * 初始化Item控件
			 */
			int length = itemLayouts.length;
			itemKeyViews = new TextView[length];
			itemClickLayouts = new RelativeLayout[length];
			itemArrowViews = new ImageView[length];
			itemValueViews = new TextView[length];
			itemEditTexts = new EditText[length];
			itemUtilViews = new TextView[length];

			// Every row layout is expected to hold the same child ids, and every row's click area
			// is sent to onClick(View).
			for (int i = 0; i < itemLayouts.length; i++) {
				itemKeyViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_key);
				itemClickLayouts[i] = (RelativeLayout) itemLayouts[i].findViewById(R.id.rl_item_click);
				itemArrowViews[i] = (ImageView) itemLayouts[i].findViewById(R.id.iv_item_arrow);
				itemValueViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_value);
				itemEditTexts[i] = (EditText) itemLayouts[i].findViewById(R.id.et_item_value);
				itemUtilViews[i] = (TextView) itemLayouts[i].findViewById(R.id.tv_item_util);

				itemClickLayouts[i].setOnClickListener(this);
			}
			// Rows 0, 2 and 7 are typed rather than picked, so they get no arrow, and further down
			// they get visible edit texts.
			itemArrowViews[0].setVisibility(View.GONE);
			itemArrowViews[2].setVisibility(View.GONE);
			itemArrowViews[7].setVisibility(View.GONE);

			/**
			 * 初始化标题
			 */
			itemTitles = new String[length];
			// The resource array needs at least eight entries, or the title loop throws into the
			// catch above.
			itemTitles = getResources().getStringArray(R.array.find_decoration_items);
			itemKeyViews[0].setText(itemTitles[0]);
			// The first title is measured, and its width is given to every key view, so the value
			// columns line up across rows.
			itemKeyViews[0].measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int width = itemKeyViews[0].getMeasuredWidth();

			for (int i = 0; i < itemLayouts.length; i++) {
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) itemKeyViews[i].getLayoutParams();
				params1.width = width;
				params1.gravity = Gravity.CENTER;
				itemKeyViews[i].setLayoutParams(params1);

				itemKeyViews[i].setText(itemTitles[i]);
			}

			itemEditTexts[0].setVisibility(View.VISIBLE);
			itemEditTexts[2].setVisibility(View.VISIBLE);
			itemEditTexts[7].setVisibility(View.VISIBLE);
			// Only the area-size row shows the extra unit text beside its input.
			itemUtilViews[7].setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAreaPicker() {
		AreaPicker picker = new AreaPicker(this, provinces);
		// Converts 16dp to pixels and then to sp, because the picker takes its text size in sp.
		int textSize = DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F));
		Log.i("FindDecorationActivity", "showAddressPicker: textSize=" + textSize);
		picker.setTextSize(textSize);
		picker.setTitleText(R.string.home_find_decoration_address_title);
		picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
		picker.setLineColor(getResources().getColor(R.color.bg_line));

		if (!picker.isShowing()) {
			picker.show();
		}
		picker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
			@Override public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity county) {
				Log.i("FindDecorationActivity", "onAddressPicked: province=" + province.getArea_name());
				// Shows "province city county" with spaces between them, but only the county id is
				// kept as districtId.
				itemValueViews[1].setText(province.getArea_name() + " " + city.getArea_name() + " " + county.getArea_name());
				districtId = county.getId();
			}
		});
	}

	@Override public void onClick(View v) {
		/**
		 * 联系人电话
		 */
		if (itemClickLayouts[0] == v) {
		/**
		 * 点击地区
		 */
		} else if (itemClickLayouts[1] == v) {
			// Opens the picker only after the loader has delivered a non-empty list.
			if (provinces != null && !provinces.isEmpty()) showAreaPicker();
		/**
		 * 详细地址
		 */
		} else if (itemClickLayouts[2] == v) {
		/**
		 * 点击时间
		 */
		} else if (itemClickLayouts[3] == v) {
			showDatePicker();
		/**
		 * 点击预算
		 */
		} else if (itemClickLayouts[4] == v) {
			loadBudgetRanges();
		/**
		 * 点击装修类型
		 */
		} else if (itemClickLayouts[5] == v) {
			loadDesignCategories();
		/**
		 * 点击装修风格
		 */
		} else if (itemClickLayouts[6] == v) {
			loadDesignStyles();
		/**
		 * 面积信息
		 */
		} else if (itemClickLayouts[7] == v) {
		}
	}

	/**
	 * Sends an empty parameter map and handles the reply on Retrofit's callback. The picker opens
	 * only for a non-empty row list; a failure is only logged, so to the user the tap seems to do
	 * nothing.
	 */
	private void loadBudgetRanges() {
		HashMap<String, String> params = new HashMap<>();

		RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getMoneyRangeList(ParamHelper.formatStringParams(params)).enqueue(new Callback<MoneyRangeListResEntity>() {
			@Override public void onResponse(Call<MoneyRangeListResEntity> call, Response<MoneyRangeListResEntity> response) {
				try {
					if (response != null) {
						MoneyRangeListResEntity entity = response.body();
						Log.e("FindDecorationActivity", "------->response = " + entity);
						if (entity != null) {
							List<MoneyRangeItemResEntity> moneyRanges = entity.getRows();
							if (moneyRanges != null && moneyRanges.size() != 0) {
								showBudgetPicker(moneyRanges);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(Call<MoneyRangeListResEntity> call, Throwable t) {
				Log.e("FindDecorationActivity", "------->Message = " + t.getMessage());
			}
		});
	}

	/**
	 * A non-null selection sets both budget bounds together and shows the range's tip text in row
	 * 4.
	 */
	private void showBudgetPicker(List<MoneyRangeItemResEntity> moneyRanges) {
		MoneyRangePicker picker = new MoneyRangePicker(this, moneyRanges);
		picker.setTextSize(DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F)));
		picker.setTitleText(R.string.find_decoration_budget_title);
		picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
		picker.setLineColor(getResources().getColor(R.color.bg_line));

		if (!picker.isShowing()) {
			picker.show();
		}
		picker.setOnMoneyRangeSelectedListener(new MoneyRangePicker.OnMoneyRangeSelectedListener() {
			@Override public void onMoneyRangeSelected(MoneyRangeItemResEntity budget) {
				Log.e("FindDecorationActivity", "------->budget = " + budget);
				if (budget != null) {
					minBudget = budget.getMin_money();
					maxBudget = budget.getMax_money();
					itemValueViews[4].setText(budget.getTip());
				}
			}
		});
	}

	private void showDatePicker() {
		Calendar calendar = Calendar.getInstance();

		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Stores today's date without zero padding under "selected_date", so day 5 of month 3 is
		// written as "5-3-" followed by the year.
		Paper.book().write("selected_date", day + "-" + month + "-" + year);

		final DatePickerPopup datePickerPopup = new DatePickerPopup(this);
		datePickerPopup.showAtLocation(findViewById(R.id.linearContent), Gravity.CENTER, 0, 0);
		datePickerPopup.setListener(new DatePickerPopup.OnDateSelectedListener() {
			@Override public void onDateSelected(String date) {
				Log.e("FindDecorationActivity", "-------->date =" + date);

				try {
					// Reads the popup's day-month-year string and writes it out as year-month-day,
					// so "7-9-" plus a year becomes that year plus "-09-07". If parsing fails,
					// startDate keeps its old value.
					Date d = new SimpleDateFormat("dd-MM-yyyy").parse(date);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

					startDate = sdf.format(d);
					itemValueViews[3].setText(startDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same flow as loadBudgetRanges, for design styles. Only a non-empty list opens the picker.
	 */
	private void loadDesignStyles() {
		HashMap<String, String> params = new HashMap<>();

		RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getDesignStyleList(ParamHelper.formatStringParams(params)).enqueue(new Callback<DesignStyleListResEntity>() {
			@Override public void onResponse(Call<DesignStyleListResEntity> call, Response<DesignStyleListResEntity> response) {
				try {
					if (response != null) {
						DesignStyleListResEntity entity = response.body();
						Log.e("FindDecorationActivity", "------->response = " + entity);
						if (entity != null) {
							List<DesignStyleEntity> designStyles = entity.getRows();
							if (designStyles != null && designStyles.size() != 0) {
								showStylePicker(designStyles);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(Call<DesignStyleListResEntity> call, Throwable t) {
				Log.e("FindDecorationActivity", "------->Message = " + t.getMessage());
			}
		});
	}

	/**
	 * Works the same way as the budget picker: the chosen style's id goes into styleId and its
	 * name goes into row 6.
	 */
	private void showStylePicker(List<DesignStyleEntity> designStyles) {
		DesignStylePicker picker = new DesignStylePicker(this, designStyles);
		picker.setTextSize(DisplayUtils.pxToSp(FindDecorationActivity.this, DisplayUtils.dpToPx(FindDecorationActivity.this, 16.0F)));
		picker.setTitleText(R.string.home_find_decoration_style_title);
		picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
		picker.setLineColor(getResources().getColor(R.color.bg_line));

		if (!picker.isShowing()) {
			picker.show();
		}
		picker.setOnDesignStyleSelectedListener(new DesignStylePicker.OnDesignStyleSelectedListener() {
			@Override public void onDesignStyleSelected(DesignStyleEntity styleResponseEntity) {
				Log.e("FindDecorationActivity", "------->styleResponseEntity = " + styleResponseEntity.getId());
				styleId = styleResponseEntity.getId();
				itemValueViews[6].setText(styleResponseEntity.getItem_name());
			}
		});
	}

	/**
	 * Same flow as loadBudgetRanges, for design categories.
	 */
	private void loadDesignCategories() {
		HashMap<String, String> params = new HashMap<>();

		RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getDesignCategoryList(ParamHelper.formatStringParams(params)).enqueue(new Callback<DesignCategoryListResEntity>() {
			@Override public void onResponse(Call<DesignCategoryListResEntity> call, Response<DesignCategoryListResEntity> response) {
				try {
					if (response != null) {
						DesignCategoryListResEntity entity = response.body();
						Log.e("FindDecorationActivity", "------->response = " + entity);
						if (entity != null) {
							List<DesignCategoryEntity> designCategories = entity.getRows();
							if (designCategories != null && designCategories.size() != 0) {
								showCategoryPicker(designCategories);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(Call<DesignCategoryListResEntity> call, Throwable t) {
				Log.e("FindDecorationActivity", "------->Message = " + t.getMessage());
			}
		});
	}

	/**
	 * The chosen category's id goes into categoryId and its name goes into row 5.
	 */
	private void showCategoryPicker(List<DesignCategoryEntity> designCategories) {
		DesignCategoryPicker picker = new DesignCategoryPicker(this, designCategories);
		picker.setTextSize(DisplayUtils.pxToSp(FindDecorationActivity.this, DisplayUtils.dpToPx(FindDecorationActivity.this, 16.0F)));
		picker.setTitleText(R.string.home_find_decoration_category_title);
		picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
		picker.setLineColor(getResources().getColor(R.color.bg_line));

		if (!picker.isShowing()) {
			picker.show();
		}
		picker.setOnDesignCategorySelectedListener(new DesignCategoryPicker.OnDesignCategorySelectedListener() {
			@Override public void onDesignCategorySelected(DesignCategoryEntity categoryResponseEntity) {
				Log.e("FindDecorationActivity", "------->categoryResponseEntity = " + categoryResponseEntity.getId());
				categoryId = categoryResponseEntity.getId();
				itemValueViews[5].setText(categoryResponseEntity.getItem_name());
			}
		});
	}

	/**
	 * The id and bundle are ignored, since this activity starts only one loader.
	 */
	@Override public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int i, Bundle bundle) {
		return new AddressLoader(this);
	}

	@Override public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> arrayListLoader, ArrayList<ProvinceEntity> provinces) {
		this.provinces = provinces;
	}

	/**
	 * Clears the list that is held, so later taps on the district row are ignored because of the
	 * isEmpty check.
	 */
	@Override public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> arrayListLoader) {
		if (this.provinces != null) this.provinces.clear();
	}

	/**
	 * Logged-out users go to login. Coming from DesignerInfoActivity with a designer id submits
	 * directly; every other case shows the designer-choice popup.
	 */
	@OnClick({R.id.tv_find_decoration_commit}) public void onClick() {
		if (MainApp.getInstance().isLoggedIn()) {
			if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("DesignerInfoActivity")) {
				if (!TextUtils.isEmpty(specUserId)) {
					buildOrderParams();
					submitOrder();
				} else {
					showDesignerChoice();
				}
			} else {
				showDesignerChoice();
			}
		} else {
			gotoLogin();
		}
	}

	private void showDesignerChoice() {
		// The result is thrown away here, so this call only shows a toast for the first missing
		// field. The popup opens whether or not the form is complete.
		buildOrderParams();

		final DecorationMethodPopup popup = new DecorationMethodPopup(this);
		popup.showAtLocation(findViewById(R.id.linearContent), Gravity.CENTER, 0, 0);
		popup.setListener(new DecorationMethodPopup.DecorationMethodListener() {
			@Override public void onFlashOrder() {
				Log.e("FindDecorationActivity", "-------->让设计师抢单");
				popup.dismiss();
				// An empty designer id is sent as "" in spec_user_id, and submitOrder checks the
				// form again before sending.
				specUserId = "";

				submitOrder();
			}

			@Override public void onAssignDesigner() {
				Log.e("FindDecorationActivity", "-------->指定设计师");
				popup.dismiss();

				// The chosen designer comes back later as an EventBus UserPair, handled in
				// onEventMainThread.
				gotoAssignDesigner();
			}
		});
	}

	/**
	 * Checks the fields in a fixed order and shows a toast only for the first one that is empty,
	 * returning null in that case. Only when every field is filled does it return the request map.
	 * The current user must be non-null at that point, because its id and session are read.
	 */
	private Map<String, Object> buildOrderParams() {
		UserEntity entity = UserManager.getInstance().getUser();
		String address = itemEditTexts[2].getText().toString().trim();
		String areaSize = itemEditTexts[7].getText().toString().trim();
		String contactUserPhoneNo = itemEditTexts[0].getText().toString().trim();

		Map<String, Object> map = null;

		if (TextUtils.isEmpty(contactUserPhoneNo)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_contact_phone_null);
		} else if (TextUtils.isEmpty(districtId)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_district_null);
		} else if (TextUtils.isEmpty(address)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_address_null);
		} else if (TextUtils.isEmpty(startDate)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_select_start_date);
		} else if (TextUtils.isEmpty(maxBudget)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_select_budget);
		} else if (TextUtils.isEmpty(minBudget)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_select_budget);
		} else if (TextUtils.isEmpty(categoryId)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_select_category);
		} else if (TextUtils.isEmpty(styleId)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_select_style);
		} else if (TextUtils.isEmpty(areaSize)) {
			MainApp.getInstance().showToast(R.string.home_find_decoration_area_size_null);
		} else {
			map = new HashMap<>();

			map.put("address_detail", address);
			map.put("area_size", areaSize);
			map.put("budget_max_fee", maxBudget);
			map.put("budget_min_fee", minBudget);
			map.put("cate_id", categoryId);
			map.put("contact_user_phone", contactUserPhoneNo);
			map.put("district_id", districtId);
			map.put("expend_start_time", startDate);
			map.put("id", "");
			map.put("self_user_id", entity.getUser_id());
			map.put("sessionid", entity.getSessionid());
			map.put("spec_user_id", specUserId);
			map.put("style_id", styleId);
		}

		return map;
	}

	/**
	 * Builds the parameters again, so the request always reflects the current field values.
	 * Nothing is sent if validation fails.
	 */
	private void submitOrder() {
		Map<String, Object> map = buildOrderParams();

		if (map != null) {
			RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).submitDecorationOrder(ParamHelper.formatObjectParams(map)).enqueue(new Callback<BaseResEntity>() {
				@Override public void onResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
					try {
						if (response != null) {
							BaseResEntity resEntity = response.body();
							Log.e("FindDecorationActivity", "------->response = " + resEntity);
							if (resEntity != null) {
								MainApp.getInstance().showToast(resEntity.getDesc());
								// Any reply shows its desc text, but the screen closes only when
								// the status is 1.
								if (resEntity.getStatus() == 1) finish();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override public void onFailure(Call<BaseResEntity> call, Throwable t) {
					Log.e("FindDecorationActivity", "------->Message = " + t.getMessage());
				}
			});
		}
	}

	private void gotoLogin() {
		ActivityNavigator.startActivity(this, LoginActivity.class);
	}

	private void gotoAssignDesigner() {
		ActivityNavigator.startActivity(this, AssignDesignerListActivity.class);
	}

	/**
	 * Delivered on the main thread, so the handler can update views and show toasts. Only
	 * Assign_Designer_Success is acted on, and its second value is used as the designer id.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(UserPair pair) {
		Log.e("FindDecorationActivity", "------>onEventMainThread = " + pair.getFirst());

		if (pair != null) {
			switch (pair.getFirst()) {
				case "Assign_Designer_Success":
					specUserId = pair.getSecond();
					Log.e("FindDecorationActivity", "------>spec_user_id = " + specUserId);

					buildOrderParams();
					submitOrder();

					break;


				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops event delivery once the activity is destroyed, matching the register call in
		// onCreate.
		EventBus.getDefault().unregister(this);
	}
}
