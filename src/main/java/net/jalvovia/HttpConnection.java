/*
 * Adapts java.net.HttpURLConnection to the Connection interface, carrying one request per call to
 * open. open creates the underlying connection with caching off, and it must come before every
 * other method, because the connection field stays null until then. The method and headers are set
 * first. getOutputStream and getResponseCode start the exchange, and getResponseStream then picks
 * the normal or error body by status.
 */
package net.jalvovia;

import com.client.http.Connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public final class HttpConnection implements Connection {
    /**
     * Replaced on each open call, so an instance carries only the request it opened last.
     */
    private HttpURLConnection connection;

    @Override
    public final void disconnect() {
        this.connection.disconnect();
    }

    @Override
    public final void open(String url) throws IOException {
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        this.connection.setUseCaches(false);
    }

    @Override
    public final void setHeader(String name, String value) {
        // URLConnection rejects new request properties once connected, so headers go in before any
        // stream or status call.
        this.connection.setRequestProperty(name, value);
    }

    @Override
    public final int getResponseCode() throws IOException {
        return this.connection.getResponseCode();
    }

    @Override
    public final void setMethod(String method) throws ProtocolException {
        this.connection.setRequestMethod(method);
    }

    @Override
    public final InputStream getResponseStream() throws IOException {
        // doInput is set only when it is off, because URLConnection rejects the setter once
        // connected and the status check below connects; for example, status 404 gives 404 / 100 =
        // 4, which selects the error stream.
        if (!this.connection.getDoInput()) {
            this.connection.setDoInput(true);
        }
        // Any 2xx status reads the normal body. Every other code returns the error stream, which
        // can be null when the server sent no body.
        return this.connection.getResponseCode() / 100 == 2 ? this.connection.getInputStream() : this.connection.getErrorStream();
    }

    @Override
    public final String getHeader(String name) {
        // Reads back a request header set through setHeader, not a header of the response.
        return this.connection.getRequestProperty(name);
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        // doOutput has to be on before the stream is requested, and this call connects, so set the
        // method and headers first.
        if (!this.connection.getDoOutput()) {
            this.connection.setDoOutput(true);
        }
        return this.connection.getOutputStream();
    }
}
