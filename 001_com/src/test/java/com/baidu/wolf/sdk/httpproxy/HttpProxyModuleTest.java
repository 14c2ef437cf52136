package com.baidu.wolf.sdk.httpproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.commonlib.umbrella.net.filter.ConnectionDrapiFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionRawDataFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionUnGzipFilter;
import com.baidu.umbrella.net.filter.ConnectionToStringFilter;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIBuilder;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpRequest;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpproxyModule;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Requests through ModuleProvider's HTTP proxy, with the app's own filters, to a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpProxyModuleTest {

    private HttpServer server;
    private String base;
    private String receivedBody;
    private String receivedContentType;

    @Before
    public void setUp() throws Exception {
        Field instance = ModuleProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/sms/service/AccountService/getInfo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                receivedContentType = exchange.getRequestHeaders().getFirst("Content-Type");
                receivedBody = new String(readAll(exchange.getRequestBody()), "UTF-8");
                reply(exchange, 200, "{\"header\":{\"status\":0},\"body\":{\"balance\":12.5}}".getBytes("UTF-8"));
            }
        });
        server.createContext("/json/sms/service/AccountService/getInfo/gzip", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                receivedBody = new String(readAll(new GZIPInputStream(exchange.getRequestBody())), "UTF-8");
                reply(exchange, 200, gzip("{\"header\":{\"status\":0},\"body\":{\"balance\":3}}"));
            }
        });
        server.createContext("/report.csv", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                reply(exchange, 200, "day,cost\n1,2\n".getBytes("UTF-8"));
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(String text) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(out);
        gzipOut.write(text.getBytes("UTF-8"));
        gzipOut.close();
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The filter chain ConnectionProxy and the drapi pattern build for a JSON request.
     */
    private CIHttpResponse post(String url, final String content, boolean gzip) {
        IHttpproxyModule module = ModuleProvider.getInstance(RuntimeEnvironment.getApplication()).getHttpProxyModule();
        CIHttpFilterChain chain = module.getHttpFilterChain();
        chain.addFilter(new ConnectionRawDataFilter());
        if (gzip) {
            chain.addFilter(new ConnectionUnGzipFilter());
        }
        chain.addFilter(new ConnectionToStringFilter("utf-8", ConnectionToStringFilter.ORI_STREAM));
        chain.addFilter(new ConnectionDrapiFilter());
        CIBuilder builder = module.getBuilder(RuntimeEnvironment.getApplication());
        builder.setConnectionTimeOut(10000);
        builder.setSocketTimeOut(10000);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/json; charset=utf-8");
        builder.setHttpHeader(headers);
        builder.setFilterChain(chain);
        IHttpRequest request = new IHttpRequest() {
            @Override
            public byte[] getHttpContent() {
                return content.getBytes();
            }
        };
        return module.getHttpProxy().httpRequest(0, null, url, request, gzip, builder.build());
    }

    @Test
    public void postedJsonComesBackAsTheBodyOfTheAnswer() {
        CIHttpResponse response = post(base + "/json/sms/service/AccountService/getInfo", "{\"body\":{}}", false);

        assertEquals(200, response.getResponseCode());
        assertEquals("{\"balance\":12.5}", response.getRecevicedObject());
        assertEquals("{\"body\":{}}", receivedBody);
        assertTrue(receivedContentType.startsWith("text/json"));
    }

    @Test
    public void gzipRequestIsCompressedAndGzipAnswerUnpacked() {
        CIHttpResponse response = post(base + "/json/sms/service/AccountService/getInfo/gzip", "{\"body\":{\"a\":1}}", true);

        assertEquals(200, response.getResponseCode());
        assertEquals("{\"balance\":3}", response.getRecevicedObject());
        assertEquals("{\"body\":{\"a\":1}}", receivedBody);
    }

    @Test
    public void errorStatusComesBackAsTheCodeWithoutABody() {
        CIHttpResponse response = post(base + "/json/sms/service/NoService/none", "{}", false);

        assertEquals(404, response.getResponseCode());
        assertNull(response.getRecevicedObject());
    }

    @Test
    public void fileIsDownloadedWithProgress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/report.csv");
        final long[] last = new long[2];
        boolean ok = ModuleProvider.getInstance(RuntimeEnvironment.getApplication()).getHttpProxyModule()
                .getHttpProxy().httpGetFile(base + "/report.csv", file.getPath(), new IProgressCallback() {
                    @Override
                    public void onProgress(int id, Object request, long transferred, long total) {
                        last[0] = transferred;
                        last[1] = total;
                    }
                }, false);

        assertTrue(ok);
        assertEquals("day,cost\n1,2\n", new String(readAll(new java.io.FileInputStream(file)), "UTF-8"));
        assertEquals(13, last[0]);
        assertEquals(13, last[1]);
        assertFalse(ModuleProvider.getInstance(RuntimeEnvironment.getApplication()).getHttpProxyModule()
                .getHttpProxy().httpGetFile(base + "/missing.csv", file.getPath(), null, false));
    }
}
