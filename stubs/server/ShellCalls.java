/*
 * Stand-in for the ad platform's servers behind the app shell's own screens (the update server,
 * feedback, message centre): the calls that AdStore.serve hands here, working on the same
 * in-memory store loaded from stubs/server/seed.json. Reads answer from the store, writes change it.
 */
package server;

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
}
