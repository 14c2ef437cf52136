/*
 * Stand-in for the secretary (E-secretary) service's calls: the number of the seed's
 * "secretaryMessages" that are still unread.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SecretaryCalls {

    private SecretaryCalls() {
    }

    static JsonObject unreadNum(JsonObject data) {
        int unread = 0;
        for (JsonElement e : data.getAsJsonArray("secretaryMessages")) {
            if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                unread++;
            }
        }
        JsonArray list = new JsonArray();
        list.add(unread);
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }
}
