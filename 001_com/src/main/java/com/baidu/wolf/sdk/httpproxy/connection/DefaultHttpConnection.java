/*
 * Performs one HTTP request per connect call through an AndroidHttpClient that is created on first
 * use, turning the parameter into an Apache GET or POST with its headers. On status 200 or 206 the
 * entity's content stream goes through the optional filter chain, each filter receiving the
 * previous one's output. Any other status, or a failing filter, consumes the entity and yields
 * null output. Network exceptions are mapped to negative status codes instead of being thrown.
 */
package com.baidu.wolf.sdk.httpproxy.connection;

import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.filter.ConnectionFilterChain;
import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;
import com.baidu.wolf.sdk.httpproxy.parameter.IConnectionParameter;
import com.baidu.wolf.sdk.httpproxy.session.ConnectionSession;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;

public class DefaultHttpConnection implements IURLConnection {

    /**
     * Built from the first valid parameter that reaches connect and reused until close clears it,
     * so timeouts or other settings in later parameters do not rebuild it.
     */
    private AndroidHttpClient client;

    public DefaultHttpConnection() {
    }

    @Override
    public ConnectionResponse connect(int index, Object key, IConnectionParameter param, ConnectionFilterChain chain) {
        // Non-HTTP or invalid parameters are thrown back as IllegalArgumentException rather than
        // turned into a status code, so callers must handle this case apart from the codes below.
        if (!(param instanceof HttpConnectionParameter) || !param.isValidParameter()) {
            throw new IllegalArgumentException();
        }
        HttpConnectionParameter connectParam = (HttpConnectionParameter) param;

        if (client == null) {
            client = AndroidHttpClient.newInstance(connectParam);
        }

        HttpResponse response = null;
        try {
            HttpUriRequest request = getHttpUriRequest(connectParam);
            Map<String, String> head = connectParam.headParameter;
            if (head != null) {
                for (Map.Entry<String, String> entry : head.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            Object output = null;
            // With no chain, the raw content stream is returned still open for the caller to read.
            if (HttpStatus.SC_OK == statusCode || HttpStatus.SC_PARTIAL_CONTENT == statusCode) {
                output = response.getEntity().getContent();

                if (chain != null) {
                    try {
                        ConnectionSession session = new ConnectionSession(connectParam.uri, response);
                        // init runs before the hasNext/next loop, and the last filter's result
                        // becomes the response output.
                        chain.init();
                        while(chain.hasNext()) {
                            output = chain.next().doFilter(index, key, session, output);
                        }
                    } catch(Exception e) {
                        // A failing filter nulls the output and drains the entity, but the 200/206
                        // status is still reported.
                        output = null;
                        e.printStackTrace();
                        try {
                            response.getEntity().consumeContent();
                        } catch (IOException ignored) {
                        }
                    }
                }

                return new ConnectionResponse(index, key, statusCode, output);
            }
            // For any other status the entity, when present, is consumed and the status is
            // returned with null output.
            try {
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
            } catch (IOException ignored) {
            }
            return new ConnectionResponse(index, key, statusCode, output);
        } catch(FileNotFoundException e) {
            return new ConnectionResponse(index, key, -1100, null);
        } catch (SocketTimeoutException e) {
            return new ConnectionResponse(index, key, -1001, null);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            return new ConnectionResponse(index, key, -1001, null);
        } catch (UnknownHostException e) {
            return new ConnectionResponse(index, key, -1003, null);
        } catch (IOException e) {
            return new ConnectionResponse(index, key, -1, null);
        } catch (Exception e) {
        } catch (UnknownError e) {
        }
        // Reached when any other Exception or UnknownError was caught above.
        return new ConnectionResponse(index, key, -1, null);
    }

    @Override
    public void close() {
        // Clearing the field makes the next connect build a fresh client from its own parameter.
        if (client != null) {
            client.close();
            client = null;
        }
    }

    @Override
    public HttpConnectionParameter getParameter() {
        return new HttpConnectionParameter();
    }

    private HttpUriRequest getHttpUriRequest(HttpConnectionParameter param) throws IOException {
        // Matching is case-insensitive; any other method, including null, falls back to GET, and
        // only POST attaches the entity, when one is set.
        if ("get".equalsIgnoreCase(param.method)) {
            return new HttpGet(param.uri);
        } else if ("post".equalsIgnoreCase(param.method)) {
            HttpEntityEnclosingRequestBase post = new HttpPost(param.uri);
            HttpEntity entity = param.entity;
            if (entity != null) {
                post.setEntity(entity);
            }
            return post;
        }
        return new HttpGet(param.uri);
    }

}
