/*
 * Part of the server replacement (see StubServer): locations, areas and hot cities (area A14).
 */
package com.landario.laobanmeng.server;

class AreaApi {
    AreaApi(StubServer server) {
    }
}
