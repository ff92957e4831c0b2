package com.pellario.neon.util.suggestion;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.reactive.DataSource;

/**
 * Builds the text of a contact suggestion sent to a chat: whom to add and how to reach them.
 */
public final class SuggestionSender {

    private SuggestionSender() {
    }

    /**
     * The suggestion's text. The avatar and the recipient's registration id are not part of the
     * text; a missing name or address is left empty.
     */
    public static String build(Context context, String name, String address, DataSource<AdCreativeData> avatar,
            long recipientRegId) {
        return context.getString(R.string.contact_suggestion_message, name == null ? "" : name,
                address == null ? "" : address);
    }
}
