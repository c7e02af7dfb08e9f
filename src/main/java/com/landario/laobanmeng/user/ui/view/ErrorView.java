/*
 * Error panel whose retry text forwards clicks to the ActionCallback set through
 * setOnRetryListener. The listener is read at click time, so it can be set or replaced after
 * construction; when none is set, a click does nothing.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.callback.ActionCallback;

public class ErrorView extends RelativeLayout {

    private TextView retryText;
    private ActionCallback retryListener;

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnRetryListener(ActionCallback listener) {
        this.retryListener = listener;
    }

    /**
     * Called by every constructor; it adds the layout's children under this view and binds the
     * retry click.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_base_error, this, true);
        retryText = (TextView) findViewById(R.id.tv_error_retry);
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null)
                    retryListener.onAction();
            }
        });
    }
}
