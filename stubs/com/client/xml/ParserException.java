/*
 * Stand-in for the client library's XML parser exception.
 */
package com.client.xml;

public class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
    }
}
