/*
 * Stand-in for the ad platform's servers behind the app shell's own screens (the update server,
 * feedback, message centre): the calls that AdStore.serve hands here, working on the same
 * in-memory store loaded from stubs/server/seed.json. Reads answer from the store, writes change it.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
            // the package at "url", with the size and md5 of what is served there
            byte[] apk = updatePackage(data);
            JsonObject app = new JsonObject();
            app.add("url", latest.get("url"));
            app.addProperty("checksum", md5(apk));
            app.addProperty("size", apk.length);
            info.add("updateVersionInfo", version);
            info.add("updateAppInfo", app);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("updateInfo", info);
        return reply;
    }

    /**
     * The newest version's package, served at the "url" that the update server announces: a
     * placeholder file named for the version, no installable apk and unsigned.
     */
    static byte[] updatePackage(JsonObject data) {
        JsonObject latest = data.getAsJsonObject("appUpdate");
        return ("placeholder package of version " + latest.get("versionName").getAsString() + " ("
                + latest.get("versionCode").getAsInt() + ")\n").getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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

    private static boolean in(JsonElement ids, JsonElement value) {
        for (JsonElement id : ids.getAsJsonArray()) {
            if (id.getAsLong() == value.getAsLong()) {
                return true;
            }
        }
        return false;
    }

    /** The messages of the categories asked, newest first, older than time (when not 0), count a page. */
    static JsonObject messageBatch(JsonObject data, JsonObject body) {
        JsonElement categories = body.get("categorys");
        long time = body.has("time") ? body.get("time").getAsLong() : 0;
        int count = body.has("count") ? body.get("count").getAsInt() : 50;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("messages")) {
            JsonObject message = item.getAsJsonObject();
            if (categories != null && categories.isJsonArray() && in(categories, message.get("category"))
                    && (time == 0 || message.get("eventTime").getAsLong() < time)) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> m.get("eventTime").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject message : found.subList(0, Math.min(count, found.size()))) {
            page.add(message.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("message", "");
        result.add("messages", page);
        result.addProperty("count", page.size());
        result.addProperty("time", page.size() == 0 ? time
                : page.get(page.size() - 1).getAsJsonObject().get("eventTime").getAsLong());
        return data(result);
    }

    /** Marks read (status 1) the messages named by ids, or those of the categories named. */
    static JsonObject markRead(JsonObject data, JsonObject body) {
        JsonElement ids = body.get("ids");
        JsonElement categories = body.get("categorys");
        int changed = 0;
        for (JsonElement item : data.getAsJsonArray("messages")) {
            JsonObject message = item.getAsJsonObject();
            if (ids != null && ids.isJsonArray() && in(ids, message.get("id"))
                    || categories != null && categories.isJsonArray() && in(categories, message.get("category"))) {
                message.addProperty("status", 1);
                changed++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("count", changed);
        return data(result);
    }

    /** One message by msgId. */
    static JsonObject messageDetail(JsonObject data, JsonObject body) {
        long id = body.has("msgId") ? body.get("msgId").getAsLong() : 0;
        for (JsonElement item : data.getAsJsonArray("messages")) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) {
                return data(item.deepCopy());
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such message: " + id, "msgId");
    }

    /**
     * The subscription status of each category asked (the seed's "subStatus", 1 where it names none),
     * with the ratio last set for it (0 where none was).
     */
    static JsonObject subStatus(JsonObject data, JsonObject body) {
        JsonObject stored = data.getAsJsonObject("subStatus");
        JsonArray list = new JsonArray();
        for (JsonElement category : body.getAsJsonArray("categorys")) {
            JsonObject status = new JsonObject();
            status.add("category", category);
            status.addProperty("status", stored.has(category.getAsString()) ? stored.get(category.getAsString()).getAsInt() : 1);
            JsonObject ratios = data.has("subRatio") ? data.getAsJsonObject("subRatio") : new JsonObject();
            status.addProperty("ratio", ratios.has(category.getAsString()) ? ratios.get(category.getAsString()).getAsDouble() : 0);
            list.add(status);
        }
        JsonObject result = new JsonObject();
        result.add("subScribes", list);
        return data(result);
    }

    /** Sets the status (1 on, 0 off) of each category sent. */
    static JsonObject modifySubStatus(JsonObject data, JsonObject body) {
        int status = body.get("status").getAsInt();
        if (status != 0 && status != 1) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad status: " + status, "status");
        }
        for (JsonElement category : body.getAsJsonArray("categorys")) {
            data.getAsJsonObject("subStatus").addProperty(category.getAsString(), status);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("message", "");
        result.addProperty("result", 1);
        return data(result);
    }

    /** For each category asked that holds messages: its unread count (status 0) and its newest message. */
    static JsonObject messageInfo(JsonObject data, JsonObject body) {
        JsonArray infos = new JsonArray();
        for (JsonElement category : body.getAsJsonArray("categorys")) {
            int unread = 0;
            JsonObject newest = null;
            for (JsonElement item : data.getAsJsonArray("messages")) {
                JsonObject message = item.getAsJsonObject();
                if (message.get("category").getAsInt() != category.getAsInt()) {
                    continue;
                }
                if (message.get("status").getAsInt() == 0) {
                    unread++;
                }
                if (newest == null || message.get("eventTime").getAsLong() > newest.get("eventTime").getAsLong()) {
                    newest = message;
                }
            }
            if (newest != null) {
                JsonObject info = new JsonObject();
                info.add("category", category);
                info.addProperty("count", unread);
                info.add("message", newest.deepCopy());
                infos.add(info);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("message", "");
        result.add("messageInfos", infos);
        return data(result);
    }

    /** The do-not-disturb hours (start, end); start 0 and end 24 until one is set, which means off. */
    static JsonObject dndStatus(JsonObject data) {
        JsonObject dnd = new JsonObject();
        dnd.addProperty("start", 0);
        dnd.addProperty("end", 24);
        if (data.has("dnd")) {
            dnd = data.getAsJsonObject("dnd").deepCopy();
        }
        return data(dnd);
    }

    /** Sets the do-not-disturb hours: each from 0 to 24 and not the same hour (result 1). */
    static JsonObject modifyDnd(JsonObject data, JsonObject body) {
        int start = body.has("start") ? body.get("start").getAsInt() : -1;
        int end = body.has("end") ? body.get("end").getAsInt() : -1;
        if (start < 0 || start > 24 || end < 0 || end > 24 || start == end) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad hours: " + start + "-" + end, "start");
        }
        JsonObject dnd = new JsonObject();
        dnd.addProperty("start", start);
        dnd.addProperty("end", end);
        data.add("dnd", dnd);
        JsonObject result = new JsonObject();
        result.addProperty("result", 1);
        return data(result);
    }

    /**
     * The read status (1 read, 0 unread) of each message id asked of the user the body names; another
     * user or an unknown id is refused.
     */
    static JsonObject readStatus(JsonObject data, JsonObject body) {
        String user = body.has("username") && !body.get("username").isJsonNull() ? body.get("username").getAsString() : "";
        if (!user.equals(data.getAsJsonObject("account").get("username").getAsString())) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + user, "username");
        }
        JsonArray statuses = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("messageids")) {
            JsonObject found = null;
            for (JsonElement item : data.getAsJsonArray("messages")) {
                if (item.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                    found = item.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such message: " + id, "messageids");
            }
            JsonObject status = new JsonObject();
            status.add("id", id);
            status.add("status", found.get("status"));
            statuses.add(status);
        }
        JsonObject reply = new JsonObject();
        reply.add("status", statuses);
        return reply;
    }
    /**
     * The older message API's answers (MessageAPI/...): the bare reply object, no data list around it,
     * except the replies that carry a result (the sync status and the do-not-disturb change), which
     * come as a data list of one {result}, as the app's MessageResponseData reads them.
     */
    static JsonObject messageApi(String method, JsonObject data, JsonObject body) {
        switch (method) {
            case "getSubStatus": {
                // Asked with an empty request: every category the store holds.
                JsonObject asked = body.has("categorys") ? body : new JsonObject();
                if (!body.has("categorys")) {
                    JsonArray categories = new JsonArray();
                    for (String category : data.getAsJsonObject("subStatus").keySet()) {
                        categories.add(Integer.parseInt(category));
                    }
                    asked.add("categorys", categories);
                }
                return subStatus(data, asked).getAsJsonArray("data").get(0).getAsJsonObject();
            }
            case "getDNDStatus":
                return dndStatus(data).getAsJsonArray("data").get(0).getAsJsonObject();
            case "modDNDStatus":
                return modifyDnd(data, body);
            case "modSubStatus": {
                // One category: its status (1 on, 0 off) and, where sent, its ratio.
                int status = AdStore.required(body, "status").getAsInt();
                if (status != 0 && status != 1) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad status: " + status, "status");
                }
                String category = AdStore.required(body, "category").getAsString();
                data.getAsJsonObject("subStatus").addProperty(category, status);
                if (body.has("ratio")) {
                    if (!data.has("subRatio")) {
                        data.add("subRatio", new JsonObject());
                    }
                    data.getAsJsonObject("subRatio").add(category, body.get("ratio"));
                }
                JsonObject asked = new JsonObject();
                JsonArray categories = new JsonArray();
                categories.add(Integer.parseInt(category));
                asked.add("categorys", categories);
                return subStatus(data, asked).getAsJsonArray("data").get(0).getAsJsonObject()
                        .getAsJsonArray("subScribes").get(0).getAsJsonObject();
            }
            case "getSyncStatus":
            case "modSyncStatus": {
                // The sync switch: 1 syncs messages, 0 not (1 until set); a change answers result 1.
                if (method.equals("modSyncStatus")) {
                    int status = body.has("value") ? body.get("value").getAsInt() : -1;
                    if (status != 0 && status != 1) {
                        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad sync status: " + status, "value");
                    }
                    data.addProperty("syncStatus", status);
                }
                JsonObject result = new JsonObject();
                result.addProperty("result", method.equals("modSyncStatus") ? 1
                        : data.has("syncStatus") ? data.get("syncStatus").getAsInt() : 1);
                return data(result);
            }
            default:
                throw new StandInServer.Failure(StandInServer.NOT_SERVED, "unserved call: MessageAPI/" + method, "methodName");
        }
    }
}
