/*
 * Base for the screen load states, holding a LoadStatus through StateHolder; the package-private
 * constructor limits creation to this package.
 */
package com.pellario.neon.ui.state;

import com.pellario.neon.reactive.StateHolder;

public class ContentState extends StateHolder<LoadStatus>
{
    ContentState(LoadStatus loadStatus)
    {
        super(loadStatus);
    }
}
