/*
 * Stand-in for the ad platform's search-ads calls that the campaign, ad group, keyword and
 * creative screens make beyond the lists and mods of AdStore: counts of what an object holds, and
 * the other calls named in AdStore.serve that come here. They read and change the same store.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SearchAdsCalls {

    private SearchAdsCalls() {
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

    static int children(JsonObject store, String collection, String parent, long id) {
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

    /**
     * The keyword changes with each price of 0 (the app's "use the unit's bid") replaced by the bid of
     * the keyword's ad group.
     */
    static JsonObject unitBids(JsonObject store, JsonObject body) {
        JsonObject copy = body.deepCopy();
        for (JsonElement item : AdStore.required(copy, "keywordTypes").getAsJsonArray()) {
            JsonObject change = item.getAsJsonObject();
            if (change.has("price") && !change.get("price").isJsonNull() && change.get("price").getAsDouble() == 0) {
                JsonObject keyword = find(store, "keywords", "keywordId", AdStore.required(change, "keywordId").getAsLong());
                change.add("price", find(store, "adgroups", "adgroupId", keyword.get("adgroupId").getAsLong()).get("maxPrice"));
            }
        }
        return copy;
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

    /** The creative's texts that updateIdea sets, the most characters each may hold, and the name a refusal gives it. */
    private static final String[][] IDEA_TEXTS = {
            {"title", "50", "title"}, {"description1", "160", "description"}, {"description2", "80", "second description"},
            {"pcDestinationUrl", "1024", "computer URL"}, {"pcDisplayUrl", "36", "computer display URL"},
            {"mobileDestinationUrl", "1024", "mobile URL"}, {"mobileDisplayUrl", "36", "mobile display URL"},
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
            if (needed && value.getAsString().trim().isEmpty()) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "Enter the creative's " + text[2], text[0]);
            }
            if (value.getAsString().length() > Integer.parseInt(text[1])) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE,
                        "The creative's " + text[2] + " can be at most " + text[1] + " characters", text[0]);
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

    /** The texts of the oCPC packages' bid types (1-3) and states (0-5), as the list shows them. */
    private static final String[] OCPC_BID_TYPES = {"", "目标转化成本", "增强模式", "放量模式"};
    private static final String[] OCPC_STATES = {"未生效", "投放中", "正在学习", "学习失败", "学习成功", "重新学习"};

    /** A list cell: the value and the text that shows it. */
    private static JsonObject cell(JsonElement value, String text) {
        JsonObject cell = new JsonObject();
        cell.add("value", value);
        cell.addProperty("text", text);
        return cell;
    }

    /**
     * AppFcOcpcService/getPackageList: the account's oCPC packages whose fields hold one of the
     * values of each filter, a page of pageInfo.size rows at page pageInfo.index (from 0); the
     * shown fields as {value, text} cells, with the figures of the ad groups each covers.
     */
    static JsonObject ocpcPackages(JsonObject store, JsonObject body, AdStore ads) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : store.getAsJsonArray("ocpcPackages")) {
            JsonObject pack = item.getAsJsonObject();
            boolean kept = true;
            JsonElement filters = body.get("filters");
            if (filters != null && filters.isJsonArray()) {
                for (JsonElement filter : filters.getAsJsonArray()) {
                    JsonElement value = pack.get(filter.getAsJsonObject().get("field").getAsString());
                    boolean any = false;
                    for (JsonElement wanted : filter.getAsJsonObject().getAsJsonArray("values")) {
                        // A package's conversion types are a list: any of them matches.
                        any |= value != null && (value.isJsonArray() ? value.getAsJsonArray().contains(wanted)
                                : value.getAsString().equals(wanted.getAsString()));
                    }
                    kept &= any;
                }
            }
            if (!kept) {
                continue;
            }
            JsonObject row = pack.deepCopy();
            double bid = pack.get("ocpcBid").getAsDouble();
            row.add("ocpcBid", cell(pack.get("ocpcBid"), String.format("%.2f", bid)));
            row.add("bidType", cell(pack.get("bidType"), OCPC_BID_TYPES[pack.get("bidType").getAsInt()]));
            row.add("packageStatus", cell(pack.get("packageStatus"), OCPC_STATES[pack.get("packageStatus").getAsInt()]));
            List<String> types = new ArrayList<>();
            // The conversion types by their names (the seed's ocpcTransTypes).
            pack.getAsJsonArray("transType").forEach(type -> types.add(store.getAsJsonObject("ocpcTransTypes").get(type.getAsString()).getAsString()));
            row.add("transType", cell(pack.get("transType"), String.join(",", types)));
            row.add("adoptNoThreshold", cell(pack.get("adoptNoThreshold"), pack.get("adoptNoThreshold").getAsString()));
            ads.packageFigures(pack, body).entrySet().forEach(figure -> row.add(figure.getKey(), figure.getValue()));
            rows.add(row);
        }
        JsonObject pageInfo = body.has("pageInfo") ? body.getAsJsonObject("pageInfo") : new JsonObject();
        int size = pageInfo.has("size") && pageInfo.get("size").getAsInt() > 0 ? pageInfo.get("size").getAsInt() : rows.size();
        int index = pageInfo.has("index") ? pageInfo.get("index").getAsInt() : 0;
        JsonArray page = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            page.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("dataRows", page);
        result.addProperty("totalCount", rows.size());
        result.addProperty("deepTransEnabled", true);
        return data(result);
    }

    /**
     * AppFcOcpcService/updatePackageBid: a package's target bid (ocpcBid, 0 to 9999, with whether
     * the accumulated-stage bid is adopted) or, when no ocpcBid is sent, its deep conversion bid
     * (ocpcDeepCpa, 0.01 to 9999).
     */
    static JsonObject updatePackageBid(JsonObject store, JsonObject body) {
        if (!body.has("targetPackageId")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: targetPackageId", "targetPackageId");
        }
        JsonObject pack = find(store, "ocpcPackages", "targetPackageId", body.get("targetPackageId").getAsLong());
        String field = body.has("ocpcBid") ? "ocpcBid" : "ocpcDeepCpa";
        if (!body.has(field)) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: ocpcDeepCpa", "ocpcDeepCpa");
        }
        double bid = body.get(field).getAsDouble();
        if (bid < (field.equals("ocpcBid") ? 0 : 0.01) || bid > 9999) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, field + " out of range: " + bid, field);
        }
        pack.addProperty(field, bid);
        if (field.equals("ocpcBid") && body.has("adoptOcpcBid")) {
            pack.add("adoptOcpcBid", body.get("adoptOcpcBid"));
        }
        JsonObject result = new JsonObject();
        result.add("targetPackageId", pack.get("targetPackageId"));
        result.add("ocpcBid", pack.get("ocpcBid"));
        result.add("ocpcDeepCpa", pack.get("ocpcDeepCpa"));
        result.addProperty("bidDisplay", String.format("%.2f", pack.get("ocpcBid").getAsDouble()));
        result.add("adoptOcpcBid", pack.get("adoptOcpcBid"));
        return data(result);
    }
}
