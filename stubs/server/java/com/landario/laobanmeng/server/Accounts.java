/*
 * Part of the server replacement (see StubServer): the accounts and their sessions, in memory.
 */
package com.landario.laobanmeng.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    final StubServer server;
    /** by phone number */
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new LinkedHashMap<>();

    Accounts(StubServer server) {
        this.server = server;
    }

    public static class User {
        public String user_id;
        public String phone;
        public String password;
        public String user_name;
        public String user_avatar;
        public String email;
        public String hxId;
        /** the phone of the account that recommended this one */
        public String recom_user_phone;
        /** the home address: its district and the rest */
        public String district_id;
        public String address_detail;
    }

    public User bySession(String sessionid) {
        return sessionid == null ? null : sessions.get(sessionid);
    }

    public User byPhone(String phone) {
        return phone == null ? null : users.get(phone);
    }

    /** A new account; the password is kept as the app sends it (already encrypted). */
    public synchronized User add(String phone, String password, String name) {
        User user = new User();
        user.user_id = String.valueOf(1000 + users.size() + 1);
        user.phone = phone;
        user.password = password;
        user.user_name = name;
        user.hxId = "U" + user.user_id;
        users.put(phone, user);
        return user;
    }

    public synchronized String newSession(User user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        return session;
    }
}
