package com.pellario.neon.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Null-safe string checks and the formatting of counts, names and search matches.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /** Empty or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String safeString(Uri uri) {
        return uri == null ? "" : uri.toString();
    }

    /** Trimmed text, "" for null. */
    public static String normalizeText(String s) {
        return s == null ? "" : s.trim();
    }

    /** The value quoted for a log line, so that empty and missing values stand out. */
    public static String forLog(String s) {
        return s == null ? "null" : "\"" + s + "\"";
    }

    /** A count sent as a decimal string, in the given number format; unparsable text stays as it is. */
    public static String formatNumber(String count, NumberFormat format) {
        try {
            return format.format(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static String formatCount(String count, NumberFormat format) {
        return formatNumber(count, format);
    }

    /** The member's name, or the group's name for updates that no member made. */
    public static String formatMemberName(Context context, String groupName, String memberName) {
        return isBlank(memberName) ? nullToEmpty(groupName) : memberName;
    }

    /** Each case-insensitive match of the term in the text, in bold HTML; the rest is escaped. */
    public static String highlight(String term, String text) {
        if (isEmpty(term) || isEmpty(text)) {
            return text == null ? "" : TextUtils.htmlEncode(text);
        }
        final Matcher matcher = Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        final StringBuilder sb = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            sb.append(TextUtils.htmlEncode(text.substring(last, matcher.start())))
                    .append("<b>").append(TextUtils.htmlEncode(matcher.group())).append("</b>");
            last = matcher.end();
        }
        return sb.append(TextUtils.htmlEncode(text.substring(last))).toString();
    }
}
