/*
 * Notified by the user selector when everyone, or one user, is chosen.
 */
package com.pellario.neon.ui;

import com.glympse.android.api.GUser;

public interface UserSelectorCallback
{
	public void onAllSelected();
	
	public void onUserSelected(GUser user);
}
