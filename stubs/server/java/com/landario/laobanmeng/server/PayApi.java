/*
 * Part of the server replacement (see StubServer): payment signs and reviews (area A10).
 */
package com.landario.laobanmeng.server;

class PayApi {
    PayApi(StubServer server) {
    }
}
