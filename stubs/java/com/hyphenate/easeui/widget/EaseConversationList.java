/* Stand-in for EaseUI (the Hyphenate UI kit, not served on Maven Central): a small working replacement with only the members this app calls. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of conversations: each row shows the other party's name (from the user profile
 * provider, else the conversation id) and the last message's text.
 */
public class EaseConversationList extends ListView {
    private final List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Shows the given conversations, replacing any shown before.
     */
    public void init(List<EMConversation> conversationList) {
        conversations.clear();
        if (conversationList != null) {
            conversations.addAll(conversationList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the rows, for example after a conversation got a new message.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                // Rows use a stock two-line layout, so there is no avatar, time or unread count,
                // unlike EaseUI's own conversation row.
                row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            EMConversation conversation = getItem(position);
            String name = conversation.conversationId();
            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = provider != null ? provider.getUser(conversation.conversationId()) : null;
            if (user != null) {
                name = user.getNick();
            }
            EMMessage last = conversation.getLastMessage();
            ((TextView) row.findViewById(android.R.id.text1)).setText(name);
            ((TextView) row.findViewById(android.R.id.text2))
                    .setText(last != null ? EaseCommonUtils.getMessageDigest(last, getContext()) : "");
            return row;
        }
    }
}
