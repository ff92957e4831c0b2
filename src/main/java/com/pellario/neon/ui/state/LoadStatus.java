/*
 * The four load phases used by the content state classes: Load, Loading, Loaded and Error.
 */
package com.pellario.neon.ui.state;

public enum LoadStatus
{
    Load(), Loading(), Loaded(), Error();
}
