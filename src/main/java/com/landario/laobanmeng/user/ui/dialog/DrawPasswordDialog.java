/*
 * Bottom sheet that shows an amount and collects a numeric password in a grid view. showWithAmount
 * stores the amount, formats it into the label and shows the dialog. Every text change and every
 * finished input are forwarded to the listener set through setPasswordListener. The back arrow and
 * outside touches close the sheet.
 */
package com.landario.laobanmeng.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.landario.laobanmeng.user.utils.SpannableUtil;

public class DrawPasswordDialog extends Dialog {
    private ImageView backButton;
    private TextView amountView;
    private GridPasswordView passwordView;
    private GridPasswordView.OnPasswordChangedListener passwordListener;
    private String amount;
    private String moneyFormat;
    private BaseActivity host;

    public DrawPasswordDialog(Context context) {
        super(context, R.style.bottom_dialog);
        // The context must be a BaseActivity, or this cast throws ClassCastException when the
        // dialog is constructed.
        this.host = (BaseActivity) context;
        this.initViews();
    }

    /**
     * Can be set or replaced at any time, since the inner listener reads this field on each event.
     */
    public void setPasswordListener(GridPasswordView.OnPasswordChangedListener listener) {
        passwordListener = listener;
    }

    public void showWithAmount(String amountText) {
        // The amount is kept so that updateAmountText can format it; each call replaces the value
        // shown.
        amount = amountText;
        updateAmountText();
        this.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        // Read before the layout is set; updateAmountText places this text in front of every
        // amount.
        moneyFormat = this.getContext().getString(R.string.draw_password_money_format);
        this.setContentView(R.layout.dlg_draw_password);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The sheet is full width with its height wrapping the content.
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        amountView = (TextView) this.findViewById(R.id.tv_draw_money);
        backButton = (ImageView) this.findViewById(R.id.iv_draw_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawPasswordDialog.this.dismiss();
            }
        });
        passwordView = (GridPasswordView) this.findViewById(R.id.gpv_normal);
        // NUMBER limits the grid to digit input.
        passwordView.setPasswordType(PasswordType.NUMBER);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // A null listener turns each event into a no-op rather than an error.
                if (passwordListener != null) {
                    passwordListener.onTextChanged(psw);
                }

            }

            @Override
            public void onInputFinish(String psw) {
                if (passwordListener != null) {
                    passwordListener.onInputFinish(psw);
                }

            }
        });
    }

    private void updateAmountText() {
        // Builds the label as the plain format text followed by the amount, which is passed
        // through DataFormatUtil.formatYuan and given a txt_red foreground color by SpannableUtil.
        SpannableStringBuilder strBuilder1 = SpannableUtil.concat(new SpannableString(moneyFormat),
                SpannableUtil.setForegroundColor(
                        new SpannableString(DataFormatUtil.formatYuan(amount)),
                        this.getContext().getResources().getColor(R.color.txt_red)));
        amountView.setText(strBuilder1);
    }
}
