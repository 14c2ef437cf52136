/*
 * Sends blocking HTTP POST requests through the platform HttpURLConnection. Each open connection
 * is wrapped in an UrlConnectionResponse, which reads status, message and body from it. postStream
 * copies a caller stream into the request body and forces an octet-stream Content-Type, while
 * postBytes writes a byte array and sends only the caller's headers. Each call opens its own
 * connection: on a write failure it is disconnected and the exception rethrown, otherwise the
 * caller owns the returned response and must call close() to disconnect it. A lazily created
 * shared instance is available through getInstance().
 */
package app.http;

import swan.config.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import network.Requester;
import network.RequesterResponse;

/**
 * 基于系统API实现的Requester
 */
public class HttpUrlConnectionClient extends Requester {

    /**
     * Response view over one connection. The status line and body are read from the server only
     * when code(), message(), isSuccessful() or readBody() first touches the connection, so these
     * calls may block.
     */
    public class UrlConnectionResponse extends RequesterResponse {

        public UrlConnectionResponse(HttpURLConnection connection) {
            this.connection = connection;
        }

        @Override
        public void close() {
            connection.disconnect();
        }

        @Override
        public String readBody() throws IOException {
            // For error statuses HttpURLConnection throws here instead of returning the error
            // body, so readBody propagates an IOException in that case.
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }

            // Decodes the collected bytes with the platform default charset.
            return result.toString();
        }

        @Override
        public int code() {
            // Returns -1 when the status cannot be read, so callers must treat a negative code as
            // a failed exchange; the stack trace is printed only when DEBUG is set.
            try {
                return connection.getResponseCode();
            } catch (IOException e) {
                if (isDebug()) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        @Override
        public String message() {
            try {
                return connection.getResponseMessage();
            } catch (IOException e) {
                if (isDebug()) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public boolean isSuccessful() {
            // Success means exactly 200; any other status, including other 2xx codes, or a read
            // failure yields false.
            try {
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                if (isDebug()) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        public HttpURLConnection connection;
    }

    // ~ constants
    // =============================================================================
    public static final String HTTP_METHOD_POST = "POST";

    /**
     * Copied once from DebugConfig when the class initialises.
     */
    public static final boolean DEBUG = DebugConfig.DEBUG;

    // ~ singleton instance
    // =============================================================================
    public static volatile HttpUrlConnectionClient instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static HttpUrlConnectionClient getInstance() {
        if (null == instance) {
            synchronized (HttpUrlConnectionClient.class) {
                if (null == instance) {
                    instance = new HttpUrlConnectionClient();
                }
            }
        }

        return instance;
    }

    // ~ public method
    // ================================================================
    /**
     * use blocking API to get response.
     *
     * @param url         url
     * @param inputStream request body stream
     * @param headers     headers field
     * @return response object
     * @throws IOException error
     */
    @Override
    public RequesterResponse postStream(String url, InputStream inputStream, Map<String, String> headers) throws IOException {
        URL requestUrl = new URL(url);

        HttpURLConnection httpConnection = (HttpURLConnection) requestUrl.openConnection();
        httpConnection.setRequestMethod(HTTP_METHOD_POST);
        httpConnection.setDoOutput(true);
        httpConnection.setDoInput(true);
        httpConnection.setUseCaches(false);

        // A null map simply means no caller headers.
        if (null != headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                httpConnection.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        // Set after the caller's headers, so it replaces any Content-Type they passed.
        httpConnection.setRequestProperty("Content-Type", "application/octet-stream");

        try {
            OutputStream outputStream = httpConnection.getOutputStream();
            byte[] buffer = new byte[4096];
            int byteRead = 0;
            // Copies the whole caller stream in 4096-byte chunks; the stream is read to its end
            // but not closed here.
            while ((byteRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteRead);
            }

            outputStream.flush();
            httpConnection.connect();
        } catch (IOException e) {
            // Disconnects before rethrowing so a failed write leaves no open connection; the
            // caller gets no response object to close.
            httpConnection.disconnect();
            throw e;
        }

        return new UrlConnectionResponse(httpConnection);
    }

    /**
     * use blocking API to get response.
     *
     * @param url         url
     * @param bytes       request body
     * @param headers     headers field
     * @return response object
     * @throws IOException error
     */
    @Override
    public RequesterResponse postBytes(String url, byte[] bytes, Map<String, String> headers) throws IOException {
        URL requestUrl = new URL(url);
        HttpURLConnection httpConnection = (HttpURLConnection) requestUrl.openConnection();

        httpConnection.setRequestMethod(HTTP_METHOD_POST);
        httpConnection.setDoOutput(true);
        httpConnection.setDoInput(true);
        httpConnection.setUseCaches(false);

        if (null != headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                httpConnection.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        // Unlike postStream, no Content-Type is forced here, so only one supplied in headers is
        // sent explicitly.
        try {
            OutputStream outputStream = httpConnection.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

            httpConnection.connect();
        } catch (IOException e) {
            httpConnection.disconnect();
            throw e;
        }

        return new UrlConnectionResponse(httpConnection);
    }

    /**
     * No-op because each request opens and owns its own connection, leaving no shared setup or
     * teardown.
     */
    @Override
    public void release() {
    }

    @Override
    public void prepare() {
    }

    public static boolean isDebug() {
        return DEBUG;
    }
}
