/*
 * Builds a conversation URI by appending a PIN to a fixed prefix.
 */
package com.pellario.neon;

public final class ConversationUris {
    public static String conversationUri(String pin) {
        return "bbmpim://conversation/" + pin;
    }
}
