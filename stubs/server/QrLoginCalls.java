/*
 * Stand-in for the account-security server's QR code calls (qr/check, qr/accept on /new/ajax), which
 * the scanner makes for a login shown as a QR code on a computer: the codes are the seed's
 * "qrCodes" (id, type, minutes since the computer showed it). A code is stale once it is older
 * than LIFETIME_MINUTES or has been accepted; accepting a fresh one records the account that
 * confirmed it, which the computer's page would then log in. The caller's session comes in the
 * ucbearer headers (the body's "ucid" and "token" here). Plain JSON both ways. Called from AdStore.serve.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class QrLoginCalls {

    static final long LIFETIME_MINUTES = 5;
    /** The check path's status for a session the server doesn't know (the app checks again, then logs out). */
    static final int TOKEN_INVALID = 100002;
    /** The status for a stale or unknown code. */
    static final int CODE_STALE = 203;

    private QrLoginCalls() {
    }

    /**
     * A login code's check lists the code while it is fresh and lists nothing once it is stale; any
     * other kind (verify, bind) answers with a status and the kind.
     */
    static JsonObject check(JsonObject data, JsonObject account, JsonObject body) {
        JsonObject refused = refused(account, body);
        JsonObject code = code(data, body);
        if (text(body, "qr_type").equals("login")) {
            JsonArray listed = new JsonArray();
            if (refused == null && code != null && fresh(code)) {
                JsonObject item = new JsonObject();
                item.addProperty("qrcode", code.get("id").getAsString());
                listed.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", listed);
            return answer;
        }
        if (refused != null) {
            return refused;
        }
        if (code == null || !fresh(code)) {
            return status(CODE_STALE, "qr code expired");
        }
        JsonObject answer = status(0, "");
        JsonObject kind = new JsonObject();
        kind.addProperty("qr_type", code.get("type").getAsString());
        kind.add(code.get("type").getAsString(), new JsonObject());
        answer.add("data", kind);
        return answer;
    }

    /** Accepting a fresh code confirms it for the session's account; a stale one is refused. */
    static JsonObject accept(JsonObject data, JsonObject account, JsonObject body) {
        JsonObject refused = refused(account, body);
        if (refused != null) {
            return refused;
        }
        JsonObject code = code(data, body);
        if (code == null || !fresh(code)) {
            return status(CODE_STALE, "qr code expired");
        }
        code.addProperty("confirmedBy", account.get("ucid").getAsLong());
        JsonObject answer = status(0, "");
        JsonObject kind = new JsonObject();
        kind.addProperty("qr_type", code.get("type").getAsString());
        answer.add("data", kind);
        return answer;
    }

    private static JsonObject refused(JsonObject account, JsonObject body) {
        boolean known = text(body, "ucid").equals(account.get("ucid").getAsString())
                && account.getAsJsonArray("sessions").contains(body.get("token"));
        return known ? null : status(TOKEN_INVALID, "unknown session");
    }

    private static JsonObject code(JsonObject data, JsonObject body) {
        String id = text(body, "qr_id");
        for (JsonElement element : data.getAsJsonArray("qrCodes")) {
            JsonObject code = element.getAsJsonObject();
            if (code.get("id").getAsString().equals(id)) {
                if (!code.has("issued")) {
                    code.addProperty("issued", System.currentTimeMillis() - code.get("minutesAgo").getAsLong() * 60000);
                }
                return code;
            }
        }
        return null;
    }

    private static boolean fresh(JsonObject code) {
        return !code.has("confirmedBy")
                && System.currentTimeMillis() - code.get("issued").getAsLong() < LIFETIME_MINUTES * 60000;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("errmsg", message);
        return answer;
    }
}
