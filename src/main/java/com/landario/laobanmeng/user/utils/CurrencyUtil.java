/*
 * Formats a numeric string as money in the Locale.CHINA currency format by parsing it as a
 * BigDecimal and formatting its double value. Input that cannot be parsed is logged and yields an
 * empty result.
 */
package com.landario.laobanmeng.user.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtil {

    public static String formatCurrency(String amount) {
        String result = "";
        try {
            BigDecimal big = new BigDecimal(amount);
            double doubleAmount = big.doubleValue();
            result = NumberFormat.getCurrencyInstance(Locale.CHINA).format(doubleAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
