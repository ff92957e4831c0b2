/*
 * Forwards a tap on the group header to onSubtitleChanged with the header's conversation uri. The
 * base version of that method in MpcHeaderSubtitle is empty.
 */
package com.pellario.neon.ui;

import android.view.View;

final class MpcHeaderClickListener
    implements android.view.View.OnClickListener
{
    final MpcHeaderSubtitle owner;

    MpcHeaderClickListener(MpcHeaderSubtitle mpcheadersubtitle)
    {
        owner = mpcheadersubtitle;
    }

    @Override
    public final void onClick(View view)
    {
        owner.onSubtitleChanged(owner.conversationUri);
    }
}
