/*
 * Stand-in for Google Analytics' exception reporter: it describes an uncaught throwable through its
 * ExceptionParser, logs that description as what it would send, then hands the throwable on to the
 * handler it wraps.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionReporter";
    private final Thread.UncaughtExceptionHandler wrapped;
    private ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler wrapped, Context context) {
        this.wrapped = wrapped;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description = parser != null
                ? parser.getDescription(thread.getName(), throwable)
                : String.valueOf(throwable);
        Log.e(TAG, "would send: " + description);
        if (wrapped != null)
            wrapped.uncaughtException(thread, throwable);
    }
}
