/*
 * Tests WebViewLoader's OAuth flow against a local server acting as the access-token endpoint.
 * start() configures a loader with consumer "ck"/"cs" and request token "rt"/"rs", then checks
 * that the authorize page loaded and onStart fired. The tests then simulate the browser reaching
 * the callback URL. Callback outcomes land in the results queue, which awaitResult drains while
 * idling the main looper. The handler records the method and Authorization header so the signature
 * can be recomputed independently.
 */
package web.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.b.a.OAuthService;
import com.b.h.Token;
import com.b.h.async.OAuthCallback;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewLoaderTest {
    private static final String CALLBACK = "http://callback.test/done";
    /**
     * A thread-safe queue and volatile fields are used because the server handler runs on its own
     * thread: it writes authorization and reads status.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
    private volatile String authorization;
    /**
     * HTTP status of the token reply, set to 401 by the failure test.
     */
    private volatile int status = 200;
    private HttpServer server;
    private String endpoint;

    @Before
    public void startServer() throws Exception {
        // Port 0 binds any free port; endpoint is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/access_token", exchange -> {
            authorization = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization");
            byte[] reply = "oauth_token=a&oauth_token_secret=b".getBytes("UTF-8");
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/access_token";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void verifierIsExchangedForTheAccessTokenWithASignedPost() throws Exception {
        // The callback carries the request token and the percent-encoded verifier "v+w"; success
        // reports the returned token "a" and secret "b".
        start().onPageStarted(CALLBACK + "?oauth_token=rt&oauth_verifier=v%2Bw");
        assertEquals("success a b", awaitResult());
        assertEquals("POST", authorization.substring(0, 4));
        Map<String, String> params = new TreeMap<>();
        // Extracts each key="value" pair from the Authorization header and percent-decodes the
        // value.
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
        while (m.find()) {
            params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
        }
        // The signature is removed because the base string is built from the other parameters
        // only.
        String signature = params.remove("oauth_signature");
        assertEquals("ck rt v+w", params.get("oauth_consumer_key") + " " + params.get("oauth_token") + " " + params.get("oauth_verifier"));
        // TreeMap iterates keys in sorted order, which the signature base string needs; each key
        // and value is encoded again before joining with "&".
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            joined.append(joined.length() == 0 ? "" : "&").append(encode(p.getKey())).append('=').append(encode(p.getValue()));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        // The signing key is the consumer secret "cs" and the request-token secret "rs" joined by
        // "&".
        mac.init(new SecretKeySpec("cs&rs".getBytes("UTF-8"), "HmacSHA1"));
        // The base string is the method, the encoded endpoint URL and the encoded parameter
        // string, joined by "&".
        byte[] expected = mac.doFinal(("POST&" + encode(endpoint) + "&" + encode(joined.toString())).getBytes("UTF-8"));
        assertEquals(Base64.getEncoder().encodeToString(expected), signature);
    }

    @Test
    public void denialErrorReplyAndCancelEndInFailure() throws Exception {
        // A denied callback, a 401 token reply and abort() each end in onFailure.
        start().onPageStarted(CALLBACK + "?denied=rt");
        assertEquals("failure", awaitResult());
        status = 401;
        start().onPageStarted(CALLBACK + "?oauth_token=rt&oauth_verifier=v");
        assertEquals("failure", awaitResult());
        start().abort();
        assertEquals("failure", awaitResult());
    }

    @Test
    public void htmlWithHashAndPercentLoadsWhole() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // Input with '%' and '#' is used; the test checks that the data is passed base64-encoded
        // and decodes back to the exact text.
        new WebViewLoader(webView, (byte) 0).loadHtml("<p>100% #1</p>");
        ShadowWebView.LoadData page = shadowOf(webView).getLastLoadData();
        assertEquals("base64", page.encoding);
        assertEquals("<p>100% #1</p>", new String(Base64.getDecoder().decode(page.data), "UTF-8"));
    }

    private WebViewLoader start() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewLoader loader = new WebViewLoader(webView, (byte) 0);
        loader.setUp(CALLBACK, endpoint, new OAuthService("ck", "cs"), new OAuthCallback() {
            public void onStart() {
                results.add("start");
            }

            public void onSuccess(Token token) {
                results.add("success " + token.token + " " + token.secret);
            }

            public void onFailure() {
                results.add("failure");
            }
        });
        // The request token's secret "rs" becomes part of the signing key checked in the first
        // test.
        loader.start(new Token("rt", "rs"), "http://auth.test/authorize?oauth_token=rt");
        assertEquals("http://auth.test/authorize?oauth_token=rt", shadowOf(webView).getLastLoadedUrl());
        // take blocks until onStart has been delivered.
        assertEquals("start", results.take());
        return loader;
    }

    private String awaitResult() throws Exception {
        // Up to 1000 rounds of 10 ms (about ten seconds); remove throws if nothing arrived, which
        // fails the test.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.remove();
    }

    private static String encode(String value) throws Exception {
        // URLEncoder uses form encoding; the replacements turn it into OAuth percent-encoding:
        // space as %20, '*' as %2A and '~' left bare.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
