/*
 * Stand-in for the analytics library's exception parser interface.
 */
package com.google.analytics.tracking.android;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}
