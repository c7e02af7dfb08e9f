/*
 * Part of the server replacement (see StubServer): income, boss coins, bank cards, withdrawals and referrals (area A12).
 */
package com.landario.laobanmeng.server;

class WalletApi {
    WalletApi(StubServer server) {
    }
}
