/*
 * Part of the server replacement (see StubServer): designers, supervisors and cases (area A04).
 */
package com.landario.laobanmeng.server;

class DesignerApi {
    DesignerApi(StubServer server) {
    }
}
