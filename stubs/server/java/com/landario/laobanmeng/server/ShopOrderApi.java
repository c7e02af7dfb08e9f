/*
 * Part of the server replacement (see StubServer): shop orders and after-sales (area A09).
 */
package com.landario.laobanmeng.server;

class ShopOrderApi {
    ShopOrderApi(StubServer server) {
    }
}
