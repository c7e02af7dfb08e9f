/*
 * Part of the server replacement (see StubServer): urgent repairs (area A07).
 */
package com.landario.laobanmeng.server;

class RepairApi {
    RepairApi(StubServer server) {
    }
}
