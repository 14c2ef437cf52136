/*
 * Stand-in for the business bridge's guest-book (left messages) service: the seed's "guestBook"
 * messages listed by handling status, newest first, a page at a time; a message's status changed;
 * messages deleted (they leave the list); the user's bridge status ("bridgeUserStatus"); and the
 * count of the account's messages not yet handled (getNoDealNumber).
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ChatCalls {

    private ChatCalls() {
    }

    /** dispose -1: all, -2: every handled one (any status but 0), else that status. */
    static JsonObject guestBookList(JsonObject data, JsonObject body) {
        int dispose = body.has("dispose") ? body.get("dispose").getAsInt() : -1;
        JsonObject page = body.getAsJsonObject("pageInfo");
        if (page == null || !page.has("page") || !page.has("size")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "pageInfo.page and pageInfo.size are needed", "pageInfo");
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("guestBook")) {
            JsonObject m = e.getAsJsonObject();
            int status = m.get("dispose").getAsInt();
            if (m.get("isDeleted").getAsInt() == 0
                    && (dispose == -1 || (dispose == -2 ? status != 0 : status == dispose))) {
                kept.add(m);
            }
        }
        kept.sort((a, b) -> b.get("timeSave").getAsString().compareTo(a.get("timeSave").getAsString()));
        int size = page.get("size").getAsInt();
        int from = (page.get("page").getAsInt() - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, kept.size()); i++) {
            list.add(kept.get(i).deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    static JsonObject updateDispose(JsonObject data, JsonObject body) {
        int status = body.get("newDispose").getAsInt();
        if (status < 0 || status > 6) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad status: " + status, "newDispose");
        }
        message(data, body.get("id").getAsLong()).addProperty("dispose", status);
        return count(1);
    }

    static JsonObject delete(JsonObject data, JsonObject body) {
        JsonArray ids = body.getAsJsonArray("bookIdList");
        if (ids == null || ids.size() == 0) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "no message named", "bookIdList");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            found.add(message(data, id.getAsLong()));
        }
        for (JsonObject m : found) {
            m.addProperty("isDeleted", 1);
        }
        return count(found.size());
    }

    static JsonObject userStatus(JsonObject data) {
        JsonObject status = new JsonObject();
        status.add("status", data.get("bridgeUserStatus"));
        return data(status);
    }

    private static JsonObject message(JsonObject data, long id) {
        for (JsonElement e : data.getAsJsonArray("guestBook")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsLong() == id && m.get("isDeleted").getAsInt() == 0) {
                return m;
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no message " + id, "id");
    }

    private static JsonObject count(int count) {
        JsonObject inner = new JsonObject();
        inner.addProperty("count", count);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("data", inner);
        return reply;
    }

    /** getNoDealNumber: {status, data: [{bookInitCnt}]}, the account's messages not deleted and not yet handled (status 0). */
    static JsonObject noDealNumber(JsonObject data, AdStore store, JsonObject body) {
        store.checkUser(body, "userId");
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("guestBook")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("isDeleted").getAsInt() == 0 && m.get("dispose").getAsInt() == 0) {
                count++;
            }
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("bookInitCnt", count);
        JsonObject reply = data(inner);
        reply.addProperty("status", 0);
        return reply;
    }
}
