/*
 * Shows a single wheel of design style names and reports the picked DesignStyleEntity to a
 * listener. The constructor keeps a copy of the entities and puts their item names into the
 * inherited firstList in the same order, so the wheel's index also selects from designStyleList.
 * makeCenterView builds one full-width WheelView that updates selectedFirstIndex as it turns. OK
 * in the header calls onSubmit to look up and report that entity, and cancel or OK then dismisses
 * the picker.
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
import com.landario.laobanmeng.user.entity.DesignStyleEntity;

import java.util.ArrayList;
import java.util.List;

public class DesignStylePicker extends LinkagePicker implements View.OnClickListener {

    public interface OnDesignStyleSelectedListener {
        void onDesignStyleSelected(DesignStyleEntity selectedDesignStyle);
    }

    private TextView cancelView;    //取消
    private TextView titleView;     //标题
    private TextView okView;        //确定
    private OnDesignStyleSelectedListener listener;

    /**
     * Index-aligned copy of the styles, used by onSubmit to map the wheel index back to an entity.
     */
    private List<DesignStyleEntity> designStyleList = new ArrayList<>();

    public DesignStylePicker(Activity activity, List<DesignStyleEntity> designStyleList) {
        super(activity);
        initData(designStyleList);
    }

    /**
     * 初始化数据
     */
    private void initData(List<DesignStyleEntity> designStyleList) {
        int designStyleSize = designStyleList.size();
        this.designStyleList.clear();
        this.designStyleList.addAll(designStyleList);

        // This appends to firstList without clearing it, so it relies on running once, from the
        // constructor.
        for (int i = 0; i < designStyleSize; i++) {
            DesignStyleEntity designStyle = designStyleList.get(i);
            this.firstList.add(designStyle.getItem_name());
        }
    }

    public void setOnDesignStyleSelectedListener(OnDesignStyleSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.head_picker,getRootView(),false);
        cancelView = (TextView) view.findViewById(R.id.tv_picker_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_picker_title);
        okView = (TextView) view.findViewById(R.id.tv_picker_ok);

        // Both header buttons share this class's onClick and are told apart by id.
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
        // Throws IllegalArgumentException when no styles were given.
        if (firstList.size() == 0) {
            throw new IllegalArgumentException("please initial data at first, can't be empty");
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final WheelView firstView = new WheelView(activity);
        // One wheel spans the full screen width.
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
                // Records the latest choice; onSubmit uses only selectedFirstIndex.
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
            // The entity at the current wheel index is reported; with no listener set, nothing is
            // reported.
            DesignStyleEntity designStyle = designStyleList.get(selectedFirstIndex);
            listener.onDesignStyleSelected(designStyle);
        }
    }

    @Override
    protected void onCancel() {
        super.onCancel();
    }

    @Override
    public void onClick(View v) {
        // Cancel and OK run their handlers, and every click then dismisses the picker.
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
