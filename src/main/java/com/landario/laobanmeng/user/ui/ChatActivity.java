/*
 * Hosts an EaseUI chat fragment for the user id given in the intent extras. initData reads the id,
 * finishing the activity when it is missing, and then adds the fragment with chat type 1 and that
 * id as its arguments. As the fragment's helper, it stamps the current user's avatar, name and id
 * onto messages passed to onSetMessageAttributes. The other callbacks add no behavior.
 */
package com.landario.laobanmeng.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.manager.UserManager;

public class ChatActivity extends BaseEventActivity implements EaseChatFragment.EaseChatFragmentHelper {
    private String userId;
    EaseChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat);
    }

    @Override
    public void initData() {
        initIntent();
        addChatFragment();
    }

    private void initIntent() {
        userId = intentExtras.getString("userId");
        // finish() only schedules closing, so initData still goes on to add the chat fragment.
        if (userId == null) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent for the same user gets default handling. Any other id, including none, closes
        // this screen and starts a new one with the incoming intent, so each instance serves one
        // conversation.
        String targetId = intent.getStringExtra("userId");
        if (userId.equals(targetId)){
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    private void addChatFragment() {
        chatFragment = new EaseChatFragment();
        //チャットフラグメントを設定します.
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        //セッションIDを渡します.
        args.putString("userId", userId);
        chatFragment.setArguments(args);
        chatFragment.setChatFragmentListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_container, chatFragment).commit();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Avatar, name and id come from UserManager's current user, read again on every call.
        message.setAttribute("user_avatar", UserManager.getInstance().getUser().getUser_avatar());
        message.setAttribute("name", UserManager.getInstance().getUser().getUser_name());
        message.setAttribute("user_id", UserManager.getInstance().getUser().getUser_id());
    }

    /**
     * The remaining helper callbacks add nothing: they are empty, return false or return null.
     */
    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

}
