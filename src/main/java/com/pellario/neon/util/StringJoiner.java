/*
 * Joins three strings with '|' separators: ("a","b","c") gives "a|b|c".
 */
package com.pellario.neon.util;

public final class StringJoiner {
	public static String joinWithPipes(String left, String middle, String right) {
		return new StringBuffer(left).append('|').append(middle).append('|').append(right).toString();
	}
}
