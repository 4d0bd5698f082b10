/*
 * Sends one POST with an empty body and reads the whole reply as UTF-8 text. OAuthService.sign
 * fills headers first. send copies them onto a new HttpConnection, closes the output stream, then
 * reads the status and body into an OAuthResponse. The connection stays in a field so close can
 * disconnect it later; close does nothing before send has run.
 */
package com.b.a;

import net.jalvovia.HttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A POST without a body to one URL, with the headers the signer adds.
 */
public final class OAuthRequest {
	final String url;
	final Map<String, String> headers = new HashMap<String, String>();
	private HttpConnection connection;

	public OAuthRequest(String url) {
		this.url = url;
	}

	public final OAuthResponse send() throws IOException {
		connection = new HttpConnection();
		connection.open(url);
		connection.setMethod("POST");
		for (Map.Entry<String, String> header : headers.entrySet()) {
			connection.setHeader(header.getKey(), header.getValue());
		}
		// Closing the empty body still sends Content-Length: 0.
		connection.getOutputStream().close();
		int code = connection.getResponseCode();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = connection.getResponseStream();
		// With no stream the response still comes back, with an empty body.
		if (in != null) {
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
		}
		return new OAuthResponse(code, body.toString("UTF-8"));
	}

	public final void close() throws IOException {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
