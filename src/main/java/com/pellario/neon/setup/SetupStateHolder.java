/*
 * Value type that pairs a setup state with a core error, which starts as NoError. Equality and
 * hashing use both fields.
 */
package com.pellario.neon.setup;

import com.pellario.neon.BbmCoreError;

public final class SetupStateHolder {
    BbmCoreError error;
    public final SetupState state;

    public SetupStateHolder(SetupState state) {
        this.error = BbmCoreError.NoError;
        this.state = state;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Example: a null state and a null error give (0 + 31) * 31 + 0 = 961.
        int hashCode = ((this.state == null ? 0 : this.state.hashCode()) + 31) * 31;
        // error is not final, so changing it alters the hash of a holder already stored in a hash
        // set or map.
        if (this.error != null) {
            i = this.error.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SetupStateHolder other = (SetupStateHolder) obj;
        // Both fields are compared by reference, not with equals.
        if (this.error != other.error || this.state != other.state) {
            return false;
        }
        return true;
    }
}
