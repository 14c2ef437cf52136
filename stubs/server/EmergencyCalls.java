/*
 * Stand-in for the ad platform's urgent advice (optimisation package 1 of NikonAPI2DR and
 * FrontPageAPI/getAOPackages), a part of AdStore, computed from the store: 101 while the account's
 * balance is zero, 106 while some campaign is paused. Applying 106 (NikonAPI2DR/applyAll) starts
 * the paused campaigns, so that the advice leaves the list; getApplyStatus reports each item done.
 * The package's own entry (id, name, title) is the seed's urgentPackage.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class EmergencyCalls {

    private EmergencyCalls() {
    }

    /** Whether a getAoAbstract asks for the urgent package (pkgids holds 1). */
    static boolean asked(JsonObject body) {
        return FeedCalls.strings(body.get("pkgids")).contains("1");
    }

    private static JsonArray paused(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("campaigns")) {
            if (item.getAsJsonObject().get("pause").getAsBoolean()) {
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject item(int opttypeid, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("opttypeid", opttypeid);
        item.addProperty("status", 0);
        item.addProperty("hasproblem", count > 0 ? 1 : 0);
        item.addProperty("optmd5", opttypeid * 1000L + count);
        item.addProperty("opttime", System.currentTimeMillis() / 1000);
        JsonObject fields = new JsonObject();
        fields.addProperty("isnew", "true");
        fields.addProperty("count", String.valueOf(count));
        item.add("data", fields);
        return item;
    }

    /** The urgent package's items, each done (status 0), with a problem as the store stands. */
    static JsonObject summary(JsonObject data) {
        double balance = data.getAsJsonObject("account").getAsJsonObject("info").get("balance").getAsDouble();
        JsonArray items = new JsonArray();
        items.add(item(101, balance <= 0 ? 1 : 0));
        items.add(item(106, paused(data).size()));
        JsonObject reply = new JsonObject();
        reply.addProperty("aostatus", 0);
        reply.add("absresitems", items);
        return reply;
    }

    /** The account's impressions on the day asked (days ago), summed over its keywords' rows. */
    private static long impressions(JsonObject data, int daysAgo) {
        long sum = 0;
        for (JsonElement row : data.getAsJsonArray("daily")) {
            JsonObject day = row.getAsJsonObject();
            if (day.has("keywordId") && day.get("daysAgo").getAsInt() == daysAgo) {
                sum += day.get("impression").getAsLong();
            }
        }
        return sum;
    }

    /** The urgent package as the optimisation list shows it: the impressions of the two days before, its new items. */
    static JsonObject packages(JsonObject data) {
        int problems = 0;
        for (JsonElement item : summary(data).getAsJsonArray("absresitems")) {
            problems += item.getAsJsonObject().get("hasproblem").getAsInt();
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("decrtype", "shows");
        datas.addProperty("beginvalue", String.valueOf(impressions(data, 2)));
        datas.addProperty("endvalue", String.valueOf(impressions(data, 1)));
        datas.addProperty("datetype", "1");
        JsonObject pkg = data.getAsJsonObject("urgentPackage").deepCopy();
        pkg.addProperty("newoptnum", problems);
        pkg.add("datas", datas);
        JsonArray list = new JsonArray();
        list.add(pkg);
        JsonObject reply = new JsonObject();
        reply.add("packages", list);
        return reply;
    }

    /** Applies the items sent: 106 starts the paused campaigns; 101 (a payment) is refused. */
    static JsonObject apply(JsonObject data, AdStore store, JsonObject body) {
        JsonArray items = AdStore.required(body, "applyreqitems").getAsJsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("opttypeid").getAsInt() == 101) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "a payment is no advice to apply",
                        "applyreqitems[" + i + "]");
            }
        }
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("opttypeid").getAsInt() == 106) {
                JsonArray models = new JsonArray();
                for (JsonElement campaign : paused(data)) {
                    JsonObject model = new JsonObject();
                    model.add("campaignId", campaign.getAsJsonObject().get("campaignId"));
                    model.addProperty("pause", false);
                    models.add(model);
                }
                store.modify(0, models);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("aostatus", 0);
        reply.addProperty("applyToken", "apply-" + items.size() + "-" + System.nanoTime());
        return reply;
    }

    /** Each item asked about is done (state 0): apply makes its change at once. */
    static JsonObject status(JsonObject body) {
        JsonArray done = new JsonArray();
        if (body.has("applyreqitems") && body.get("applyreqitems").isJsonArray()) {
            for (JsonElement item : body.getAsJsonArray("applyreqitems")) {
                JsonObject result = item.getAsJsonObject().deepCopy();
                result.addProperty("state", 0);
                done.add(result);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("aostatus", 0);
        reply.add("applyToken", body.get("applyToken"));
        reply.add("applyresitems", done);
        return reply;
    }
}
