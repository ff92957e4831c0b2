/*
 * Three states a request can be in: sent, not sent, or to be tried again.
 */
package com.pellario.neon.ui.discover;

enum RequestStatus {
    REQUEST_SENT,
    REQUEST_NOT_SENT,
    TRY_AGAIN
}
