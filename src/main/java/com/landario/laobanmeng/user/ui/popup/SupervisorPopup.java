/*
 * Full-screen popup offering a flash order or an assigned supervision option and forwarding the
 * tapped one to an optional listener. Construction inflates the layout, sizes the popup to the
 * window and sends all clicks to one onClick switch. Option taps leave the popup showing; the
 * close icon and the root area dismiss it.
 */
package com.landario.laobanmeng.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.landario.laobanmeng.user.R;

public class SupervisorPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RelativeLayout rlMain;

    public void setListener(SupervisorListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; a null listener turns both option taps into no-ops.
     */
    private SupervisorListener listener;

    public SupervisorPopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dlg_design_order_supvisor, null);
        setContentView(contentView);

        // A background drawable is required for outside-touch dismissal to work on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setFocusable(true);
        setOutsideTouchable(true);

        // Window-sized, so linearContent covers the screen and a tap on it dismisses the popup,
        // like the close icon.
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);

        bindViews(contentView);
    }

    private void bindViews(View view) {
        ImageView btnClose = (ImageView) view.findViewById(R.id.btnClose);
        LinearLayout llFlashOrder = (LinearLayout) view.findViewById(R.id.ll_flash_order);
        LinearLayout llAssignSupervision = (LinearLayout) view.findViewById(R.id.ll_assign_supervision);

        rlMain = (RelativeLayout) view.findViewById(R.id.linearContent);
        rlMain.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        llFlashOrder.setOnClickListener(this);
        llAssignSupervision.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearContent:
                SupervisorPopup.this.dismiss();
                break;
            case R.id.ll_flash_order:
                if (listener != null)
                    listener.onFlashOrder();
                break;
            case R.id.ll_assign_supervision:
                if (listener != null)
                    listener.onAssignSupervision();
                break;
            case R.id.btnClose:
                SupervisorPopup.this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface SupervisorListener {
        void onFlashOrder();

        void onAssignSupervision();
    }
}
