// Stand-in for the Glympse map library (com.glympse.map.lib), a map renderer that no registry serves.
// It draws nothing: it keeps what it is given (settings, shares, the person shown) so the screens run.
package com.glympse.map.lib;

import android.view.View;

import com.glympse.android.api.GUser;

/** Gives the view shown above a person's marker. */
public interface InfoWindowAdapter {
    View getInfoContents(GUser user);
}
