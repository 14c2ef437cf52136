/*
 * Stand-in for the feed-ads message service (FeedMsgService), a part of AdStore: the seed's
 * "feedMessages" (each with its type, title, content and its age in hours, "hoursAgo", which
 * gives its createTime and createTimeValue on the day the store is loaded), those of the types
 * asked created between the two times asked, newest first, at most the number asked.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class FeedMsgCalls {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long LOADED = System.currentTimeMillis();

    private FeedMsgCalls() {
    }

    private static long time(JsonObject body, String field) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(AdStore.required(body, field).getAsString()).getTime();
        } catch (ParseException e) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad time: " + body.get(field), field);
        }
    }

    /** getMsgList: the user's messages of the types asked, from startTime to endTime, newest first, at most num. */
    static JsonObject messages(JsonObject data, AdStore store, JsonObject body) {
        store.checkUser(body, "userId");
        JsonArray types = AdStore.required(body, "messageType").getAsJsonArray();
        long from = time(body, "startTime");
        long to = time(body, "endTime");
        int num = AdStore.required(body, "num").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("feedMessages")) {
            JsonObject msg = item.getAsJsonObject();
            if (!msg.has("createTimeValue")) {
                long value = LOADED - msg.get("hoursAgo").getAsLong() * 3600_000L;
                msg.addProperty("createTimeValue", value);
                msg.addProperty("createTime", new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(value)));
                msg.addProperty("userId", data.getAsJsonObject("account").get("ucid").getAsLong());
            }
            long created = msg.get("createTimeValue").getAsLong();
            if (types.contains(msg.get("messageType")) && created >= from && created <= to) {
                found.add(msg);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject msg) -> msg.get("createTimeValue").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject msg : found.subList(0, Math.min(num, found.size()))) {
            JsonObject copy = msg.deepCopy();
            copy.remove("hoursAgo");
            list.add(copy);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        reply.add("data", list);
        return reply;
    }
}
