/*
 * Stand-in for the ad platform's calls that tell the search-ads screens what the account may do
 * and pick from, a part of AdStore working on the seed: the regions the account may not promote in
 * (the account's "limitedCities"), its material user type (which shows the brand rows of the
 * creatives and ad groups) and its brand and merchant names ("segments"), and the data sources
 * and conversion types that its "ocpcPackages" hold (by the ids the package list filters on, named
 * as the seed's "ocpcTransTypes" name them), for the oCPC tab's filter.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountScopeCalls {

    private AccountScopeCalls() {
    }

    /**
     * RegionMatchService/getServedRegion: the cities the account may not promote in, with the hint
     * shown over them; targetAreaFlag only when there is one.
     */
    static JsonObject servedRegion(JsonObject data) {
        JsonObject account = data.getAsJsonObject("account");
        JsonArray cities = account.has("limitedCities") ? account.getAsJsonArray("limitedCities").deepCopy() : new JsonArray();
        JsonObject region = new JsonObject();
        region.add("userId", account.get("ucid"));
        region.add("limitCityId", cities);
        region.addProperty("targetAreaFlag", cities.size() > 0);
        region.addProperty("hoverContent", cities.size() > 0 && account.has("limitedHover")
                ? account.get("limitedHover").getAsString() : "");
        return data(region);
    }

    /** UserMaterialFunction/getAccountInfo: the account's material user type (4, a plain user, unless the seed says). */
    static JsonObject materialUser(JsonObject data) {
        JsonObject account = data.getAsJsonObject("account");
        JsonObject info = new JsonObject();
        info.addProperty("userType", account.has("materialUserType") ? account.get("materialUserType").getAsInt() : 4);
        return data(info);
    }

    /**
     * AppFcOcpcService/getUserFilterInfo: each data source and conversion type that some package
     * of the account holds, by the id the package list filters on, with its name.
     */
    static JsonObject ocpcFilterInfo(JsonObject data) {
        JsonObject dataFlow = new JsonObject();
        JsonObject transType = new JsonObject();
        for (JsonElement item : data.getAsJsonArray("ocpcPackages")) {
            JsonObject pack = item.getAsJsonObject();
            collect(pack.get("dataFlow"), dataFlow, null);
            collect(pack.get("transType"), transType, data.getAsJsonObject("ocpcTransTypes"));
        }
        JsonObject info = new JsonObject();
        info.add("dataFlow", dataFlow);
        info.add("transType", transType);
        return data(info);
    }

    /** Each value under its name in names (or under itself without names). */
    private static void collect(JsonElement values, JsonObject into, JsonObject names) {
        if (values == null || values.isJsonNull()) {
            return;
        }
        for (JsonElement value : values.isJsonArray() ? values.getAsJsonArray() : singleton(values)) {
            into.addProperty(value.getAsString(), names == null ? value.getAsString() : names.get(value.getAsString()).getAsString());
        }
    }

    private static JsonArray singleton(JsonElement value) {
        JsonArray one = new JsonArray();
        one.add(value);
        return one;
    }

    /**
     * SegmentOperateService/getSegment: the account's segments (its brand and merchant names) of
     * the types and audit states asked, with the fields asked.
     */
    static JsonObject segments(JsonObject data, JsonObject body) {
        JsonArray types = body.has("segmentTypes") ? body.getAsJsonArray("segmentTypes") : null;
        JsonArray states = body.has("auditStatuses") ? body.getAsJsonArray("auditStatuses") : null;
        JsonArray fields = body.has("segmentFields") ? body.getAsJsonArray("segmentFields") : null;
        JsonArray out = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("segments")) {
            JsonObject segment = item.getAsJsonObject();
            if ((types == null || types.contains(segment.get("segmentType")))
                    && (states == null || states.contains(segment.get("auditStatus")))) {
                JsonObject row = new JsonObject();
                for (String field : segment.keySet()) {
                    if (fields == null || fields.contains(new com.google.gson.JsonPrimitive(field))) {
                        row.add(field, segment.get(field).deepCopy());
                    }
                }
                out.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("fields", out);
        result.addProperty("totalCount", out.size());
        return data(result);
    }
}
