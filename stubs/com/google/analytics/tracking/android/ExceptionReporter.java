/*
 * Stand-in for the analytics library's crash reporter: it logs the parser's description instead of
 * sending it, then hands the exception on to the previous handler.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;
    private ExceptionParser parser;

    public ExceptionReporter(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description = parser == null ? throwable.toString() : parser.getDescription(thread.getName(), throwable);
        // Only logs the description, unlike the analytics library, which sends it as an exception
        // hit.
        Log.e("ExceptionReporter", description);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
