/*
 * Callbacks for the start, token-bearing success and failure of an OAuth exchange.
 */
package com.b.h.async;

import com.b.h.Token;

public interface OAuthCallback {
	public void onStart();
	public void onSuccess(Token token);
	public void onFailure();
}
