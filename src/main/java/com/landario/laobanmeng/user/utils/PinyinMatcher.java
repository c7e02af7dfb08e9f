/*
 * Matches a search string against text either directly or by pinyin, so "ZS" can match "张三". match
 * builds per-character arrays of the text and its uppercase pinyin. For each position whose
 * character or pinyin initial equals the target's first character, it passes the suffix to
 * matchRecursive, which steps target characters across pinyin letters and following characters.
 * Results are inclusive start and end indexes, and getInstance supplies one shared instance.
 */
package com.landario.laobanmeng.user.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

public class PinyinMatcher {

	private static PinyinMatcher instance;

	private PinyinMatcher() {
	}

	/**
	 * Created lazily on the first call; synchronized so concurrent first calls still produce a
	 * single instance.
	 */
	public static synchronized PinyinMatcher getInstance() {
		if (instance == null) {
			instance = new PinyinMatcher();
		}
		return instance;
	}

	/**
	 * Concatenates the pinyin of each character with no separator; a null or empty name gives "".
	 */
	public String toPinyin(String name) {
		String pinyin = "";
		if (TextUtils.isEmpty(name)) {
			return pinyin;
		}
		StringBuilder pinyinBuilder = new StringBuilder();
		int length = name.length();
		for (int i = 0; i < length; i++) {
			char singleChar = name.charAt(i);
			pinyinBuilder.append(Pinyin.toPinyin(singleChar));
		}
		
		return pinyinBuilder.toString();
	}

	public MatchResult match(String text, String target) {
		MatchResult result = new MatchResult();
		result.start = -1;
		result.end = -1;
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
			return result;
		}
		// Upper-casing both sides makes Latin letters match case-insensitively and lines them up
		// with the upper-cased pinyin built below.
		text = text.toUpperCase();
		target = target.toUpperCase();
		// Both strings are cut to 10 only when the shorter one exceeds 10. A 15-character text
		// with a 12-character target becomes 10 and 10, but an 8-character text leaves a
		// 12-character target unchanged.
		if (Math.min(text.length(), target.length()) > 10) {
			text = text.substring(0, 10);
			target = target.substring(0, 10);
		}
		// A plain substring hit is recorded first. It is returned only when the pinyin scan below
		// finds nothing, because a pinyin match overwrites start and end and returns.
		int index = text.indexOf(target);
		if (index >= 0) {
			result.start = index;
			result.end = index + target.length() - 1;
		}
		char[] targetNameArray = new char[target.length()];
		for (int i = 0; i < target.length(); i++) {
			targetNameArray[i] = target.charAt(i);
		}
		char[] sourceChineseArray = new char[text.length()];
		String[] sourceEnArray = new String[text.length()];
		for (int i = 0, length = text.length(); i < length; i++) {
			sourceChineseArray[i] = text.charAt(i);
			// When Pinyin yields nothing, the character itself is stored, so every entry has a
			// first character for the scan.
			String sourceEn = Pinyin.toPinyin(text.charAt(i));
			if (!TextUtils.isEmpty(sourceEn)) {
				sourceEnArray[i] = sourceEn.toUpperCase();
			} else {
				sourceEnArray[i] = String.valueOf(text.charAt(i));
			}
		}
		char targetFirstChar = targetNameArray[0];

