/*
 * Two tabs, left and right, each made of a container, a text and an arrow that share one selected
 * state. A click toggles the clicked tab and clears the other tab if it was selected, so clicks
 * alone never leave both selected. The listener is told the new state of each tab that changed,
 * with the other tab's clear reported before the clicked tab's toggle. The state lives only in the
 * views' selected flags, which onClick reads from the containers. resetTabs clears both tabs
 * without notifying.
 */
package com.landario.laobanmeng.user.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;

public class CustomTabLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout leftLayout;
    private TextView leftText;
    private ImageView leftArrow;

    private LinearLayout rightLayout;
    private TextView rightText;
    private ImageView rightArrow;

    private TabClickListener tabClickListener;

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getLeftImg() {
        return leftArrow;
    }

    public ImageView getRightImg() {

        return rightArrow;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }


    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public TabClickListener getOnTabClickListener() {
        return tabClickListener;
    }

    public CustomTabLayout(Context context) {
        super(context);
        initView();
    }


    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_common_tab, this, true);
        leftText = (TextView) findViewById(R.id.tv_item_left);
        rightText = (TextView) findViewById(R.id.tv_item_right);
        leftArrow = (ImageView) findViewById(R.id.iv_item_left_arrow);
        rightArrow = (ImageView) findViewById(R.id.iv_right_item_arrow);
        leftLayout = (LinearLayout) findViewById(R.id.ll_item_left);
        rightLayout = (LinearLayout) findViewById(R.id.ll_item_right);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both states are read before any change, so the clicked tab's new state is the inverse of
        // its old one and the other tab is only touched when it was selected.
        boolean leftSelected = leftLayout.isSelected();
        boolean rightSelected = rightLayout.isSelected();
        switch (view.getId()) {
            // 左侧选项
            case R.id.ll_item_left:
                // Clicking the left tab while it is selected deselects it, which leaves neither
                // tab selected.
                setTabSelected(true, !leftSelected);
                // The other tab is cleared and reported only if it was selected, so the listener
                // never gets a false for a tab that was already off.
                if (rightSelected) {
                    setTabSelected(false, false);
                    if (tabClickListener != null)
                        tabClickListener.onRightSelected(false);
                }
                // Passes the inverse of the old state, which is the state just set above.
                if (tabClickListener != null)
                    tabClickListener.onLeftSelected(leftSelected ? false : true);
                break;
            // 右侧选项
            case R.id.ll_item_right:
                setTabSelected(false, !rightSelected);
                // Mirrors the left case: an earlier left selection is cleared and reported before
                // the right tab's own change.
                if (leftSelected) {
                    setTabSelected(true, false);
                    if (tabClickListener != null)
                        tabClickListener.onLeftSelected(false);
                }
                if (tabClickListener != null)
                    tabClickListener.onRightSelected(rightSelected ? false : true);
                break;
        }
    }

    /** 是否设置选项的选中状态 */
    private void setTabSelected(boolean isLeft, boolean isSelected) {
        // All three views of one tab get the same flag, so selector drawables on the text and
        // arrow follow the container; onClick reads only the container, so the three must stay in
        // step.
        if (isLeft) {
            leftText.setSelected(isSelected);
            leftArrow.setSelected(isSelected);
            leftLayout.setSelected(isSelected);
        } else {
            rightArrow.setSelected(isSelected);
            rightText.setSelected(isSelected);
            rightLayout.setSelected(isSelected);
        }
    }

    /**
     * Clears both tabs but calls no listener method, so a caller that tracks the selection has to
     * update it itself.
     */
    public void resetTabs() {
        setTabSelected(false, false);
        setTabSelected(true, false);
    }

    public interface TabClickListener {
        void onLeftSelected(boolean isSelected);

        void onRightSelected(boolean isSelected);
    }
}
