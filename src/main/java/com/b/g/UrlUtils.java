/*
 * Finds one query or form parameter by exact name and returns its first match URL-decoded, or null
 * when no pair matches.
 */
package com.b.g;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UrlUtils {

	public static String extractParameter(String url, String name) {
		// Everything up to the first '?' is skipped, so a bare form-encoded body works as well.
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			// A pair without '=' never matches, so in "a&b=1" the name b is found but a is not.
			int equals = pair.indexOf('=');
			if (equals != -1 && pair.substring(0, equals).equals(name)) {
				try {
					return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					return null;
				}
			}
		}
		return null;
	}
}
