package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.b.h.crypto.Hmac;
import com.client.xml.Attributed;
import com.client.xml.ElementListener;
import com.client.xml.ParserException;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;

import net.jalvovia.HttpConnection;

import org.junit.Test;

import xml.sax.SaxParser;

public class LibraryTest {

    @Test
    public void hmacGivesRfc2202Results() {
        assertEquals("b617318655057264e28bc0b6fb378c8ef146be00", hex(Hmac.sign("Hi There", "\u000b".repeat(20))));
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", hex(Hmac.sign("what do ya want for nothing?", "Jefe")));
        assertEquals("4c1a03424b55e07fe7f27be1d58bb9324a9a5a04", hex(Hmac.sign("Test With Truncation", "\u000c".repeat(20))));
    }

    @Test
    public void httpConnectionGetsAndPosts() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            String path = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : path.equals("/created") ? 201 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("200 GET x ", send(url + "/", "GET", null));
            assertEquals("200 POST x body", send(url + "/", "POST", "body"));
            assertEquals("404 GET x ", send(url + "/missing", "GET", null));
            assertEquals("201 POST x body", send(url + "/created", "POST", "body"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void saxParserDeliversEventsAndRethrowsListenerErrors() throws Exception {
        StringBuilder events = new StringBuilder();
        ElementListener listener = new ElementListener() {
            public void onStartElement(String ns, String localName, String name, Attributed attributes) throws ParserException {
                if (localName.equals("bad")) {
                    throw new ParserException("bad element");
                }
                events.append('<').append(localName);
            }

            public void onText(String text) {
                events.append('[').append(text).append(']');
            }

            public void onEndElement(String ns, String localName, String name) {
                events.append('/').append(localName);
            }

            public void onEndDocument() {
                events.append('.');
            }
        };
        SaxParser.parse(new ByteArrayInputStream("<a><b> hi </b></a>".getBytes("UTF-8")), listener);
        assertEquals("<a<b[hi]/b/a.", events.toString());
        try {
            SaxParser.parse(new ByteArrayInputStream("<a><bad/></a>".getBytes("UTF-8")), listener);
            fail();
        } catch (ParserException e) {
            assertEquals("bad element", e.getMessage());
        }
    }

    private static String send(String url, String method, String body) throws IOException {
        HttpConnection connection = new HttpConnection();
        connection.open(url);
        connection.setMethod(method);
        connection.setHeader("X-Test", "x");
        if (body != null) {
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        String reply = connection.getResponseCode() + " " + new String(connection.getResponseStream().readAllBytes(), "UTF-8");
        connection.disconnect();
        return reply;
    }

    private static String hex(byte[] bytes) {
        return String.format("%040x", new BigInteger(1, bytes));
    }
}
