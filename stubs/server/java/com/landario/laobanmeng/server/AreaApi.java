/*
 * Part of the server replacement (see StubServer): locations, areas and hot cities (area A14).
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AreaApi {
    /** Provinces, cities and districts (data.json "areas", the ids of the app's area.json). */
    private final List<JsonObject> areas = new ArrayList<>();

    AreaApi(StubServer server) {
        for (JsonElement e : server.catalogue.getAsJsonArray("areas")) {
            areas.add(e.getAsJsonObject());
        }
        // the city a location is in, by the name the map gives it ("广州市", or "广州")
        server.route("baseArea_coverToInnerByName.action", r -> {
            String name = r.str("name");
            for (JsonObject area : areas) {
                String areaName = area.get("area_name").getAsString();
                if ("2".equals(area.get("area_type").getAsString())
                        && (areaName.equals(name) || areaName.equals(name + "市"))) {
                    return StubServer.ok("result", area);
                }
            }
            return StubServer.fail(name == null || name.isEmpty() ? "城市名称不能为空" : "暂未开通该城市：" + name);
        });
        // the areas under one: pid 0 gives the provinces
        server.route("baseArea_getSubListByWA.action", r -> {
            String pid = r.str("pid");
            boolean known = "0".equals(pid);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject area : areas) {
                known |= area.get("id").getAsString().equals(pid);
                if (area.get("parent_id").getAsString().equals(pid)) {
                    rows.add(area);
                }
            }
            return known ? StubServer.ok("rows", rows) : StubServer.fail("该地区不存在");
        });
        server.route("hotCity_getListByWA.action", r -> StubServer.ok("rows", server.catalogue.getAsJsonArray("hot_cities")));
    }
}
