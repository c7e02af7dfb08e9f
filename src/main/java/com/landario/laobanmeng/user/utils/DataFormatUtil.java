/*
 * String helpers for display: joining address parts and list items, splitting comma text, parsing
 * a semicolon-separated key={value} string into a map, and formatting amounts. The amount
 * formatters chain together: formatYuan calls formatAmount, which parses a BigDecimal and hands it
 * to formatDecimal for the two-decimal pattern.
 */
package com.landario.laobanmeng.user.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataFormatUtil {

	private static StringBuffer appendAll(StringBuffer sb,String... args){
		for (String s : args){
			sb.append(s);
		}
		return sb;
	}

	/**
	 * Joins the non-null parts with no separator. The province is left out when it contains one of
	 * the four listed municipality names.
	 */
	public static String joinAddress(String province,String city,String county,String address){
		StringBuffer sb = new StringBuffer();
		if (province != null && !province.contains("北京")
				&& !province.contains("天津")
				&& !province.contains("上海")
				&& !province.contains("重庆")){
			appendAll(sb, province);
		}
		if (city != null){
			appendAll(sb, city);
		}
		if (county != null){
			appendAll(sb, county);
		}
		if (address != null){
			appendAll(sb, address);
		}
		return sb.toString();
	}

	/**
	 * Appends a comma after every item and then removes the last one, so ["a","b"] becomes "a,b"
	 * and an empty list gives "".
	 */
	public static String joinList(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			sb.append(s);
			sb.append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public static List<String> splitByComma(String text) {
		return splitBy(text, ",");
	}

	/**
	 * Null or empty text returns null rather than an empty list. regex is passed to String.split
	 * as a regular expression, and the result is a fixed-size list backed by the split array.
	 */
	public static List<String> splitBy(String text, String regex) {
		return TextUtils.isEmpty(text) ? null : Arrays.asList(text.split(regex));
	}
	
	/**
	 * Each ';' segment loses one trailing '}' and is split on "={". For example "a={1};b" maps a
	 * to "1" and b to null, and a segment that splits into more than two pieces is not stored.
	 */
	public static Map<String, String> parseMap(String text){
		Map<String, String> map = new HashMap<String, String>();
		String[] r1 = text.split(";");
		if (r1 != null && r1.length > 0){
			for (String rs : r1){
				String str = rs;
				if (str.endsWith("}")){
					str = str.substring(0, str.length() - 1);
				}
				String[] r2 = str.split("=\\{");
				if (r2.length == 1){
					map.put(r2[0], null);
				} else if (r2.length == 2){
					map.put(r2[0], r2[1]);
				}
			}
		}
		return map;
	}
	
	/**
	 * Uses grouping commas and exactly two decimals, so 1234.5 becomes "1,234.50"; a null input
	 * gives null.
	 */
	public static String formatDecimal(BigDecimal d){
		return d == null ? null : new DecimalFormat("#,##0.00").format(d);
	}
	
	public static String formatAmount(String amount){
		return TextUtils.isEmpty(amount) ? null : 
			formatDecimal(new BigDecimal(amount));
	}
	
	public static String formatYuan(String amount){
		return "￥" + formatAmount(amount);
	}
	
	public static String formatYuanDecimal(BigDecimal amount){
		return "￥" + formatDecimal(amount);
	}
	
	/**
	 * Formats with one decimal plus the 分 suffix, so "4.56" gives "4.6分". Empty or unparseable
	 * input gives "0.0分".
	 */
	public static String formatFen(String amount){
		if (TextUtils.isEmpty(amount)){
			return "0.0分";
		} else {
			DecimalFormat df = new DecimalFormat("0.0");
			try {
				return df.format(Double.parseDouble(amount)) + "分";
			} catch (Exception e) {
				e.printStackTrace();
				return "0.0分";
			}
		}
	}
}
