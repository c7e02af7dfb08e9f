/*
 * Binds the support-library RecyclerView of a UserAccountActivity to rv_user_account, and nulls it
 * on unbind.
 */
package com.landario.laobanmeng.user.user;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class UserAccountBinder<T extends UserAccountActivity> implements Unbinder {
    protected T target;


    public UserAccountBinder(T target, Finder finder, Object source) {
        this.target = target;
        // The view is cast to android.support.v7's RecyclerView, so the layout must use that class
        // or a subclass of it.
        target.rv_user_account = finder.findRequiredViewAsType(source, R.id.rv_user_account, "field 'rv_user_account'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks a binder that was already unbound, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_user_account = null;

        this.target = null;
    }
}
