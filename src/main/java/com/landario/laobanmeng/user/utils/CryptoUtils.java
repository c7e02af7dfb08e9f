package com.landario.laobanmeng.user.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password encryption for the login, reset, change and withdraw requests: the MD5 digest of the
 * UTF-8 bytes as 32 lower-case hex digits, so the same password always gives the same text.
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        // A null text is hashed as the empty string, not rejected.
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] digest = digester.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0–255, so %02x always writes two digits. For
                // example, byte -1 gives "ff" and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
