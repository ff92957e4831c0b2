// Stand-in for the outside mod library's constants (com.mod.libs.Const), which no registry serves:
// the preference key of the "block read receipts" switch.
package com.mod.libs;

public final class Const {
    public static final String BlockReadSts = "BlockReadSts";

    private Const() {
    }
}
