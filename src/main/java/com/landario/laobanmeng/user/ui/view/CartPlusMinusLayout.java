/*
 * Shows a quantity between a minus and a plus button and changes it on each click. A click either
 * passes the current quantity to the registered callback, which returns the new value, or steps it
 * by one when no callback is set. The result is then clamped and written to the text view.
 * Decreases are floored at 0, and increases are capped at stock only after setLimitStock(true).
 * setNumText sets the shown quantity directly, without clamping.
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

/**
 * 购物车中的加减/数量变化视图
 */
public class CartPlusMinusLayout extends LinearLayout implements View.OnClickListener {

    /** 加减间的数量View */
    private TextView numText;
    /** 加减数量的+号按钮 */
    private ImageView plusButton;
    /** 加减数量的-号按钮 */
    private ImageView minusButton;

    /**
     * Read and overwritten by onClick and replaced by setNumText, so it always matches the text
     * shown after either call.
     */
    private int num; // 此时的数量

    private CartActionCallback callback; // 数量变化时的回调


    /** 是否设置限制库存 */
    private boolean limitStock = false;
    /** 限制库存的库存数量 */
    private int stock = Integer.MAX_VALUE;

    public void setLimitStock(boolean limit) {
        this.limitStock = limit;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public CartPlusMinusLayout(Context context) {
        super(context);
        initView();
    }

    public CartPlusMinusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CartPlusMinusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public CartPlusMinusLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    public void setCartActionCallback(CartActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Every constructor calls this, so the view fields are non-null only after it runs;
     * setNumText(0) at its end needs numText to be already found.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cart_plus_minus, this, true);
        numText = (TextView) findViewById(R.id.tv_cart_num);
        plusButton = (ImageView) findViewById(R.id.iv_cart_plus);
        minusButton = (ImageView) findViewById(R.id.iv_cart_minus);

        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);

        // 初始数量为0
        setNumText(0);
    }

    /** 设置初始数量 */
    public void setNumText(int num) {
        this.num = num;
        numText.setText(String.valueOf(num));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 减号
            case R.id.iv_cart_minus:
                if (callback != null) {
                    // The callback's return value becomes the new quantity, so a callback can
                    // reject a change by returning num unchanged.
                    num = callback.onDecrease(this, num);
                } else {
                    num -= 1;
                }
                // Floors any result at zero: from 0 with no callback, -1 becomes 0.
                num = num > 0 ? num : 0;
                break;
            // 加号
            case R.id.iv_cart_plus:
                if (callback != null) {
                    num = callback.onIncrease(this, num);
                } else {
                    num += 1;
                }
                // Only increases are capped: with stock 5 and quantity 5, a plus click gives 6 and
                // then 5. A negative value returned by onIncrease is kept as is.
                if (limitStock) {
                    num = num > stock ? stock : num;
                }
                break;
        }
        numText.setText(String.valueOf(num));
    }

    public interface CartActionCallback {
        /** 点击加号的回调 */
        int onIncrease(CartPlusMinusLayout view, int num);

        /** 点击减号的回调 */
        int onDecrease(CartPlusMinusLayout view, int num);
    }
}
