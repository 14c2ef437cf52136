/*
 * Stand-in for the ad platform's search-ads calls that the campaign, ad group, keyword and
 * creative screens make beyond the lists and mods of AdStore: counts of what an object holds, and
 * the other calls named in AdStore.serve that come here. They read and change the same store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SearchAdsCalls {

    private SearchAdsCalls() {
    }

    /** The reply {"data": [item]}. */
    static JsonObject data(JsonElement item) {
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    /**
     * ReportService/getPartCount: the ad groups, keywords and creatives under a campaign (idType
     * 4) or an ad group (5, or 7 as the keyword detail asks).
     */
    static JsonObject partCount(JsonObject store, JsonObject body) {
        if (!body.has("id") || !body.has("idType")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: id, idType", "id");
        }
        int idType = body.get("idType").getAsInt();
        String parent = idType == 4 ? "campaignId" : idType == 5 || idType == 7 ? "adgroupId" : null;
        if (parent == null) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad idType: " + idType, "idType");
        }
        long id = body.get("id").getAsLong();
        JsonObject count = new JsonObject();
        count.addProperty("fcunit", children(store, "adgroups", parent, id));
        count.addProperty("fckeyword", children(store, "keywords", parent, id));
        count.addProperty("fcidea", children(store, "creatives", parent, id));
        JsonObject entry = new JsonObject();
        entry.add("countMap", count);
        return data(entry);
    }

    private static int children(JsonObject store, String collection, String parent, long id) {
        int count = 0;
        for (JsonElement item : store.getAsJsonArray(collection)) {
            JsonElement value = item.getAsJsonObject().get(parent);
            count += value != null && value.getAsLong() == id ? 1 : 0;
        }
        return count;
    }
}