		for (int i = 0; i < sourceEnArray.length; i++) {
			char sourceEn = sourceEnArray[i].charAt(0);
			char sourceChinese = sourceChineseArray[i];
			if ((sourceEn == targetFirstChar)
					|| (sourceChinese == targetFirstChar)) {
				// The suffix starting at i is passed in, so the returned index is relative to i
				// and is added back. For "张三" and "ZS", the call at i=0 returns 1, giving start 0
				// and end 1.
				int matchResult = matchRecursive(targetNameArray, 0,
						subCharArray(sourceChineseArray, i, sourceChineseArray.length - 1),
						subStringArray(sourceEnArray, i, sourceEnArray.length - 1),
						0, 0);
				if (matchResult != -1) {
					result.start = i;
					result.end = i + matchResult;
					return result;
				}
			}
		}
		return result;
	}

	// Returns the index in raw of the last matched character, or -1 when target does not match.
	public int matchRecursive(char[] target, int targetpos, char[] raw,
							  String[] pinyin, int rawpos, int pinyinpos) {
		int rawsrc = -1;
		// Entry step: target[0] must equal the first character or its pinyin initial. A one-letter
		// target ends here at index 0; a longer one continues at the second pinyin letter of the
		// same character.
		if (targetpos == 0
				&& (target[0] == raw[0] || target[0] == pinyin[0].charAt(0))) {
			if (target.length == 1) {
				rawsrc = 0;
			} else {
				rawsrc = matchRecursive(target, 1, raw, pinyin, 0, 1);
			}
		}
		else if (pinyin[rawpos].length() > pinyinpos && targetpos < target.length
				&& (target[targetpos] == raw[rawpos]
				|| target[targetpos] == pinyin[rawpos].charAt(pinyinpos))) {
			// The target character matched the current character or its next pinyin letter. For
			// the last target character, success also needs containsInOrder to confirm the earlier
			// characters; otherwise matching moves one pinyin letter further.
			if (targetpos == target.length - 1) {
				if (containsInOrder(target, raw, pinyin, rawpos))
					rawsrc = rawpos;
			} else {
				rawsrc = matchRecursive(target, targetpos + 1, raw, pinyin,
						rawpos, pinyinpos + 1);
			}
		}
		else if (pinyin.length > rawpos + 1
				&& targetpos < target.length
				&& (target[targetpos] == raw[rawpos + 1] || target[targetpos] == pinyin[rawpos + 1].charAt(0))) {
			// Otherwise the next character is tried. With "ZS" against "张三", 'S' misses the 'H' of
			// "ZHANG" but equals the initial of "SAN", so index 1 is returned.
			if (targetpos == target.length - 1) {
				if (containsInOrder(target, raw, pinyin, rawpos))
					rawsrc = rawpos + 1;
			} else {
				rawsrc = matchRecursive(target, targetpos + 1, raw, pinyin, rawpos + 1, 1);
			}
		}
		else if (pinyin.length > rawpos + 1) {
			// Neither the current pinyin nor the next character fits. This loop retries target
			// positions targetpos-1 down to 1 from the next character and returns that character's
			// index on the first success.
			for (int i = 1; i < targetpos; i++) {
				rawsrc = matchRecursive(target, targetpos - i, raw, pinyin, rawpos + 1, 0);
				if (rawsrc != -1) {
					rawsrc = rawpos + 1;
					return rawsrc;
				}
			}
			rawsrc = -1;
		} else {
			rawsrc = -1;
		}
		return rawsrc;
	}

	/**
	 * For each raw position before rawpos, looks for its pinyin initial in chars at or after the
	 * previous hit. It falls back to searching for the raw character, and any miss returns false.
	 */
	private boolean containsInOrder(char[] chars, char[] raw, String[] pinyin, int rawpos) {
		String str = new String(chars);
		int lastIndex = 0;
		for (int i = 0; i < rawpos; i++) {
			int index = str.indexOf(pinyin[i].charAt(0), lastIndex);
			if (index == -1) {
				index = str.indexOf(raw[i], index);
			}
			if (index == -1) {
				return false;
			} else {
				lastIndex = index + 1;
			}
		}
		return true;
	}

	/**
	 * Copies cs[start..end] inclusive; match passes the last index as end, so the result is the
	 * suffix from start.
	 */
	private char[] subCharArray(char[] cs, int start, int end) {
		char[] result = new char[end - start + 1];
		int index = 0;
		for (int i = start; i <= end; i++) {
			result[index++] = cs[i];
		}
		return result;
	}

	private String[] subStringArray(String[] cs, int start, int end) {
		String[] result = new String[end - start + 1];
		int index = 0;
		for (int i = start; i <= end; i++) {
			result[index++] = cs[i];
		}
		return result;
	}

	/**
	 * Inclusive indexes into the upper-cased, possibly truncated text; both stay -1 when nothing
	 * matched.
	 */
	public static class MatchResult {
		public int start = -1;
		public int end = -1;
	}

}
