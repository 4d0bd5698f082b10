/*
 * Stand-in for the client library's HTTP connection interface, as HttpConnection implements it.
 */
package com.client.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;

public interface Connection {
    void disconnect();

    void open(String url) throws IOException;

    void setHeader(String name, String value);

    int getResponseCode() throws IOException;

    void setMethod(String method) throws ProtocolException;

    InputStream getResponseStream() throws IOException;

    String getHeader(String name);

    OutputStream getOutputStream() throws IOException;
}
