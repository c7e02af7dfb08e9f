/*
 * Shows a single wheel of design category names and hands the chosen DesignCategoryEntity to a
 * listener. The constructor copies the entities and puts their item names into the inherited
 * firstList in the same order, so a wheel index is also an index into designCategoryList.
 * makeCenterView fills one full-width WheelView, and its listener updates selectedFirstIndex. The
 * header's OK button calls onSubmit, which looks up the entity at that index, and either header
 * button then dismisses the picker.
 */
package com.landario.laobanmeng.user.home;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.DesignCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class DesignCategoryPicker extends LinkagePicker implements View.OnClickListener {

    public interface OnDesignCategorySelectedListener {
        void onDesignCategorySelected(DesignCategoryEntity selectedDesignCategory);
    }

    private TextView cancelView;    //取消
    private TextView titleView;     //标题
    private TextView okView;        //确定
    private OnDesignCategorySelectedListener listener;

    /**
     * Copy of the input, index-aligned with firstList; onSubmit reads the picked entity from here.
     */
    private List<DesignCategoryEntity> designCategoryList = new ArrayList<>();

    public DesignCategoryPicker(Activity activity, List<DesignCategoryEntity> designCategoryList) {
        super(activity);
        initData(designCategoryList);
    }

    /**
     * 初始化数据
     */
    private void initData(List<DesignCategoryEntity> designCategoryList) {
        int designCategorySize = designCategoryList.size();
        this.designCategoryList.clear();
        this.designCategoryList.addAll(designCategoryList);

        // This appends to firstList without clearing it, so it relies on running once, from the
        // constructor.
        for (int i = 0; i < designCategorySize; i++) {
            DesignCategoryEntity designCategory = designCategoryList.get(i);
            this.firstList.add(designCategory.getItem_name());
        }
    }

    public void setOnDesignCategorySelectedListener(OnDesignCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.head_picker,getRootView(),false);
        cancelView = (TextView) view.findViewById(R.id.tv_picker_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_picker_title);
        okView = (TextView) view.findViewById(R.id.tv_picker_ok);

        // Only cancel and OK are routed to onClick.
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        return view;
    }

    /**
     * Has no effect before makeHeaderView has created the title view.
     */
    public void setTitleText(int id) {
        if (titleView != null) {
            titleView.setText(id);
        }
    }

    @Override
    protected View makeCenterView() {
        // An empty category list makes this throw IllegalArgumentException.
        if (firstList.size() == 0) {
            throw new IllegalArgumentException("please initial data at first, can't be empty");
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final WheelView firstView = new WheelView(activity);
        // With a single column, the wheel takes the whole screen width.
        int weight = screenWidthPixels;
        firstView.setLayoutParams(new LinearLayout.LayoutParams(weight, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstView.setTextColor(textColorNormal, textColorFocus);
        firstView.setLineVisible(lineVisible);
        firstView.setLineColor(lineColor);
        firstView.setOffset(offset);
        layout.addView(firstView);

        // The wheel opens on selectedFirstIndex, which is whatever the picker holds at build time.
        firstView.setItems(firstList, selectedFirstIndex);
        firstView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // selectedFirstIndex is the only index that onSubmit reads.
                selectedFirstText = item;
                selectedFirstIndex = index;
                selectedThirdIndex = 0;
            }
        });

        return layout;
    }

    @Override
    protected View makeFooterView() {
        return super.makeFooterView();
    }

    @Override
    public void onSubmit() {
        if (listener != null) {
            // With no listener, OK only dismisses; otherwise the entity at the wheel's last
            // reported index is returned.
            DesignCategoryEntity designCategory = designCategoryList.get(selectedFirstIndex);
            listener.onDesignCategorySelected(designCategory);
        }
    }

    @Override
    protected void onCancel() {
        super.onCancel();
    }

    @Override
    public void onClick(View v) {
        // Whichever view was clicked, the handler ends in dismiss().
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
