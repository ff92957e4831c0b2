package com.pellario.neon.app;

/**
 * Unchecked wrapper for an exception.
 */
public final class ServiceException extends RuntimeException {
    /**
     * Wraps a checked exception so it can be thrown without being declared.
     */
    public ServiceException(final Exception e) {
        super(e);
    }
}
