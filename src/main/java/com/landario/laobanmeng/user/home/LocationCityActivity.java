/*
 * Lets the user pick the home city from a list built in two steps. The stored cities are read at
 * once from the local database, turned into city rows, sorted, and split by letter rows. The hot
 * cities arrive later from the server and only refill the grid in the header. The list adapter,
 * the click handler and scrollToLetter all work on the same rows list, and toArea looks up
 * provinces in allCities. The adapter and the header must exist before loadCities and
 * loadHotCities run, because each of them ends by notifying one of those adapters. Every choice
 * ends in chooseCity.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.CityEntity2;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.HotCityEntity;
import com.landario.laobanmeng.user.entity.HotCityResEntity;
import com.landario.laobanmeng.user.entity.MapLocationEntity;
import com.landario.laobanmeng.user.listenerImpl.AreaComparator;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.ui.view.SlideBar;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * City list for changing the home city: the located city and the hot cities on top, then every
 * stored city sorted by pinyin under its initial letter. The letter bar on the right jumps to a
 * letter; the search icon opens SearchCityActivity. A chosen city becomes the current city and the
 * home screen is opened again with it.
 */
public class LocationCityActivity extends BaseActivity {
    @BindView(R.id.rv_location_city)
    RecyclerView rvLocationCity;
    @BindView(R.id.slide_bar_location_city)
    SlideBar sidebarLocationCity;
    @BindView(R.id.tv_location_city_letter)
    TextView letterText;
    @BindView(R.id.tv_home_head_title)
    TextView tvHomeHeadTitle;

