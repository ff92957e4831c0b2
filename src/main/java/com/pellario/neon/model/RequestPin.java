/*
 * Requests PINs for the given registration ids, sent as a list under "regIds".
 */
package com.pellario.neon.model;

import java.util.List;

public final class RequestPin extends BaseRequest {
    public RequestPin(String cookie, List<Long> regIds) {
        super("requestPin");
        putField("cookie", cookie);
        putField("regIds", regIds);
    }
}
