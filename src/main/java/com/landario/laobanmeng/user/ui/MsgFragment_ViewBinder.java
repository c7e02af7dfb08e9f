/*
 * This is the binder for MsgFragment. Its bind method returns a new MsgFragmentBinding for the
 * given target, finder and source, and that binding acts as the Unbinder.
 */
package com.landario.laobanmeng.user.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgFragment_ViewBinder implements ViewBinder<MsgFragment> {
    @Override public Unbinder bind(Finder finder, MsgFragment target, Object source) {
        return new MsgFragmentBinding<>(target, finder, source);
    }
}
