/*
 * Builds styled text for display. colorText and absoluteSizeText wrap a string in a
 * SpannableString with one span over its whole length, and setForegroundColor and setRelativeSize
 * add a span to an existing one. concat and concatAll join pieces into a SpannableStringBuilder
 * that keeps their spans. The wrappers return null for empty text and the setters pass null
 * through, so results chain into concatAll, which skips null entries.
 */
package com.landario.laobanmeng.user.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpannableUtil {
    public static SpannableStringBuilder concat(SpannableString one, SpannableString another) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(one);
        span.append(another);
        return span;
    }

    public static SpannableStringBuilder concatAll(SpannableString... strings) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        for (SpannableString string : strings) {
            if (string != null && null != string) {
                span.append(string);
            }
        }
        return span;
    }

    public static SpannableString colorText(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }

    /**
     * The true flag makes fontSizeSp a density-independent size rather than raw pixels.
     */
    public static SpannableString absoluteSizeText(String text, int fontSizeSp) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            SpannableString span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(fontSizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }

    /**
     * Changes the given span in place and returns it for chaining; SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge later, as in a builder, unstyled.
     */
    public static SpannableString setForegroundColor(SpannableString span, int color) {
        if (null != span) {
            span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * proportion scales the current text size, so 1.5f draws the text half again as large.
     */
    public static SpannableString setRelativeSize(SpannableString span, float proportion) {
        if (null != span) {
            span.setSpan(new RelativeSizeSpan(proportion), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

}
