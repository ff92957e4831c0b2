package com.pellario.neon;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before this one.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        Logger.error(e, "Uncaught exception in thread " + thread.getName());
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
