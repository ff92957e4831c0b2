/*
 * Lists the reasons a channel subscription can give. toString returns a label that starts in lower
 * case and differs from the constant name, so Nfc gives "nfc" and ChannelPIN gives "channelPIN".
 * ChannelSubscribeRequest stores this label, not the name.
 */
package com.pellario.neon.model;

public enum SubscribeReason {

    Nfc("nfc"),

    Barcode("barcode"),

    ChannelPIN("channelPIN"),

    SocialInvitation("socialInvitation"),

    Search("search"),

    Ad("ad"),

    PromotedChannel("promotedChannel"),

    FeaturedChannel("featuredChannel"),

    ActiveText("activeText"),

    Unknown("unknown"),

    PushedChannel("pushedChannel"),

    PushedInvitation("pushedInvitation"),

    AutoSubscribe("autoSubscribe"),

    Unspecified("");

    private final String label;

    private SubscribeReason(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
