/*
 * Full-screen popup offering two decoration methods, a flash order or an assigned designer, and
 * reporting the tapped one to an optional listener. Construction inflates the layout, sizes the
 * popup to the window and wires each clickable view to the single onClick switch. Choosing an
 * option does not dismiss the popup; only the close icon or a tap on the root area does, so the
 * listener decides whether to close it.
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

public class DecorationMethodPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RelativeLayout rlMain;

    public void setListener(DecorationMethodListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; the option clicks check for it and then do nothing.
     */
    private DecorationMethodListener listener;

    public DecorationMethodPopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_decoration_method, null);
        setContentView(contentView);

        // Needed alongside setOutsideTouchable for outside taps to dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setFocusable(true);
        setOutsideTouchable(true);

        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);

        bindViews(contentView);
    }

    private void bindViews(View view) {

        ImageView btnClose = (ImageView) view.findViewById(R.id.btnClose);
        LinearLayout llFlashOrder = (LinearLayout) view.findViewById(R.id.ll_flash_order);
        LinearLayout llAssignDesigner = (LinearLayout) view.findViewById(R.id.ll_assign_designer);

        rlMain = (RelativeLayout) view.findViewById(R.id.linearContent);
        rlMain.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        llFlashOrder.setOnClickListener(this);
        llAssignDesigner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The root layout spans the whole popup, so a tap on the area around the option rows
            // closes it, the same as the close icon.
            case R.id.linearContent:
                DecorationMethodPopup.this.dismiss();
                break;
            case R.id.ll_flash_order:
                // 提交闪电订单
                if (listener != null) {
                    listener.onFlashOrder();
                }
                break;
            case R.id.btnClose:
                DecorationMethodPopup.this.dismiss();
                break;
            case R.id.ll_assign_designer:
                if (listener != null) {
                    listener.onAssignDesigner();
                }
                break;
            default:
                break;
        }
    }

    public interface DecorationMethodListener {

        void onFlashOrder();
        void onAssignDesigner();
    }
}
