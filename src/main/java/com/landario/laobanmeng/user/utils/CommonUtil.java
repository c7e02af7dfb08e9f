/*
 * Independent static helpers: a regex check for email-shaped strings, a compact local-time stamp,
 * and a lookup from an order status code to its localized label.
 */
package com.landario.laobanmeng.user.utils;

import android.content.Context;

import com.landario.laobanmeng.user.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    public static boolean isEmail(String mailAddr) {
        boolean flag = false;
        if (mailAddr != null && !"".equals(mailAddr)) {
            String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(mailAddr);
            flag = matcher.matches();
        }
        return flag;
    }

    /**
     * Builds a yyyyMMddHHmmss string from the default-zone Calendar, zero-padding every field
     * below 10. For example month 3, day 5 and hour 9 become "03", "05" and "09".
     */
    public static String getTimestamp() {
        Calendar calendar = Calendar.getInstance();
        int month, day, hour, minute, second;
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        return year + (month >= 10 ? "" + month : "0" + month)
                + (day >= 10 ? "" + day : "0" + day)
                + (hour >= 10 ? "" + hour : "0" + hour)
                + (minute >= 10 ? "" + minute : "0" + minute)
                + (second >= 10 ? "" + second : "0" + second);
    }

    /**
     * Each known status code maps to its string resource, and any other code falls through to an
     * empty string. A null status throws NullPointerException from the string switch.
     */
    public static String getOrderStatusText(Context context, String status) {
        switch (status) {
            case "0":
                return context.getString(R.string.order_status_0_str);
            case "1":
                return context.getString(R.string.order_status_1_str);
            case "11":
                return context.getString(R.string.order_status_11_str);
            case "12":
                return context.getString(R.string.order_status_12_str);
            case "2":
                return context.getString(R.string.order_status_2_str);
            case "21":
                return context.getString(R.string.order_status_21_str);
            case "22":
                return context.getString(R.string.order_status_22_str);
            case "3":
                return context.getString(R.string.order_status_3_str);
            case "31":
                return context.getString(R.string.order_status_31_str);
            case "32":
                return context.getString(R.string.order_status_32_str);
            case "4":
                return context.getString(R.string.order_status_4_str);
            case "5":
                return context.getString(R.string.order_status_5_str);
            case "6":
                return context.getString(R.string.order_status_6_str);
        }
        return "";
    }

}
