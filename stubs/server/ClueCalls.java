/*
 * Stand-in for the ad platform's lead-detail service (ClueInfoService), a part of AdStore: the
 * seed's "clues" (each with its type, phone numbers, the marks that its status is, and what its
 * detail shows), one read by its id and type, its marks replaced, and a virtual number handed out
 * from the seed's "clueVirtualPhones" for a call to one of the clue's numbers; and whether the
 * account has set a lead password ("cluePassword"); and the home tab's count of the clues by day
 * and by type (clueOverView).
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ClueCalls {

    private ClueCalls() {
    }

    private static JsonObject find(JsonObject data, JsonObject body, String field) {
        String id = required(body, field).getAsString();
        for (JsonElement item : data.getAsJsonArray("clues")) {
            if (item.getAsJsonObject().get("clueId").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such clue: " + id, field);
    }

    /** getClueDetail: the clue of the id, if it is of the type asked. */
    static JsonObject detail(JsonObject data, JsonObject body) {
        JsonObject clue = find(data, body, "clueId");
        if (!body.has("clueType") || body.get("clueType").getAsInt() != clue.get("clueType").getAsInt()) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "the clue is of another type", "clueType");
        }
        return data(clue.deepCopy());
    }

    /** updateClueMark: the clue's marks replaced by the ids sent. */
    static JsonObject mark(JsonObject data, JsonObject body) {
        JsonObject clue = find(data, body, "consumeId");
        if (!body.has("data") || !body.get("data").isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: data", "data");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("data")) {
            ids.add(String.valueOf(id.getAsInt()));
        }
        clue.addProperty("detailMarkType", String.join(",", ids));
        JsonObject result = new JsonObject();
        result.addProperty("consumeId", clue.get("clueId").getAsString());
        result.addProperty("detailMarkType", clue.get("detailMarkType").getAsString());
        return data(result);
    }

    /** getVirtualPhone: the next virtual number for a call to one of the clue's numbers (code 101). */
    static JsonObject virtualPhone(JsonObject data, JsonObject body) {
        JsonObject clue = find(data, body, "refClueId");
        String callee = body.has("callee") ? body.get("callee").getAsString() : "";
        JsonObject result = new JsonObject();
        if (!Arrays.asList(clue.get("cluePhoneNumber").getAsString().split(",")).contains(callee)) {
            result.addProperty("resCode", 102);
            result.addProperty("resMessage", "not a number of this clue: " + callee);
            return data(result);
        }
        JsonArray pool = data.getAsJsonArray("clueVirtualPhones");
        int next = data.has("clueVirtualPhoneNext") ? data.get("clueVirtualPhoneNext").getAsInt() : 0;
        data.addProperty("clueVirtualPhoneNext", next + 1);
        result.addProperty("resCode", 101);
        result.addProperty("virtualPhone", pool.get(next % pool.size()).getAsString());
        result.addProperty("realPhone", callee);
        result.addProperty("expireTime", 120);
        return data(result);
    }

    /** hasPassword: 1 when the account has set a lead password. */
    static JsonObject hasPassword(JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("hasPassword", data.has("cluePassword") && !data.get("cluePassword").getAsString().isEmpty() ? 1 : 0);
        return data(result);
    }

    /**
     * clueOverView: {data: [{isShow, todayClueCount, yesterdayClueCount, totalClueCount (the last
     * seven days), phoneCount, formCount, consultCount, ...}]}, the seed's clues counted by their
     * day (daysAgo) and type (1 consultation, 2 call, 3 form).
     */
    static JsonObject overview(JsonObject data) {
        int[] days = new int[3];
        int[] types = new int[4];
        for (JsonElement item : data.getAsJsonArray("clues")) {
            JsonObject clue = item.getAsJsonObject();
            long daysAgo = clue.get("daysAgo").getAsLong();
            if (daysAgo >= 7) {
                continue;
            }
            days[daysAgo == 0 ? 0 : daysAgo == 1 ? 1 : 2]++;
            int type = clue.get("clueType").getAsInt();
            types[type >= 1 && type <= 3 ? type : 0]++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("isShow", 1);
        counts.addProperty("todayClueCount", days[0]);
        counts.addProperty("yesterdayClueCount", days[1]);
        counts.addProperty("totalClueCount", days[0] + days[1] + days[2]);
        counts.addProperty("consultCount", types[1]);
        counts.addProperty("phoneCount", types[2]);
        counts.addProperty("formCount", types[3]);
        counts.addProperty("lotteryCount", 0);
        counts.addProperty("couponCount", 0);
        return data(counts);
    }
}
