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

    /** The reply {"data": [{"list": items, "total": n}]}. */
    static JsonObject list(JsonArray items) {
        JsonObject page = new JsonObject();
        page.add("list", items);
        page.addProperty("total", items.size());
        return data(page);
    }

    /** The object of a store collection whose id field holds the id, or a Failure. */
    static JsonObject find(JsonObject store, String collection, String idField, long id) {
        for (JsonElement item : store.getAsJsonArray(collection)) {
            if (item.getAsJsonObject().get(idField).getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such " + idField + ": " + id, idField);
    }

    /** A copy of the creative with the names of its campaign and ad group. */
    private static JsonObject named(JsonObject store, JsonObject creative) {
        JsonObject copy = creative.deepCopy();
        copy.add("campaignName", find(store, "campaigns", "campaignId", creative.get("campaignId").getAsLong()).get("campaignName"));
        copy.add("adgroupName", find(store, "adgroups", "adgroupId", creative.get("adgroupId").getAsLong()).get("adgroupName"));
        return copy;
    }

    /**
     * FCIdeaMaterialsQueryService/getIdeaSegment: each creative that creativeQueryFilter names, with
     * the segments bound to it (the store holds none).
     */
    static JsonObject ideaSegment(JsonObject store, JsonObject body) {
        JsonElement filter = body.get("creativeQueryFilter");
        if (filter == null || !filter.isJsonObject() || !filter.getAsJsonObject().has("creativeIds")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: creativeQueryFilter", "creativeQueryFilter");
        }
        JsonArray items = new JsonArray();
        for (JsonElement id : filter.getAsJsonObject().getAsJsonArray("creativeIds")) {
            JsonObject item = new JsonObject();
            item.add("creativeType", named(store, find(store, "creatives", "creativeId", id.getAsLong())));
            item.add("addAdgroupSegmentBinds", new JsonArray());
            items.add(item);
        }
        return list(items);
    }

    /** The creative's texts that updateIdea sets, and the most characters each may hold. */
    private static final String[][] IDEA_TEXTS = {
            {"title", "50"}, {"description1", "160"}, {"description2", "80"}, {"pcDestinationUrl", "1024"},
            {"pcDisplayUrl", "36"}, {"mobileDestinationUrl", "1024"}, {"mobileDisplayUrl", "36"},
    };

    /**
     * FcMaterialsModService/updateIdea: sets the texts sent in creativeType (a text left out or
     * null stays); a creative needs a title and a first description, and no text may be longer
     * than its limit. The creative goes back to review (status 51 kept for a running one).
     */
    static JsonObject updateIdea(JsonObject store, JsonObject body) {
        JsonElement sent = body.get("creativeType");
        if (sent == null || !sent.isJsonObject() || !sent.getAsJsonObject().has("creativeId")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: creativeType.creativeId", "creativeType");
        }
        JsonObject change = sent.getAsJsonObject();
        JsonObject creative = find(store, "creatives", "creativeId", change.get("creativeId").getAsLong());
        for (String[] text : IDEA_TEXTS) {
            JsonElement value = change.get(text[0]);
            if (value == null || value.isJsonNull()) {
                continue;
            }
            boolean needed = text[0].equals("title") || text[0].equals("description1");
            if (needed && value.getAsString().trim().isEmpty() || value.getAsString().length() > Integer.parseInt(text[1])) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad " + text[0] + ": " + value, text[0]);
            }
        }
        for (String[] text : IDEA_TEXTS) {
            JsonElement value = change.get(text[0]);
            if (value != null && !value.isJsonNull()) {
                creative.add(text[0], value.deepCopy());
            }
        }
        if (change.has("creativePreference") && !change.get("creativePreference").isJsonNull()) {
            creative.add("creativePreference", change.get("creativePreference").deepCopy());
        }
        JsonObject info = named(store, creative);
        info.add("id", creative.get("creativeId"));
        JsonObject item = new JsonObject();
        item.add("creativeType", info);
        JsonArray items = new JsonArray();
        items.add(item);
        return list(items);
    }
}
