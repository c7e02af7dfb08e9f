/*
 * Part of the server replacement (see StubServer): designers, supervisors and cases (area A04).
 * Designers, supervisors, cases, design styles and categories are read-only catalogue data
 * (data.json); a designer's "styles" and "cases" and a case's names are joined from it per call.
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class DesignerApi {
    private final StubServer server;
    /** Every province, city and district of the app's own area list, by id. */
    private final Map<String, JsonObject> areas = new LinkedHashMap<>();

    DesignerApi(StubServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(new File("src/main/assets/area.json").toPath(), StandardCharsets.UTF_8)) {
            addAreas(JsonParser.parseReader(reader).getAsJsonArray());
        }
        server.route("appUser_getSjsListByWA.action", r -> StubServer.page(people("designers", filters(r)), r));
        server.route("appUser_getRecomSjsListByWA.action", r -> StubServer.page(people("designers", recommended(r)), r));
        server.route("appUser_getJlListByWA.action", r -> StubServer.page(people("supervisors", filters(r)), r));
        server.route("appUser_getRecomJlListByWA.action", r -> StubServer.page(people("supervisors", recommended(r)), r));
        server.route("appUser_yzGetUserInfosByApp.action", this::userInfo);
        server.route("dirtionary_getDesignCateListByAPP.action", r -> StubServer.ok("rows", catalogue("design_categories")));
        server.route("dirtionary_getDesignStyleListByAPP.action", r -> StubServer.page(
                matching(catalogue("design_styles"), s -> contains(s, "item_name", r.str("search_text"))), r));
        server.route("projectCase_getRecomListByWA.action", r -> StubServer.page(recommendedCases(r), r));
        server.route("projectCase_getInfosByWA.action", this::caseInfo);
    }

    private void addAreas(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject area = e.getAsJsonObject().deepCopy();
            JsonElement children = area.has("cityList") ? area.remove("cityList") : area.remove("distinctList");
            areas.put(str(area, "id"), area);
            if (children != null) {
                addAreas(children.getAsJsonArray());
            }
        }
    }

    private List<JsonObject> catalogue(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.catalogue.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean has(JsonObject o, String key, String id) {
        return o.has(key) && o.getAsJsonArray(key).contains(new JsonPrimitive(id));
    }

    /** True when no value is asked for, or the field holds it. */
    private static boolean contains(JsonObject o, String key, String text) {
        return text == null || text.isEmpty() || str(o, key).contains(text);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<JsonObject> matching(List<JsonObject> all, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The list filters: category, style, district and a name search; an empty value filters nothing. */
    private Predicate<JsonObject> filters(StubServer.Request r) {
        String cate = r.str("cate_id"), style = r.str("style_id"), district = r.str("district_id");
        return p -> (empty(cate) || has(p, "cate_ids", cate)) && (empty(style) || has(p, "style_ids", style))
                && (empty(district) || district.equals(str(p, "district_id")))
                && contains(p, "user_name", r.str("search_text"));
    }

    /** Recommended people, in the district or else the city asked for (home list), if any. */
    private Predicate<JsonObject> recommended(StubServer.Request r) {
        String district = r.str("district_id"), city = r.str("city_id");
        return p -> "1".equals(str(p, "sys_recommend"))
                && (empty(district) || district.equals(str(p, "district_id")))
                && (empty(city) || city.equals(str(areas.getOrDefault(str(p, "district_id"), new JsonObject()), "parent_id")));
    }

    /** Rows as DesignerListEntity / SupervisionItemResponseEntity read them. */
    private List<JsonObject> people(String key, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : matching(catalogue(key), test)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"user_id", "user_code", "user_name", "user_nick", "user_avatar",
                    "user_level", "multi_score", "join_project", "sys_recommend"}) {
                row.add(field, p.get(field));
            }
            row.addProperty("styles", styles(p));
            JsonArray cases = new JsonArray();
            for (JsonObject c : casesOf(str(p, "user_id"))) {
                JsonObject cover = new JsonObject();
                cover.add("cover", c.get("cover"));
                cover.add("id", c.get("id"));
                cases.add(cover);
            }
            row.add("cases", cases);
            rows.add(row);
        }
        return rows;
    }

    /** "id|name,id|name" of the person's design styles. */
    private String styles(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonObject s : catalogue("design_styles")) {
            if (has(p, "style_ids", str(s, "id"))) {
                out.add(str(s, "id") + "|" + str(s, "item_name"));
            }
        }
        return String.join(",", out);
    }

    /** The cases a designer designed or a supervisor supervised. */
    private List<JsonObject> casesOf(String userId) {
        return matching(catalogue("cases"), c -> userId.equals(str(c, "user_id")) || userId.equals(str(c, "jl_user_id")));
    }

    private JsonObject person(String userId) {
        for (String key : new String[]{"designers", "supervisors"}) {
            for (JsonObject p : catalogue(key)) {
                if (str(p, "user_id").equals(userId)) {
                    return p;
                }
            }
        }
        return null;
    }

    private String nameOf(String key, String id) {
        for (JsonObject o : catalogue(key)) {
            if (str(o, "id").equals(id)) {
                return str(o, "item_name");
            }
        }
        return "";
    }

    /** A designer's or supervisor's profile (DesignerInfoEntity.infos). */
    private Object userInfo(StubServer.Request r) {
        JsonObject p = person(r.str("self_user_id"));
        if (p == null) {
            return StubServer.fail("用户不存在");
        }
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("user_id", Long.parseLong(str(p, "user_id")));
        for (String field : new String[]{"user_code", "user_name", "user_avatar", "user_level"}) {
            infos.put(field, str(p, field));
        }
        infos.put("multi_score", p.get("multi_score").getAsInt());
        infos.put("styles", styles(p));
        Set<String> cateNames = new LinkedHashSet<>();
        List<Map<String, Object>> caseList = new ArrayList<>();
        for (JsonObject c : casesOf(str(p, "user_id"))) {
            cateNames.add(nameOf("design_categories", str(c, "cate_id")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Long.parseLong(str(c, "id")));
            for (String field : new String[]{"title", "cover", "address_detail", "item_detail"}) {
                item.put(field, str(c, field));
            }
            caseList.add(item);
        }
        List<Map<String, String>> history = new ArrayList<>();
        for (String name : cateNames) {
            Map<String, String> cate = new LinkedHashMap<>();
            cate.put("cate_name", name);
            history.add(cate);
        }
        infos.put("historyCateNames", history);
        infos.put("caseList", caseList);
        return StubServer.ok("infos", infos);
    }

    /** Recommended cases, by category and style when asked (ProjectCaseItemEntity rows). */
    private List<JsonObject> recommendedCases(StubServer.Request r) {
        String cate = r.str("cate_id"), style = r.str("style_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : catalogue("cases")) {
            if ("1".equals(str(c, "recommend")) && (empty(cate) || cate.equals(str(c, "cate_id")))
                    && (empty(style) || style.equals(str(c, "style_id")))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "title", "cover", "cate_id", "style_id"}) {
                    row.add(field, c.get(field));
                }
                row.addProperty("cate_name", nameOf("design_categories", str(c, "cate_id")));
                row.addProperty("style_name", nameOf("design_styles", str(c, "style_id")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** One case with its place names and its designer (ProjectCaseInfoResEntity.infos). */
    private Object caseInfo(StubServer.Request r) {
        JsonObject c = null;
        for (JsonObject o : catalogue("cases")) {
            if (str(o, "id").equals(r.str("id"))) {
                c = o;
            }
        }
        if (c == null) {
            return StubServer.fail("案例不存在");
        }
        JsonObject infos = c.deepCopy();
        JsonObject district = areas.getOrDefault(str(c, "district_id"), new JsonObject());
        JsonObject city = areas.getOrDefault(str(district, "parent_id"), new JsonObject());
        JsonObject province = areas.getOrDefault(str(city, "parent_id"), new JsonObject());
        infos.addProperty("district", str(district, "area_name"));
        infos.addProperty("city_id", str(city, "id"));
        infos.addProperty("city", str(city, "area_name"));
        infos.addProperty("pro_id", str(province, "id"));
        infos.addProperty("province", str(province, "area_name"));
        infos.addProperty("cate_name", nameOf("design_categories", str(c, "cate_id")));
        infos.addProperty("style_name", nameOf("design_styles", str(c, "style_id")));
        JsonObject designer = person(str(c, "user_id"));
        for (String field : new String[]{"user_name", "user_avatar", "multi_score", "join_project"}) {
            infos.add(field, designer.get(field));
        }
        infos.addProperty("styles", styles(designer));
        infos.addProperty("last_update_date", str(c, "create_date"));
        return StubServer.ok("infos", infos);
    }
}
