/*
 * Lists ShopFront, Attachments and Services plus Unspecified. GetVirtualGoodsContentRequest stores
 * the toString label as its "type" field.
 */
package com.pellario.neon.model;

public enum VirtualGoodsType {

    ShopFront("ShopFront"),

    Attachments("Attachments"),

    Services("Services"),

    Unspecified("");

    private final String label;

    private VirtualGoodsType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
