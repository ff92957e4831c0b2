/*
 * Holds int lookup arrays indexed by enum ordinal: ListState LOADING maps to 1 and LOADED to 2,
 * and TriState MAYBE maps to 1 and YES to 2. Every other constant keeps 0. Each store is wrapped
 * in a NoSuchFieldError catch, so if a constant is missing at run time the class still loads and
 * that entry stays 0.
 */
package com.pellario.neon.model;

import com.pellario.neon.util.TriState;

// Lookup tables for switch statements over ListState and TriState.
final class EnumSwitchMaps
{
    static final int[] listStates = new int[ListState.values().length];
    static final int[] $SwitchMap$com$nana$neon$util$TriState;

    static
    {
        try
        {
            listStates[ListState.LOADING.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            listStates[ListState.LOADED.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        $SwitchMap$com$nana$neon$util$TriState = new int[TriState.values().length];
        try
        {
            $SwitchMap$com$nana$neon$util$TriState[TriState.MAYBE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            $SwitchMap$com$nana$neon$util$TriState[TriState.YES.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
    }
}
