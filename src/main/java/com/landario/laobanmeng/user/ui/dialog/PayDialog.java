/*
 * Bottom sheet offering three payment choices. Each choice is a frame that calls the matching
 * LifecycleCallback method when tapped. Outside touches close the sheet; choosing an option does
 * not.
 */
package com.landario.laobanmeng.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.callback.LifecycleCallback;

public class PayDialog extends Dialog implements View.OnClickListener {
    private LifecycleCallback listener;
    private FrameLayout aliLayout;
    private FrameLayout wechatLayout;
    private FrameLayout unionLayout;

    public PayDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.initViews();
    }

    public void setPayListener(LifecycleCallback listener) {
        // May be left null, in which case taps do nothing.
        this.listener = listener;
    }

    private void initViews() {
        this.setContentView(R.layout.dlg_pay);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        aliLayout = (FrameLayout) this.findViewById(R.id.fl_pay_ali);
        wechatLayout = (FrameLayout) this.findViewById(R.id.fl_pay_wechat);
        unionLayout = (FrameLayout) this.findViewById(R.id.fl_pay_union);
        aliLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        unionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set. onClick never dismisses, so the sheet stays
        // open after a choice.
        if (listener != null) {
            switch (v.getId()) {
                // Each frame id maps to one callback: the ali frame to onAlipaySelected, wechat to
                // onWechatSelected and union to onUnionPaySelected.
                case R.id.fl_pay_ali:
                    listener.onAlipaySelected();
                    break;
                case R.id.fl_pay_wechat:
                    listener.onWechatSelected();
                    break;
                case R.id.fl_pay_union:
                    listener.onUnionPaySelected();
            }
        }

    }
}
