/*
 * Builds a three-column province, city and district wheel picker on LinkagePicker and hands the
 * chosen entities to a listener. The constructor flattens the province tree into the inherited
 * name lists firstList, secondList and thirdList, and their indices line up with provinceList,
 * each province's city list and each city's district list. makeCenterView shows those names in
 * three WheelViews, and their listeners keep the inherited selected indices current.
 * setSelectedItem can preset those indices by id before the wheels are built. The header's OK
 * button calls onSubmit, which maps the indices back onto entities, and either header button then
 * dismisses the picker.
 */
package com.landario.laobanmeng.user.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaPicker extends LinkagePicker implements View.OnClickListener {

    /**
     * Receives the picked entities; area is null when noThirdLevel is true, and is the city itself
     * when that city has no districts.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(ProvinceEntity selectedProvince, CityEntity selectedCity,
                            AreaEntity selectedArea);
    }

    private TextView cancelView;    //取消
    private TextView titleView;     //标题
    private TextView okView;        //确定
    private OnAreaSelectedListener listener;

    /**
     * Copy of the input list, kept so that onSubmit and setSelectedItem can turn wheel indices
     * back into entities; the entity objects themselves are shared with the caller.
     */
    private ArrayList<ProvinceEntity> provinceList = new ArrayList<>();

    private boolean hideSecondLevel = false;
    private boolean noThirdLevel = false;

    public AreaPicker(Activity activity, ArrayList<ProvinceEntity> provinceList) {
        super(activity);
        initData(provinceList);
    }

    /**
     * 初始化数据
     */
    private void initData(ArrayList<ProvinceEntity> provinceList) {
        int provinceSize = provinceList.size();
        this.provinceList.clear();
        this.provinceList.addAll(provinceList);

        // Each pass appends one province name to firstList, one list of city names to secondList
        // and one list of per-city district name lists to thirdList, so index i means the same
        // province in all three. Nothing clears these lists first, so they hold one entry per
        // province only because this runs once, from the constructor.
        for (int i = 0; i < provinceSize; i++) {
            ProvinceEntity province = provinceList.get(i);
            this.firstList.add(province.getArea_name());

            //城市数据
            ArrayList<CityEntity> cityList = (ArrayList<CityEntity>) province.getCityList();
            // The cast above requires getCityList to return an ArrayList, and the one below
            // requires the same of getDistinctList; any other List type throws ClassCastException.
            ArrayList<String> firstCityList = new ArrayList<>();
            ArrayList<ArrayList<String>> secondCityList = new ArrayList<>();
            int citySize = cityList.size();
            for (int j = 0; j < citySize; j++) {
                CityEntity city = cityList.get(j);
                firstCityList.add(city.getArea_name());

                //区域数据
                ArrayList<AreaEntity> areaList = (ArrayList<AreaEntity>) city.getDistinctList();
                int areaSize = areaList.size();
                ArrayList<String> thirdAreaList = new ArrayList<>();
                // A city with no districts gets a one-entry list holding its own name, so the
                // third wheel never has zero items; for such a city the same name shows in both
                // the second and the third column.
                if (areaSize == 0) {
                    thirdAreaList.add(city.getArea_name());
                } else {
                    for (int k = 0; k < areaList.size(); k++) {
                        thirdAreaList.add(areaList.get(k).getArea_name());
                    }
                }
                secondCityList.add(thirdAreaList);
            }
            this.secondList.add(firstCityList);
            this.thirdList.add(secondCityList);
        }
    }

    @Override
    public void setSelectedItem(String provinceId, String cityId, String areaId) {
        // Ids are compared with TextUtils.equals, which treats two nulls as equal. A level with no
        // match keeps its previous index, and the wheels read these indices only when
        // makeCenterView builds them.
        for (int i = 0; i < provinceList.size(); i++) {
            ProvinceEntity province = provinceList.get(i);
            String id = province.getId();
            if (TextUtils.equals(provinceId, id)) {
                this.selectedFirstIndex = i;

                //城市数据
                List<CityEntity> cityList = provinceList.get(i).getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    if (TextUtils.equals(cityList.get(j).getId(), cityId)) {
                        this.selectedSecondIndex = j;
                        //区域数据
                        List<AreaEntity> areaList = cityList.get(j).getDistinctList();
                        // For a city with no districts this loop never runs, so selectedThirdIndex
                        // keeps its old value.
                        for (int k = 0; k < areaList.size(); k++) {
                            if (TextUtils.equals(areaList.get(k).getId(), areaId)) {
                                this.selectedThirdIndex = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeHeaderView() {
        // The layout is inflated against the root for its layout params but not attached; the
        // returned view is handed to the base class.
        View view = LayoutInflater.from(activity).inflate(R.layout.head_picker,getRootView(),false);
        cancelView = (TextView) view.findViewById(R.id.tv_picker_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_picker_title);
        okView = (TextView) view.findViewById(R.id.tv_picker_ok);

        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        return view;
    }

    /**
     * Does nothing until makeHeaderView has created titleView.
     */
    public void setTitleText(int id) {
        if (titleView != null) {
            titleView.setText(id);
        }
    }

    @Override
    protected View makeCenterView() {
        // An empty province list makes this throw IllegalArgumentException before any wheel is
        // built.
        if (firstList.size() == 0) {
            throw new IllegalArgumentException("please initial data at first, can't be empty");
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final WheelView firstView = new WheelView(activity);
        // Each of the three wheels gets a third of the screen width, e.g. 1080 px gives 360 px per
        // wheel; integer division drops any remainder.
        int weight = screenWidthPixels / 3;
        firstView.setLayoutParams(new LinearLayout.LayoutParams(weight, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstView.setTextColor(textColorNormal, textColorFocus);
        firstView.setLineVisible(lineVisible);
        firstView.setLineColor(lineColor);
        firstView.setOffset(offset);
        layout.addView(firstView);
        final WheelView secondView = new WheelView(activity);
        secondView.setLayoutParams(new LinearLayout.LayoutParams(weight, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondView.setTextSize(textSize);
        secondView.setTextColor(textColorNormal, textColorFocus);
        secondView.setLineVisible(lineVisible);
        secondView.setLineColor(lineColor);
        secondView.setOffset(offset);
        layout.addView(secondView);
        final WheelView thirdView = new WheelView(activity);
        thirdView.setLayoutParams(new LinearLayout.LayoutParams(weight, ViewGroup.LayoutParams.WRAP_CONTENT));
        thirdView.setTextSize(textSize);
        thirdView.setTextColor(textColorNormal, textColorFocus);
        thirdView.setLineVisible(lineVisible);
        thirdView.setLineColor(lineColor);
        thirdView.setOffset(offset);
        layout.addView(thirdView);
        firstView.setItems(firstList, selectedFirstIndex);
        firstView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // A new province refills the lower columns. A user scroll starts the city wheel at
                // 0, and otherwise it keeps selectedSecondIndex. selectedThirdIndex is cleared
                // first, so the district wheel starts at 0 either way and is filled from the
                // province's first city.
                selectedFirstText = item;
                selectedFirstIndex = index;
                selectedThirdIndex = 0;
                secondView.setItems(secondList.get(selectedFirstIndex), isUserScroll ? 0 : selectedSecondIndex);
                thirdView.setItems(thirdList.get(selectedFirstIndex).get(0), isUserScroll ? 0 : selectedThirdIndex);
            }
        });
        // The initial contents follow the selected indices, which setSelectedItem may have set.
        secondView.setItems(secondList.get(selectedFirstIndex), selectedSecondIndex);
        secondView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Refills the district wheel for the new city; a user scroll starts it at 0, and a
                // programmatic selection keeps selectedThirdIndex.
                selectedSecondText = item;
                selectedSecondIndex = index;
                thirdView.setItems(thirdList.get(selectedFirstIndex).get(selectedSecondIndex), isUserScroll ? 0 : selectedThirdIndex);
            }
        });
        thirdView.setItems(thirdList.get(selectedFirstIndex).get(selectedSecondIndex), selectedThirdIndex);
        thirdView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // This only records the choice, which onSubmit later reads.
                selectedThirdText = item;
                selectedThirdIndex = index;
            }
        });
        return layout;
    }

    @Override
    protected View makeFooterView() {
        return super.makeFooterView();
    }

    /**
     * selectedThirdIndex points into the district names. A city with no districts shows its own
     * name at index 0 and has no district behind it, so the city itself is passed as the area.
     */
    @Override
    public void onSubmit() {
        // With no listener, OK only dismisses. Province and city are looked up by the current
        // indices, so those indices must be in range for the stored lists.
        if (listener != null) {
            ProvinceEntity province = provinceList.get(selectedFirstIndex);
            CityEntity city = provinceList.get(selectedFirstIndex).getCityList().get(selectedSecondIndex);
            AreaEntity area = null;
            if (!noThirdLevel) {
                area = city.getDistinctList().isEmpty() ? city : provinceList.get(selectedFirstIndex).getCityList().get(selectedSecondIndex).getDistinctList().get(selectedThirdIndex);
            }
            listener.onAreaSelected(province, city, area);
        }
    }

    @Override
    protected void onCancel() {
        super.onCancel();
    }

    @Override
    public void onClick(View v) {
        // Each button's handler runs first, and every path then reaches dismiss(); onCancel just
        // defers to the base class.
        switch (v.getId()) {
            case R.id.tv_picker_cancel:
                onCancel();
                break;
            case R.id.tv_picker_ok:
                onSubmit();
                break;
            default:
                break;
        }
        dismiss();
    }
}
