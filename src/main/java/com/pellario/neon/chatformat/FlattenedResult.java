/*
 * Background task that builds a FlatList's content by reading its outer list of sources and
 * appending each inner list in turn.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class FlattenedResult extends BackgroundTask {
    final FlatList owner;

    FlattenedResult(final FlatList owner) {
        this.owner = owner;
    }

    @Override
    protected final Object compute() throws TaskException {
        final ArrayList result = new ArrayList();
        // The result follows the order of the outer list and keeps duplicates. An empty outer list
        // gives an empty result.
        for (DataSource source : (List<DataSource>) this.owner.sources.getValue()) {
            result.addAll((Collection) source.getValue());
        }
        return result;
    }
}
