/*
 * Part of the server replacement (see StubServer): urgent repairs (area A07).
 * An owner's request is new until a repair worker takes it (take, the platform's doing: a test's
 * call); a taken order waits for the owner's payment, which only a test's call (markPaid) makes;
 * a paid order is finished and can be rated once.
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RepairApi {
    public static final int NEW = 0;
    public static final int TAKEN = 31;
    public static final int FINISHED = 4;

    final StubServer server;
    final List<Order> orders = new ArrayList<>();
    private int nextId = 50001;

    static class Order {
        long id;
        String order_no;
        Accounts.User owner;
        String contact_user_phone;
        String district_id;
        String address_detail;
        String budget_max_fee;
        String repair_note;
        String repair_pics;
        String create_date;
        int status = NEW;
        String pay_time;
        String pay_plat;
        JsonObject worker;
        Map<String, Object> eval;
    }

    RepairApi(StubServer server) {
        this.server = server;
        server.repairs = this;
        server.route("orderRepair_submitRepairByWA.action", this::submit);
        server.route("orderRepair_getSelfNullListByWA.action", r -> list(r, NEW));
        server.route("orderRepair_getSelfWaitPayListByWA.action", r -> list(r, TAKEN));
        server.route("orderRepair_getSelfFinishListByWA.action", r -> list(r, FINISHED));
        server.route("orderRepair_deleteRepairByWA.action", this::delete);
        server.route("orderRepair_getInfosByWA.action", this::info);
        server.route("orderRepair_yzEvalByWA.action", this::rate);
    }

    /** Test-only: the next repair worker (data.json "repair_workers", in turn) takes this new order. */
    public synchronized void take(String id) {
        Order order = find(id);
        int taken = 0;
        for (Order o : orders) {
            taken += o.worker == null ? 0 : 1;
        }
        JsonArray workers = server.catalogue.getAsJsonArray("repair_workers");
        order.worker = workers.get(taken % workers.size()).getAsJsonObject();
        order.status = TAKEN;
    }

    /** Test-only: the owner's payment of this taken order went through (pay_type 1 Alipay, 2 WeChat). */
    public synchronized void markPaid(String id, int payType) {
        Order order = find(id);
        order.status = FINISHED;
        order.pay_time = now();
        order.pay_plat = String.valueOf(payType);
    }

    /** The ids of this user's orders, newest first. */
    public synchronized List<String> ids(Accounts.User owner) {
        List<String> ids = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).owner == owner) {
                ids.add(String.valueOf(orders.get(i).id));
            }
        }
        return ids;
    }

    synchronized Order find(String id) {
        for (Order order : orders) {
            if (String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        return null;
    }

    private synchronized Object submit(StubServer.Request r) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String phone = r.str("contact_user_phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return StubServer.fail("请输入正确的联系电话");
        }
        if (blank(r.str("district_id"))) {
            return StubServer.fail("请选择维修区域");
        }
        if (blank(r.str("address_detail")) || blank(r.str("repair_note"))) {
            return StubServer.fail("请填写详细地址和维修要求");
        }
        try {
            if (Double.parseDouble(r.str("budget_max_fee")) <= 0) {
                return StubServer.fail("预算须大于0");
            }
        } catch (RuntimeException e) {
            return StubServer.fail("请输入正确的预算");
        }
        Order order = new Order();
        order.id = nextId++;
        order.order_no = "JX" + order.id;
        order.owner = user;
        order.contact_user_phone = phone;
        order.district_id = r.str("district_id");
        order.address_detail = r.str("address_detail");
        order.budget_max_fee = r.str("budget_max_fee");
        order.repair_note = r.str("repair_note");
        // the app joins the pictures with ",", the lists read them ";"-separated
        order.repair_pics = blank(r.str("repair_pics")) ? "" : r.str("repair_pics").replace(',', ';');
        order.create_date = now();
        orders.add(order);
        Map<String, Object> answer = StubServer.ok();
        answer.put("desc", "提交成功，请等待师傅接单");
        return answer;
    }

    private synchronized Object list(StubServer.Request r, int status) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.owner == user && order.status == status) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(order.id));
                row.put("order_no", order.order_no);
                row.put("budget_max_fee", order.budget_max_fee);
                row.put("repair_pics", order.repair_pics);
                row.put("repair_note", order.repair_note);
                row.put("contact_user_phone", order.contact_user_phone);
                row.put("is_eval", order.eval == null ? "0" : "1");
                row.put("status", order.status);
                rows.add(row);
            }
        }
        return StubServer.page(rows, r);
    }

    private synchronized Object delete(StubServer.Request r) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        Order order = find(r.str("id"));
        if (order == null || order.owner != user) {
            return StubServer.fail("工单不存在");
        }
        if (order.status != NEW) {
            return StubServer.fail("师傅已接单，不能删除");
        }
        orders.remove(order);
        return StubServer.ok();
    }

    private synchronized Object info(StubServer.Request r) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        Order order = find(r.str("id"));
        if (order == null || order.owner != user) {
            return StubServer.fail("工单不存在");
        }
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("id", order.id);
        infos.put("order_no", order.order_no);
        infos.put("status", order.status);
        infos.put("pay_status", order.status == FINISHED ? 1 : 0);
        infos.put("pay_time", order.pay_time);
        infos.put("pay_plat", order.pay_plat);
        infos.put("contact_user_phone", order.contact_user_phone);
        // the district and the city and province above it (data.json "areas")
        JsonObject district = area(order.district_id);
        JsonObject city = district == null ? null : area(district.get("parent_id").getAsString());
        JsonObject province = city == null ? null : area(city.get("parent_id").getAsString());
        infos.put("district_id", order.district_id);
        infos.put("district", name(district));
        infos.put("city_id", city == null ? null : city.get("id").getAsString());
        infos.put("city", name(city));
        infos.put("pro_id", province == null ? null : province.get("id").getAsString());
        infos.put("province", name(province));
        infos.put("address_detail", order.address_detail);
        infos.put("budget_max_fee", order.budget_max_fee);
        infos.put("repair_note", order.repair_note);
        infos.put("repair_pics", order.repair_pics);
        infos.put("is_eval", order.eval == null ? "0" : "1");
        infos.put("create_date", order.create_date);
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("user_id", user.user_id);
        owner.put("user_code", user.hxId);
        owner.put("user_name", user.user_name);
        owner.put("user_phone", user.phone);
        owner.put("user_avatar", user.user_avatar);
        return StubServer.ok("infos", infos, "gbInfos", order.worker, "yzInfos", owner, "evalInfos", order.eval);
    }

    private synchronized Object rate(StubServer.Request r) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        Order order = find(r.str("id"));
        if (order == null || order.owner != user) {
            return StubServer.fail("工单不存在");
        }
        if (order.status != FINISHED) {
            return StubServer.fail("维修完成后才能评价");
        }
        if (order.eval != null) {
            return StubServer.fail("您已评价过");
        }
        int score = r.num("score", 0);
        if (score < 1 || score > 5) {
            return StubServer.fail("评分须在1到5分之间");
        }
        if (blank(r.str("context"))) {
            return StubServer.fail("请输入评价内容");
        }
        Map<String, Object> eval = new LinkedHashMap<>();
        eval.put("id", String.valueOf(order.id));
        eval.put("msg", r.str("context"));
        eval.put("star_nums", score);
        eval.put("user_name", user.user_name);
        eval.put("user_avatar", user.user_avatar);
        eval.put("create_date", now());
        order.eval = eval;
        return StubServer.ok();
    }

    private JsonObject area(String id) {
        if (server.catalogue.has("areas")) {
            for (JsonElement e : server.catalogue.getAsJsonArray("areas")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String name(JsonObject area) {
        return area == null ? null : area.get("area_name").getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
