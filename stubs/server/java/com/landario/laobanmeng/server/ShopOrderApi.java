/*
 * Part of the server replacement (see StubServer): shop orders and after-sales (areas A08, A09).
 * An order is made from the lines the user last previewed: the ticked cart lines, or the one line of
 * a "buy now". Each shop's goods make one order, unpaid until its pay order is paid (PayApi); the
 * shop ships it (ship(), the seller's part), the buyer confirms receipt, rates it, or applies for an
 * after-sale service, which puts it in the after-sale state.
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopOrderApi {
    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int SHIPPED = 3;
    static final int FINISHED = 4;
    static final int AFTER_SALE = 5;

    final StubServer server;
    final List<Order> orders = new ArrayList<>();
    final List<Map<String, Object>> problems = new ArrayList<>();
    /** A user's "buy now" line (by user_id), which the next order is made of instead of the cart. */
    final Map<String, MarketApi.CartItem> buyNow = new HashMap<>();
    private int nextId = 80001;

    static class Order {
        String id;
        String shop_order_no;
        Accounts.User user;
        JsonObject shop;
        /** the goods, as ShopOrderListInfoProductEntity reads them */
        final List<Map<String, Object>> products = new ArrayList<>();
        String express_fee;
        String boss_coin_price;
        Map<String, Object> address;
        /** the state once paid: PAID, SHIPPED, FINISHED or AFTER_SALE */
        int state = PAID;
        boolean rated;
        String express_name;
        String express_code;
        String deliver_date;
        String receipt_date;
    }

    ShopOrderApi(StubServer server) {
        this.server = server;
        server.shopOrders = this;
        server.route("shopOrder_getPreOrderInfo.action", r -> {
            Accounts.User user = server.market.user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            synchronized (this) {
                buyNow.remove(user.user_id);
            }
            List<MarketApi.CartItem> lines = server.market.selected(user);
            if (lines.isEmpty()) {
                return StubServer.fail("请选择要结算的商品");
            }
            return StubServer.ok("info", preview(user, lines));
        });
        server.route("shopOrder_buyNow.action", r -> {
            Accounts.User user = server.market.user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject product = server.market.product(r.str("product_id"));
            JsonObject spec = product == null ? null : MarketApi.spec(product, r.str("product_spec_id"));
            if (spec == null) {
                return StubServer.fail("商品不存在");
            }
            int nums = r.num("nums", 0);
            if (nums < 1 || nums > spec.get("stock_nums").getAsInt()) {
                return StubServer.fail(nums < 1 ? "数量不能少于1件" : "库存不足");
            }
            MarketApi.CartItem line = new MarketApi.CartItem();
            line.id = "";
            line.user_id = user.user_id;
            line.product_id = MarketApi.text(product, "id");
            line.spec_id = MarketApi.text(spec, "id");
            line.nums = nums;
            line.create_date = MarketApi.now();
            synchronized (this) {
                buyNow.put(user.user_id, line);
            }
            return StubServer.ok("info", preview(user, Arrays.asList(line)));
        });
        server.route("shopOrder_createOrder.action", this::create);
        server.route("shopOrder_getListByUserId.action", r -> {
            Accounts.User user = server.market.user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<String> wanted = Arrays.asList(String.valueOf(r.str("order_status")).split(","));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : ordersOf(user)) {
                if (wanted.contains(String.valueOf(status(order)))) {
                    rows.add(0, entity(order));
                }
            }
            return StubServer.page(rows, r);
        });
        server.route("shopOrder_getOrderInfo.action", r -> {
            Order order = find(r.str("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            return StubServer.ok("info", entity(order));
        });
        server.route("shopOrder_buyerHasRecieveGoods.action", r -> {
            Order order = mine(server.market.user(r.str("user_id")), r.str("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            synchronized (this) {
                if (status(order) != SHIPPED) {
                    return StubServer.fail("商家还未发货");
                }
                order.state = FINISHED;
                order.receipt_date = MarketApi.now();
            }
            return StubServer.ok("desc", "已确认收货");
        });
        server.route("shopOrder_submitEvaluation.action", this::rate);
        server.route("expressCompany_traceRouteByWA.action", r -> {
            Order order = mine(r.user(), r.str("order_id"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (order.deliver_date == null) {
                return StubServer.fail("商家还未发货");
            }
            List<Map<String, Object>> route = new ArrayList<>();
            if (order.receipt_date != null) {
                route.add(map("context", "已签收，签收人：" + order.address.get("receipt_name"), "time", order.receipt_date));
            }
            route.add(map("context", "【" + MarketApi.text(order.shop, "name") + "】已发货，" + order.express_name + "揽收",
                    "time", order.deliver_date));
            return StubServer.ok("info", map("express_code", order.express_code, "express_name", order.express_name,
                    "state", order.receipt_date != null ? "已签收" : "运输中", "is_check", order.receipt_date != null ? "1" : "0",
                    "product_cover", order.products.get(0).get("prod_cover"), "data", route));
        });
        server.route("shopOrderProblemReason_getList.action", r -> {
            if (r.user() == null) {
                return StubServer.fail("请先登录");
            }
            return StubServer.ok("rows", server.catalogue.get("after_sale_reasons"));
        });
        server.route("shopOrderProblem_applyForService.action", this::apply);
        server.route("shopOrderProblem_geInfoById.action", r -> {
            Accounts.User user = server.market.user(r.str("user_id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            synchronized (this) {
                Map<String, Object> found = null;
                for (Map<String, Object> problem : problems) {
                    Order order = find((String) problem.get("order_id"));
                    if (order.user == user && (r.str("id").equals(problem.get("id")) || r.str("id").equals(problem.get("order_id")))) {
                        found = problem;
                    }
                }
                return found == null ? StubServer.fail("售后申请不存在") : StubServer.ok("infos", found);
            }
        });
    }

    /** What an order of these lines comes to (ShopOrderInfoEntity): the shops' goods, fees, coins and address. */
    private Map<String, Object> preview(Accounts.User user, List<MarketApi.CartItem> lines) {
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal express = BigDecimal.ZERO;
        List<Map<String, Object>> grouped = new ArrayList<>();
        for (Map.Entry<JsonObject, List<MarketApi.CartItem>> shop : byShop(lines).entrySet()) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (MarketApi.CartItem line : shop.getValue()) {
                Map<String, Object> row = server.market.row(line);
                items.add(row);
                goods = goods.add(MarketApi.money((String) row.get("sale_price")).multiply(new BigDecimal(line.nums)));
            }
            String fee = MarketApi.text(shop.getKey(), "express_fee");
            express = express.add(MarketApi.money(fee));
            grouped.add(map("shop_info", MarketApi.shopInfo(shop.getKey()), "shop_logo", MarketApi.text(shop.getKey(), "logo"),
                    "express_fee", fee, "item_list", items));
        }
        List<Map<String, Object>> addresses = server.user.addressesOf(user);
        return map("totalAmount", yuan(goods.add(express)), "totalExpressFee", yuan(express),
                "boss_coin", String.valueOf(server.wallet.of(user.user_id).coins),
                "boss_coin_valid", String.valueOf(validCoins(user, goods)), "boss_coin_rate", rate().toPlainString(),
                "address", addresses.isEmpty() ? null : addresses.get(0), "groupedList", grouped);
    }

    private synchronized Object create(StubServer.Request r) {
        Accounts.User user = server.market.user(r.str("user_id"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        int payType = r.num("pay_type", 0);
        if (payType != 1 && payType != 2) {
            return StubServer.fail("暂不支持该支付方式");
        }
        MarketApi.CartItem bought = buyNow.get(user.user_id);
        List<MarketApi.CartItem> lines = bought != null ? Arrays.asList(bought) : server.market.selected(user);
        if (lines.isEmpty()) {
            return StubServer.fail("请选择要结算的商品");
        }
        Map<String, Object> address = null;
        for (Map<String, Object> one : server.user.addressesOf(user)) {
            if (one.get("id").equals(r.str("address_id"))) {
                address = one;
            }
        }
        if (address == null) {
            return StubServer.fail("请选择收货地址");
        }
        BigDecimal goods = BigDecimal.ZERO;
        for (MarketApi.CartItem line : lines) {
            JsonObject spec = MarketApi.spec(server.market.product(line.product_id), line.spec_id);
            if (line.nums > spec.get("stock_nums").getAsInt()) {
                return StubServer.fail("库存不足");
            }
            goods = goods.add(MarketApi.money(MarketApi.text(spec, "sale_price")).multiply(new BigDecimal(line.nums)));
        }
        int coins = r.num("boss_coin", 0);
        if (coins < 0 || coins > validCoins(user, goods)) {
            return StubServer.fail("老板币不足");
        }
        // the coins' worth is taken off the orders in turn, each at most down to nothing
        BigDecimal discount = rate().multiply(new BigDecimal(coins));
        BigDecimal total = BigDecimal.ZERO;
        List<String> ids = new ArrayList<>();
        for (Map.Entry<JsonObject, List<MarketApi.CartItem>> shop : byShop(lines).entrySet()) {
            Order order = new Order();
            order.id = String.valueOf(nextId++);
            order.shop_order_no = "SO" + MarketApi.now().replaceAll("[^0-9]", "") + order.id;
            order.user = user;
            order.shop = shop.getKey();
            order.express_fee = MarketApi.text(shop.getKey(), "express_fee");
            order.address = new LinkedHashMap<>(address);
            BigDecimal amount = MarketApi.money(order.express_fee);
            for (MarketApi.CartItem line : shop.getValue()) {
                JsonObject product = server.market.product(line.product_id);
                JsonObject spec = MarketApi.spec(product, line.spec_id);
                order.products.add(map("id", order.id + "-" + (order.products.size() + 1), "shop_order_id", order.id,
                        "product_id", line.product_id, "prod_spec_id", line.spec_id, "prod_name", MarketApi.text(product, "name"),
                        "prod_code", MarketApi.text(product, "code"), "prod_cover", MarketApi.text(product, "cover"),
                        "prod_spec", MarketApi.text(spec, "spec"), "prod_spec_unit", MarketApi.text(spec, "unit"),
                        "nums", String.valueOf(line.nums), "sale_price", MarketApi.text(spec, "sale_price"),
                        "origin_price", MarketApi.text(spec, "origin_price"), "order_problem_id", null,
                        "create_date", MarketApi.now()));
                amount = amount.add(MarketApi.money(MarketApi.text(spec, "sale_price")).multiply(new BigDecimal(line.nums)));
            }
            BigDecimal off = discount.min(amount);
            discount = discount.subtract(off);
            order.boss_coin_price = yuan(off);
            total = total.add(amount);
            orders.add(order);
            ids.add(order.id);
        }
        if (bought != null) {
            buyNow.remove(user.user_id);
        } else {
            server.market.remove(lines);
        }
        if (coins > 0) {
            WalletApi.Wallet wallet = server.wallet.of(user.user_id);
            wallet.coins -= coins;
            wallet.coinRecords.add(map("cost", coins, "io_type", 2, "type", 1, "title", "商城订单抵扣", "create_date", MarketApi.now()));
        }
        BigDecimal pay = total.subtract(rate().multiply(new BigDecimal(coins))).max(BigDecimal.ZERO);
        return StubServer.ok("desc", "订单已提交", "info", server.pay.shopPayInfo(String.join(",", ids), yuan(total), yuan(pay), payType));
    }

    private synchronized Object rate(StubServer.Request r) {
        Accounts.User user = server.market.user(r.str("user_id"));
        Order order = mine(user, r.str("order_id"));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        if (status(order) < FINISHED) {
            return StubServer.fail("确认收货后才能评价");
        }
        if (order.rated) {
            return StubServer.fail("您已评价过");
        }
        String context = r.str("context");
        int score = r.num("score", 0);
        if (context == null || context.trim().isEmpty()) {
            return StubServer.fail("请输入评价内容");
        }
        if (score < 1 || score > 5) {
            return StubServer.fail("评分须在1到5分之间");
        }
        order.rated = true;
        // the rating is read back by the review screen (PayApi) and shown under each of the goods
        server.pay.addRemark("shop", order.id, null, user, score, context);
        for (Map<String, Object> product : order.products) {
            server.market.addComment(map("id", "c" + order.id + product.get("id"), "product_id", product.get("product_id"),
                    "order_id", order.id, "shop_id", MarketApi.text(order.shop, "id"), "user_id", user.user_id,
                    "user_name", user.user_name, "user_avatar", user.user_avatar, "score", String.valueOf(score),
                    "context", context, "status", "1", "create_time", MarketApi.now()));
        }
        return StubServer.ok("desc", "评价成功");
    }

    private synchronized Object apply(StubServer.Request r) {
        Order order = mine(r.user(), r.str("order_id"));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        if (status(order) < FINISHED) {
            return StubServer.fail("确认收货后才能申请售后");
        }
        Map<String, Object> product = null;
        for (Map<String, Object> one : order.products) {
            if (one.get("id").equals(r.str("order_good_id"))) {
                product = one;
            }
        }
        if (product == null) {
            return StubServer.fail("商品不存在");
        }
        if (product.get("order_problem_id") != null) {
            return StubServer.fail("该商品已申请售后");
        }
        JsonObject reason = null;
        for (JsonElement e : server.catalogue.getAsJsonArray("after_sale_reasons")) {
            if (MarketApi.text(e.getAsJsonObject(), "id").equals(r.str("reason_id"))) {
                reason = e.getAsJsonObject();
            }
        }
        if (reason == null) {
            return StubServer.fail("请选择原因");
        }
        int type = r.num("type", 0);
        if (type != 1 && type != 2) {
            return StubServer.fail("请选择服务类型");
        }
        String id = String.valueOf(nextId++);
        String now = MarketApi.now();
        // a return refunds what the goods cost; an exchange refunds nothing
        BigDecimal money = type == 1
                ? MarketApi.money((String) product.get("sale_price")).multiply(new BigDecimal((String) product.get("nums")))
                : BigDecimal.ZERO;
        problems.add(map("id", id, "problem_no", "SH" + now.replaceAll("[^0-9]", "") + id, "order_id", order.id,
                "order_good_id", product.get("id"), "type", String.valueOf(type), "money", yuan(money),
                "reason", MarketApi.text(reason, "content"), "reason_id", MarketApi.text(reason, "id"),
                "message", r.str("message"), "photos", r.str("photos") == null ? "" : r.str("photos"), "status", "1",
                "create_date", now, "create_time", now, "handle_time", null, "last_update_date", now));
        product.put("order_problem_id", id);
        order.state = AFTER_SALE;
        return StubServer.ok("desc", "申请已提交");
    }

    /** The shop's pay order that paid this order, or null while it is unpaid. */
    private Map<String, Object> payment(Order order) {
        for (Map<String, Object> pay : server.pay.shopPayOrders.values()) {
            if (Arrays.asList(((String) pay.get("order_ids")).split(",")).contains(order.id)
                    && server.pay.isPaid("shop", (String) pay.get("pay_order_id"))) {
                return pay;
            }
        }
        return null;
    }

    private int status(Order order) {
        return payment(order) == null ? UNPAID : order.state;
    }

    /** An order as ShopOrderListInfoEntity reads it. */
    private synchronized Map<String, Object> entity(Order order) {
        Map<String, Object> pay = payment(order);
        return map("id", order.id, "shop_order_no", order.shop_order_no, "shop_name", MarketApi.text(order.shop, "name"),
                "shop_logo", MarketApi.text(order.shop, "logo"), "order_status", String.valueOf(status(order)),
                "is_eval", order.rated ? "1" : "0", "express_fee", order.express_fee, "boss_coin_price", order.boss_coin_price,
                "pay_type", pay == null ? null : pay.get("type"),
                "pay_time", pay == null ? null : server.pay.paidTime("shop", (String) pay.get("pay_order_id")),
                "deliver_date", order.deliver_date, "receipt_date", order.receipt_date,
                "receipt_name", order.address.get("receipt_name"), "receipt_mobile", order.address.get("receipt_mobile"),
                "receipt_address", order.address.get("full_address"), "product_list", order.products);
    }

    private synchronized Order find(String id) {
        for (Order order : orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** The order with this id if it is this user's. */
    private Order mine(Accounts.User user, String id) {
        Order order = find(id);
        return order != null && user != null && order.user == user ? order : null;
    }

    private synchronized List<Order> ordersOf(Accounts.User user) {
        List<Order> mine = new ArrayList<>();
        for (Order order : orders) {
            if (order.user == user) {
                mine.add(order);
            }
        }
        return mine;
    }

    private Map<JsonObject, List<MarketApi.CartItem>> byShop(List<MarketApi.CartItem> lines) {
        Map<JsonObject, List<MarketApi.CartItem>> shops = new LinkedHashMap<>();
        for (MarketApi.CartItem line : lines) {
            JsonObject shop = server.market.shop(MarketApi.text(server.market.product(line.product_id), "shop_id"));
            shops.computeIfAbsent(shop, k -> new ArrayList<>()).add(line);
        }
        return shops;
    }

    /** How many of the user's boss coins an order of goods worth this much can take. */
    private int validCoins(Accounts.User user, BigDecimal goods) {
        int worth = goods.divide(rate(), 0, RoundingMode.DOWN).intValue();
        return Math.max(0, Math.min(server.wallet.of(user.user_id).coins, worth));
    }

    /** What one boss coin is worth, in yuan. */
    private BigDecimal rate() {
        return MarketApi.money(server.catalogue.get("boss_coin_rate").getAsString());
    }

    /** The ids of the orders this phone's account has made, oldest first. */
    public List<String> orderIds(String phone) {
        List<String> ids = new ArrayList<>();
        for (Order order : ordersOf(server.accounts.byPhone(phone))) {
            ids.add(order.id);
        }
        return ids;
    }

    /** The order as the app reads it (order_status 1 unpaid, 2 paid, 3 shipped, 4 finished, 5 after-sale). */
    public Map<String, Object> order(String orderId) {
        return entity(find(orderId));
    }

    /** The order's shop ships it (the seller's part); for tests. */
    public synchronized void ship(String orderId) {
        Order order = find(orderId);
        if (status(order) != PAID) {
            throw new IllegalStateException("order " + orderId + " is not waiting to be shipped");
        }
        order.state = SHIPPED;
        order.deliver_date = MarketApi.now();
        order.express_name = "顺丰速运";
        order.express_code = "SF10" + order.id;
        server.messages.add(order.user.user_id, MessageApi.SHOP, "商城订单已发货",
                "您的订单" + order.shop_order_no + "已发货，" + order.express_name + " " + order.express_code);
    }

    /** The pay order that the buyer's payment of this order went through is paid; for tests. */
    public void markPaid(String orderId) {
        String payOrderId = null;
        for (Map<String, Object> pay : server.pay.shopPayOrders.values()) {
            if (Arrays.asList(((String) pay.get("order_ids")).split(",")).contains(orderId)) {
                payOrderId = (String) pay.get("pay_order_id");
            }
        }
        server.pay.markPaid("shop", payOrderId);
    }

    /** The after-sale application of this order, as ShopServerInfoEntity reads it, or null. */
    public synchronized Map<String, Object> problemOf(String orderId) {
        for (Map<String, Object> problem : problems) {
            if (orderId.equals(problem.get("order_id"))) {
                return problem;
            }
        }
        return null;
    }

    static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }
}
