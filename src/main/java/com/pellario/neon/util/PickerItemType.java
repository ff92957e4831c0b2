package com.pellario.neon.util;

/**
 * Whether a picked item is a contact or a directory profile.
 */
public enum PickerItemType {
    CONTACT, PROFILE
}
