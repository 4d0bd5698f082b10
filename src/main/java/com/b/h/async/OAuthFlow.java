package com.b.h.async;
import com.b.h.Token;
public abstract class OAuthFlow {
	String callbackUrl; OAuthCallback provider; String endpoint; com.b.a.OAuthService service; Token token;
	protected void initialize(Token t) {} protected void release() {} protected void prepareRequest(String r, String u) {}
	protected abstract void loadUrl(String u); protected abstract void loadHtml(String h); protected void loadPage(String u) {}
	public void onPageStarted(String u) {} void cancel() {} void hideDialog() {} void handleToken(Token t) {}
	void reportFailure(String a, String b) {} void reportError(String a, String b) {} void showMessage(String s) {} void reportDenied(String s) {}
}
