/*
 * Part of the server replacement (see StubServer): the user's profile, addresses, feedback and settings (area A11).
 */
package com.landario.laobanmeng.server;

class UserApi {
    UserApi(StubServer server) {
    }
}
