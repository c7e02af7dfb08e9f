/*
 * Part of the server replacement (see StubServer): goods, shops and the cart (area A08).
 * Goods, their specs, categories, shops, comments and the market's banners come from data.json;
 * each user's cart is kept here.
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketApi {
    final StubServer server;
    /** every cart line of every user */
    final List<CartItem> cart = new ArrayList<>();
    /** comments the buyers' ratings of their orders added to the goods, after those of data.json */
    final List<Map<String, Object>> comments = new ArrayList<>();
    private int nextCartId = 1;

    /** One line of a user's cart: a spec of a product and how many. */
    static class CartItem {
        String id;
        String user_id;
        String product_id;
        String spec_id;
        int nums;
        int is_selected = 1;
        String create_date;
    }

    MarketApi(StubServer server) {
        this.server = server;
        server.market = this;
        server.route("advert_getListByYzShopApp.action", r -> StubServer.ok("rows", server.catalogue.get("market_banners")));
        server.route("goodCategory_getListByWA.action", r -> StubServer.ok("rows", categories(r.num("pid", 0))));
        server.route("product_getListYzRecommendByWA.action", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : goods()) {
                if ("1".equals(text(e.getAsJsonObject(), "recommend"))) {
                    rows.add(listed(e.getAsJsonObject()));
                }
            }
            return StubServer.page(rows, r);
        });
        server.route("product_getListYzByWA.action", r -> {
            String cateId = r.str("cate_id");
            String search = r.str("search_text");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : goods()) {
                JsonObject product = e.getAsJsonObject();
                if (cateId != null && !cateId.isEmpty() && !inCategory(product, cateId)) {
                    continue;
                }
                if (search != null && !product.get("name").getAsString().contains(search)
                        && !product.get("code").getAsString().contains(search)) {
                    continue;
                }
                rows.add(listed(product));
            }
            return StubServer.page(rows, r);
        });
        server.route("shop_getBaseInfos.action", r -> {
            JsonObject shop = shopOfUser(r.str("shop_user_id"));
            if (shop == null) {
                return StubServer.fail("店铺不存在");
            }
            return StubServer.ok("infos", shopInfo(shop));
        });
        server.route("product_getSellerListYzByWA.action", r -> {
            JsonObject shop = shopOfUser(r.str("shop_user_id"));
            if (shop == null) {
                return StubServer.fail("店铺不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : goods()) {
                if (text(shop, "id").equals(text(e.getAsJsonObject(), "shop_id"))) {
                    rows.add(listed(e.getAsJsonObject()));
                }
            }
            return StubServer.page(rows, r);
        });
        server.route("product_getInfosByWA.action", r -> {
            JsonObject product = product(r.str("id"));
            if (product == null) {
                return StubServer.fail("商品不存在");
            }
            JsonObject shop = shop(text(product, "shop_id"));
            Map<String, Object> infos = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : product.entrySet()) {
                infos.put(field.getKey(), field.getValue());
            }
            JsonObject first = product.getAsJsonArray("specs").get(0).getAsJsonObject();
            infos.put("sale_price", text(first, "sale_price"));
            infos.put("origin_price", text(first, "origin_price"));
            infos.put("stock_nums", stock(product));
            infos.put("cate_id", text(product, "cate_id"));
            infos.put("shop_user_id", text(shop, "shop_user_id"));
            return StubServer.ok("shopInfos", shopInfo(shop), "infos", infos);
        });
        server.route("shopProdcutComment_getCommentList.action", r -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : server.catalogue.getAsJsonArray("goods_comments")) {
                if (text(e.getAsJsonObject(), "product_id").equals(r.str("product_id"))) {
                    rows.add(e);
                }
            }
            synchronized (this) {
                for (Map<String, Object> comment : comments) {
                    if (comment.get("product_id").equals(r.str("product_id"))) {
                        rows.add(comment);
                    }
                }
            }
            return StubServer.page(rows, r);
        });
        server.route("shopCart_getUserCartList.action", r -> {
            Accounts.User user = user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CartItem item : cartOf(user)) {
                rows.add(row(item));
            }
            return StubServer.ok("rows", rows);
        });
        server.route("shopCart_addToCart.action", this::add);
        server.route("shopCart_setCartItemSelectStatus.action", r -> {
            Accounts.User user = user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            int status = r.num("status", -1);
            if (status != 0 && status != 1) {
                return StubServer.fail("参数错误");
            }
            for (CartItem item : items(user, r.str("ids"))) {
                item.is_selected = status;
            }
            return StubServer.ok();
        });
        server.route("shopCart_modifyProductNums.action", r -> {
            Accounts.User user = user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<CartItem> items = items(user, r.str("id"));
            if (items.isEmpty()) {
                return StubServer.fail("购物车中没有该商品");
            }
            CartItem item = items.get(0);
            int nums = r.str("nums") != null ? r.num("nums", 0) : item.nums + r.num("stepper", 0);
            if (nums < 1) {
                return StubServer.fail("数量不能少于1件");
            }
            if (nums > spec(product(item.product_id), item.spec_id).get("stock_nums").getAsInt()) {
                return StubServer.fail("库存不足");
            }
            item.nums = nums;
            return StubServer.ok();
        });
        server.route("shopCart_deleteProduct.action", r -> {
            Accounts.User user = user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<CartItem> items = items(user, r.str("ids"));
            if (items.isEmpty()) {
                return StubServer.fail("购物车中没有该商品");
            }
            synchronized (this) {
                cart.removeAll(items);
            }
            return StubServer.ok();
        });
        server.route("shopCart_clearCart.action", r -> {
            Accounts.User user = user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            synchronized (this) {
                cart.removeAll(cartOf(user));
            }
            return StubServer.ok();
        });
    }

    private synchronized Object add(StubServer.Request r) {
        Accounts.User user = user(r.str("user_id"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject product = product(r.str("product_id"));
        JsonObject spec = product == null ? null : spec(product, r.str("product_spec_id"));
        if (spec == null) {
            return StubServer.fail("商品不存在");
        }
        int nums = r.num("nums", 0);
        if (nums < 1) {
            return StubServer.fail("数量不能少于1件");
        }
        CartItem item = null;
        for (CartItem old : cartOf(user)) {
            if (old.spec_id.equals(text(spec, "id"))) {
                item = old;
            }
        }
        if ((item == null ? 0 : item.nums) + nums > spec.get("stock_nums").getAsInt()) {
            return StubServer.fail("库存不足");
        }
        if (item == null) {
            item = new CartItem();
            item.id = String.valueOf(nextCartId++);
            item.user_id = user.user_id;
            item.product_id = text(product, "id");
            item.spec_id = text(spec, "id");
            item.create_date = now();
            cart.add(item);
        }
        item.nums += nums;
        return StubServer.ok("desc", "已加入购物车");
    }

    synchronized void addComment(Map<String, Object> comment) {
        comments.add(comment);
    }

    /** The account with this user_id, or null. */
    Accounts.User user(String userId) {
        for (Accounts.User user : server.accounts.users.values()) {
            if (user.user_id.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    synchronized List<CartItem> cartOf(Accounts.User user) {
        List<CartItem> mine = new ArrayList<>();
        for (CartItem item : cart) {
            if (item.user_id.equals(user.user_id)) {
                mine.add(item);
            }
        }
        return mine;
    }

    /** What this phone's account has in its cart: "spec id xnums", followed by " 未选" when not ticked. */
    public List<String> lines(String phone) {
        List<String> lines = new ArrayList<>();
        for (CartItem item : cartOf(server.accounts.byPhone(phone))) {
            lines.add(item.spec_id + " x" + item.nums + (item.is_selected == 1 ? "" : " 未选"));
        }
        return lines;
    }

    /** The user's cart lines whose ids are in "a,b". */
    private List<CartItem> items(Accounts.User user, String ids) {
        List<String> wanted = Arrays.asList(String.valueOf(ids).split(","));
        List<CartItem> found = new ArrayList<>();
        for (CartItem item : cartOf(user)) {
            if (wanted.contains(item.id)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The user's cart lines ticked for buying. */
    List<CartItem> selected(Accounts.User user) {
        List<CartItem> found = new ArrayList<>();
        for (CartItem item : cartOf(user)) {
            if (item.is_selected == 1) {
                found.add(item);
            }
        }
        return found;
    }

    synchronized void remove(List<CartItem> items) {
        cart.removeAll(items);
    }

    /** A cart line as CartListEntity reads it. */
    Map<String, Object> row(CartItem item) {
        JsonObject product = product(item.product_id);
        JsonObject spec = spec(product, item.spec_id);
        JsonObject shop = shop(text(product, "shop_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", item.id);
        row.put("user_id", item.user_id);
        row.put("product_id", item.product_id);
        row.put("prod_spec_id", item.spec_id);
        row.put("code", text(product, "code"));
        row.put("name", text(product, "name"));
        row.put("cover", text(product, "cover"));
        row.put("nums", item.nums);
        row.put("sale_price", text(spec, "sale_price"));
        row.put("origin_price", text(spec, "origin_price"));
        row.put("shop_id", text(shop, "id"));
        row.put("shop_user_id", text(shop, "shop_user_id"));
        row.put("shop_name", text(shop, "name"));
        row.put("shop_logo", text(shop, "logo"));
        row.put("status", 1);
        row.put("is_selected", item.is_selected);
        row.put("stock_nums", spec.get("stock_nums").getAsInt());
        row.put("create_date", item.create_date);
        return row;
    }

    private JsonArray goods() {
        return server.catalogue.getAsJsonArray("goods");
    }

    JsonObject product(String id) {
        for (JsonElement e : goods()) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject spec(JsonObject product, String specId) {
        for (JsonElement e : product.getAsJsonArray("specs")) {
            if (text(e.getAsJsonObject(), "id").equals(specId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject shop(String id) {
        for (JsonElement e : server.catalogue.getAsJsonArray("shops")) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject shopOfUser(String shopUserId) {
        for (JsonElement e : server.catalogue.getAsJsonArray("shops")) {
            if (text(e.getAsJsonObject(), "shop_user_id").equals(shopUserId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A shop as ShopInfoEntity, StoreInfoResEntity and CartShopEntity.shop_info read it. */
    static Map<String, Object> shopInfo(JsonObject shop) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "code", "logo", "status", "shop_user_id", "address_detail",
                "area_code", "lat", "lng", "shop_phone"}) {
            info.put(key, text(shop, key));
        }
        info.put("user_id", text(shop, "shop_user_id"));
        return info;
    }

    /** A product as a list row (ProductEntity) reads it; its prices are its first spec's. */
    private static Map<String, Object> listed(JsonObject product) {
        JsonObject first = product.getAsJsonArray("specs").get(0).getAsJsonObject();
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "code", "name", "cover"}) {
            row.put(key, text(product, key));
        }
        row.put("sale_price", text(first, "sale_price"));
        row.put("origin_price", text(first, "origin_price"));
        row.put("specs", product.get("specs"));
        return row;
    }

    private static int stock(JsonObject product) {
        int stock = 0;
        for (JsonElement e : product.getAsJsonArray("specs")) {
            stock += e.getAsJsonObject().get("stock_nums").getAsInt();
        }
        return stock;
    }

    /** Whether the product's category is this one or one of its children. */
    private boolean inCategory(JsonObject product, String cateId) {
        String own = text(product, "cate_id");
        if (own.equals(cateId)) {
            return true;
        }
        for (JsonElement e : server.catalogue.getAsJsonArray("goods_categories")) {
            JsonObject category = e.getAsJsonObject();
            if (text(category, "id").equals(own) && text(category, "pid").equals(cateId)) {
                return true;
            }
        }
        return false;
    }

    /** The categories under this parent, each with its own children. */
    private List<Map<String, Object>> categories(int pid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : server.catalogue.getAsJsonArray("goods_categories")) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("pid").getAsInt() == pid) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", category.get("id").getAsInt());
                row.put("cate_name", text(category, "cate_name"));
                row.put("cate_icon", text(category, "cate_icon"));
                row.put("children", categories(category.get("id").getAsInt()));
                rows.add(row);
            }
        }
        return rows;
    }

    static String text(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static BigDecimal money(String yuan) {
        return new BigDecimal(yuan == null || yuan.isEmpty() ? "0" : yuan);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
