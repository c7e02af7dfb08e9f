/*
 * Part of the server replacement (see StubServer): payment signs and reviews (area A10).
 * Payment is billing, which can't be had here: a sign endpoint answers a sign that the pay SDKs
 * can't complete, so every order stays unpaid; only a test's own call (markPaid) pays one.
 * Kinds of order paid: "deposit" and "start" (design order), "repair", "shop" (a shop pay order)
 * and "stage" (a construction pay stage).
 */
package com.landario.laobanmeng.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayApi {
    final StubServer server;
    /** the signs handed out, by out_trade_no */
    final Map<String, Sign> signs = new LinkedHashMap<>();
    /** "kind:id" of what is paid: when and how */
    final Map<String, String[]> paid = new LinkedHashMap<>();
    /** shop pay orders, by pay_order_id */
    final Map<String, Map<String, Object>> shopPayOrders = new LinkedHashMap<>();
    final List<Remark> remarks = new ArrayList<>();
    private int next = 1;

    static class Sign {
        String kind;
        String id;
        int payType;
    }

    static class Remark {
        String id;
        String kind;
        String order_id;
        String evl_user_id;
        Accounts.User user;
        int score;
        String context;
        String create_date;
    }

    PayApi(StubServer server) {
        this.server = server;
        server.pay = this;
        server.route("payRecord_buildDingJinPayByWA.action", r -> sign(r, "deposit"));
        server.route("payRecord_builOrderToPayStartPaymentSign.action", r -> sign(r, "start"));
        server.route("payRecord_builOrderRepairPaySign.action", r -> sign(r, "repair"));
        server.route("payRecord_builOrderPlayPayItemSign.action", r -> {
            Accounts.User user = r.user();
            if (user != null && server.workOrders.payment(user, r.str("id")) == null) {
                return StubServer.fail("订单不存在");
            }
            return sign(r, "stage");
        });
        server.route("shopOrder_recreateOrder.action", this::recreateShopOrder);
        server.route("order_evalByWA.action", r -> remark(r, "order"));
        server.route("orderRepair_yzEvalByWA.action", r -> remark(r, "repair"));
        server.route("evalMsg_getRepairOrderByWA.action", this::review);
    }

    /** Test-only: the payment of this order went through. */
    public synchronized void markPaid(String kind, String id) {
        int payType = 1;
        for (Sign sign : signs.values()) {
            if (sign.kind.equals(kind) && sign.id.equals(id)) {
                payType = sign.payType;
            }
        }
        paid.put(kind + ":" + id, new String[]{now(), payType == 2 ? "微信" : "支付宝"});
    }

    public synchronized boolean isPaid(String kind, String id) {
        return paid.containsKey(kind + ":" + id);
    }

    public synchronized String paidTime(String kind, String id) {
        return isPaid(kind, id) ? paid.get(kind + ":" + id)[0] : null;
    }

    public synchronized String paidWay(String kind, String id) {
        return isPaid(kind, id) ? paid.get(kind + ":" + id)[1] : null;
    }

    private synchronized Object sign(StubServer.Request r, String kind) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String id = r.str("id");
        if (id == null || id.isEmpty()) {
            return StubServer.fail("订单不存在");
        }
        if (isPaid(kind, id)) {
            return StubServer.fail("该订单已支付");
        }
        int payType = r.num("pay_type", 0);
        if (payType != 1 && payType != 2) {
            return StubServer.fail("暂不支持该支付方式");
        }
        return StubServer.ok("payInfos", payment(kind, id, payType));
    }

    /** A new sign for paying this order: out_trade_no, type and the SDK's payInfos. */
    private Map<String, Object> payment(String kind, String id, int payType) {
        Sign sign = new Sign();
        sign.kind = kind;
        sign.id = id;
        sign.payType = payType;
        String outTradeNo = "P" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + (next++);
        signs.put(outTradeNo, sign);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("out_trade_no", outTradeNo);
        answer.put("type", String.valueOf(payType));
        // Both payInfos carry the literal "unsigned" where a signature belongs: Alipay's sign and
        // WeChat Pay's paySign. A pay server signs these, for Alipay with the RSA2 key that
        // sign_type names, and neither SDK can complete a payment without a valid signature. So no
        // order is paid through these answers; only markPaid pays one.
        if (payType == 1) {
            answer.put("payInfos", "app_id=laobanmeng&method=alipay.trade.app.pay&out_trade_no=" + outTradeNo
                    + "&subject=" + kind + "-" + id + "&sign_type=RSA2&sign=unsigned");
        } else {
            answer.put("payInfos", WorkOrderApi.map("appid", "wxlaobanmeng", "partnerid", "laobanmeng",
                    "prepayid", "wx" + outTradeNo, "noncestr", outTradeNo,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "paySign", "unsigned"));
        }
        return answer;
    }

    /**
     * A shop pay order for the orders a shop order creation made (PayInfoEntity's info), with its
     * payment sign; a creation of shop orders answers it.
     */
    public synchronized Map<String, Object> shopPayInfo(String orderIds, String totalAmount, String payAmount, int payType) {
        String payOrderId = String.valueOf(90000 + next++);
        Map<String, Object> info = WorkOrderApi.map("pay_order_id", payOrderId, "order_ids", orderIds,
                "total_amount", totalAmount, "total_pay_amount", payAmount, "type", String.valueOf(payType));
        if (payType == 1 || payType == 2) {
            Map<String, Object> sign = payment("shop", payOrderId, payType);
            info.put("payment", WorkOrderApi.map("out_trade_no", sign.get("out_trade_no"), "subject", "商城订单",
                    "total_fee", payAmount, "body", orderIds, "payInfos", sign.get("payInfos")));
        }
        shopPayOrders.put(payOrderId, info);
        return info;
    }

    private synchronized Object recreateShopOrder(StubServer.Request r) {
        Map<String, Object> old = shopPayOrders.get(r.str("pay_order_id"));
        if (old == null) {
            return StubServer.fail("订单不存在");
        }
        if (isPaid("shop", (String) old.get("pay_order_id"))) {
            return StubServer.fail("该订单已支付");
        }
        return StubServer.ok("info", shopPayInfo((String) old.get("order_ids"), (String) old.get("total_amount"),
                (String) old.get("total_pay_amount"), r.num("pay_type", 0)));
    }

    private synchronized Object remark(StubServer.Request r, String kind) {
        Accounts.User user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String orderId = r.str("id");
        String context = r.str("context");
        int score = r.num("score", 0);
        if (orderId == null || orderId.isEmpty()) {
            return StubServer.fail("订单不存在");
        }
        if (context == null || context.trim().isEmpty()) {
            return StubServer.fail("请输入评价内容");
        }
        if (score < 1 || score > 5) {
            return StubServer.fail("评分须在1到5分之间");
        }
        if (addRemark(kind, orderId, r.str("evl_user_id"), user, score, context) == null) {
            return StubServer.fail("您已评价过");
        }
        return StubServer.ok();
    }

    /** A rating of an order (or of a person on it); null when this user has rated it already. */
    public synchronized Map<String, Object> addRemark(String kind, String orderId, String evlUserId, Accounts.User user, int score, String context) {
        for (Remark old : remarks) {
            if (old.kind.equals(kind) && old.order_id.equals(orderId) && old.user == user
                    && String.valueOf(old.evl_user_id).equals(String.valueOf(evlUserId))) {
                return null;
            }
        }
        Remark remark = new Remark();
        remark.id = String.valueOf(next++);
        remark.kind = kind;
        remark.order_id = orderId;
        remark.evl_user_id = evlUserId;
        remark.user = user;
        remark.score = score;
        remark.context = context;
        remark.create_date = now();
        remarks.add(remark);
        return comment(remark);
    }

    /** The owner's rating of this person on this order, as CommentInfoEntity reads it, or null. */
    public synchronized Map<String, Object> comment(String orderId, String evlUserId) {
        for (Remark remark : remarks) {
            if (remark.order_id.equals(orderId) && evlUserId != null && evlUserId.equals(remark.evl_user_id)) {
                return comment(remark);
            }
        }
        return null;
    }

    /** Whether this order (of this kind) has been rated. */
    public synchronized boolean rated(String kind, String orderId) {
        for (Remark remark : remarks) {
            if (remark.kind.equals(kind) && remark.order_id.equals(orderId)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> comment(Remark remark) {
        return WorkOrderApi.map("id", remark.id, "context", remark.context, "score", String.valueOf(remark.score),
                "create_date", remark.create_date);
    }

    private synchronized Object review(StubServer.Request r) {
        if (r.user() == null) {
            return StubServer.fail("请先登录");
        }
        for (Remark remark : remarks) {
            if (remark.order_id.equals(r.str("order_id"))) {
                return StubServer.ok("infos", WorkOrderApi.map("id", remark.id, "msg", remark.context,
                        "star_nums", remark.score, "user_name", remark.user.user_name,
                        "user_avatar", remark.user.user_avatar, "create_date", remark.create_date));
            }
        }
        return StubServer.fail("暂无评价");
    }

    private static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());
    }
}
