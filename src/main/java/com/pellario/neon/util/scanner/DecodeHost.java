package com.pellario.neon.util.scanner;

import android.os.Handler;

/** A scanning screen: its handler hears decode_succeeded and decode_failed from the decode thread. */
public interface DecodeHost {
    Handler getHandler();
}
