/*
 * Stand-in for Google Analytics' exception parser type: turns an uncaught throwable into the text
 * that would be reported.
 */
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}
