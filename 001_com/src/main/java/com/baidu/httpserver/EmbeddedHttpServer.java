package com.baidu.httpserver;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Small HTTP server bound to one host and port. Each request is handed to serve(HttpRequest) with
 * its URI, method and query parameters; the HttpResponse2 that comes back is sent as 200 text.
 */
public abstract class EmbeddedHttpServer extends NanoHTTPD {

    public EmbeddedHttpServer(String hostname, int port) {
        super(hostname, port);
    }

    public abstract HttpResponse2 serve(HttpRequest request);

    @Override
    @SuppressWarnings("deprecation")
    public Response serve(IHTTPSession session) {
        HttpResponse2 result = serve(new HttpRequest(session.getMethod().name(), session.getUri(),
                session.getParms()));
        Response response = newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT,
                result != null ? result.getData() : "");
        if (result != null) {
            for (Map.Entry<String, String> header : result.getHeaders().entrySet()) {
                response.addHeader(header.getKey(), header.getValue());
            }
        }
        return response;
    }
}
