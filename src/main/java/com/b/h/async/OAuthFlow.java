/*
 * Subclasses supply the page view through loadUrl and loadHtml. setUp stores the callback,
 * endpoint and service. start stores the request token, sets active, reports onStart and loads the
 * authorize page. While active, every page start launches an OAuthCallbackTask with that URL.
 * handleToken and cancel both clear active through release, after which page starts launch
 * nothing.
 */
package com.b.h.async;

import android.util.Log;

import com.b.a.OAuthService;
import com.b.h.Token;

/**
 * The OAuth web flow: shows the authorize page for a request token and, when a page at the
 * callback URL starts, exchanges its verifier for the access token on a background task.
 */
public abstract class OAuthFlow {
	String callbackUrl;
	OAuthCallback callback;
	String endpoint;
	OAuthService service;
	Token token;
	// Written by release, which cancel runs on a CancelThread.
	private volatile boolean active;

	/**
	 * The endpoint is the access-token URL; a null callback means nothing is reported.
	 */
	public final void setUp(String callbackUrl, String endpoint, OAuthService service, OAuthCallback callback) {
		this.callbackUrl = callbackUrl;
		this.endpoint = endpoint;
		this.service = service;
		this.callback = callback;
	}

	/**
	 * The authorize URL is the page that authorizes this request token.
	 */
	public final void start(Token requestToken, String authorizeUrl) {
		initialize(requestToken);
		prepareRequest(requestToken.token, authorizeUrl);
	}

	/**
	 * Ends the flow on a CancelThread.
	 */
	public final void abort() {
		new CancelThread(this).start();
	}

	public final void onPageStarted(String url) {
		// Pages loaded after success or cancel start no further exchange.
		if (active) {
			new OAuthCallbackTask(this).execute(url);
		}
	}

	protected void initialize(Token token) {
		this.token = token;
		active = true;
		if (callback != null) {
			callback.onStart();
		}
	}

	protected void prepareRequest(String requestId, String url) {
		loadPage(url);
	}

	protected void loadPage(String url) {
		loadUrl(url);
	}

	protected abstract void loadUrl(String url);

	protected abstract void loadHtml(String html);

	protected void release() {
		active = false;
	}

	/**
	 * Clears active first, so page starts seen after the failure report launch no task.
	 */
	final void cancel() {
		release();
		reportFailure("oauth_cancelled", null);
	}

	final void handleToken(Token token) {
		if (callback != null) {
			callback.onSuccess(token);
		}
		release();
	}

	/**
	 * The callback gets onFailure with no arguments; code and message go no further than this
	 * method.
	 */
	final void reportFailure(String code, String message) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	final void reportDenied(String code) {
		reportFailure(code, null);
	}

	final void reportError(String code, String message) {
		Log.e("oauth", code + ": " + message);
	}

	final void showMessage(String text) {
		loadHtml(text);
	}

	/**
	 * An empty HTML page replaces whatever the view was showing.
	 */
	final void hideDialog() {
		loadHtml("");
	}
}
