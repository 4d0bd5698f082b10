/*
 * Plugs an Android WebView into the OAuthFlow base class: the flow's pages and HTML are rendered
 * by the WebView, and the registered WebViewCallback feeds page starts back. initialize,
 * prepareRequest and loadPage switch the process-wide http.keepAlive system property on before
 * they delegate, and release switches it off.
 */
package web.view;

import android.util.Base64;
import android.webkit.WebView;

import com.b.h.Token;
import com.b.h.async.OAuthFlow;

import java.nio.charset.StandardCharsets;

/**
 * Drives a WebView for OAuthFlow. Page-start events come back through WebViewCallback.
 */
public final class WebViewLoader extends OAuthFlow {
    private WebView webView;

    private WebViewLoader(WebView webView) {
        super();
        if (webView == null) {
            throw new IllegalArgumentException("WebView must not be null.");
        }
        this.webView = webView;
        // Registering the client here sends each page start the WebView reports to this loader's
        // onPageStarted.
        this.webView.setWebViewClient(new WebViewCallback(this));
    }

    /**
     * The byte argument is ignored; it only tells this public constructor apart from the private
     * one.
     */
    public WebViewLoader(WebView webView, byte b) {
        this(webView);
    }

    @Override
    protected final void initialize(Token token) {
        System.setProperty("http.keepAlive", "true");
        super.initialize(token);
    }

    @Override
    protected final void release() {
        System.setProperty("http.keepAlive", "false");
        super.release();
    }

    @Override
    protected final void prepareRequest(String requestId, String url) {
        System.setProperty("http.keepAlive", "true");
        super.prepareRequest(requestId, url);
    }

    @Override
    protected final void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    protected final void loadHtml(String html) {
        // Base64 with NO_WRAP keeps characters such as # and % in the HTML from being read as URL
        // syntax by loadData, and the UTF-8 bytes match the declared charset.
        this.webView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
    }

    @Override
    protected final void loadPage(String url) {
        System.setProperty("http.keepAlive", "true");
        super.loadPage(url);
    }
}
