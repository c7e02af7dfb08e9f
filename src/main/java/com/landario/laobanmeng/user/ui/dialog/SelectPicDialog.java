/*
 * Bottom sheet with take-picture, local and cancel entries. The first two call the matching
 * Listener method, and every tap then closes the sheet.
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

public class SelectPicDialog extends Dialog implements View.OnClickListener {
    private SelectPicDialog.Listener listener;

    public SelectPicDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.initViews();
    }

    public void setListener(SelectPicDialog.Listener listener) {
        this.listener = listener;
    }

    private void initViews() {
        this.setContentView(R.layout.dlg_common_select_pic);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        TextView pictureView = (TextView) this.findViewById(R.id.tv_take_picture);
        TextView localView = (TextView) this.findViewById(R.id.tv_local);
        TextView cancelView = (TextView) this.findViewById(R.id.tv_cancel);
        pictureView.setOnClickListener(this);
        localView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Cancel has no case, so it only closes the sheet; with no listener set, every entry
            // only closes it.
            switch (v.getId()) {
                case R.id.tv_take_picture:
                    listener.onTakePicture();
                    break;
                case R.id.tv_local:
                    listener.onSelectLocal();
            }
        }

        // Runs for every tap, whether or not a listener was set, so the sheet closes only after
        // the callback has returned.
        this.dismiss();
    }

    public interface Listener {
        void onTakePicture();

        void onSelectLocal();
    }
}
