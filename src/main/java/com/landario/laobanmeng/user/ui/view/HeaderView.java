/*
 * Title bar with a centre title and left and right areas that each hold a text and an image. One
 * click listener is shared by both areas and tells them apart by view id, forwarding to
 * HeaderActionListener. The listener is read at click time, so it can be set after construction,
 * and clicks do nothing while it is null. The getters expose the inner views so callers can change
 * text, images or visibility directly.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;

/**
 * 自定义Header，继承RelativeLayout同时，实现左右两个点击事件
 */
public class HeaderView extends RelativeLayout {

    private TextView leftText; // 左侧文字
    private TextView titleText; // 中间标题
    private TextView rightText; // 右侧文字
    private ImageView leftImage; // 左侧图片
    private ImageView rightImage; // 右侧图片

    private FrameLayout leftLayout;
    private RelativeLayout rightLayout;

    private HeaderActionListener headerActions;


    public HeaderView(Context context) {
        super(context);
        initView();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    /**
     * 加载视图
     */
    private void initView() {
        // Inflation must come first, because findViews looks the children up under this view and
        // the listener below is attached to leftLayout and rightLayout, which stay null until
        // findViews runs.
        LayoutInflater.from(getContext()).inflate(R.layout.view_base_header, this, true);
        findViews();

        // 设置左右的点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerActions != null) {
                    // These ids must be those of leftLayout and rightLayout in findViews; a click
                    // reported by any other id makes no call.
                    switch (v.getId()) {
                        case R.id.fl_head_left:
                            headerActions.onLeftClick();
                            break;
                        case R.id.fl_head_right:
                            headerActions.onRightClick();
                            break;

                    }
                }
            }
        };

        leftLayout.setOnClickListener(listener);
        rightLayout.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * The int overload treats the value as a string resource id, passed to TextView.setText(int).
     */
    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * Like the title setter, this overload takes a string resource id; the String overload above
     * sets the text as given.
     */
    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    /**
     * 设置左右点击事件
     */
    public void setHeaderActions(HeaderActionListener actions) {
        this.headerActions = actions;
    }



    private void findViews() {
        leftText = (TextView) findViewById(R.id.tv_head_left);
        titleText = (TextView) findViewById(R.id.tv_head_title);
        rightText = (TextView) findViewById(R.id.tv_head_right);
        leftImage = (ImageView) findViewById(R.id.iv_head_left);
        rightImage = (ImageView) findViewById(R.id.iv_head_right);

        leftLayout = (FrameLayout) findViewById(R.id.fl_head_left);
        // The right area is cast to RelativeLayout and the left to FrameLayout; each cast must
        // match the view class in the layout file, or findViews throws ClassCastException.
        rightLayout = (RelativeLayout) findViewById(R.id.fl_head_right);
    }

    public interface HeaderActionListener {
        /** 点击左侧 */
        void onLeftClick();
        /** 点击右侧 */
        void onRightClick();
    }
}
