package com.pellario.neon.tasks;

/**
 * A piece of work that may have to wait: execute() returns true once it is done, false (or throws a
 * TaskException) while something it needs is not there yet. ConditionalTask runs it until then.
 */
public interface Task {
    boolean execute() throws TaskException;
}
