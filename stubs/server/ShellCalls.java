/*
 * Stand-in for the ad platform's servers behind the app shell's own screens (the update server,
 * feedback, message centre): the calls that AdStore.serve hands here, working on the same
 * in-memory store loaded from stubs/server/seed.json. Reads answer from the store, writes change it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ShellCalls {

    private ShellCalls() {
    }

    /**
     * The update server: the seed's latest version ("appUpdate") is offered when the app sends an
     * older version code (or, without one, another version name); else no update.
     */
    static JsonObject updateInfo(JsonObject data, JsonObject body) {
        JsonObject latest = data.getAsJsonObject("appUpdate");
        JsonElement code = body.get("versionCode");
        boolean newer = code != null && !code.isJsonNull()
                ? code.getAsInt() < latest.get("versionCode").getAsInt()
                : !latest.get("versionName").getAsString().equals(body.has("versionName")
                        ? body.get("versionName").getAsString() : null);
        JsonObject info = new JsonObject();
        info.addProperty("hasUpdate", newer);
        if (newer) {
            JsonObject version = new JsonObject();
            for (String field : new String[]{"versionCode", "versionName", "description", "force"}) {
                version.add(field, latest.get(field));
            }
            JsonObject app = new JsonObject();
            for (String field : new String[]{"url", "checksum", "size"}) {
                app.add(field, latest.get(field));
            }
            info.add("updateVersionInfo", version);
            info.add("updateAppInfo", app);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("updateInfo", info);
        return reply;
    }

    /** The feedback thread between startTime and endTime (ms, inclusive): the user's and the replies. */
    static JsonObject feedbackReplies(JsonObject data, JsonObject body) {
        long from = body.has("startTime") ? body.get("startTime").getAsLong() : 0;
        long to = body.has("endTime") && body.get("endTime").getAsLong() > 0
                ? body.get("endTime").getAsLong() : Long.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("feedback")) {
            long time = item.getAsJsonObject().get("createTime").getAsLong();
            if (time >= from && time <= to) {
                list.add(item.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("messageReplyInfo", list);
        return reply;
    }

    /** A feedback text joins the thread; an empty one is refused with code 1 and its detail. */
    static JsonObject feedback(JsonObject data, JsonObject body) {
        JsonObject reply = new JsonObject();
        String content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "";
        if (content.trim().isEmpty()) {
            reply.addProperty("code", 1);
            reply.addProperty("codeDetail", "the feedback has no content");
            return reply;
        }
        JsonObject message = new JsonObject();
        message.addProperty("content", content);
        message.addProperty("type", 1);
        message.addProperty("createTime", System.currentTimeMillis());
        message.add("contact", body.get("contact"));
        data.getAsJsonArray("feedback").add(message);
        reply.addProperty("code", 0);
        return reply;
    }
}
