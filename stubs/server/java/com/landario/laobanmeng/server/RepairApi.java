/*
 * Part of the server replacement (see StubServer): urgent repairs (area A07).
 * An owner's request is new until a repair worker takes it (take, the platform's doing: a test's
 * call); a taken order waits for the owner's payment, kind "repair" of the payment ledger (PayApi,
 * where only a test's call pays); a paid order is finished, and its rating is PayApi's too.
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        JsonObject worker;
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
    }

    /** Test-only: the first repair worker serving the order's district (data.json "repair_workers") takes it. */
    public synchronized void take(String id) {
        Order order = find(id);
        for (JsonElement e : server.catalogue.getAsJsonArray("repair_workers")) {
            if (e.getAsJsonObject().getAsJsonArray("district_ids").contains(new JsonPrimitive(order.district_id))) {
                order.worker = e.getAsJsonObject().deepCopy();
                order.worker.remove("district_ids");
                order.status = TAKEN;
                server.messages.add(order.owner.user_id, MessageApi.REPAIR, "急修订单已接单",
                        "您的急修订单" + order.order_no + "已由" + order.worker.get("user_name").getAsString() + "接单");
                return;
            }
        }
        throw new IllegalArgumentException("no repair worker serves " + order.district_id);
    }

    /** NEW, TAKEN, or FINISHED once the taken order is paid. */
    private int status(Order order) {
        return order.status == TAKEN && server.pay.isPaid("repair", String.valueOf(order.id)) ? FINISHED : order.status;
    }

    /** The owner's rating of this order, as RemarkEntity reads it, or null. */
    private Map<String, Object> eval(Order order) {
        synchronized (server.pay) {
            for (PayApi.Remark remark : server.pay.remarks) {
                if (remark.kind.equals("repair") && remark.order_id.equals(String.valueOf(order.id))) {
                    Map<String, Object> eval = new LinkedHashMap<>();
                    eval.put("id", remark.id);
                    eval.put("msg", remark.context);
                    eval.put("star_nums", remark.score);
                    eval.put("user_name", remark.user.user_name);
                    eval.put("user_avatar", remark.user.user_avatar);
                    eval.put("create_date", remark.create_date);
                    return eval;
                }
            }
        }
        return null;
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
            if (order.owner == user && status(order) == status) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(order.id));
                row.put("order_no", order.order_no);
                row.put("budget_max_fee", order.budget_max_fee);
                row.put("repair_pics", order.repair_pics);
                row.put("repair_note", order.repair_note);
                row.put("contact_user_phone", order.contact_user_phone);
                row.put("is_eval", server.pay.rated("repair", row.get("id").toString()) ? "1" : "0");
                row.put("status", status);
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
        String id = String.valueOf(order.id);
        infos.put("status", status(order));
        infos.put("pay_status", server.pay.isPaid("repair", id) ? 1 : 0);
        infos.put("pay_time", server.pay.paidTime("repair", id));
        // the pay method's code (1 Alipay, 2 WeChat), as the detail reads it
        String way = server.pay.paidWay("repair", id);
        infos.put("pay_plat", way == null ? null : "微信".equals(way) ? "2" : "1");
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
        infos.put("is_eval", server.pay.rated("repair", id) ? "1" : "0");
        infos.put("create_date", order.create_date);
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("user_id", user.user_id);
        owner.put("user_code", user.hxId);
        owner.put("user_name", user.user_name);
        owner.put("user_phone", user.phone);
        owner.put("user_avatar", user.user_avatar);
        return StubServer.ok("infos", infos, "gbInfos", order.worker, "yzInfos", owner, "evalInfos", eval(order));
    }

    private JsonObject area(String id) {
        for (JsonElement e : server.catalogue.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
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
