/*
 * Runs as the completion listener of the future from GroupUtils.resolveGroupUri, taking the
 * resolved conversation URI and opening that group conversation. Any exception, including a failed
 * future, is logged and not rethrown.
 */
package com.pellario.neon.util;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;

final class GroupConversationStarter implements Runnable {

    private final ListenableFuture future;
    private final Context context;
    private final String groupUri;


    GroupConversationStarter(ListenableFuture future, Context context, String groupUri) {
        this.future = future;
        this.context = context;
        this.groupUri = groupUri;
    }

    @Override
    public void run() {
        try {
            // Listeners run only after the future completes, so get() returns at once here.
            String groupConversationUri = (String) future.get();
            // An empty URI opens nothing, because openGroupConversation checks for it.
            GroupUtils.openGroupConversation(context, groupUri, groupConversationUri);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
