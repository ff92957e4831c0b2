package com.pellario.neon.util;

import com.pellario.neon.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Case-insensitive URL patterns read from a JSON array of regular expressions. Text that is no
 * JSON array gives no patterns, and an entry that is no valid expression is left out.
 */
public final class UrlPatternList {
    public final List<Pattern> patterns = new ArrayList<>();

    public UrlPatternList(String json) {
        if (StringUtils.isBlank(json)) {
            return;
        }
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                try {
                    patterns.add(Pattern.compile(array.getString(i), Pattern.CASE_INSENSITIVE));
                } catch (PatternSyntaxException e) {
                    Logger.warn("Bad URL pattern " + array.optString(i) + ": " + e.getDescription());
                }
            }
        } catch (JSONException e) {
            Logger.warn("URL patterns are not a JSON array: " + e.getMessage());
        }
    }
}
