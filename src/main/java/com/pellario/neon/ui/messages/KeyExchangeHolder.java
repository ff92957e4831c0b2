package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.util.ContentStore;

/**
 * The row of a key exchange with the contact, shown while the security keys are exchanged.
 */
public final class KeyExchangeHolder extends NoticeBubbleHolder {

    final BbmdsModel model;
    final ContentStore contentStore;

    public KeyExchangeHolder(Context context, BbmdsModel model, ContentStore contentStore) {
        super(context, true);
        this.model = model;
        this.contentStore = contentStore;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return textOr(item, R.string.message_key_exchange);
    }
}
