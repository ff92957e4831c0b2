/*
 * Handle that lets a caller abandon an asynchronous player or renderer creation.
 */
package com.jalsafen.videoplayer.hls;

public interface Cancelable {
    void cancel();
}
