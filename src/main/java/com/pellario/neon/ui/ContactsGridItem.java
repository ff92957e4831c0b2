package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * One cell of the contacts grid (list_item_contact_grid): the contact's avatar, its name and the
 * splat that marks news from it.
 */
public class ContactsGridItem extends LinearLayout {

    public ContactsGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getContactName() {
        return (TextView) findViewById(R.id.contact_name);
    }

    public AvatarView getContactAvatar() {
        return (AvatarView) findViewById(R.id.contact_avatar);
    }

    public View getContactSplat() {
        return findViewById(R.id.contact_splat);
    }
}
