/*
 * Part of the server replacement (see StubServer): design orders (area A05).
 */
package com.landario.laobanmeng.server;

class DesignOrderApi {
    DesignOrderApi(StubServer server) {
    }
}
