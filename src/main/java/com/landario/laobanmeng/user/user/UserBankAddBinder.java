/*
 * Binds the bank-card form of a UserBankAddActivity. The form has labels and inputs for name,
 * account, type and phone, a PIN input with its label and hint, the bank-type row and a commit
 * view. The PIN hint and the commit view both call the activity's onClick(View), which must branch
 * on the view it is given. A retry-code string is read from resources at bind time. unbind nulls
 * the thirteen view fields, detaches both listeners through the binder's own references and clears
 * target, so a second unbind throws.
 */
package com.landario.laobanmeng.user.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserBankAddBinder<T extends UserBankAddActivity> implements Unbinder {
    protected T target;

    /**
     * Same view as target.tvBankPinHint, kept so its listener can still be removed after that
     * field is nulled.
     */
    private View pinHintView;

    /**
     * Same view as target.tvBankCommit, kept for the same reason: that field is nulled before the
     * listener is removed.
     */
    private View commitView;

    public UserBankAddBinder(final T target, Finder finder, Object source, Resources res) {
        this.target = target;

        target.tvBankNameLeft = finder.findRequiredViewAsType(source, R.id.tv_bank_name_left, "field 'tvBankNameLeft'", TextView.class);
        target.etBankNameInput = finder.findRequiredViewAsType(source, R.id.et_bank_name_input, "field 'etBankNameInput'", EditText.class);
        target.tvBankAccountLeft = finder.findRequiredViewAsType(source, R.id.tv_bank_account_left, "field 'tvBankAccountLeft'", TextView.class);
        target.etBankAccountInput = finder.findRequiredViewAsType(source, R.id.et_bank_account_input, "field 'etBankAccountInput'", EditText.class);
        target.tvBankTypeLeft = finder.findRequiredViewAsType(source, R.id.tv_bank_type_left, "field 'tvBankTypeLeft'", TextView.class);
        target.tvBankTypeValue = finder.findRequiredViewAsType(source, R.id.tv_bank_type_value, "field 'tvBankTypeValue'", TextView.class);
        target.tvBankPhoneLeft = finder.findRequiredViewAsType(source, R.id.tv_bank_phone_left, "field 'tvBankPhoneLeft'", TextView.class);
        target.etBankPhoneInput = finder.findRequiredViewAsType(source, R.id.et_bank_phone_input, "field 'etBankPhoneInput'", EditText.class);
        View view;
        // The message names both the field and the method, so one lookup failure covers both uses
        // of tv_bank_pin_hint.
        view = finder.findRequiredView(source, R.id.tv_bank_pin_hint, "field 'tvBankPinHint' and method 'onClick'");
        target.tvBankPinHint = finder.castView(view, R.id.tv_bank_pin_hint, "field 'tvBankPinHint'", TextView.class);
        pinHintView = view;
        pinHintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The tapped view is forwarded so that onClick can tell the PIN hint from the
                // commit view, which shares the same handler.
                target.onClick(view);
            }
        });
        // The PIN input and the PIN label are bound as plain fields. No listener is attached to
        // either of them here.
        target.etBankPin = finder.findRequiredViewAsType(source, R.id.et_bank_pin, "field 'etBankPin'", EditText.class);
        target.tvBankPin = finder.findRequiredViewAsType(source, R.id.tv_bank_pin, "field 'tvBankPin'", TextView.class);
        // The local view variable is reused, which is safe because pinHintView already holds the
        // PIN hint view.
        view = finder.findRequiredView(source, R.id.tv_bank_commit, "field 'tvBankCommit' and method 'onClick'");
        target.tvBankCommit = finder.castView(view, R.id.tv_bank_commit, "field 'tvBankCommit'", TextView.class);
        commitView = view;
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Same handler as the PIN hint. The commit view is distinguished only by the view
                // argument.
                target.onClick(view);
            }
        });
        // The bank-type row is bound as a plain field. This binder attaches no click handling to
        // it.
        target.llUserBankType = finder.findRequiredViewAsType(source, R.id.ll_user_bank_type, "field 'llUserBankType'", LinearLayout.class);
        // forget_retry_check_code is read once at bind time, and unbind does not reset
        // codeCountDownString.
        target.codeCountDownString = res.getString(R.string.forget_retry_check_code);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBankNameLeft = null;
        target.etBankNameInput = null;
        target.tvBankAccountLeft = null;
        target.etBankAccountInput = null;
        target.tvBankTypeLeft = null;
        target.tvBankTypeValue = null;
        target.tvBankPhoneLeft = null;
        target.etBankPhoneInput = null;
        target.tvBankPinHint = null;
        target.etBankPin = null;
        target.tvBankPin = null;
        target.tvBankCommit = null;
        target.llUserBankType = null;

        // Removing the listeners after the fields are nulled works because pinHintView and
        // commitView are this binder's own references, not the activity's.
        pinHintView.setOnClickListener(null);
        pinHintView = null;

        commitView.setOnClickListener(null);
        commitView = null;

        this.target = null;
    }
}
