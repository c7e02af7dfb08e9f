/*
 * Part of the server replacement (see StubServer): the user's system and order messages (area A13).
 */
package com.landario.laobanmeng.server;

class MessageApi {
    MessageApi(StubServer server) {
    }
}
