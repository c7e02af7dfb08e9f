/*
 * Shows one wheel of money range labels and passes the chosen MoneyRangeItemResEntity to a
 * listener. The constructor stores a copy of the ranges and adds each range's tip text to the
 * inherited firstList in the same order, so a wheel position is also a position in moneyRangeList.
 * makeCenterView builds a single full-width WheelView that keeps selectedFirstIndex current. The
 * header's OK button calls onSubmit to report the range at that index, and either header button
 * then dismisses the picker.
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
import com.landario.laobanmeng.user.entity.MoneyRangeItemResEntity;

import java.util.ArrayList;
import java.util.List;

public class MoneyRangePicker extends LinkagePicker implements View.OnClickListener {

    public interface OnMoneyRangeSelectedListener {
        void onMoneyRangeSelected(MoneyRangeItemResEntity selectedMoneyRange);
    }

    private TextView cancelView;    //取消
    private TextView titleView;     //标题
    private TextView okView;        //确定
    private OnMoneyRangeSelectedListener listener;

    /**
     * Copy of the ranges, in the same order as the labels in firstList.
     */
    private List<MoneyRangeItemResEntity> moneyRangeList = new ArrayList<>();

    public MoneyRangePicker(Activity activity, List<MoneyRangeItemResEntity> moneyRangeList) {
        super(activity);
        initData(moneyRangeList);
    }

    /**
     * 初始化数据
     */
    private void initData(List<MoneyRangeItemResEntity> moneyRangeList) {
        int moneyRangeSize = moneyRangeList.size();
        this.moneyRangeList.clear();
        this.moneyRangeList.addAll(moneyRangeList);

        // The labels come from getTip, and they are appended, not reset, so this must run only
        // once.
        for (int i = 0; i < moneyRangeSize; i++) {
            MoneyRangeItemResEntity moneyRange = moneyRangeList.get(i);
            this.firstList.add(moneyRange.getTip());
        }
    }

    public void setOnMoneyRangeSelectedListener(OnMoneyRangeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.head_picker,getRootView(),false);
        cancelView = (TextView) view.findViewById(R.id.tv_picker_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_picker_title);
        okView = (TextView) view.findViewById(R.id.tv_picker_ok);

        // Only the cancel and OK views are connected to onClick.
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        return view;
    }

    /**
     * Has no effect before makeHeaderView has created titleView.
     */
    public void setTitleText(int id) {
        if (titleView != null) {
            titleView.setText(id);
        }
    }

    @Override
    protected View makeCenterView() {
        // Throws IllegalArgumentException if no ranges were supplied.
        if (firstList.size() == 0) {
            throw new IllegalArgumentException("please initial data at first, can't be empty");
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final WheelView firstView = new WheelView(activity);
        // A single wheel, so it is given the full screen width.
        int weight = screenWidthPixels;
        firstView.setLayoutParams(new LinearLayout.LayoutParams(weight, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstView.setTextColor(textColorNormal, textColorFocus);
        firstView.setLineVisible(lineVisible);
        firstView.setLineColor(lineColor);
        firstView.setOffset(offset);
        layout.addView(firstView);

        firstView.setItems(firstList, selectedFirstIndex);
        firstView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Keeps the latest wheel position for onSubmit, which reads only
                // selectedFirstIndex.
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
            // Looks up the range at the wheel's last reported index; with no listener this block
            // is skipped and OK just dismisses.
            MoneyRangeItemResEntity moneyRangeItemRes = moneyRangeList.get(selectedFirstIndex);
            listener.onMoneyRangeSelected(moneyRangeItemRes);
        }
    }

    @Override
    protected void onCancel() {
        super.onCancel();
    }

    @Override
    public void onClick(View v) {
        // After the cancel or OK handler, every click ends by dismissing the picker.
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
