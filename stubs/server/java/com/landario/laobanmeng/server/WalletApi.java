/*
 * Part of the server replacement (see StubServer): income, boss coins, bank cards, withdrawals and referrals (area A12).
 */
package com.landario.laobanmeng.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletApi {
    final StubServer server;
    /** by user_id */
    final Map<String, Wallet> wallets = new HashMap<>();
    private int nextCardId = 1;

    /** One account's money: balance, boss coins, their records, bank cards, withdrawals, pay password. */
    public static class Wallet {
        public BigDecimal balance = BigDecimal.ZERO;
        public int coins;
        public String payPassword;
        final List<Map<String, Object>> earnings = new ArrayList<>();
        final List<Map<String, Object>> coinRecords = new ArrayList<>();
        public final List<Map<String, Object>> cards = new ArrayList<>();
        /** bankId, money */
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    WalletApi(StubServer server) {
        this.server = server;
        server.wallet = this;
        server.route("appUser_getProfitInfos.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            Wallet wallet = of(user.user_id);
            Map<String, Object> infos = new LinkedHashMap<>();
            infos.put("wallet_cost", wallet.balance.setScale(2).toPlainString());
            infos.put("user_score", String.valueOf(wallet.coins));
            infos.put("deposit_cost", "0.00");
            return StubServer.ok("infos", infos);
        });
        server.route("followMoney_getList.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            return StubServer.page(newestFirst(of(user.user_id).earnings), r);
        });
        server.route("followCost_getList.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            return StubServer.page(newestFirst(of(user.user_id).coinRecords), r);
        });
        server.route("appUser_updateWalletPwdByApp.action", r -> {
            Accounts.User user = r.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            Wallet wallet = of(user.user_id);
            // An account that has no pay password yet gets the new one: there is none to check against.
            if (wallet.payPassword != null && !wallet.payPassword.equals(r.str("old_pwd"))) {
                return StubServer.fail("原支付密码错误");
            }
            wallet.payPassword = r.str("new_pwd");
            return StubServer.ok();
        });
        server.route("userBank_getListByUserId.action", r -> StubServer.ok("rows", of(r.str("user_id")).cards));
        server.route("bankVerifyRecord_queryDetailinfoByWa.action", r -> {
            JsonObject bank = bankOf(r.str("card_no"));
            if (bank == null) {
                return StubServer.fail("无法识别该银行卡");
            }
            Map<String, Object> infos = new LinkedHashMap<>();
            infos.put("accountno", r.str("card_no"));
            infos.put("bank_name", bank.get("bank_name").getAsString());
            infos.put("card_type", bank.get("card_type").getAsString());
            infos.put("card_brand", bank.get("card_brand").getAsString());
            infos.put("bank_tel", bank.get("bank_tel").getAsString());
            infos.put("status", "1");
            return StubServer.ok("infos", infos);
        });
        server.route("userBank_saveOrUpdate.action", r -> {
            Accounts.User user = r.user();
            if (user == null || !user.user_id.equals(r.str("user_id"))) {
                return StubServer.fail("请先登录");
            }
            JsonObject bank = bankOf(r.str("card_no"));
            if (bank == null) {
                return StubServer.fail("无法识别该银行卡");
            }
            if (UserApi.isEmpty(r.str("card_man")) || UserApi.isEmpty(r.str("mobile"))) {
                return StubServer.fail("持卡人和手机号不能为空");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", String.valueOf(nextCardId++));
            card.put("user_id", user.user_id);
            card.put("bank_name", bank.get("bank_name").getAsString());
            card.put("bank_logo", bank.get("bank_logo").getAsString());
            card.put("card_no", r.str("card_no"));
            card.put("card_type", bank.get("card_type").getAsString());
            card.put("card_man", r.str("card_man"));
            card.put("mobile", r.str("mobile"));
            card.put("create_date", UserApi.now());
            of(user.user_id).cards.add(card);
            return StubServer.ok();
        });
        server.route("userBank_deleteItemsByUser.action", r -> {
            Map<String, Object> card = card(of(r.str("user_id")), r.str("id"));
            if (card == null) {
                return StubServer.fail("银行卡不存在");
            }
            of(r.str("user_id")).cards.remove(card);
            return StubServer.ok();
        });
        server.route("reflect_apply.action", r -> {
            Accounts.User user = r.user();
            if (user == null || !user.user_id.equals(r.str("user_id"))) {
                return StubServer.fail("请先登录");
            }
            Wallet wallet = of(user.user_id);
            Map<String, Object> card = card(wallet, r.str("bankId"));
            if (card == null) {
                return StubServer.fail("请选择银行卡");
            }
            if (wallet.payPassword == null) {
                return StubServer.fail("请先设置支付密码");
            }
            if (!wallet.payPassword.equals(r.str("reflectpwd"))) {
                return StubServer.fail("支付密码错误");
            }
            BigDecimal money = new BigDecimal(r.num("money", 0));
            if (money.signum() <= 0) {
                return StubServer.fail("请输入提现金额");
            }
            if (money.compareTo(wallet.balance) > 0) {
                return StubServer.fail("提现金额不能超过收益");
            }
            wallet.balance = wallet.balance.subtract(money);
            wallet.earnings.add(record(money.intValue(), 2, "提现到" + card.get("bank_name")));
            Map<String, Object> withdrawal = new LinkedHashMap<>();
            withdrawal.put("bankId", card.get("id"));
            withdrawal.put("money", money.intValue());
            wallet.withdrawals.add(withdrawal);
            return StubServer.ok("desc", "提现申请已提交");
        });
        server.route("appUser_getLowerLevelUserListByWA.action", r -> {
            Accounts.User me = null;
            for (Accounts.User user : server.accounts.users.values()) {
                if (user.user_id.equals(r.str("user_id"))) {
                    me = user;
                }
            }
            if (me == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Accounts.User user : server.accounts.users.values()) {
                if (me.phone.equals(user.recom_user_phone)) {
                    Map<String, Object> fellow = new LinkedHashMap<>();
                    fellow.put("user_id", user.user_id);
                    fellow.put("user_name", user.user_name);
                    fellow.put("user_phone", user.phone);
                    fellow.put("user_avatar", user.user_avatar);
                    rows.add(fellow);
                }
            }
            return StubServer.ok("rows", rows);
        });
    }

    /** The account's wallet (an empty one at first). */
    public Wallet of(String userId) {
        return wallets.computeIfAbsent(String.valueOf(userId), k -> new Wallet());
    }

    /** Income for the account (as a referral's commission would bring it); for tests. */
    public void credit(Accounts.User user, int yuan, String title) {
        Wallet wallet = of(user.user_id);
        wallet.balance = wallet.balance.add(new BigDecimal(yuan));
        wallet.earnings.add(record(yuan, 1, title));
    }

    /** Boss coins for the account; for tests. */
    public void addCoins(Accounts.User user, int coins, String title) {
        Wallet wallet = of(user.user_id);
        wallet.coins += coins;
        wallet.coinRecords.add(record(coins, 1, title));
    }

    /** One record as EarningEntity/BossCoinEntity read it: io_type 1 in, 2 out. */
    private static Map<String, Object> record(int cost, int ioType, String title) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("cost", cost);
        record.put("io_type", ioType);
        record.put("type", 1);
        record.put("title", title);
        record.put("create_date", UserApi.now());
        return record;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> list = new ArrayList<>(records);
        java.util.Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> card(Wallet wallet, String id) {
        for (Map<String, Object> card : wallet.cards) {
            if (card.get("id").equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** The bank of a card number, by its leading digits (data.json "bank_bins"). */
    private JsonObject bankOf(String cardNo) {
        if (cardNo == null) {
            return null;
        }
        for (JsonElement e : server.catalogue.getAsJsonArray("bank_bins")) {
            JsonObject bank = e.getAsJsonObject();
            if (cardNo.startsWith(bank.get("bin").getAsString())) {
                return bank;
            }
        }
        return null;
    }
}
