/*
 * Part of the server replacement (see StubServer): picture uploads (area A15).
 */
package com.landario.laobanmeng.server;

class UploadApi {
    UploadApi(StubServer server) {
    }
}
