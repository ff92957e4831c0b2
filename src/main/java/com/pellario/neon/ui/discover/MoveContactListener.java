/*
 * Once a category is picked, opens SelectContactActivity to choose contacts to move into it. The
 * intent carries the category id, a prompt built from the category name, and flags that hide phone
 * contacts and the start-chat-from-PIN option.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Intent;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.activities.SelectContactActivity;
import com.pellario.neon.util.ResultCallback;

final class MoveContactListener
    implements ResultCallback
{

    MoveContactListener(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final void onCategorySelected(String s, long categoryId)
    {
        Intent intent = new Intent(fragment.m_context, SelectContactActivity.class);
        intent.putExtra("com.pellario.neon.selectedcategoryid", categoryId);
        // s is reused to hold the formatted prompt: select_contacts_to_move with the category name
        // filled in.
        s = BbmApplication.getInstance().getResources().getString(R.string.select_contacts_to_move, new Object[] {
            s
        });
        intent.putExtra("com.pellario.neon.additionalmessage", s);
        intent.putExtra("com.pellario.neon.showphonecontacts", false);
        // Next, m_context is cast to Activity, so it must be one. The result comes back with
        // request code 5.
        intent.putExtra("com.pellario.neon.showStartChatFromPin", false);
        ((Activity)fragment.m_context).startActivityForResult(intent, 5);
    }

    final ContactsFragment fragment;
}
