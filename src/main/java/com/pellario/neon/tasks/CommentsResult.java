package com.pellario.neon.tasks;

/**
 * A live query result: it stays registered and follows the changes of the data it was made from.
 */
public interface CommentsResult<T> extends TaskResult<T> {
    default boolean isLoading() throws TaskException {
        return isPending();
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
