package com.client.http;
public interface Connection {
	void disconnect(); void open(String url) throws java.io.IOException; void setHeader(String n, String v); int getResponseCode() throws java.io.IOException;
	void setMethod(String m) throws java.net.ProtocolException; java.io.InputStream getResponseStream() throws java.io.IOException; String getHeader(String n); java.io.OutputStream getOutputStream() throws java.io.IOException;
}
