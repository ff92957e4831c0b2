/*
 * Builds a word-prefix matcher once from a query and applies it to many names; the query and each
 * name pass through the same folding, so their words compare alike.
 */
package com.pellario.neon.util;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Matches names against a search query: each word of the query must start a word of the name,
 * ignoring case and accents. An empty query matches every name.
 */
public final class NameFilter {
    private final List<String> words = new ArrayList<>();

    private NameFilter(String query) {
        // Splitting text that starts with spaces yields an empty first word, which the check below
        // drops.
        for (String word : fold(query).split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
    }

    public static NameFilter of(String query) {
        return new NameFilter(query == null ? "" : query);
    }

    public static NameFilter fromQuery(String query) { return of(query); }
    public static NameFilter forQuery(String query) { return of(query); }

    private static String fold(String s) {
        // NFD splits é into e and a combining mark, \p{M} strips the mark, and Locale.ROOT keeps
        // lower-casing the same on every device.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    public boolean matches(String name) {
        if (words.isEmpty()) {
            return true;
        }
        if (name == null) {
            return false;
        }
        // Punctuation also splits the name, so the query "jo br" matches "José O'Brien" through
        // the name words jose and brien.
        final String[] nameWords = fold(name).split("[\\s\\p{Punct}]+");
        for (String word : words) {
            boolean found = false;
            for (String nameWord : nameWords) {
                if (nameWord.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
