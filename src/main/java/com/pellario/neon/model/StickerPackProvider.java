/*
 * Loads the sticker packs that match its query by asking the store on every call. isPending and
 * compute both go through source(), so they read the same query.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

/**
 * The sticker packs that match a query, as the core lists them.
 */
final class StickerPackProvider extends ItemListLoader<StickerPack>
{
    final BbmdsModel model;
    final StickerPackQuery query;

    StickerPackProvider(BbmdsModel model, StickerPackQuery query)
    {
        this.model = model;
        this.query = query;
    }

    private TaskResult<StickerPack> source()
    {
        // The model must also be an EntityStore or this cast throws; the query is asked for afresh
        // on each call.
        return ((EntityStore) model).queryStickerPacks(query);
    }

    @Override
    public final boolean isPending()
            throws TaskException
    {
        return source().isPending();
    }

    @Override
    protected final List<StickerPack> compute()
            throws TaskException
    {
        // Returns whatever list the store's query holds, filtered by the query this provider was
        // given.
        return source().get();
    }
}
