/*
 * Stand-in for the ad platform's sign-in service, in its plainest form: a login page with a form,
 * and answers to the login, check and logout calls. It has no key of the sign-in server, so it
 * signs nothing: the app's signature checks (UcToken.verifySignature, the RSA login replies that
 * ApiResponseFactory decrypts) reject what it could send, and a login doesn't complete against it.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class SignIn {

    private SignIn() {
    }

    static void handle(HttpExchange exchange, String path, byte[] raw, AdStore store) throws IOException {
        if (path.contains("LoginService")) {
            // The binary login calls (8 header bytes, then data signed with the sign-in server's key):
            // status 0 and version 1, then a reply that it can't sign, which the app's check refuses.
            byte[] header = {0, 0, 0, 1, 0, 0, 0, 0};
            byte[] unsigned = "unsigned: the stand-in holds no key of the sign-in server".getBytes(StandardCharsets.UTF_8);
            byte[] answer = new byte[header.length + unsigned.length];
            System.arraycopy(header, 0, answer, 0, header.length);
            System.arraycopy(unsigned, 0, answer, header.length, unsigned.length);
            StandInServer.reply(exchange, "application/octet-stream", answer, false);
            System.out.println("stand-in: " + path + " -> unsigned reply");
            return;
        }
        if (path.endsWith("/ucopen/login") || path.equals("/login")) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Log in</title></head><body>"
                    + "<form method=\"post\" action=\"/ucopen/login\">"
                    + "<p><label>User name <input name=\"username\"></label></p>"
                    + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                    + "<p><button type=\"submit\">Log in</button></p></form>"
                    + ("POST".equals(exchange.getRequestMethod())
                    ? "<p>The sign-in can't complete on this machine: this stand-in signs no login.</p>" : "")
                    + "</body></html>";
            StandInServer.reply(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        JsonObject answer = new JsonObject();
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        if (path.endsWith("/api/checkValidate")) {
            boolean known = body.has("ucid") && store.isAccount(body.get("ucid").getAsLong());
            answer.addProperty("status", known ? 0 : 1);
            answer.addProperty("msg", known ? "valid" : "unknown ucid");
        } else if (path.endsWith("/api/logout")) {
            answer.addProperty("status", 0);
            answer.addProperty("msg", "logged out");
        } else {
            answer.addProperty("status", 1);
            answer.addProperty("msg", "not served by the sign-in stand-in: " + path);
        }
        StandInServer.reply(exchange, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8), false);
    }
}
