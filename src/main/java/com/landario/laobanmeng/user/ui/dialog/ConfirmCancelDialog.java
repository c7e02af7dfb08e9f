/*
 * Centered, full-width confirm dialog with a title, a text body, and cancel and confirm buttons
 * whose text colors and backgrounds can be changed. A button click calls the matching Listener
 * method and then closes the dialog. Touching outside closes it with no callback at all.
 */
package com.landario.laobanmeng.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;

public class ConfirmCancelDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    private ConfirmCancelDialog.Listener listener;

    public ConfirmCancelDialog(Context context) {
        super(context, R.style.dim_dialog);
        this.initViews();
    }

    private void initViews() {
        setContentView(R.layout.dlg_common_confirm_cancel);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Centered and full width.
        wl.gravity = Gravity.CENTER;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        titleView = (TextView) this.findViewById(R.id.txtDlgTitle);
        contentView = (TextView) this.findViewById(R.id.txtDlgContent);
        cancelButton = (Button) this.findViewById(R.id.btnCancel);
        confirmButton = (Button) this.findViewById(R.id.btnConfirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Expects a View visibility constant; View.GONE, for example, hides the title and frees its
     * space.
     */
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Takes a resolved color value, not a color resource id.
     */
    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    /**
     * Takes a drawable resource id, not a color.
     */
    public void setCancelBackground(int res) {
        cancelButton.setBackgroundResource(res);
    }

    public void setConfirmBackground(int res) {
        confirmButton.setBackgroundResource(res);
    }

    /**
     * Must be set before a button can be clicked, because onClick calls the listener without a
     * null check.
     */
    public void setListener(ConfirmCancelDialog.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // The callback runs before dismiss, so it sees the dialog still showing.
                listener.onCancel();
                this.dismiss();
                break;
            case R.id.btnConfirm:
                listener.onConfirm();
                this.dismiss();
        }

    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
