/*
 * Every public logging method funnels into write with a priority. write turns the argument forms
 * into one line and prints it to the system log under one tag. It then appends the line to the log
 * file when init has set one. The file path is the only shared state; init and append both lock
 * the class, so a line is never appended while the path changes.
 */
package com.pellario.neon;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's log, over android.util.Log. Every call takes a message (or a Throwable, then a
 * message) and optional arguments: a message with arguments is a String.format pattern, a Class
 * argument names the caller and a Throwable argument has its stack trace logged. After init() each
 * line is also appended to a file in the given folder.
 */
public final class Logger {
    private static final String TAG = "Neon";
    /**
     * Null until init runs; while null, lines go only to the system log.
     */
    private static File logFile;

    private Logger() {
    }

    public static synchronized void init(String directory) {
        File dir = new File(directory);
        // If the folder cannot be created, later appends raise IOException, which append swallows.
        dir.mkdirs();
        logFile = new File(dir, "neon.log");
    }

    public static String toLogString(Object object) {
        return String.valueOf(object);
    }

    public static void trace() {
        // Index 0 is trace itself and index 1 its direct caller, which for a call through
        // verbose() is verbose; a one-frame stack logs the word trace.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        write(Log.VERBOSE, stack.length > 1 ? stack[1].toString() : "trace", new Object[0]);
    }

    public static void verbose() {
        trace();
    }

    public static void trace(Object message, Object... args) { write(Log.VERBOSE, message, args); }
    public static void verbose(Object message, Object... args) { write(Log.VERBOSE, message, args); }
    public static void traceFor(Object message, Object... args) { write(Log.VERBOSE, message, args); }
    public static void traceCall(Object message, Object... args) { write(Log.VERBOSE, message, args); }

    public static void debug(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void d(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void log(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void logDebug(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void debugFormat(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void debugException(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void logFormat(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void logFor(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void logForClass(Object message, Object... args) { write(Log.DEBUG, message, args); }
    public static void lifecycle(Object message, Object... args) { write(Log.DEBUG, message, args); }

    public static void protocol(boolean incoming, Object message) {
        // Marks direction: << for incoming, >> for outgoing.
        write(Log.DEBUG, (incoming ? "<< " : ">> ") + message, new Object[0]);
    }

    public static void info(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void i(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void logInfo(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void infoWithTag(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void userAction(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void logUserAction(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void userEvent(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void logUiEvent(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void action(Object message, Object... args) { write(Log.INFO, message, args); }
    public static void logEvent(Object message, Object... args) { write(Log.INFO, message, args); }

    public static void warn(Object message, Object... args) { write(Log.WARN, message, args); }
    public static void w(Object message, Object... args) { write(Log.WARN, message, args); }
    public static void warning(Object message, Object... args) { write(Log.WARN, message, args); }
    public static void logWarn(Object message, Object... args) { write(Log.WARN, message, args); }

    public static void error(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void e(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void logError(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void errorFormat(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void exception(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void logException(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void printStackTrace(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void fatal(Object message, Object... args) { write(Log.ERROR, message, args); }
    public static void critical(Object message, Object... args) { write(Log.ERROR, message, args); }

    private static void write(int priority, Object message, Object[] args) {
        Throwable error = null;
        // Forms (Throwable, message, args...) and (null tag, message, args...) move the message up.
        if ((message instanceof Throwable || message == null) && args.length > 0) {
            // When message is null the cast gives a null error, so that form only drops the
            // leading null; e.g. error(ex, "failed %s", id) gives error ex, message "failed %s"
            // and arguments [id].
            error = (Throwable) message;
            message = args[0];
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 1, rest, 0, rest.length);
            args = rest;
        } else if (message instanceof Throwable) {
            // A lone Throwable is both error and message, so below the line becomes just its stack
            // trace.
            error = (Throwable) message;
        }
        // A single Object[] argument means an array was passed through as varargs, so its elements
        // become the arguments.
        if (args.length == 1 && args[0] instanceof Object[]) {
            args = (Object[]) args[0];
        }
        String prefix = "";
        StringBuilder extra = new StringBuilder();
        // The last Class argument sets the prefix; the first Throwable becomes the error unless
        // one came from the message position.
        for (Object arg : args) {
            if (arg instanceof Class) {
                prefix = ((Class<?>) arg).getSimpleName() + ": ";
            } else if (arg instanceof Throwable && error == null) {
                error = (Throwable) arg;
            }
        }
        String text = String.valueOf(message);
        // Only a message containing % is formatted; extra Class or Throwable arguments are ignored
        // by String.format. E.g. ("took %d ms", 12) gives "took 12 ms".
        if (args.length > 0 && text.indexOf('%') >= 0) {
            try {
                text = String.format(Locale.US, text, args);
            } catch (IllegalFormatException badPattern) {
                // On a bad pattern, e.g. ("%d", "x"), the raw message is kept and the arguments
                // follow it as a list, giving "%d [x]".
                extra.append(" ").append(java.util.Arrays.toString(args));
            }
        } else if (args.length > 0 && prefix.isEmpty() && !(message instanceof Throwable)) {
            // A (tag, message) pair: both parts are kept.
            for (Object arg : args) {
                // Throwables are skipped because their stack trace is added below; e.g. ("Chat",
                // "opened") gives "Chat opened". With a Class argument this branch is skipped, so
                // other non-format arguments are not shown.
                if (!(arg instanceof Throwable)) {
                    extra.append(" ").append(arg);
                }
            }
        }
        String line = prefix + text + extra;
        // A separate error's stack trace goes after the line; when the message itself is the
        // Throwable, its stack trace, which starts with the Throwable's own text, replaces the
        // line.
        if (error != null && error != message) {
            line = line + "\n" + Log.getStackTraceString(error);
        } else if (error != null) {
            line = Log.getStackTraceString(error);
        }
        // One system log entry per call; the same text then goes to the file.
        Log.println(priority, TAG, line);
        append(line);
    }

    private static synchronized void append(String line) {
        if (logFile == null) {
            return;
        }
        // Opened in append mode for each line and closed by try-with-resources, so the line is
        // written out before the lock is released.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(line + "\n");
        } catch (IOException ignored) {
            // The file copy is best effort; the line is already in the system log.
        }
    }
}
