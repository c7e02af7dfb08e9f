/*
 * Part of the server replacement (see StubServer): construction orders (area A06).
 */
package com.landario.laobanmeng.server;

class WorkOrderApi {
    WorkOrderApi(StubServer server) {
    }
}
