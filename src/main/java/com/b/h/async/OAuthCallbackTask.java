/*
 * Exchanges an OAuth verifier for an access token off the UI thread, then reports the outcome to
 * the owning flow on the UI thread. doInBackground turns the redirect URL into a result code and
 * leaves the response text in body or the exception message in errorMessage. onPostExecute reads
 * those fields to choose which owner methods to call.
 */
package com.b.h.async;

import android.os.AsyncTask;
import android.util.Log;

import com.b.a.OAuthRequest;
import com.b.a.OAuthResponse;
import com.b.g.UrlUtils;
import com.b.h.Token;

import java.io.IOException;

final class OAuthCallbackTask extends AsyncTask<String, Integer, Integer> {

	String body;
	String errorMessage;
	final OAuthFlow owner;

	OAuthCallbackTask(OAuthFlow flow) {
		owner = flow;
	}
	
	/**
	 * Result codes are 0 for no action, 1 for HTTP 200, 2 for any other status, 3 for an
	 * IOException while sending, and 4 when the URL carries denied=.
	 */
	private Integer exchangeToken(String... params) {
		int result = 0;
		// URLs outside the callback URL, or with a null callback, give 0 and nothing happens.
		if (params[0].startsWith(owner.callbackUrl)) {
			if (owner.callback == null) {
				return 0;
			}
			// The verifier is checked first, so a URL holding both oauth_verifier= and denied= is
			// treated as a grant.
			if (params[0].indexOf("oauth_verifier=") != -1) {
				String oauthVerifier = UrlUtils.extractParameter(params[0], "oauth_verifier");
				OAuthRequest request = new OAuthRequest(owner.endpoint);
				owner.service.sign(request, owner.token, oauthVerifier);
				try {
					OAuthResponse response = request.send();
					body = response.getBody();
					if (response.getCode() == 200) {
						result = 1;
					} else {
						result = 2;
					}
				} catch (IOException e) {
					errorMessage = e.getMessage();
					result = 3;
				} finally {
					// Closing in finally releases the request after success, an error status or an
					// IOException alike.
					try {
						request.close();
					} catch (IOException ignored) {
					}
				}
			} else if (params[0].indexOf("denied=") != -1) {
				result = 4;
			}
		}
		return result;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		return exchangeToken(params);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		Log.d("twitter", "result" + result);
		switch (result) {
			case 1:
				owner.hideDialog();
				// The owner's token is replaced by one parsed from the response body before
				// handleToken receives it.
				owner.token = Token.fromString(body);
				owner.handleToken(owner.token);
				break;
			case 2:
				owner.reportFailure("oauth_access_token_failed", body);
				owner.reportError("oauth_access_token_failed", body);
				break;
			case 3:
				owner.reportFailure("oauth_io_exception", errorMessage);
				owner.reportError("oauth_io_exception", errorMessage);
				break;
			case 4:
				owner.showMessage("Access Denied");
				owner.reportDenied("oauth_access_token_denied");
				break;
			default:
				break;
		}
	}

}
