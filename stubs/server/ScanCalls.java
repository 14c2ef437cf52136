/*
 * Stand-in for the sign-in server's jump service that the QR scanner asks (ClientService/getJumpUrl):
 * it hands back the page the scanned code names, with a one-time ticket for the session that asked,
 * which the page would take to know the user. Called from AdStore.serve.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonObject;

import java.util.UUID;

final class ScanCalls {

    private ScanCalls() {
    }

    /** The target url with a ticket for the asking account; a request without a target is refused. */
    static JsonObject jumpUrl(JsonObject account, JsonObject body) {
        String target = body.has("targeturl") && !body.get("targeturl").isJsonNull()
                ? body.get("targeturl").getAsString() : "";
        if (target.isEmpty()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "no target url", "targeturl");
        }
        long ucid = body.has("ucid") ? body.get("ucid").getAsLong() : 0;
        if (ucid != account.get("ucid").getAsLong()) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "ucid is not the session's account", "ucid");
        }
        String ticket = ucid + "-" + UUID.randomUUID().toString().replace("-", "");
        JsonObject item = new JsonObject();
        item.addProperty("ret_data", target + (target.contains("?") ? "&" : "?") + "ticket=" + ticket);
        return data(item);
    }
}
