/*
 * Idle content state, which carries LoadStatus.Load since the enum has no separate idle value.
 */
package com.pellario.neon.ui.state;

public final class IdleState extends ContentState
{
    public IdleState()
    {
        super(LoadStatus.Load);
    }
}
