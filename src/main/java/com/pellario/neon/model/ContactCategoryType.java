package com.pellario.neon.model;

/** Which contact categories a list shows. */
public enum ContactCategoryType {
    ALL,
    CONTACTS,
    SELECTABLE
}
