/*
 * Part of the server replacement (see StubServer): the user's system and order messages (area A13).
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageApi {
    /** PushMsgEntity.type: 1 system, 2 design or work order, 3 shop order, 4 repair order */
    public static final int SYSTEM = 1, ORDER = 2, SHOP = 3, REPAIR = 4;

    /** The messages every user gets (data.json "system_messages"), oldest first. */
    private final List<Map<String, Object>> systemMessages = new ArrayList<>();
    /** Each user's own messages, by user id, oldest first. */
    private final Map<String, List<Map<String, Object>>> userMessages = new LinkedHashMap<>();
    private int lastKey;

    MessageApi(StubServer server) {
        if (server.catalogue.has("system_messages")) {
            for (JsonElement e : server.catalogue.getAsJsonArray("system_messages")) {
                JsonObject o = e.getAsJsonObject();
                systemMessages.add(message(SYSTEM, o.get("title").getAsString(), o.get("message").getAsString(),
                        o.get("create_date").getAsString()));
            }
        }
        server.route("messageUser_getList.action", r -> {
            Accounts.User user = r.user();
            if (user == null || !user.user_id.equals(r.str("user_id"))) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            boolean system = "system".equals(r.str("msgtype"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                if (system) {
                    list.addAll(systemMessages);
                } else {
                    List<Map<String, Object>> own = userMessages.get(user.user_id);
                    if (own != null) {
                        list.addAll(own);
                    }
                }
            }
            java.util.Collections.reverse(list);
            return StubServer.page(list, r);
        });
    }

    private synchronized Map<String, Object> message(int type, String title, String text, String date) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key_id", ++lastKey);
        m.put("type", type);
        m.put("title", title);
        m.put("message", text);
        m.put("create_date", date);
        return m;
    }

    /** A message about one of the user's orders (type ORDER, SHOP or REPAIR), dated now. */
    public synchronized void add(String userId, int type, String title, String text) {
        List<Map<String, Object>> own = userMessages.get(userId);
        if (own == null) {
            own = new ArrayList<>();
            userMessages.put(userId, own);
        }
        own.add(message(type, title, text, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }
}
