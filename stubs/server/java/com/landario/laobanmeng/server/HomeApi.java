/*
 * Part of the server replacement (see StubServer): the home page, banners, documents and order history (area A03).
 */
package com.landario.laobanmeng.server;

class HomeApi {
    HomeApi(StubServer server) {
    }
}
