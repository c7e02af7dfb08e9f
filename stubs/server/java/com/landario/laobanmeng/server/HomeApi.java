/*
 * Part of the server replacement (see StubServer): the home page, banners, documents and order history (area A03).
 * The home's service phone is the "link_phone" document, which UserApi serves with the other documents;
 * its recommended foremen are DesignerApi's recommended supervisors.
 */
package com.landario.laobanmeng.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    final StubServer server;

    HomeApi(StubServer server) {
        this.server = server;
        server.route("advert_getListByYzIndexApp.action", r -> StubServer.ok("rows", server.catalogue.getAsJsonArray("home_banners")));
        server.route("order_getRecordList.action", this::orderHistory);
    }

    /**
     * The signed-in owner's past decoration orders: the finished ones of the construction orders
     * (the list that order_getYzJlEndByWA answers), as the history rows read them.
     */
    @SuppressWarnings("unchecked")
    private Object orderHistory(StubServer.Request r) throws Exception {
        if (r.user() == null) {
            return StubServer.fail("请先登录");
        }
        Map<String, Object> answer = (Map<String, Object>) server.routes.get("order_getYzJlEndByWA.action").handle(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : (List<Map<String, Object>>) answer.getOrDefault("rows", new ArrayList<>())) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(order.get("id")));
            row.put("order_no", order.get("order_no"));
            row.put("address_detail", order.get("address_detail"));
            row.put("area_size", order.get("area_size"));
            row.put("cate_name", order.get("cate_name"));
            row.put("style_name", order.get("style_name"));
            row.put("min_and_max", order.get("budget_min_fee") + "-" + order.get("budget_max_fee"));
            rows.add(row);
        }
        answer.put("rows", rows);
        return answer;
    }
}
