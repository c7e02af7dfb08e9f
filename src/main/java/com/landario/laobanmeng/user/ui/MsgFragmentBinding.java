/*
 * Fills the message fragment's conversation list field from the view with id list, failing through
 * the Finder if that view is missing, and sets it back to null on unbind.
 */
package com.landario.laobanmeng.user.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.landario.laobanmeng.user.R;

public class MsgFragmentBinding<T extends MsgFragment> implements Unbinder {
    protected T target;

    public MsgFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.conversationListView = finder.findRequiredViewAsType(source, R.id.list, "field 'conversationListView'",
                EaseConversationList.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.conversationListView = null;
        this.target = null;
    }
}
