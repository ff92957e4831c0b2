/*
 * Value object that collapses an EntitlementStatus, an archiving flag and a level into flags.
 * isDisabledWithArchiving combines two of them. equals and hashCode cover the flags and level but
 * not the store.
 */
package com.pellario.neon.model;

public final class EntitlementState
{
    public boolean archiving;
    public boolean disabled;
    public boolean entitled;
    public int level;
    final BbmdsModel store;

    public EntitlementState(BbmdsModel store, EntitlementStatus status, boolean archiving, int level)
    {
        this.store = store;
        // disabled is set only on the non-entitled branch. ENTITLED leaves it at its default
        // false. NOT_ENTITLED gives entitled false and disabled false, and DISABLED gives entitled
        // false and disabled true.
        if (status == EntitlementStatus.ENTITLED)
        {
            entitled = true;
        }
        else
        {
            entitled = false;
            disabled = status == EntitlementStatus.DISABLED;
        }
        this.archiving = archiving;
        this.level = level;
    }

    public final boolean isDisabledWithArchiving()
    {
        return archiving && disabled;
    }

    public final boolean equals(Object other)
    {
        boolean equal;
        if (this == other)
            equal = true;
        else if (other == null)
            equal = false;
        else if (getClass() != other.getClass())
        {
            equal = false;
        }
        else
        {
            EntitlementState otherState = (EntitlementState)other;
            // The store is left out, so two states from different models with the same flags and
            // level are equal.
            equal = (this.archiving == otherState.archiving) && (this.entitled == otherState.entitled) && (this.disabled == otherState.disabled) && (this.level == otherState.level);
        }
        return equal;
    }

    public final int hashCode()
    {
        // 1231 and 1237 are the hash values Boolean uses for true and false. For example, entitled
        // true, disabled false, archiving false and level 0 give 1262, then 40359, then 1252366,
        // then 38823346.
        int result = 31 + (entitled ? 1231 : 1237);
        result = 31 * result + (disabled ? 1231 : 1237);
        result = 31 * result + (archiving ? 1231 : 1237);
        return 31 * result + level;
    }
}
