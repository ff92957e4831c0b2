package com.pellario.neon.ui;

/**
 * Receives the quick-share panel's refresh, ticket-ready and unsupported-request notifications.
 */
public interface QuickShareCallback {
   void onRefresh();

   void onTicketReady(String inviteId, String inviteUrl);

   void onUnsupported(int duration, String errorMessage);
}
