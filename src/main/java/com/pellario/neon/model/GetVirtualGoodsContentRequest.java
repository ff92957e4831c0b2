/*
 * Builds a "getVirtualGoodsContent" request from a cookie and the label of a VirtualGoodsType.
 */
package com.pellario.neon.model;

public final class GetVirtualGoodsContentRequest extends BaseRequest {

    GetVirtualGoodsContentRequest(String cookie, VirtualGoodsType type) {
        super("getVirtualGoodsContent");
        putField("cookie", cookie);
        putField("type", type.toString());
    }

}
