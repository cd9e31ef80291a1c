package com.garbevan.tenmillions;

import android.content.Context;

import com.google.android.gms.analytics.ExceptionParser;

import java.util.Collection;

/**
 * Describes an uncaught exception for the analytics report: the thread, the exception and where it
 * was thrown.
 */
public class AnalyticsExceptionParser implements ExceptionParser {

    public AnalyticsExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    @Override
    public String getDescription(String threadName, Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        String where = trace.length > 0 ? trace[0].toString() : "unknown";
        return "Thread: " + threadName + ", Exception: " + throwable + " at " + where;
    }
}
