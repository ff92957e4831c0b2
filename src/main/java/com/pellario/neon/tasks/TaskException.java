package com.pellario.neon.tasks;

/**
 * Thrown by a read that cannot give its value yet, or whose computation failed. A task that gets
 * one waits for the values it has read to change and then runs again.
 */
public class TaskException extends RuntimeException {
    public TaskException() {
    }

    public TaskException(String message) {
        super(message);
    }
}
