/*
 * Shows the chat conversations held by the chat client and opens a chat when one is tapped.
 * initPresenter sets the layout, fills the list with a copy of all conversations and wires the tap
 * handler. onResume then refreshes the list each time the fragment comes back into view.
 */
package com.landario.laobanmeng.user.ui;

import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.landario.laobanmeng.user.ContactInfo;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.ContactStore;

import java.util.ArrayList;

/**
 * The chat conversations of the signed-in user; a tap opens the chat.
 */
public class MsgFragment extends BaseFragment {
    EaseConversationList conversationListView;

    @Override
    public void initPresenter() {
        setContentLayout(R.layout.frag_msg);
        // Copies the values of the conversation map into a new ArrayList, so the list view gets
        // its own list rather than the map's value view.
        conversationListView.init(new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values()));
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String receiverId = conversationListView.getItem(position).conversationId();
                // The contact may be unknown in the local store. In that case the name and avatar
                // are passed as null, and the chat opens with only the conversation id.
                ContactInfo contact = ContactStore.getInstance().getContact(receiverId);
                ChatHelper.getInstance().openChat(getActivity(), receiverId,
                        contact == null ? null : contact.getUsername(), contact == null ? null : contact.getAvatar());
            }
        });
        switchLayouts(false, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against onResume running while the list view is still unset.
        if (conversationListView != null) {
            conversationListView.refresh();
        }
    }
}
