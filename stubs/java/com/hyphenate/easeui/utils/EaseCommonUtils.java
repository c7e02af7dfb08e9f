/* Stand-in for EaseUI (the Hyphenate UI kit, not served on Maven Central): a small working replacement with only the members this app calls. */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Message helpers for the UI.
 */
public class EaseCommonUtils {

    /**
     * The short text that stands for a message in lists and notifications: a text message's
     * text, a location message's address; other kinds have nothing to show.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.TXT && message.getBody() instanceof EMTextMessageBody) {
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            return text != null ? text : "";
        }
        if (message.getType() == EMMessage.Type.LOCATION && message.getBody() instanceof EMLocationMessageBody) {
            String address = ((EMLocationMessageBody) message.getBody()).getAddress();
            return "[位置]" + (address != null ? address : "");
        }
        // Images, voice, video and files give "" here; EaseUI returns a placeholder label for each
        // of those kinds.
        return "";
    }
}
