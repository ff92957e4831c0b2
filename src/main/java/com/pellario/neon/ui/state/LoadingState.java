/*
 * Content state that carries LoadStatus.Loading and no other data.
 */
package com.pellario.neon.ui.state;

public final class LoadingState extends ContentState
{
    public LoadingState()
    {
        super(LoadStatus.Loading);
    }
}
