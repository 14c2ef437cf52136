/*
 * Stand-in for the ad platform's web analytics service (TongjiAPI on the product API unit), a part
 * of AdStore: the seed's "tongjiSites" (the account's sites and its default site) and their visits,
 * "tongjiVisits", one row a site, day ("daysAgo"), hour and source. request sums the rows of the
 * site that fall in the time range asked (epoch seconds): by hour (gran 6) or by day (gran 5),
 * newest first, or by source (the "fromtype" dimension), most visits first; with the sum over all.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TongjiCalls {

    private static final String[] COUNTS = {"visit_count", "pv_count", "visitor_count", "ip_count", "trans_count"};

    private TongjiCalls() {
    }

    private static JsonObject sites(JsonObject data, JsonObject body, long ucid) {
        if (!body.has("userId")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: userId", "userId");
        }
        if (body.get("userId").getAsLong() != ucid) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "not this account's user: " + body.get("userId"), "userId");
        }
        return data.getAsJsonObject("tongjiSites");
    }

    private static JsonObject answer(JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("data", value);
        return reply;
    }

    /** querySites: the account's sites. */
    static JsonObject querySites(JsonObject data, JsonObject body, long ucid) {
        return answer(sites(data, body, ucid).getAsJsonArray("list").deepCopy());
    }

    /** queryDefaultSite: the site the account shows first. */
    static JsonObject queryDefaultSite(JsonObject data, JsonObject body, long ucid) {
        JsonObject site = new JsonObject();
        site.add("siteID", sites(data, body, ucid).get("defaultSite"));
        return answer(site);
    }

    /** request: the figures of the site over the range, by hour, day or source (see above). */
    static JsonObject request(JsonObject data, JsonObject body, long ucid) {
        JsonObject sites = sites(data, body, ucid);
        for (String field : new String[]{"queryId", "siteId", "selectTR", "gran"}) {
            AdStore.required(body, field);
        }
        long siteId = body.get("siteId").getAsLong();
        boolean known = false;
        for (JsonElement site : sites.getAsJsonArray("list")) {
            known |= site.getAsJsonObject().get("site_id").getAsLong() == siteId;
        }
        if (!known) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such site: " + siteId, "siteId");
        }
        String query = body.get("queryId").getAsString();
        boolean bySource = query.equals("RC9301");
        if (!bySource && !query.equals("RC9205")) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "unknown query: " + query, "queryId");
        }
        long start = body.getAsJsonObject("selectTR").get("st").getAsLong();
        long end = body.getAsJsonObject("selectTR").get("et").getAsLong();
        int gran = body.get("gran").getAsInt();
        long step = gran == 6 ? 3600 : 86400;
        // The buckets of the range, oldest first (hours or days), or the sources met.
        Map<String, long[]> buckets = new LinkedHashMap<>();
        Map<String, Integer> sourceValues = new LinkedHashMap<>();
        if (!bySource) {
            for (long t = start; t <= end; t += step) {
                buckets.put(String.valueOf((t - start) / step), new long[COUNTS.length + 2]);
            }
        }
        long[] sum = new long[COUNTS.length + 2];
        for (JsonElement item : data.getAsJsonArray("tongjiVisits")) {
            JsonObject row = item.getAsJsonObject();
            long time = LocalDate.now().minusDays(row.get("daysAgo").getAsLong()).atStartOfDay(ZoneId.systemDefault())
                    .plusHours(row.get("hour").getAsLong()).toEpochSecond();
            if (row.get("site_id").getAsLong() != siteId || time < start || time > end) {
                continue;
            }
            String key;
            if (bySource) {
                key = row.get("source").getAsString();
                sourceValues.put(key, row.get("sourceValue").getAsInt());
                buckets.putIfAbsent(key, new long[COUNTS.length + 2]);
            } else {
                key = String.valueOf((time - start) / step);
            }
            add(buckets.get(key), row);
            add(sum, row);
        }
        List<Map.Entry<String, long[]>> rows = new ArrayList<>(buckets.entrySet());
        if (bySource) {
            rows.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        } else {
            java.util.Collections.reverse(rows);
        }
        JsonArray select = new JsonArray();
        JsonArray dimension = new JsonArray();
        for (Map.Entry<String, long[]> row : rows) {
            select.add(figures(row.getValue()));
            if (bySource) {
                JsonObject fromType = new JsonObject();
                fromType.addProperty("value", sourceValues.get(row.getKey()));
                fromType.addProperty("label", row.getKey());
                JsonObject dim = new JsonObject();
                dim.add("fromtype", fromType);
                dimension.add(dim);
            }
        }
        JsonObject items = new JsonObject();
        items.add("select", select);
        if (bySource) {
            items.add("dimension", dimension);
        }
        JsonObject total = new JsonObject();
        total.add("select", figures(sum));
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.add("sum", total);
        result.addProperty("total", select.size());
        result.addProperty("offset", 0);
        return answer(result);
    }

    /** The row's counts, then its seconds of visits and its bounces, added to the figures. */
    private static void add(long[] figures, JsonObject row) {
        for (int i = 0; i < COUNTS.length; i++) {
            figures[i] += row.get(COUNTS[i]).getAsLong();
        }
        figures[COUNTS.length] += row.get("visitSeconds").getAsLong();
        figures[COUNTS.length + 1] += row.get("bounces").getAsLong();
    }

    /** The figures as the app reads them: counts, average seconds a visit, bounce rate in percent. */
    private static JsonObject figures(long[] figures) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < COUNTS.length; i++) {
            out.addProperty(COUNTS[i], String.valueOf(figures[i]));
        }
        long visits = figures[0];
        out.addProperty("avg_visit_time", String.valueOf(visits == 0 ? 0 : figures[COUNTS.length] / visits));
        out.addProperty("bounce_ratio", visits == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.2f",
                figures[COUNTS.length + 1] * 100.0 / visits));
        return out;
    }
}
