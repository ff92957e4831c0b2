/*
 * Content state that always carries LoadStatus.Error and no other data.
 */
package com.pellario.neon.ui.state;

public final class ErrorState extends ContentState
{
    public ErrorState()
    {
        super(LoadStatus.Error);
    }
}