    /**
     * Kept so scrollToLetter can put a row at the very top with scrollToPositionWithOffset.
     */
    private LinearLayoutManager layoutManager;
    private CityAdapter adapter;
    /** Letter rows (area_type null, area_name the letter) and city rows, in display order. */
    private List<AreaEntity> rows = new ArrayList<>();
    /**
     * Every stored city from the last successful query. It stays an empty list if the query
     * throws. toArea searches it for the province of a hot city.
     */
    private List<CityEntity2> allCities = new ArrayList<>();
    /**
     * The list the hot-city grid adapter reads. It is refilled in place, so the adapter keeps
     * using the same list.
     */
    private List<HotCityEntity> hotCities = new ArrayList<>();
    private CommonAdapter<HotCityEntity> hotAdapter;
    private TextView locationText;
    /**
     * The located city, or MapHelper's default city when there is no location. A tap on the header
     * text picks it.
     */
    private AreaEntity locationCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_location_city);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        tvHomeHeadTitle.setText(R.string.home_location_city_title);
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLocationCity.setLayoutManager(layoutManager);
        // Must be created before loadCities runs, since loadCities finishes with
        // adapter.notifyDataSetChanged().
        adapter = new CityAdapter(rows);
        adapter.addHeaderView(createHeaderView());
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AreaEntity area = rows.get(position);
                // Letter rows carry no area type and are not cities.
                if (area.getArea_type() != null) {
                    chooseCity(area);
                }
            }
        });
        rvLocationCity.setAdapter(adapter);

        sidebarLocationCity.setTextView(letterText);
        sidebarLocationCity.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                scrollToLetter(s);
            }
        });

        // loadCities fills the list at once from the database. loadHotCities only starts a
        // request, and its answer updates the header grid later.
        loadCities();
        loadHotCities();
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.include_location_city_head, rvLocationCity, false);
        locationText = (TextView) header.findViewById(R.id.tv_location_city_current);
        MapLocationEntity location = MapHelper.getInstance().getLocationCity();
        // The location may be missing, or may have no inner city. Either case falls back to the
        // default city below.
        locationCity = location == null ? null : location.getInnerLocation();
        if (locationCity == null) {
            locationCity = MapHelper.getInstance().getDefaultCity();
        }
        locationText.setText(locationCity.getArea_name());
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCity(locationCity);
            }
        });

        MeasuredGridView hotGrid = (MeasuredGridView) header.findViewById(R.id.gv_location_city_hot);
        hotAdapter = new CommonAdapter<HotCityEntity>(this, R.layout.item_pop_home_address_gv, hotCities) {
            @Override
            protected void convert(ViewHolder holder, final HotCityEntity hotCity, int position) {
                holder.setText(R.id.tv_item_city, hotCity.getArea_name());
                holder.setOnClickListener(R.id.tv_item_city, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Converted so that a hot city reaches chooseCity with the same area type
                        // "2" and province id as a stored city.
                        chooseCity(toArea(hotCity));
                    }
                });
            }
        };
        hotGrid.setAdapter(hotAdapter);
        return header;
    }

    /**
     * Reads every city stored by the splash screen, sorts them by pinyin and puts a letter row
     * before the first city of each initial.
     */
    @SuppressWarnings("unchecked")
    private void loadCities() {
        // If the query throws, allCities keeps its old value, which is empty on the first run. The
        // list then shows only the header.
        try {
            allCities = MainApp.getInstance().getDaoSession().getCityDao().queryBuilder().build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<AreaEntity> cities = new ArrayList<>();
        for (CityEntity2 city : allCities) {
            // Null entries and cities without a name are left out, so they never get a row or a
            // letter.
            if (city != null && !TextUtils.isEmpty(city.getCityName())) {
                AreaEntity area = new AreaEntity();
                area.setId(city.getCityId());
                area.setArea_name(city.getCityName());
                // "2" marks a city row. Letter rows leave area_type null, and the adapter and
                // scrollToLetter tell the two kinds apart by that.
                area.setArea_type("2");
                area.setParent_id(city.getProvinceId());
                cities.add(area);
            }
        }
        // AreaComparator fills each index with the lower-case pinyin of the name.
        Collections.sort(cities, new AreaComparator());
        // Cleared first, so that loading again does not repeat the rows.
        rows.clear();
        // Given the sorted order 保定 (baoding), 北京 (beijing), 成都 (chengdu), this loop builds rows
        // [B, 保定, 北京, C, 成都]. A letter row is added each time the initial changes from the one
        // before.
        String lastLetter = null;
        for (AreaEntity city : cities) {
            String letter = getLetter(city);
            if (!TextUtils.equals(letter, lastLetter)) {
                AreaEntity letterRow = new AreaEntity();
                letterRow.setArea_name(letter);
                rows.add(letterRow);
                lastLetter = letter;
            }
            rows.add(city);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Upper-cases the first character of the pinyin index. For example "chengdu" gives "C". An
     * empty index, or a first character outside A–Z, gives "#".
     */
    private String getLetter(AreaEntity city) {
        String index = city.getIndex();
        if (!TextUtils.isEmpty(index)) {
            char first = Character.toUpperCase(index.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    /**
     * Sends an empty parameter map through ParamHelper. The answer only touches hotCities and
     * hotAdapter.
     */
    private void loadHotCities() {
        HashMap<String, String> params = new HashMap<>();
        RetrofitClient.getInstance().getApiServer().getHotCityList(ParamHelper.formatStringParams(params)).enqueue(new ApiCallback<HotCityResEntity>() {
            // Holds the rows of a successful answer until applyDefaultError puts them into the
            // grid.
            private List<HotCityEntity> result;

            @Override
            public void handleResponse(Call<HotCityResEntity> call, Response<HotCityResEntity> response) {
                HotCityResEntity entity = response.body();
                // Only status 1 counts as success. Any other body with content keeps its desc as
                // the error message.
                if (entity != null && entity.getStatus() == 1) {
                    success = true;
                    result = entity.getRows();
                } else if (entity != null) {
                    errorMessage = entity.getDesc();
                }
            }

            @Override
            public void handleFailure(Call<HotCityResEntity> call, Throwable t) {

            }

            // Stops if the activity is finishing. Otherwise the hot cities are replaced only after
            // a successful answer with rows, and in every other case the grid keeps what it
            // showed.
            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                if (isFinishing()) {
                    return;
                }
                if (success && result != null) {
                    hotCities.clear();
                    hotCities.addAll(result);
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * "#" goes to the top (located and hot cities); a letter goes to its letter row, if any city
     * starts with it.
     */
    private void scrollToLetter(String letter) {
        // "#" always scrolls to the header, even when some cities were filed under a "#" letter
        // row in the list.
        if ("#".equals(letter)) {
            layoutManager.scrollToPositionWithOffset(0, 0);
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            AreaEntity row = rows.get(i);
            // A letter row is found by its null area type and its name. If no city starts with the
            // letter, the loop ends and nothing scrolls.
            if (row.getArea_type() == null && letter.equals(row.getArea_name())) {
                // Header views come before rows in the adapter's positions. With one header, a
                // letter row at rows index 3 is scrolled to adapter position 4.
                layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderLayoutCount(), 0);
                return;
            }
        }
    }

    /**
     * A hot city carries only its id and name; its province comes from the stored city with the
     * same id.
     */
    private AreaEntity toArea(HotCityEntity hotCity) {
        // If no stored city has the same id, for example because the database read failed,
        // parent_id is left unset.
        AreaEntity area = new AreaEntity();
        area.setId(hotCity.getArea_id());
        area.setArea_name(hotCity.getArea_name());
        area.setArea_type("2");
        for (CityEntity2 city : allCities) {
            if (city != null && TextUtils.equals(city.getCityId(), hotCity.getArea_id())) {
                area.setParent_id(city.getProvinceId());
                break;
            }
        }
        return area;
    }

    private void chooseCity(AreaEntity area) {
        MapHelper.getInstance().setCurrentCity(area);
        // As in SearchCityActivity: the home screen is opened again and reads the new city.
        ActivityNavigator.startActivity(this, MainActivity.class);
        // Closes this list, so going back does not show it again after a city is chosen.
        finish();
    }

    @OnClick({R.id.iv_home_head_left, R.id.iv_home_head_right, R.id.iv_home_head_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_head_left:
                finish();
                break;
            case R.id.iv_home_head_right: // 搜索城市
                ActivityNavigator.startActivity(this, SearchCityActivity.class);
                break;
            case R.id.iv_home_head_history: // 历史订单
                // The order history screen reads the logged-in user, so a guest is sent to login
                // instead.
                if (MainApp.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(this, OrderHistoryActivity.class);
                } else {
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Letter rows and city rows, told apart by the area type that only cities carry.
     */
    private class CityAdapter extends BaseQuickAdapter<AreaEntity> {
        /**
         * View type for letter rows. Every other row keeps the base adapter's default type and its
         * city layout.
         */
        private static final int TYPE_LETTER = 1;

        public CityAdapter(List<AreaEntity> data) {
            super(R.layout.item_location_city_city, data);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // mData is the adapter's data list. A null area type selects the letter layout.
            return mData.get(position).getArea_type() == null ? TYPE_LETTER : super.getDefItemViewType(position);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LETTER) {
                return createBaseViewHolder(parent, R.layout.item_location_city_letter);
            }
            return super.onCreateDefViewHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaEntity item) {
            // Uses the same null check as getDefItemViewType, so each row writes into the text
            // view of its own layout.
            if (item.getArea_type() == null) {
                helper.setText(R.id.tv_item_letter, item.getArea_name());
            } else {
                helper.setText(R.id.tv_item_city, item.getArea_name());
            }
        }
    }
}
