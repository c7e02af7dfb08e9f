/* Stand-in for the Hyphenate chat SDK 3.x (its cloud and native library can't be had here): a small replacement with only the members this app calls. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * One chat message: sender, receiver, body and string attributes.
 */
public class EMMessage {

    public enum Type {
        TXT, LOCATION, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private final String to;
    private final EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private final long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, String from, String to, EMMessageBody body) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /**
     * A text message from the logged-in user to the given user (or group).
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, EMClient.getInstance().getCurrentUser(), username,
                new EMTextMessageBody(content));
    }

    /**
     * A location message from the logged-in user to the given user (or group).
     */
    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        return new EMMessage(Type.LOCATION, EMClient.getInstance().getCurrentUser(), username,
                new EMLocationMessageBody(locationAddress, latitude, longitude));
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        if (!attributes.containsKey(key)) {
            throw new HyphenateException(1, "attribute not found: " + key);
        }
        return attributes.get(key);
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }
}
