/*
 * Passes a WebView's page-start events on to WebViewLoader.onPageStarted with just the URL;
 * resource loads keep WebViewClient's default handling.
 */
package web.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewCallback extends WebViewClient {
    final WebViewLoader owner;

    WebViewCallback(WebViewLoader loader) {
        super();
        this.owner = loader;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.owner.onPageStarted(url);
    }
}
