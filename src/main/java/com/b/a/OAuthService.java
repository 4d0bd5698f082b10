/*
 * Signs one request per sign call. The protocol parameters are collected in sorted order, joined
 * and percent-encoded into the base string, and signed by Hmac with a key built from both secrets.
 * They are then written, signature included, into the request's Authorization header. A fresh
 * nonce and the current second are drawn on every call.
 */
package com.b.a;

import android.util.Base64;

import com.b.h.Token;
import com.b.h.crypto.Hmac;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs requests with OAuth 1.0a HMAC-SHA1 for one consumer key and secret.
 */
public final class OAuthService {
	private final String consumerKey;
	private final String consumerSecret;
	private final SecureRandom random = new SecureRandom();

	public OAuthService(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public final void sign(OAuthRequest request, Token token, String verifier) {
		// A TreeMap keeps the parameters sorted, as the base string needs.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("oauth_consumer_key", consumerKey);
		// The nonce is a random 64-bit value in hex: 255 gives "ff", and -1 gives sixteen f digits
		// in two's complement.
		params.put("oauth_nonce", Long.toHexString(random.nextLong()));
		params.put("oauth_signature_method", "HMAC-SHA1");
		params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("oauth_token", token.token);
		params.put("oauth_verifier", verifier);
		params.put("oauth_version", "1.0");
		StringBuilder joined = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			joined.append(joined.length() == 0 ? "" : "&").append(encode(param.getKey())).append('=').append(encode(param.getValue()));
		}
		String base = "POST&" + encode(request.url) + "&" + encode(joined.toString());
		// The key is the encoded consumer secret, '&', then the encoded token secret; for example
		// "a b" and "c" give "a%20b&c".
		byte[] signature = Hmac.sign(base, encode(consumerSecret) + "&" + encode(token.secret));
		params.put("oauth_signature", Base64.encodeToString(signature, Base64.NO_WRAP));
		StringBuilder header = new StringBuilder("OAuth ");
		for (Map.Entry<String, String> param : params.entrySet()) {
			// At length 6 only "OAuth " has been written, so the first parameter gets no leading
			// comma.
			header.append(header.length() == 6 ? "" : ", ").append(encode(param.getKey())).append("=\"").append(encode(param.getValue())).append('"');
		}
		request.headers.put("Authorization", header.toString());
	}

	private static String encode(String value) {
		try {
			// RFC 5849 leaves only unreserved characters as they are; URLEncoder differs on ' ', '*', '~'.
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
