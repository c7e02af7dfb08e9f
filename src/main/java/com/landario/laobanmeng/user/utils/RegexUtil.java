/*
 * Regex checks on text. isPhoneNumber accepts exactly 11 digits starting with 1, and matchesRegex
 * returns false for null or empty input, otherwise requiring the whole input to match.
 */
package com.landario.laobanmeng.user.utils;

import java.util.regex.Pattern;

public class RegexUtil {

    public static boolean isPhoneNumber(CharSequence input) {
        return matchesRegex("^[1]\\d{10}$", input);
    }

    public static boolean matchesRegex(String pattern, CharSequence input) {
        if (input != null && input.length() > 0) {
            return Pattern.matches(pattern, input);
        }
        return false;
    }
}
