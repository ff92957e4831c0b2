/*
 * Tells which GroupKey constructor made a key: a live Group or GroupRestoreData.
 */
package com.pellario.neon.group;

public enum GroupKeyType {
    GROUP,
    GROUP_RESTORE;
}
