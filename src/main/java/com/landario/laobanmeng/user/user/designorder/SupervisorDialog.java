/*
 * Shows a centred, content-sized dialog with two actions and three ways to close it. The
 * constructor inflates the layout and wires each clickable view to this dialog's own onClick. That
 * method dismisses on the close button or the content area and forwards the two action taps to the
 * listener. The listener is optional and may be set after construction. An action tapped with no
 * listener does nothing, and the dialog stays open after either action.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landario.laobanmeng.user.R;

public class SupervisorDialog extends Dialog implements  View.OnClickListener {

    private RelativeLayout contentLayout;

    private SupervisorActionListener listener;

    public void setListener(SupervisorActionListener listener) {
        this.listener = listener;
    }

    public SupervisorDialog(Context context) {
        super(context, R.style.dim_dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dlg_design_order_supvisor);
        // A tap outside the window closes it as well, alongside the close button and the content
        // area.
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        ImageView btn_close = findViewById(R.id.btnClose);
        LinearLayout ll_flash_order = findViewById(R.id.ll_flash_order);
        LinearLayout ll_assign_supervision = findViewById(R.id.ll_assign_supervision);
        contentLayout = findViewById(R.id.linearContent);
        // The content layout also takes clicks, so tapping it dismisses the dialog just as the
        // close button does.
        contentLayout.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        ll_flash_order.setOnClickListener(this);
        ll_assign_supervision.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearContent:
                dismiss();
                break;
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.ll_flash_order:
                // The null check lets the dialog be shown before setListener is called; the dialog
                // is not dismissed here.
                if (listener != null) {
                    listener.onFlashOrder();
                }
                break;
            case R.id.ll_assign_supervision:
                if (listener != null) {
                    listener.onAssignSupervision();
                }
                break;
            default:
                break;
        }
    }

    public interface SupervisorActionListener{
        void onFlashOrder();

        void onAssignSupervision();
    }
}
