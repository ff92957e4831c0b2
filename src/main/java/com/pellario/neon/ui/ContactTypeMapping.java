/*
 * Maps the SelectItemType constants USER, GROUP and CHANNEL to the case numbers 1, 2 and 3. Each
 * constant minus one is used as an index into the array. A constant that is missing at run time is
 * skipped by the caught NoSuchFieldError, and its slot stays 0.
 */
package com.pellario.neon.ui;

// Switch table for the SelectItemType constants
final class ContactTypeMapping
{
    static final int contactType[] = new int[SelectItemType.values().length];

    static 
    {
        try
        {
            contactType[SelectItemType.USER - 1] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            contactType[SelectItemType.GROUP - 1] = 2;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            contactType[SelectItemType.CHANNEL - 1] = 3;
        }
        catch(NoSuchFieldError e) { }
    }
}
