/*
 * Part of the server replacement (see StubServer): design orders (area A05). The owner's orders
 * and their states are kept in memory; what the designer does to an order (measure, draft,
 * design) happens in the designer's app, so here it is a test's own call (designerSets). Whether
 * the deposit ("deposit") or the start-work fee ("start") is paid, and the owner's rating of the
 * designer, are PayApi's (area A10), by the order's id.
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DesignOrderApi {
    /** Designer states (OrderEntity's constants) by the list tab that shows them. */
    static final List<Integer> TO_ASSIGN = Arrays.asList(10, 11, 12);
    static final List<Integer> BEFORE_WORK = Arrays.asList(130, 131, 132, 142);
    static final List<Integer> DESIGNING = Arrays.asList(140, 141, 150, 151, 152, 1511);
    static final List<Integer> FINISHED = Arrays.asList(170, 1512);
    static final List<Integer> DEPOSIT_DUE = Arrays.asList(130, 131, 132, 141, 142);
    /** Fees the designer asks, per square metre. */
    static final double DEPOSIT_PER_SQM = 20;
    static final double START_WORK_PER_SQM = 100;

    final StubServer server;
    final List<Order> orders = new ArrayList<>();
    private long lastId;

    public static class Order {
        public long id;
        public String order_no;
        public String owner_id;
        public String contact_user_phone;
        public String district_id;
        public String province;
        public String city;
        public String district;
        public String address_detail;
        public String area_size;
        public String budget_min_fee;
        public String budget_max_fee;
        public String cate_id;
        public String cate_name;
        public String style_id;
        public String style_name;
        public String expend_start_time;
        public String create_date;
        public String spec_user_id = "";
        public int status;
        public int sjs_status = 10;
        public String jl_user_id;
        public boolean seeksSupervisor;
        public String redesign_reason;
        public String redesign_date;
        /** the pictures the designer uploaded: the measuring, the design */
        public String measure_pics;
        public String design_pics;

        public String deposit() {
            return money(DEPOSIT_PER_SQM);
        }

        public String startWorkCost() {
            return money(START_WORK_PER_SQM);
        }

        private String money(double perSqm) {
            try {
                return String.format("%.2f", Double.parseDouble(area_size) * perSqm);
            } catch (NumberFormatException e) {
                return "0.00";
            }
        }
    }

    DesignOrderApi(StubServer server) {
        this.server = server;
        server.designOrders = this;
        server.route("moneyRange_getListByWA.action", r -> StubServer.ok("rows", server.catalogue.getAsJsonArray("money_ranges")));
        // The designers' filters (area A04) read the same lists; DesignerApi answers them when it has them.
        if (!server.routes.containsKey("dirtionary_getDesignStyleListByAPP.action")) {
            server.route("dirtionary_getDesignStyleListByAPP.action", r -> list("design_styles", r));
        }
        if (!server.routes.containsKey("dirtionary_getDesignCateListByAPP.action")) {
            server.route("dirtionary_getDesignCateListByAPP.action", r -> list("design_categories", r));
        }
        server.route("order_submitByWA.action", r -> submit(r, null));
        server.route("order_yzSubmitAgainByWA.action", r -> {
            Order order = own(r);
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (!TO_ASSIGN.contains(order.sjs_status) && !BEFORE_WORK.contains(order.sjs_status)) {
                return StubServer.fail("订单当前状态不能重新发布");
            }
            return submit(r, order);
        });
        server.route("order_getYzSjsWaiterCombineByWA.action", r -> tab(r, TO_ASSIGN));
        server.route("order_getYzSysWaiterPayByWA.action", r -> tab(r, BEFORE_WORK));
        server.route("order_getYzSysDesignIngByWA.action", r -> tab(r, DESIGNING));
        server.route("order_getYzSysEndByWA.action", r -> tab(r, FINISHED));
        server.route("order_yzGetDetailInfosByWA.action", r -> {
            Order order = own(r);
            return order == null ? StubServer.fail("订单不存在") : StubServer.ok("orderFullInfos", fullInfos(order));
        });
        // The app deletes a design order through this path (it has no other order-delete call).
        server.route("projectCase_deleteByWA.action", r -> {
            Order order = own(r);
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (!TO_ASSIGN.contains(order.sjs_status)) {
                return StubServer.fail("订单已在进行中，不能删除");
            }
            synchronized (this) {
                orders.remove(order);
            }
            return StubServer.ok();
        });
        server.route("orderSjsUpload_yzToPayDingJinByWA.action", r -> {
            Order order = own(r);
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (paid("deposit", order)) {
                return StubServer.fail("订金已支付");
            }
            if (!DEPOSIT_DUE.contains(order.sjs_status)) {
                return StubServer.fail("当前订单暂不能支付订金");
            }
            return StubServer.ok("infos", fee(order.deposit(), order));
        });
        server.route("orderQuote_toPayStartPaymentByWA.action", r -> {
            Order order = own(r);
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (order.sjs_status != 1511 || paid("start", order)) {
                return StubServer.fail("当前订单暂不能支付开工款");
            }
            return StubServer.ok("infos", fee(order.startWorkCost(), order));
        });
        server.route("orderSjsUpload_yzCheckRePreDesignByWA.action", r -> {
            Order order = own(r);
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            String reason = r.str("reason");
            if (reason == null || reason.trim().isEmpty()) {
                return StubServer.fail("请填写重新设计的原因");
            }
            if (!BEFORE_WORK.contains(order.sjs_status) && !DESIGNING.contains(order.sjs_status)) {
                return StubServer.fail("当前订单不能要求重新设计");
            }
            order.redesign_reason = reason;
            order.redesign_date = now();
            // Sent back to the designer: the draft (before the design proper) or the design is rejected.
            order.sjs_status = order.sjs_status < 150 ? 142 : 152;
            return StubServer.ok("desc", "已提交重新设计要求");
        });
        server.route("order_yzDeployFindJlByWA.action", r -> {
            Order order = own(r);
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (!FINISHED.contains(order.sjs_status)) {
                return StubServer.fail("设计未完成，暂不能找监理");
            }
            if (order.seeksSupervisor) {
                return StubServer.fail("该订单已发布找监理");
            }
            order.seeksSupervisor = true;
            order.jl_user_id = r.str("jl_user_id") == null ? "" : r.str("jl_user_id");
            order.status = 2;
            return StubServer.ok("desc", order.jl_user_id.isEmpty() ? "已发布，等待监理抢单" : "已指定监理");
        });
    }

    /**
     * The designer side moves the order to this designer state (a test's own call), with the
     * designer who takes a flash order and the measure and design pictures uploaded (null: none
     * new). The owner is told when the order is taken or finished.
     */
    public synchronized void designerSets(String orderId, int sjsStatus, String designerId, String measurePics, String designPics) {
        Order order = order(orderId);
        String state = FINISHED.contains(sjsStatus) ? "已完成" : order.sjs_status == 10 && sjsStatus != 10 ? "已被设计师接单" : null;
        order.sjs_status = sjsStatus;
        if (order.status == 0) {
            order.status = 1;
        }
        if (order.spec_user_id.isEmpty() && designerId != null) {
            order.spec_user_id = designerId;
        }
        order.measure_pics = measurePics == null ? order.measure_pics : measurePics;
        order.design_pics = designPics == null ? order.design_pics : designPics;
        if (state != null) {
            server.messages.add(order.owner_id, MessageApi.ORDER, "设计订单" + state, "您的设计订单" + order.order_no + state);
        }
    }

    private boolean paid(String kind, Order order) {
        return server.pay.isPaid(kind, String.valueOf(order.id));
    }

    /** The owner's state: 12 (design done) once the start-work fee is paid. */
    private int status(Order order) {
        return paid("start", order) ? 12 : order.status;
    }

    public synchronized Order order(String id) {
        for (Order order : orders) {
            if (String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        return null;
    }

    public synchronized List<Order> ordersOf(String userId) {
        List<Order> out = new ArrayList<>();
        for (Order order : orders) {
            if (order.owner_id.equals(userId)) {
                out.add(order);
            }
        }
        return out;
    }

    private Order own(StubServer.Request r) {
        Accounts.User user = r.user();
        Order order = order(r.str("id"));
        return user == null || order == null || !order.owner_id.equals(user.user_id) ? null : order;
    }

    private Object list(String key, StubServer.Request r) {
        List<JsonElement> rows = new ArrayList<>();
        String search = r.str("search_text");
        for (JsonElement row : server.catalogue.getAsJsonArray(key)) {
            if (search == null || row.getAsJsonObject().get("item_name").getAsString().contains(search)) {
                rows.add(row);
            }
        }
        return r.str("page") == null ? StubServer.ok("rows", rows) : StubServer.page(rows, r);
    }

    /** {province, city, district} names of a district of the catalogue's areas, or null. */
    private String[] names(String districtId) {
        JsonArray areas = server.catalogue.getAsJsonArray("areas");
        JsonObject district = find(areas, "id", districtId);
        if (district == null || !"3".equals(district.get("area_type").getAsString())) {
            return null;
        }
        JsonObject city = find(areas, "id", district.get("parent_id").getAsString());
        JsonObject province = find(areas, "id", city.get("parent_id").getAsString());
        return new String[]{province.get("area_name").getAsString(), city.get("area_name").getAsString(),
                district.get("area_name").getAsString()};
    }

    private static JsonObject find(JsonArray rows, String idKey, String id) {
        if (rows != null && id != null) {
            for (JsonElement row : rows) {
                JsonElement value = row.getAsJsonObject().get(idKey);
                if (value != null && value.getAsString().equals(id)) {
                    return row.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A new order, or (republish) the same order with the new fields, back to the designer's start. */
    private synchronized Object submit(StubServer.Request r, Order existing) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        for (String key : new String[]{"contact_user_phone", "district_id", "address_detail", "expend_start_time",
                "budget_min_fee", "budget_max_fee", "cate_id", "style_id", "area_size"}) {
            if (r.str(key) == null || r.str(key).isEmpty()) {
                return StubServer.fail("请填写完整的装修信息");
            }
        }
        String[] names = names(r.str("district_id"));
        JsonObject cate = find(server.catalogue.getAsJsonArray("design_categories"), "id", r.str("cate_id"));
        JsonObject style = find(server.catalogue.getAsJsonArray("design_styles"), "id", r.str("style_id"));
        if (names == null || cate == null || style == null) {
            return StubServer.fail("装修信息有误");
        }
        Order order = existing;
        if (order == null) {
            order = new Order();
            order.id = ++lastId;
            order.order_no = "SJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", order.id);
            order.owner_id = user.user_id;
            order.create_date = now();
            orders.add(0, order);
        }
        order.contact_user_phone = r.str("contact_user_phone");
        order.district_id = r.str("district_id");
        order.province = names[0];
        order.city = names[1];
        order.district = names[2];
        order.address_detail = r.str("address_detail");
        order.area_size = r.str("area_size");
        order.budget_min_fee = r.str("budget_min_fee");
        order.budget_max_fee = r.str("budget_max_fee");
        order.cate_id = r.str("cate_id");
        order.cate_name = cate.get("item_name").getAsString();
        order.style_id = r.str("style_id");
        order.style_name = style.get("item_name").getAsString();
        order.expend_start_time = r.str("expend_start_time");
        order.spec_user_id = r.str("spec_user_id") == null ? "" : r.str("spec_user_id");
        order.sjs_status = 10;
        order.status = 0;
        return StubServer.ok("desc", existing == null ? "发布成功" : "重新发布成功");
    }

    private synchronized Object tab(StubServer.Request r, List<Integer> states) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : ordersOf(user.user_id)) {
            if (states.contains(order.sjs_status)) {
                rows.add(row(order));
            }
        }
        return StubServer.page(rows, r);
    }

    /** A list row, as OrderEntity reads it. */
    private Map<String, Object> row(Order order) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", order.id);
        row.put("order_no", order.order_no);
        row.put("province", order.province);
        row.put("city", order.city);
        row.put("district", order.district);
        row.put("district_id", order.district_id);
        row.put("address_detail", order.address_detail);
        row.put("area_size", order.area_size);
        row.put("budget_min_fee", order.budget_min_fee);
        row.put("budget_max_fee", order.budget_max_fee);
        row.put("cate_id", order.cate_id);
        row.put("cate_name", order.cate_name);
        row.put("style_id", order.style_id);
        row.put("style_name", order.style_name);
        row.put("create_date", order.create_date);
        row.put("deposit", order.deposit());
        row.put("startWorkCost", order.startWorkCost());
        row.put("status", status(order));
        row.put("sjs_status", order.sjs_status);
        Map<String, Object> designer = person("designers", order.spec_user_id);
        if (designer != null) {
            row.put("user_id", designer.get("user_id"));
            row.put("user_code", designer.get("user_code"));
            row.put("user_name", designer.get("user_name"));
            row.put("user_avatar", designer.get("user_avatar"));
        }
        return row;
    }

    /** orderFullInfos, as OrderDetailEntity (and the older DesignOrderResEntity) read it. */
    private Map<String, Object> fullInfos(Order order) {
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("order_no", order.order_no);
        base.put("create_date", order.create_date);
        base.put("province", order.province);
        base.put("city", order.city);
        base.put("district", order.district);
        base.put("address_detail", order.address_detail);
        base.put("area_size", order.area_size);
        base.put("style_name", order.style_name);
        base.put("cate_name", order.cate_name);
        base.put("budget_min_fee", order.budget_min_fee);
        base.put("budget_max_fee", order.budget_max_fee);
        base.put("expend_start_time", order.expend_start_time);
        String id = String.valueOf(order.id);
        base.put("status", status(order));
        base.put("sjs_status", order.sjs_status);
        base.put("pay_status", paid("deposit", order) ? 1 : 0);
        base.put("dj_pay", order.deposit());
        base.put("dj_pay_plat", server.pay.paidWay("deposit", id));
        base.put("dj_pay_time", server.pay.paidTime("deposit", id));
        base.put("kg_pay_plat", paid("start", order) ? server.pay.paidWay("start", id) : server.pay.paidWay("deposit", id));
        base.put("start_payment", order.startWorkCost());
        base.put("is_spec_sj", order.spec_user_id.isEmpty() ? "0" : "1");
        base.put("is_spec_jl", order.jl_user_id == null || order.jl_user_id.isEmpty() ? "0" : "1");
        base.put("jl_user_id", order.jl_user_id);
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("orderBaseInfos", base);
        infos.put("measureInfos", pics(order.measure_pics));
        infos.put("designDetailInfos", pics(order.design_pics));
        if (order.redesign_reason != null) {
            Map<String, Object> draft = new LinkedHashMap<>();
            draft.put("yz_check_status", 2);
            draft.put("yz_check_reason", order.redesign_reason);
            draft.put("yz_check_date", order.redesign_date);
            infos.put("preDesignInfos", draft);
        }
        Map<String, Object> designer = person("designers", order.spec_user_id);
        if (designer != null) {
            designer.put("yzCmt", server.pay.comment(id, order.spec_user_id));
        }
        infos.put("sjsUserInfos", designer);
        infos.put("jlUserInfos", person("supervisors", order.jl_user_id));
        infos.put("gbUserInfos", new ArrayList<>());
        return infos;
    }

    /** A designer or supervisor of the catalogue, as CustomerInfoEntity reads it; null when none is set. */
    private Map<String, Object> person(String key, String userId) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("user_id", userId);
        JsonObject row = find(server.catalogue.getAsJsonArray(key), "user_id", userId);
        if (row != null) {
            for (String field : new String[]{"user_code", "user_name", "user_nick", "user_phone", "user_avatar"}) {
                if (row.has(field)) {
                    person.put(field, row.get(field).getAsString());
                }
            }
        }
        return person;
    }

    private static Map<String, Object> pics(String pics) {
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("pics", pics);
        return infos;
    }

    private static Map<String, Object> fee(String fee, Order order) {
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("fee", fee);
        infos.put("id", String.valueOf(order.id));
        return infos;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
