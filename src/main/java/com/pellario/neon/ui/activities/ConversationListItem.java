/*
 * One row of the conversation list, backed by exactly one source: a client native ad, a
 * conversation (optionally with its channel), a chat item shown as a contact, or an ad record.
 * Each constructor nulls the other sources and sets the isNativeAd, isAdRecord and isContact flags
 * and itemType to match. getTitle and getTimestamp check those flags in a fixed order and read the
 * matching source. The flags must therefore stay consistent with which final field is non-null.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.ClientAd;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Conversation;

public final class ConversationListItem {
    public final AdData adRecord;
    /**
     * Boxed, mutable flags. getTitle and getTimestamp unbox them, so setting one to null makes
     * those calls throw NullPointerException.
     */
    public Boolean isAdRecord;
    public Boolean isContact;
    public Boolean isNativeAd;
    public final ClientAd nativeAd;
    public final Channel group;
    public final ChatItem contact;
    public final Conversation conversation;
    public int count;
    public ConversationItemType itemType;
    public String name;
    public final boolean pinned;
    /**
     * Only the chat-item constructor initialises this; other items keep null until setSelected is
     * called.
     */
    public Boolean selected;
    public String subtitle;

    /**
     * Native ad row. itemType follows the ad's type: a FACEBOOK_NATIVE_AD ad becomes a
     * FACEBOOK_NATIVE_AD row, and any type other than the three native formats maps to
     * UNSUPPORTED.
     */
    public ConversationListItem(ClientAd clientAd) {
        this.subtitle = "";
        this.isContact = false;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.count = 0;
        this.conversation = null;
        this.contact = null;
        this.isContact = false;
        this.group = null;
        this.adRecord = null;
        this.nativeAd = clientAd;
        this.isAdRecord = false;
        this.isNativeAd = true;
        this.pinned = false;
        switch (clientAd.type) {
            case ADMOB_NATIVE_CONTENT:
                this.itemType = ConversationItemType.ADMOB_NATIVE_CONTENT;
                return;
            case ADMOB_NATIVE_APP_INSTALL:
                this.itemType = ConversationItemType.ADMOB_NATIVE_APP_INSTALL;
                return;
            case FACEBOOK_NATIVE_AD:
                this.itemType = ConversationItemType.FACEBOOK_NATIVE_AD;
                return;
            default:
                this.itemType = ConversationItemType.UNSUPPORTED;
                return;
        }
    }

    /**
     * Conversation inside a channel. group keeps that channel, while the two-argument form below
     * leaves it null.
     */
    public ConversationListItem(Conversation conversation, Channel group, boolean pinned) {
        this.subtitle = "";
        this.isContact = false;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.count = 0;
        this.conversation = conversation;
        this.isContact = false;
        this.contact = null;
        this.group = group;
        this.adRecord = null;
        this.nativeAd = null;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.pinned = pinned;
        this.itemType = ConversationItemType.CONVERSATION;
    }

    public ConversationListItem(Conversation conversation, boolean pinned) {
        this.subtitle = "";
        this.isContact = false;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.count = 0;
        this.conversation = conversation;
        this.isContact = false;
        this.contact = null;
        this.group = null;
        this.adRecord = null;
        this.nativeAd = null;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.pinned = pinned;
        this.itemType = ConversationItemType.CONVERSATION;
    }

    public ConversationListItem(ChatItem chatItem) {
        // Delegates with an empty subtitle.
        this(chatItem, "");
    }

    /**
     * Contact-style row. This is the only constructor that sets isContact true and selected false,
     * and the only one that accepts a subtitle.
     */
    public ConversationListItem(ChatItem chatItem, String subtitle) {
        this.subtitle = "";
        this.isContact = false;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.count = 0;
        this.contact = chatItem;
        // Overwrites the empty default assigned a few lines above.
        this.subtitle = subtitle;
        this.isContact = true;
        this.selected = false;
        this.conversation = null;
        this.group = null;
        this.adRecord = null;
        this.nativeAd = null;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.pinned = false;
        this.itemType = ConversationItemType.CONVERSATION;
    }

    /**
     * Ad record row; its title is the ad id and its timestamp the creation time.
     */
    public ConversationListItem(AdData adData) {
        this.subtitle = "";
        this.isContact = false;
        this.isAdRecord = false;
        this.isNativeAd = false;
        this.count = 0;
        this.conversation = null;
        this.contact = null;
        this.isContact = false;
        this.group = null;
        this.adRecord = adData;
        this.nativeAd = null;
        this.isAdRecord = true;
        this.isNativeAd = false;
        this.pinned = false;
        this.itemType = ConversationItemType.AD;
    }

    public final String getTitle() {
        // Flags are checked in the order native ad, then ad record, then contact; with none set,
        // the conversation is used. For example, a plain conversation row returns
        // conversation.title.
        return this.isNativeAd ? this.nativeAd.title : this.isAdRecord ? this.adRecord.adId : this.isContact ? this.contact.title : this.conversation.title;
    }

    public final long getTimestamp() {
        // Same order as getTitle: a native ad gives its timestamp, an ad record its creationTime,
        // a contact its chat item timestamp.
        return this.isNativeAd ? this.nativeAd.timestamp : this.isAdRecord ? this.adRecord.creationTime : this.isContact ? this.contact.timestamp : this.conversation.timestamp;
    }

    public final void setSelected(boolean isSelected) {
        // Boxes the flag, so selected is non-null afterwards for every kind of item.
        this.selected = Boolean.valueOf(isSelected);
    }
}
