/*
 * Centered, full-width dialog with a title and two text buttons whose labels come from string
 * resources. A click on either button first notifies the Callback2 listener, if one is set. The
 * dialog then closes, unless cancelable was turned off through the two-argument setListener.
 */
package com.landario.laobanmeng.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private TextView okView;
    private TextView cancelView;
    private TextView titleView;
    private CommonDialog.Callback2 listener;
    // dismiss the dialog after either button is clicked
    private boolean cancelable = true;

    public CommonDialog(Context context) {
        super(context, R.style.dim_dialog);
        this.initViews();
    }

    public void setListener(CommonDialog.Callback2 listener) {
        this.listener = listener;
    }

    /**
     * The one-argument form keeps the current cancelable value, which is true by default.
     */
    public void setListener(CommonDialog.Callback2 listener, boolean cancelable) {
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setCancelText(int cancel) {
        cancelView.setText(cancel);
    }

    public void setOkText(int ok) {
        okView.setText(ok);
    }

    private void initViews() {
        setContentView(R.layout.dlg_common);
        // Touching outside closes the dialog without calling either listener method, since onClick
        // is not involved.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        okView = (TextView) this.findViewById(R.id.tv_ok);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        cancelView = (TextView) this.findViewById(R.id.tv_cancel);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_ok and tv_cancel have this listener, so these two cases cover every click.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onOk();
                }
        }

        // When cancelable is false, the dialog stays open after either button is clicked.
        if (cancelable) {
            this.dismiss();
        }

    }

    public interface Callback2 {
        void onOk();

        void onCancel();
    }
}
