/*
 * Pairs an OAuth token with its secret; fromString fills each from a reply body and leaves it null
 * when the body lacks that name.
 */
package com.b.h;

import com.b.g.UrlUtils;

public final class Token {
	public final String token;
	public final String secret;

	public Token(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/**
	 * Reads oauth_token and oauth_token_secret from a form-encoded reply.
	 */
	public static Token fromString(String body) {
		return new Token(UrlUtils.extractParameter(body, "oauth_token"), UrlUtils.extractParameter(body, "oauth_token_secret"));
	}
}
