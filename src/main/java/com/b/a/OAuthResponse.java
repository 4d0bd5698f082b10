/*
 * Holds the status code and decoded body of one OAuthRequest.send; the package-private constructor
 * means only this package builds one.
 */
package com.b.a;

public final class OAuthResponse {
	private final int code;
	private final String body;

	OAuthResponse(int code, String body) {
		this.code = code;
		this.body = body;
	}

	public final int getCode() {
		return code;
	}

	public final String getBody() {
		return body;
	}
}
