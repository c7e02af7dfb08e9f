/*
 * Part of the server replacement (see StubServer): goods, shops and the cart (area A08).
 */
package com.landario.laobanmeng.server;

class MarketApi {
    MarketApi(StubServer server) {
    }
}
