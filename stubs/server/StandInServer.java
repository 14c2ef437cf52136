/*
 * Stand-in for the ad platform's API servers (and a plain stand-in of its sign-in service), which
 * can't be had here. It answers the app's JSON calls on 127.0.0.1 from one in-memory store that is
 * loaded at start from stubs/server/seed.json (see AdStore). Reads answer from the store, writes
 * change it; a call with an unknown session gets failure 8206, a call it does not serve a failure.
 * The sign-in stand-in serves a plain login page and answers the login, check and logout calls
 * without the sign-in server's signatures, so a login doesn't complete against it.
 *
 * Start alone: java -cp <class path> server.StandInServer [port] [seed file]
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StandInServer {

    /** The seed beside this file, from the project root. */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    public static final int DEFAULT_PORT = 8080;

    /** The failure code that the app treats as "log in again". */
    public static final long SESSION_UNKNOWN = 8206;
    public static final long FIELD_MISSING = 901;
    public static final long BAD_VALUE = 902;
    public static final long NOT_SERVED = 903;

    /** The calls the app makes before any login (the welcome screen's settings), answered without a session. */
    static final java.util.Set<String> BEFORE_LOGIN = java.util.Collections.singleton("ConfigureService/getSettings");

    private final HttpServer http;
    private final AdStore store;
    private final SecureFront secure;

    public StandInServer(int port, File seed) throws IOException {
        store = new AdStore(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        secure = new SecureFront(getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The port that takes the https calls (CONNECT, then TLS with SecureFront's certificate). */
    public int getSecurePort() {
        return secure.getPort();
    }

    /** The key store whose certificate a client trusts to reach the https port (made on first use). */
    public static File trustStore() throws IOException {
        return SecureFront.store();
    }

    public void stop() {
        secure.stop();
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
        StandInServer server = new StandInServer(port, seed);
        System.out.println("stand-in server on http://127.0.0.1:" + server.getPort() + "/ (seed " + seed + ")");
        System.out.println("https calls: proxy 127.0.0.1:" + server.getSecurePort() + ", trust store " + trustStore());
    }

    /** A failure that the call answers with: code, message and the field it concerns. */
    public static class Failure extends RuntimeException {
        final long code;
        final String position;

        public Failure(long code, String message, String position) {
            super(message);
            this.code = code;
            this.position = position;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean gzip = path.endsWith("/gzip");
            if (gzip) {
                path = path.substring(0, path.length() - "/gzip".length());
            }
            byte[] raw = readAll(exchange.getRequestBody());
            if (gzip && raw.length > 0) {
                raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
            }
            if (path.contains("LoginService") || path.startsWith("/login") || path.contains("/ucopen/")) {
                SignIn.handle(exchange, path, raw, store);
                return;
            }
            if (path.startsWith("/cashier/")) {
                // The cashier server: a form in, {errno, msg, data} out, no session envelope.
                reply(exchange, "application/json; charset=utf-8", store.cashier(path.substring("/cashier/".length()),
                        formFields(new String(raw, StandardCharsets.UTF_8)))
                        .toString().getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            if (path.startsWith("/ma/ai/llm/")) {
                // The mini-app server's LLM calls: plain JSON both ways, no session envelope.
                JsonElement sent = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                reply(exchange, "application/json; charset=utf-8", LlmCalls.serve(path.substring("/ma/ai/llm/".length()),
                        sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject()).toString().getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            if (path.startsWith("/torridex/")) {
                // The mini-app's Torridex requests: /torridex/<endpoint type>/<Service>/<method>, plain
                // JSON both ways, answered from the store as the app's calls are: {status, msg, data}.
                JsonElement sent = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                JsonObject answer = new JsonObject();
                try {
                    answer.add("data", store.serve(call(path), sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject()));
                    answer.addProperty("status", 0);
                    answer.addProperty("msg", "success");
                } catch (Failure failure) {
                    answer.addProperty("status", failure.code);
                    answer.addProperty("msg", failure.getMessage());
                }
                System.out.println("stand-in: " + path + " -> " + answer.get("status"));
                reply(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            if (path.startsWith("/ma/component/")) {
                // The mini-app component server: a query (and a JSON body) in, {errno, msg, data} out.
                String rawQuery = exchange.getRequestURI().getRawQuery();
                java.util.Map<String, String> query = formFields(rawQuery == null ? "" : rawQuery);
                JsonObject body = raw.length == 0 ? null
                        : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                reply(exchange, "application/json; charset=utf-8", store.component(path.substring("/ma/component/".length()),
                        query, body).toString().getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            if (path.contains("/tracking/")) {
                // The usage-statistics server: the server time as text; a gzip-compressed protobuf
                // tracking log in, its collections kept.
                if (path.endsWith("tracking/getServerTimestamp")) {
                    reply(exchange, "text/plain; charset=utf-8", StatsCalls.serverTimestamp().getBytes(StandardCharsets.UTF_8), false);
                    return;
                }
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")) && raw.length > 0) {
                    raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
                }
                int kept = store.trackingUpload(raw);
                System.out.println("stand-in: " + path + " -> " + kept + " collections");
                reply(exchange, "text/plain; charset=utf-8", String.valueOf(kept).getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            if (path.equals("/new/ajax")) {
                // The account-security server: the call in the query's path, the session in the
                // ucbearer headers, plain JSON both ways.
                String query = exchange.getRequestURI().getQuery();
                JsonObject sent = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject params = sent.has("params") ? sent.getAsJsonObject("params") : new JsonObject();
                params.addProperty("ucid", exchange.getRequestHeaders().getFirst("ucbearer-ucid"));
                params.addProperty("token", exchange.getRequestHeaders().getFirst("ucbearer-token"));
                byte[] answer = store.serve(query.substring(query.lastIndexOf("/GET/") + "/GET/".length()), params)
                        .toString().getBytes(StandardCharsets.UTF_8);
                System.out.println("stand-in: " + query + " -> " + new String(answer, StandardCharsets.UTF_8));
                reply(exchange, "application/json; charset=utf-8", answer, false);
                return;
            }
            if (path.startsWith("/reportfile/")) {
                // A report's file: plain text, no envelope.
                String file = store.reportFile(path.substring("/reportfile/".length()));
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                reply(exchange, "text/plain; charset=utf-8", file.getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            byte[] image = store.adImage(path);
            if (image != null) {
                reply(exchange, "image/png", image, false);
                return;
            }
            byte[] apk = store.updatePackage(path);
            if (apk != null) {
                // The update package, from the byte a Range header asks for (a resumed download).
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                if (from >= apk.length && range != null) {
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
                exchange.getResponseBody().write(apk, from, apk.length - from);
                return;
            }
            if (path.endsWith("updateService/getUpdateInfo") || path.endsWith("updateService/getDexUpdateInfo")) {
                // The update server: plain JSON both ways, no session envelope.
                byte[] update = store.serve(call(path), JsonParser.parseString(new String(raw, StandardCharsets.UTF_8))
                        .getAsJsonObject()).toString().getBytes(StandardCharsets.UTF_8);
                reply(exchange, "text/json; charset=utf-8", update, false);
                return;
            }
            ReportFileCalls.host = exchange.getRequestHeaders().getFirst("Host");
            StatsCalls.TRACKER.set(exchange.getRequestHeaders().getFirst("tracker"));
            JsonObject envelope = answer(call(path), new String(raw, StandardCharsets.UTF_8));
            JsonArray failures = envelope.getAsJsonObject("header").getAsJsonArray("failures");
            System.out.println("stand-in: " + path + " -> " + (failures.size() == 0 ? "ok"
                    : failures.get(0).getAsJsonObject().get("code") + " " + failures.get(0).getAsJsonObject().get("message")));
            String answer = envelope.toString();
            reply(exchange, "text/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8), gzip);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** "Service/method": the last two segments of the path. */
    static String call(String path) {
        String[] parts = path.split("/");
        if (parts.length < 2) {
            return path;
        }
        return parts[parts.length - 2] + "/" + parts[parts.length - 1];
    }

    /** The reply envelope for one request envelope sent to the call. */
    JsonObject answer(String call, String request) {
        JsonObject header;
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(request);
            if (!parsed.isJsonObject()) {
                throw new Failure(FIELD_MISSING, "the request is no JSON object with header and body", "header");
            }
            JsonObject envelope = parsed.getAsJsonObject();
            if (!envelope.has("header") || !envelope.get("header").isJsonObject()) {
                // The message poll service names its user in the body and sends no header; nor do
                // the client's logs (logService), which come before a login too.
                if (!call.startsWith("messagePollService/") && !call.startsWith("logService/")) {
                    throw new Failure(FIELD_MISSING, "the request has no header", "header");
                }
                envelope.add("header", new JsonObject());
            }
            header = envelope.getAsJsonObject("header");
            body = envelope.has("body") && envelope.get("body").isJsonObject()
                    ? envelope.getAsJsonObject("body") : new JsonObject();
            String user = header.has("username") && !header.get("username").isJsonNull()
                    ? header.get("username").getAsString() : null;
            String session = header.has("password") && !header.get("password").isJsonNull()
                    ? header.get("password").getAsString() : null;
            if (!store.isSession(user, session) && !call.startsWith("changePassword/")
                    && !call.startsWith("messagePollService/") && !call.startsWith("logService/")
                    && !BEFORE_LOGIN.contains(call)) {
                throw new Failure(SESSION_UNKNOWN, "unknown session: log in again", "header.password");
            }
            JsonElement result;
            if (body.has("serviceName") && body.has("methodName") && body.has("parameterJSON")) {
                // The V2 patterns: the call and its parameters inside the body, the reply as text.
                String inner = body.get("serviceName").getAsString() + "/" + body.get("methodName").getAsString();
                JsonElement parameters = JsonParser.parseString(body.get("parameterJSON").getAsString());
                JsonObject wrapped = new JsonObject();
                // A bare value (a number, a string) comes as the body's "value".
                JsonObject given = new JsonObject();
                if (parameters.isJsonObject()) {
                    given = parameters.getAsJsonObject();
                } else if (!parameters.isJsonNull()) {
                    given.add("value", parameters);
                }
                wrapped.addProperty("responseData", store.serve(inner, given).toString());
                result = wrapped;
            } else {
                result = store.serve(call, body);
            }
            return envelope(0, null, result);
        } catch (Failure failure) {
            return envelope(2, failure, new JsonObject());
        } catch (RuntimeException e) {
            return envelope(2, new Failure(BAD_VALUE, "bad request: " + e.getMessage(), ""), new JsonObject());
        }
    }

    private static JsonObject envelope(int status, Failure failure, JsonElement body) {
        JsonObject header = new JsonObject();
        header.addProperty("status", status);
        header.addProperty("desc", failure == null ? "success" : "failure");
        JsonArray failures = new JsonArray();
        if (failure != null) {
            JsonObject item = new JsonObject();
            item.addProperty("code", failure.code);
            item.addProperty("message", failure.getMessage());
            item.addProperty("position", failure.position);
            item.addProperty("content", "");
            failures.add(item);
        }
        header.add("failures", failures);
        header.addProperty("oprs", failure == null ? 1 : 0);
        header.addProperty("oprtime", 0);
        header.addProperty("quota", 1);
        header.addProperty("rquota", 100000);
        header.addProperty("traceid", Long.toHexString(System.nanoTime()));
        JsonObject envelope = new JsonObject();
        envelope.add("header", header);
        envelope.add("body", body);
        return envelope;
    }

    /** value, unless it is missing or empty: then the call fails with FIELD_MISSING, naming field. */
    static String required(String value, String field) {
        if (value == null || value.isEmpty()) {
            throw new Failure(FIELD_MISSING, "field missing: " + field, field);
        }
        return value;
    }

    /** The fields of a form or a query ("a=1&b=2"), decoded, in their order. */
    static java.util.Map<String, String> formFields(String encoded) throws IOException {
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(java.net.URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, String type, byte[] data, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(packed);
            out.write(data);
            out.close();
            data = packed.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
