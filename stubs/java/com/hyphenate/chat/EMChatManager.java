/* Stand-in for the Hyphenate chat SDK 3.x (its cloud and native library can't be had here): a small replacement with only the members this app calls. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends messages and keeps each user's conversations in memory. There is no chat cloud here, so
 * no message ever arrives from another user; the registered listeners are only kept.
 */
public class EMChatManager {
    private static final int USER_NOT_LOGIN = 201;

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new ArrayList<>();
    /** Conversations by logged-in user, then by conversation id. */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * Puts the message into the conversation with its receiver and reports the outcome to the
     * message's status callback. Without a logged-in user the message fails.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String currentUser = client.getCurrentUser();
        if (currentUser == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        message.setFrom(currentUser);
        message.setStatus(EMMessage.Status.INPROGRESS);
        synchronized (this) {
            Map<String, EMConversation> conversations = conversationsOf(currentUser);
            EMConversation conversation = conversations.get(message.getTo());
            if (conversation == null) {
                conversation = new EMConversation(message.getTo());
            }
            // The conversation with the newest message moves to the end.
            conversations.remove(message.getTo());
            conversations.put(message.getTo(), conversation);
            conversation.appendMessage(message);
        }
        // The status callback runs on the calling thread before sendMessage returns, while the
        // Hyphenate SDK sends through its server and reports later from another thread.
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The logged-in user's conversation with the given id, or null when there is none.
     */
    public synchronized EMConversation getConversation(String id) {
        String currentUser = client.getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        return conversationsOf(currentUser).get(id);
    }

    /**
     * The logged-in user's conversations by id, the most recently used last.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String currentUser = client.getCurrentUser();
        if (currentUser == null) {
            return Collections.emptyMap();
        }
        return new LinkedHashMap<>(conversationsOf(currentUser));
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }
}
