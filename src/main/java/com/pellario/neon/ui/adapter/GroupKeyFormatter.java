/*
 * A Message2 entity list over an entity cache whose keys come from BbmdsModel.buildKey, applied to
 * the pattern given at construction and the numeric id passed to formatKey.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.group.Message2;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.model.store.list.EntityList;

final class GroupKeyFormatter extends EntityList<Message2> {
    final MessageListAdapter owner;
    final String pattern;

    GroupKeyFormatter(MessageListAdapter messageListAdapter, EntityCache entityCache, String str) {
        super(entityCache);
        this.owner = messageListAdapter;
        this.pattern = str;
    }

    @Override
    public final String formatKey(long j) {
        return BbmdsModel.buildKey(this.pattern, j);
    }
}
