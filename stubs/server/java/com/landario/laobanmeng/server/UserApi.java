/*
 * Part of the server replacement (see StubServer): the user's profile, addresses, feedback and settings (area A11).
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserApi {
    final StubServer server;
    /** Shipping addresses, each as the app's AddressEntity reads it. */
    final List<Map<String, Object>> addresses = new ArrayList<>();
    /** Feedback sent: user_id, content, phone. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** district id -> {province id, province, city id, city, district id, district}, from the app's area list. */
    final Map<String, String[]> districts = new HashMap<>();
    private int nextAddressId = 1;

    UserApi(StubServer server) throws IOException {
        this.server = server;
        server.user = this;
        try (Reader reader = Files.newBufferedReader(new File("src/main/assets/area.json").toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement p : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject province = p.getAsJsonObject();
                for (JsonElement c : province.getAsJsonArray("cityList")) {
                    JsonObject city = c.getAsJsonObject();
                    for (JsonElement d : city.getAsJsonArray("distinctList")) {
                        JsonObject district = d.getAsJsonObject();
                        districts.put(district.get("id").getAsString(), new String[]{
                                province.get("id").getAsString(), province.get("area_name").getAsString(),
                                city.get("id").getAsString(), city.get("area_name").getAsString(),
                                district.get("id").getAsString(), district.get("area_name").getAsString()});
                    }
                }
            }
        }
        server.route("appUser_getOrdinaryUserInfosByApp.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            return StubServer.ok("infos", info(user));
        });
        server.route("appUser_updateInfosByApp.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (r.data.has("user_name")) {
                if (isEmpty(r.str("user_name"))) {
                    return StubServer.fail("用户名不能为空");
                }
                user.user_name = r.str("user_name");
            }
            if (r.data.has("email")) {
                user.email = r.str("email");
            }
            if (r.data.has("user_avatar")) {
                user.user_avatar = r.str("user_avatar");
            }
            if (r.data.has("address_detail")) {
                // The app sends no district when the region was not picked again: the old one stays.
                if (r.str("district_id") != null) {
                    if (!districts.containsKey(r.str("district_id"))) {
                        return StubServer.fail("所在地区不存在");
                    }
                    user.district_id = r.str("district_id");
                }
                user.address_detail = r.str("address_detail");
            }
            return StubServer.ok();
        });
        server.route("appUser_updateLoginPwdByApp.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (!String.valueOf(user.password).equals(r.str("old_pwd"))) {
                return StubServer.fail("原密码错误");
            }
            user.password = r.str("new_pwd");
            return StubServer.ok();
        });
        // The picture of the user's QR code (their user_id), which the QR screen loads as an image.
        server.route("qrcode_getQrcode.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            BitMatrix matrix = new QRCodeWriter().encode(user.user_id, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        server.route("userAddress_getListByWA.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            return StubServer.page(addressesOf(user), r);
        });
        server.route("userAddress_submitByWA.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (isEmpty(r.str("receipt_name")) || isEmpty(r.str("receipt_mobile")) || isEmpty(r.str("address_detail"))) {
                return StubServer.fail("收货人、电话和详细地址不能为空");
            }
            String districtId = r.str("district_id");
            if (!isEmpty(districtId) && !districts.containsKey(districtId)) {
                return StubServer.fail("所在地区不存在");
            }
            Map<String, Object> address;
            if (isEmpty(r.str("id"))) {
                address = new LinkedHashMap<>();
                address.put("id", String.valueOf(nextAddressId++));
                address.put("user_id", user.user_id);
                // A user's first address is the default one.
                address.put("is_default", addressesOf(user).isEmpty() ? "1" : "0");
                address.put("status", "1");
                address.put("create_date", now());
                addresses.add(address);
            } else {
                address = find(user, r.str("id"));
                if (address == null) {
                    return StubServer.fail("地址不存在");
                }
            }
            address.put("receipt_name", r.str("receipt_name"));
            address.put("receipt_mobile", r.str("receipt_mobile"));
            address.put("sex", "2".equals(r.str("sex")) ? "2" : "1");
            address.put("address_detail", r.str("address_detail"));
            String[] names = districts.get(districtId);
            address.put("pro_id", names == null ? "" : names[0]);
            address.put("province", names == null ? "" : names[1]);
            address.put("city_id", names == null ? "" : names[2]);
            address.put("city", names == null ? "" : names[3]);
            address.put("district_id", names == null ? "" : names[4]);
            address.put("district", names == null ? "" : names[5]);
            address.put("area_code", names == null ? "" : names[4]);
            address.put("full_address", (names == null ? "" : names[1] + names[3] + names[5]) + r.str("address_detail"));
            address.put("last_update_date", now());
            if ("1".equals(r.str("is_default"))) {
                for (Map<String, Object> other : addressesOf(user)) {
                    other.put("is_default", other == address ? "1" : "0");
                }
            }
            return StubServer.ok();
        });
        server.route("userAddress_deleteByWA.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            Map<String, Object> address = find(user, r.str("id"));
            if (address == null) {
                return StubServer.fail("地址不存在");
            }
            addresses.remove(address);
            return StubServer.ok();
        });
        server.route("copyWriter_getDocByCode.action", r -> {
            JsonObject documents = server.catalogue.getAsJsonObject("documents");
            String code = r.str("code");
            if (code == null || !documents.has(code)) {
                return StubServer.fail("文档不存在");
            }
            return StubServer.ok("context", documents.get(code).getAsString());
        });
        server.route("userFeedback_submitFromUser.action", r -> {
            if (isEmpty(r.str("content"))) {
                return StubServer.fail("反馈内容不能为空");
            }
            Map<String, String> one = new LinkedHashMap<>();
            one.put("user_id", r.str("user_id"));
            one.put("content", r.str("content"));
            one.put("phone", r.str("phone"));
            feedback.add(one);
            return StubServer.ok("desc", "感谢您的反馈");
        });
    }

    /** The profile as UserInfoResEntity reads it; the parts of a home address not set are empty text. */
    private Map<String, Object> info(Accounts.User user) {
        String[] names = districts.getOrDefault(String.valueOf(user.district_id), new String[]{"", "", "", "", "", ""});
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user.user_id);
        info.put("user_name", user.user_name);
        info.put("user_nick", user.user_name);
        info.put("user_avatar", user.user_avatar);
        info.put("user_phone", user.phone);
        info.put("user_level", "1");
        info.put("email", user.email);
        info.put("pro_id", names[0]);
        info.put("province", names[1]);
        info.put("city_id", names[2]);
        info.put("city", names[3]);
        info.put("district_id", names[4]);
        info.put("district", names[5]);
        info.put("address_detail", user.address_detail == null ? "" : user.address_detail);
        return info;
    }

    /** The user's shipping addresses, the default one first. */
    public List<Map<String, Object>> addressesOf(Accounts.User user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> address : addresses) {
            if (user.user_id.equals(address.get("user_id"))) {
                mine.add("1".equals(address.get("is_default")) ? 0 : mine.size(), address);
            }
        }
        return mine;
    }

    private Map<String, Object> find(Accounts.User user, String id) {
        for (Map<String, Object> address : addressesOf(user)) {
            if (address.get("id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
