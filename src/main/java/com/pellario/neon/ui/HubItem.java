package com.pellario.neon.ui;

/**
 * One entry of the hub list (BbmdsModel.hubItemsRef); nothing builds that list yet.
 */
public final class HubItem {
}
