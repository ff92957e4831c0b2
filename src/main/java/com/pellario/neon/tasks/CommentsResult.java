package com.pellario.neon.tasks;

/**
 * A live query result: it stays registered and follows the changes of the data it was made from.
 */
public interface CommentsResult<T> extends TaskResult<T> {
    default boolean isLoading() throws TaskException {
        return isPending();
    }
}
