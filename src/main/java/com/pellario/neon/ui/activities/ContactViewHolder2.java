/*
 * Holds the views of one result row so bindView can fill them without looking them up again;
 * ContactListAdapter3 sets the view fields in createView.
 */
package com.pellario.neon.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

// Referenced classes of package com.pellario.neon.ui.activities:
//            ContactListAdapter3

final class ContactViewHolder2
{

    AvatarView avatar;
    CheckBox checkBox;
    TextView email;
    TextView info;
    TextView name;
    final ContactListAdapter3 adapter;

    ContactViewHolder2(ContactListAdapter3 adapter)
    {
        this.adapter = adapter;
    }
}
