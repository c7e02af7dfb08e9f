/*
 * Part of the server replacement (see StubServer): log in, register, codes and passwords (area A02).
 */
package com.landario.laobanmeng.server;

class AuthApi {
    AuthApi(StubServer server) {
    }
}
