/*
 * Lazy list that holds one output per source item, produced by the subclass's map method in source
 * order.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

public abstract class MappedList<Input, Output> extends LazyList<Output> {
    DataSource<List<Input>> source;

    public MappedList(final DataSource<List<Input>> source) {
        this.source = source;
    }

    @Override
    public final List<Output> compute() throws TaskException {
        final List<Output> result = new ArrayList<Output>();
        // The output size always equals the source size. An exception from map aborts the whole
        // computation.
        for (Input item : this.source.getValue()) {
            result.add(this.map(item));
        }
        return result;
    }

    public abstract Output map(Input item) throws TaskException;
}
