/*
 * Lets the user type part of a city name and pick one city from the matches. The full city table
 * is read from the local database once in initData, and each text change filters that in-memory
 * list with PinyinMatcher. Matches are turned into AreaEntity objects and written into
 * selectedAreas, the same list the adapter displays. Tapping a row stores that area as MapHelper's
 * current city, starts MainActivity and closes this screen.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.CityEntity2;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.PinyinMatcher;

import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends BaseActivity {
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.rvLocationCity)
    RecyclerView rvLocationCity;
    private CityAdapter adapter;
    private HeaderView headerView;
    /**
     * Handed to CityAdapter as its backing list and refilled in place on every search, so the
     * adapter and the click listener both read the same current results.
     */
    private List<AreaEntity> selectedAreas = new ArrayList<>();
    /**
     * A snapshot read once by loadAllCities; searches only filter this list and do not query the
     * database again.
     */
    private List<CityEntity2> allCities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_location_search);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.home_location_search);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // Cities must be loaded before the watcher is attached, or the first keystroke would
        // search an empty list.
        loadAllCities();
        edtSearch.addTextChangedListener(searchTextWatcher);
        rvLocationCity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on the empty selectedAreas, so nothing is listed until the user
        // types.
        adapter = new CityAdapter(R.layout.item_location_city_city, selectedAreas);
        adapter.setOnRecyclerViewItemClickListener(itemClickListener);
        rvLocationCity.setAdapter(adapter);
    }

    // loads every stored city from the local database
    private void loadAllCities() {
        // The query builder is built with no conditions, so list() returns every row of the city
        // table.
        allCities = MainApp.getInstance().getDaoSession().getCityDao().queryBuilder().build().list();
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming makes whitespace-only input count as empty, so typing only spaces clears
            // the results instead of searching.
            String searchKey = s.toString().trim();
            // An empty key clears the list rather than showing every city.
            if (TextUtils.isEmpty(searchKey)) {
                selectedAreas.clear();
                adapter.setNewData(selectedAreas);
                adapter.notifyDataSetChanged();
            } else {
                searchCities(searchKey);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // keeps the cities whose name matches the search key and shows them as areas
    private void searchCities(String searchKey) {
        try {
            List<CityEntity2> citys = new ArrayList<>();
            for (CityEntity2 city : allCities) {
                // A city counts as a hit whenever the match result's start is anything other than
                // -1, so a match at offset 0 or later keeps the city.
                if (PinyinMatcher.getInstance().match(city.getCityName(), searchKey).start != -1) {
                    citys.add(city);
                }
            }

            Log.e("jordan", "--------->citys = " + citys.size());

            // Clearing and refilling the existing list, instead of creating a new one, keeps the
            // list the adapter holds and the list the click listener indexes the same.
            if (selectedAreas != null)
                selectedAreas.clear();
            for (int i =0;i<citys.size();i++) {
                CityEntity2 city = citys.get(i);
                // Null entries are skipped, so selectedAreas can end up shorter than citys.
                if (city != null) {
                    AreaEntity area = new AreaEntity();
                    // Each match becomes an AreaEntity with the city id as its id, the city name,
                    // the fixed area type "2", and the province id as its parent.
                    area.setId(city.getCityId());
                    area.setArea_name(city.getCityName());
                    area.setArea_type("2");
                    area.setParent_id(city.getProvinceId());
                    selectedAreas.add(area);
                }
            }

            // Re-setting the same list and notifying makes the RecyclerView redraw after the
            // in-place edits.
            adapter.setNewData(selectedAreas);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BaseQuickAdapter.OnRecyclerViewItemClickListener itemClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {
                // An empty result list returns without navigating.
                if (selectedAreas == null || selectedAreas.size() == 0)
                    return;
                AreaEntity area = selectedAreas.get(position);
                // The position indexes selectedAreas directly, and the chosen area is stored as
                // the current city before MainActivity starts. finish() then takes this search
                // screen off the back stack.
                MapHelper.getInstance().setCurrentCity(area);
                ActivityNavigator.startActivity(SearchCityActivity.this, MainActivity.class);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Binds only the area name into tv_item_city for each row.
     */
    private class CityAdapter extends BaseQuickAdapter<AreaEntity> {

        public CityAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaEntity item) {
            helper.setText(R.id.tv_item_city, item.getArea_name());
        }
    }
}
