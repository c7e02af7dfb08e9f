/*
 * Tests chat through the Hyphenate client and the app's ChatHelper, and the message centre against
 * the stub server. Each chat test signs in to the app and to chat, then opens a conversation with
 * a fixed designer id. It types and sends through the chat screen's own views and reads the SDK's
 * stored conversation to check what was sent. The message-centre tests switch tabs and wait for
 * the server's messages to show. find, screen and tapLabel locate views by type and visible text,
 * not by id.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.LoginTest.click;
import static com.landario.laobanmeng.user.LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseMapActivity;
import com.hyphenate.easeui.utils.LocationUtil;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.ui.ChatActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.MsgActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Chat with a designer, the message centre, the server's messages, a location in chat. */
public class ChatTest extends AppTestBase {

    @Before
    public void reset() throws Exception {
        LoginTest.resetOutlivingState();
    }

    /** Signed in on the app and logged in to chat, as a login leaves it. */
    private static UserEntity signInWithChat(String phone) {
        UserEntity user = signIn(phone);
        ChatHelper.getInstance().login(user.getHxId(), "pwd", null);
        return user;
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        // Searches depth-first in child order and returns the first match, which may be the root
        // itself; a null text matches any view of the type, and the search returns null when
        // nothing matches.
        if (type.isInstance(root) && (text == null
                || (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the activity shows now, laid out on a tall screen (lists make their rows then). */
    static List<String> screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A 4000-pixel height gives a list room to create rows for all of its items, so texts()
        // can see them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return texts(root);
    }

    /** Taps the tab (or other row) whose label is this text. */
    static void tapLabel(Activity activity, String text) {
        ((View) find(activity.getWindow().getDecorView(), android.widget.TextView.class, text).getParent()).performClick();
    }

    private static ChatActivity openChatWithDesigner(Activity from) {
        // next() fails unless openChat started exactly a ChatActivity.
        ChatHelper.getInstance().openChat(from, "U2001", "张设计", null);
        return next(ChatActivity.class);
    }

    @Test
    public void chatWithADesignerKeepsTheMessageInItsConversationAndTheMessageCentre() throws Exception {
        UserEntity user = signInWithChat("13800230001");
        // Reflection blanks the client's current user, and init must then restore the login
        // ChatHelper stored before the chat opens.
        java.lang.reflect.Field kept = EMClient.class.getDeclaredField("currentUser");
        kept.setAccessible(true);
        kept.set(EMClient.getInstance(), null); // the app starts again with its login kept
        EMClient.getInstance().init(app(), ChatHelper.getInstance().getOptions());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatActivity chat = openChatWithDesigner(main);
        View root = chat.getWindow().getDecorView();
        assertTrue(texts(root).contains("张设计"));
        find(root, EditText.class, null).setText("您好，想约个量房时间");
        find(root, Button.class, "发送").performClick();
        // The conversation is keyed by the other user's id and holds exactly the one message sent,
        // from this user's chat id.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("U2001").getAllMessages();
        assertEquals(1, sent.size());
        assertEquals(user.getHxId(), sent.get(0).getFrom());
        assertTrue(screen(chat).contains("您好，想约个量房时间"));

        click(main, R.id.btnMsg);
        MsgActivity msg = next(MsgActivity.class);
        ListView conversations = (ListView) msg.findViewById(R.id.list);
        assertTrue(screen(msg).containsAll(java.util.Arrays.asList("张设计", "您好，想约个量房时间")));
        // Tapping the first conversation starts a chat whose intent names the designer through the
        // userId extra.
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Intent reopen = shadowOf(app()).getNextStartedActivity();
        assertEquals("U2001", reopen.getStringExtra("userId"));
    }

    @Test
    public void sentMessagesCarryTheSendersProfileForTheOtherSide() throws Exception {
        UserEntity user = signInWithChat("13800230002");
        ChatActivity chat = openChatWithDesigner(Robolectric.buildActivity(MainActivity.class).setup().get());
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class, null).setText("在吗");
        find(root, Button.class, "发送").performClick();
        EMMessage message = EMClient.getInstance().chatManager().getConversation("U2001").getLastMessage();
        // The sender's app user id and name travel as message attributes, so the receiving side
        // can show the sender without another lookup.
        assertEquals(user.getUser_id(), message.getStringAttribute("user_id"));
        assertEquals(user.getUser_name(), message.getStringAttribute("name"));
    }

    @Test
    public void chatWithoutAnotherUserCloses() {
        signInWithChat("13800230003");
        // The intent has a chat type but no userId, and the activity finishes during setup.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app(), ChatActivity.class).putExtra("chatType", 1)).setup().get();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void messageCentreListsTheSystemAndTheUsersOrderMessages() {
        UserEntity user = signInWithChat("13800230004");
        String taken = DesignOrderTest.order(user, 12);
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        tapLabel(msg, "系统消息");
        waitFor(() -> screen(msg).contains("【欢迎使用老板萌】"));
        // The system tab does not show order messages; they appear only after switching to the
        // order tab.
        assertFalse(screen(msg).contains("【设计订单已被设计师接单】"));
        tapLabel(msg, "订单消息");
        waitFor(() -> screen(msg).contains("【设计订单已被设计师接单】"));
        // The order message embeds the order's number, taken from the order that
        // DesignOrderTest.order created.
        assertTrue(screen(msg).contains("您的设计订单" + DesignOrderTest.no(taken) + "已被设计师接单"));
    }

    @Test
    public void messagesNeedAValidSession() {
        signInWithChat("13800230005").setSessionid("expired");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        tapLabel(msg, "订单消息");
        // With the session id replaced, the order-messages request is expected to end in the
        // re-login toast.
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
    }

    @Test
    public void aPointFromTheMapIsSentAsALocationMessage() {
        signInWithChat("13800230006");
        // The saved point gives the map screen a location to send without a real fix.
        new LocationUtil().saveLocation(app(), 23.1291, 113.2644, "广州市天河区天河路1号");
        ChatActivity chat = openChatWithDesigner(Robolectric.buildActivity(MainActivity.class).setup().get());
        find(chat.getWindow().getDecorView(), Button.class, "位置").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(EaseMapActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The map screen is built from the intent the chat started for a result; its send label's
        // parent carries the click handler.
        EaseMapActivity map = Robolectric.buildActivity(EaseMapActivity.class, pick.intent).setup().get();
        View send = find(map.getWindow().getDecorView(), android.widget.TextView.class, "发送");
        ((View) send.getParent()).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The map's result is delivered to the chat by hand, which then sends a LOCATION message
        // and shows the address with its prefix.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        EMMessage message = EMClient.getInstance().chatManager().getConversation("U2001").getLastMessage();
        assertEquals(EMMessage.Type.LOCATION, message.getType());
        assertTrue(screen(chat).contains("[位置]广州市天河区天河路1号"));
    }
}
