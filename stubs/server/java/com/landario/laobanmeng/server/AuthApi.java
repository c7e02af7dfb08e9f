/*
 * Part of the server replacement (see StubServer): log in, register, codes and passwords (area A02).
 */
package com.landario.laobanmeng.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class AuthApi {
    /** code type "1": register a new phone; "2": reset the password of a registered one */
    private static final String CODE_REGISTER = "1";

    private final Accounts accounts;
    private final Random random = new Random();
    /** The last code sent to each phone (by SMS, on the real server). */
    private final Map<String, String> codes = new LinkedHashMap<>();

    AuthApi(StubServer server) {
        accounts = server.accounts;
        server.route("login_byAppOrdinaryUser.action", r -> {
            Accounts.User user = accounts.byPhone(r.str("user_login_name"));
            if (user == null) {
                return StubServer.fail("该账号不存在");
            }
            if (!user.password.equals(r.str("user_login_pwd"))) {
                return StubServer.fail("密码错误");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", user.user_id);
            info.put("user_code", user.hxId);
            info.put("user_name", user.user_name);
            info.put("user_nick", user.user_name);
            info.put("user_avatar", user.user_avatar);
            info.put("recom_user_phone", user.recom_user_phone);
            Map<String, Object> answer = StubServer.ok("sessionid", accounts.newSession(user), "resultInfos", info);
            answer.put("desc", "登录成功");
            return answer;
        });
        server.route("login_getPhoneCheckCodeByOrdinaryUser.action", r -> {
            String phone = r.str("user_login_name");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StubServer.fail("手机号码格式不正确");
            }
            boolean known = accounts.byPhone(phone) != null;
            if (CODE_REGISTER.equals(r.str("type")) ? known : !known) {
                return StubServer.fail(known ? "该手机号已注册" : "该手机号未注册");
            }
            synchronized (codes) {
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            }
            Map<String, Object> answer = StubServer.ok();
            answer.put("desc", "验证码已发送");
            return answer;
        });
        server.route("login_register2OrdinaryUser.action", r -> {
            String phone = r.str("user_login_name");
            if (!takeCode(phone, r.str("verific_code"))) {
                return StubServer.fail("验证码错误");
            }
            if (accounts.byPhone(phone) != null) {
                return StubServer.fail("该手机号已注册");
            }
            String recommender = r.str("recom_user_phone");
            if (recommender != null && !recommender.isEmpty() && accounts.byPhone(recommender) == null) {
                return StubServer.fail("推荐人不存在");
            }
            Accounts.User user = accounts.add(phone, r.str("user_login_pwd"), phone);
            user.email = r.str("email");
            user.recom_user_phone = recommender;
            user.district_id = r.str("district_id");
            Map<String, Object> answer = StubServer.ok();
            answer.put("desc", "注册成功");
            return answer;
        });
        server.route("login_forgetLoginPwd.action", r -> {
            String phone = r.str("user_login_name");
            Accounts.User user = accounts.byPhone(phone);
            if (user == null) {
                return StubServer.fail("该手机号未注册");
            }
            if (!takeCode(phone, r.str("verific_code"))) {
                return StubServer.fail("验证码错误");
            }
            user.password = r.str("user_login_pwd");
            Map<String, Object> answer = StubServer.ok();
            answer.put("desc", "密码已重置");
            return answer;
        });
        server.route("appUser_supplyInfosYzUserByApp.action", r -> {
            Accounts.User user = r.user();
            if (user == null || !user.user_id.equals(r.str("user_id"))) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            user.user_name = r.str("user_name");
            user.district_id = r.str("distinct_id");
            user.address_detail = r.str("address_detail");
            return StubServer.ok();
        });
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    private boolean takeCode(String phone, String code) {
        synchronized (codes) {
            if (phone == null || code == null || !code.equals(codes.get(phone))) {
                return false;
            }
            codes.remove(phone);
            return true;
        }
    }

    /** The code last sent to this phone, as its owner would read it from the SMS; null if none. */
    public String sentCode(String phone) {
        synchronized (codes) {
            return codes.get(phone);
        }
    }
}
