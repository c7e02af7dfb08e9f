/*
 * Part of the server replacement (see StubServer): construction orders (area A06).
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderApi {
    public static final int NEW = 1;
    public static final int WORKING = 2;
    public static final int FINISHED = 3;

    final StubServer server;
    final List<Order> orders = new ArrayList<>();
    private int nextId = 70001;

    /** A person on an order (designer, supervisor, foreman), as CustomerInfoEntity reads it. */
    public static class Person {
        public String user_id;
        public String user_code;
        public String user_name;
        public String user_phone;
        public String user_avatar;
        public String type;
    }

    /** A construction order; whoever starts one fills the house and the people, add() the rest. */
    public static class Order {
        public long id;
        public String order_no;
        public String create_date;
        public Accounts.User owner;
        public String province;
        public String city;
        public String district;
        public String address_detail;
        public String area_size;
        public String style_name;
        public String cate_name;
        public String budget_min_fee;
        public String budget_max_fee;
        /** the design deposit paid before the construction */
        public String deposit;
        /** the whole construction price, which the pay stages share by their rates */
        public String contract_fee;
        public String plan_start_date;
        public String measure_pics;
        public String draft_pics;
        public String design_pics;
        public Person designer;
        public Person supervisor;
        public List<Person> crew;
        /** NEW, WORKING or FINISHED */
        public int status = NEW;
        /** how many work items are done */
        public int done;
        final List<Map<String, Object>> items = new ArrayList<>();
        final List<Map<String, Object>> payments = new ArrayList<>();
    }

    WorkOrderApi(StubServer server) {
        this.server = server;
        server.workOrders = this;
        server.route("order_getYzJlWaiterCombineByWA.action", r -> list(r, NEW));
        server.route("order_getYzJlWorkIngByWA.action", r -> list(r, WORKING));
        server.route("order_getYzJlEndByWA.action", r -> list(r, FINISHED));
        server.route("orderWork_getWorkPlanAndRealByWA.action", this::schedule);
        // plain pages of an order's schedule and of its prices, which its detail links
        server.route("orderWork_planPage.action", r -> page(r.query.get("id"), true));
        server.route("orderWork_offerPage.action", r -> page(r.query.get("id"), false));
        // the detail path is shared with the design orders: ids of construction orders answer here
        StubServer.Route designOrders = server.routes.get("order_yzGetDetailInfosByWA.action");
        server.route("order_yzGetDetailInfosByWA.action", r -> {
            Order order = find(r.str("id"));
            if (order == null && designOrders != null) {
                return designOrders.handle(r);
            }
            return detail(r, order);
        });
    }

    /** Starts a construction order: its number, date, crew and plan (work items, pay stages) from the catalogue. */
    public synchronized Order add(Order order) {
        order.id = nextId++;
        order.order_no = "SG" + order.id;
        order.create_date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (order.plan_start_date == null) {
            order.plan_start_date = LocalDate.now().toString();
        }
        JsonObject plan = server.catalogue.getAsJsonObject("construction_plan");
        if (order.crew == null) {
            order.crew = new ArrayList<>();
            for (JsonElement e : server.catalogue.getAsJsonArray("construction_crew")) {
                order.crew.add(server.gson.fromJson(e, Person.class));
            }
        }
        LocalDate day = LocalDate.parse(order.plan_start_date);
        for (JsonElement e : plan.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int days = item.get("plan_days").getAsInt();
            order.items.add(map("id", String.valueOf(nextId++), "item_name", item.get("item_name").getAsString(),
                    "plan_days", String.valueOf(days), "plan_start_date", day.toString(),
                    "plan_end_date", day.plusDays(days - 1).toString()));
            day = day.plusDays(days);
        }
        double fee = Double.parseDouble(order.contract_fee);
        for (JsonElement e : plan.getAsJsonArray("payments")) {
            JsonObject pay = e.getAsJsonObject();
            int rate = pay.get("pay_rate").getAsInt();
            Map<String, Object> item = order.items.get(pay.get("before_item").getAsInt());
            order.payments.add(map("id", String.valueOf(nextId++), "item_name", pay.get("item_name").getAsString(),
                    "pay_rate", String.valueOf(rate), "plan_pay_amount", String.format("%.2f", fee * rate / 100),
                    "plan_pay_time", item.get("plan_start_date")));
        }
        orders.add(order);
        return order;
    }

    synchronized Order find(String id) {
        for (Order order : orders) {
            if (String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** The ids of the order's pay stages, in order. */
    public synchronized List<String> stages(Order order) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> pay : order.payments) {
            ids.add((String) pay.get("id"));
        }
        return ids;
    }

    /** The pay stage with this id of one of the user's orders, or null. */
    public synchronized Map<String, Object> payment(Accounts.User user, String id) {
        for (Order order : orders) {
            for (Map<String, Object> pay : order.payments) {
                if (order.owner == user && pay.get("id").equals(id)) {
                    return pay;
                }
            }
        }
        return null;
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
                Map<String, Object> row = base(order);
                row.put("id", order.id);
                row.put("user_id", Long.parseLong(user.user_id));
                row.put("user_name", user.user_name);
                rows.add(row);
            }
        }
        return StubServer.page(rows, r);
    }

    private Map<String, Object> base(Order order) {
        return map("order_no", order.order_no, "create_date", order.create_date, "province", order.province,
                "city", order.city, "district", order.district, "address_detail", order.address_detail,
                "area_size", order.area_size, "style_name", order.style_name, "cate_name", order.cate_name,
                "budget_min_fee", order.budget_min_fee, "budget_max_fee", order.budget_max_fee,
                "expend_start_time", order.plan_start_date, "status", order.status, "sjs_status", 1511);
    }

    private synchronized Object detail(StubServer.Request r, Order order) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (order == null || order.owner != user) {
            return StubServer.fail("订单不存在");
        }
        Map<String, Object> base = base(order);
        base.put("is_spec_sj", "1");
        base.put("is_spec_jl", "1");
        base.put("jl_user_id", order.supervisor == null ? null : order.supervisor.user_id);
        base.put("jl_status", order.status == FINISHED ? 20 : 10);
        base.put("dj_pay", order.deposit);
        base.put("start_payment", order.payments.get(0).get("plan_pay_amount"));
        Map<String, Object> first = stage(order.payments.get(0));
        base.put("pay_status", "1".equals(first.get("is_pay")) ? 1 : 0);
        base.put("dj_pay_time", first.get("real_pay_time"));
        base.put("kg_pay_plat", first.get("pay_plat"));
        List<Map<String, Object>> crew = new ArrayList<>();
        for (Person p : order.crew) {
            crew.add(person(order, p));
        }
        Map<String, Object> next = null;
        if (order.status == WORKING) {
            for (int i = 0; i < order.payments.size() && next == null; i++) {
                Map<String, Object> pay = order.payments.get(i);
                if (!server.pay.isPaid("stage", (String) pay.get("id"))) {
                    next = map("id", Integer.parseInt((String) pay.get("id")), "item_name", pay.get("item_name"),
                            "pay_count", i + 1, "plan_pay_amount", pay.get("plan_pay_amount"),
                            "plan_pay_time", pay.get("plan_pay_time"));
                }
            }
        }
        return StubServer.ok("orderFullInfos", map("orderBaseInfos", base,
                "measureInfos", map("pics", order.measure_pics), "preDesignInfos", map("pics", order.draft_pics),
                "designDetailInfos", map("pics", order.design_pics),
                "sjsUserInfos", person(order, order.designer), "jlUserInfos", person(order, order.supervisor),
                "gbUserInfos", crew, "next_plan_pay", next,
                "workDetailUrl", server.baseUrl() + "orderWork_planPage.action?id=" + order.id,
                "offerDeatilUrl", server.baseUrl() + "orderWork_offerPage.action?id=" + order.id));
    }

    /** The order's page: its work items and their planned dates, or its price and its pay stages. */
    private synchronized Object page(String id, boolean plan) {
        Order order = find(id);
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>" + order.order_no + (plan ? " 施工计划" : " 报价：" + order.contract_fee + "元") + "</h3><table>");
        for (Map<String, Object> row : plan ? order.items : order.payments) {
            html.append("<tr><td>").append(row.get("item_name")).append("</td><td>").append(plan
                    ? row.get("plan_start_date") + " 至 " + row.get("plan_end_date")
                    : row.get("pay_rate") + "% " + row.get("plan_pay_amount") + "元").append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** A person of the order with the owner's rating of them on this order (yzCmt). */
    private Map<String, Object> person(Order order, Person p) {
        if (p == null) {
            return null;
        }
        return map("user_id", Long.parseLong(p.user_id), "user_code", p.user_code, "user_name", p.user_name,
                "user_phone", p.user_phone, "user_avatar", p.user_avatar, "type", p.type,
                "yzCmt", server.pay.comment(String.valueOf(order.id), p.user_id));
    }

    private synchronized Object schedule(StubServer.Request r) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        Order order = find(r.str("order_id"));
        if (order == null || order.owner != user) {
            return StubServer.fail("订单不存在");
        }
        List<Map<String, Object>> points = new ArrayList<>();
        for (int i = 0; i < order.items.size(); i++) {
            Map<String, Object> point = new LinkedHashMap<>(order.items.get(i));
            boolean started = order.status == FINISHED || (order.status == WORKING && i <= order.done);
            boolean ended = order.status == FINISHED || i < order.done;
            point.put("status", ended ? "2" : started ? "1" : "0");
            point.put("accept_status", ended ? "1" : "0");
            point.put("real_start_date", started ? point.get("plan_start_date") : null);
            point.put("real_end_date", ended ? point.get("plan_end_date") : null);
            points.add(point);
        }
        List<Map<String, Object>> pays = new ArrayList<>();
        for (Map<String, Object> pay : order.payments) {
            pays.add(stage(pay));
        }
        List<Map<String, Object>> users = new ArrayList<>();
        List<Person> people = new ArrayList<>(order.crew);
        if (order.supervisor != null) {
            people.add(0, order.supervisor);
        }
        for (Person p : people) {
            users.add(map("sb_id", String.valueOf(order.id), "user_id", p.user_id, "user_name", p.user_name,
                    "user_phone", p.user_phone, "user_type", p.type));
        }
        return StubServer.ok("workDetail", map("id", String.valueOf(order.id),
                "plan_start_date", order.items.get(0).get("plan_start_date"),
                "plan_end_date", order.items.get(order.items.size() - 1).get("plan_end_date"),
                "status", String.valueOf(order.status), "sys_check", "1", "yz_check", order.status == FINISHED ? "1" : "0",
                "orderUserVec", users, "wordDetailList", points, "wordPayDetailList", pays));
    }

    /** A pay stage as it stands: paid or not, from the payment ledger. */
    private Map<String, Object> stage(Map<String, Object> pay) {
        Map<String, Object> out = new LinkedHashMap<>(pay);
        String id = (String) pay.get("id");
        boolean paid = server.pay.isPaid("stage", id);
        out.put("is_pay", paid ? "1" : "0");
        out.put("check_status", paid ? "1" : "0");
        out.put("pay_amount", paid ? pay.get("plan_pay_amount") : "0.00");
        out.put("real_pay_time", server.pay.paidTime("stage", id));
        out.put("pay_plat", server.pay.paidWay("stage", id));
        return out;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }
}
