package com.pellario.neon.tasks;

/**
 * A live query result: it stays registered and follows the changes of the data it was made from.
 */
public interface CommentsResult<T> extends TaskResult<T> {
    default boolean isLoading() throws TaskException {
        return isPending();
    }

    /** The loaded record whose key (see CalendarItem.getKey) is the given one, or null when none is. */
    default T getItem(String key) throws TaskException {
        for (T item : getValue()) {
            if (item instanceof com.pellario.neon.model.store.CalendarItem
                    && ((com.pellario.neon.model.store.CalendarItem) item).getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Why reading the result fails (the TaskException's message), or null when it does not.
     */
    default String getError() {
        try {
            getValue();
            return null;
        } catch (TaskException e) {
            return e.getMessage();
        }
    }
}
