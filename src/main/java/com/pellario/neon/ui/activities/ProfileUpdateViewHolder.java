/*
 * Caches the message and date views of a profile update row for ProfileUpdatesAdapter.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

final class ProfileUpdateViewHolder
{
    TextView messageView;
    TextView dateView;

    ProfileUpdateViewHolder(final ProfileUpdatesAdapter adapter)
    {
    }
}
