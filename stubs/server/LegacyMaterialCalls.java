/*
 * Stand-in for the ad platform's material report calls of the legacy search-ads screens
 * (ReportV4API and ReportV3API through ProductService/api): the account's campaigns, the ad groups
 * of the account or a campaign as a page of the list the legacy ad-group list shows, or one of them,
 * each with its campaign's device settings, the keywords of
 * the account, a campaign or an ad group page by page, the creatives of the account or an ad group
 * page by page, one keyword with its report, and the account's funds
 * (AccountAPI), each with today's figures summed from the daily rows of the keywords.
 */
package server;

import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

final class LegacyMaterialCalls {

    private LegacyMaterialCalls() {
    }

    /**
     * ReportV4API/getPlans: {"date", "end", "planInfos": [...]} of the account, "length" campaigns
     * from "start", end 1 on the last page, each with its counts and today's figures.
     */
    static JsonObject plans(JsonObject store, JsonObject body) {
        for (String field : new String[] {"start", "length"}) {
            required(body, field);
        }
        int start = body.get("start").getAsInt();
        int length = body.get("length").getAsInt();
        JsonArray plans = new JsonArray();
        int index = 0;
        for (JsonElement element : store.getAsJsonArray("campaigns")) {
            JsonObject campaign = element.getAsJsonObject();
            if (index++ < start || plans.size() >= length) {
                continue;
            }
            long id = campaign.get("campaignId").getAsLong();
            JsonObject plan = new JsonObject();
            plan.addProperty("id", id);
            plan.add("name", campaign.get("campaignName"));
            for (String field : new String[] {"budget", "status", "pause", "regionTarget"}) {
                plan.add(field, campaign.get(field));
            }
            plan.add("device", campaign.has("device") ? campaign.get("device") : new JsonPrimitive(0));
            plan.addProperty("unitCount", count(store, "adgroups", "campaignId", id));
            plan.addProperty("wordCount", count(store, "keywords", "campaignId", id));
            plan.add("consume", today(store, "campaignId", id));
            plan.addProperty("delFlag", "[deleted]");
            plans.add(plan);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("date", System.currentTimeMillis());
        reply.addProperty("end", start + length >= index ? 1 : 0);
        reply.add("planInfos", plans);
        return reply;
    }

    /**
     * ReportV4API/getUnitsByPlan (the campaign "id") and getAllUnits (scope null: the account's):
     * {"units": [...]}, from "start", "length" long; the account's list also has "date" and "end",
     * end 1 on its last page.
     */
    static JsonObject units(JsonObject store, String scope, JsonObject body) {
        for (String field : new String[] {"start", "length"}) {
            required(body, field);
        }
        long campaignId = scope == null ? 0 : required(body, "id").getAsLong();
        if (scope != null) {
            SearchAdsCalls.find(store, "campaigns", "campaignId", campaignId);
        }
        int start = body.get("start").getAsInt();
        int length = body.get("length").getAsInt();
        JsonArray units = new JsonArray();
        int index = 0;
        for (JsonElement element : store.getAsJsonArray("adgroups")) {
            JsonObject adgroup = element.getAsJsonObject();
            if (scope != null && adgroup.get(scope).getAsLong() != campaignId) {
                continue;
            }
            if (index++ < start || units.size() >= length) {
                continue;
            }
            long id = adgroup.get("adgroupId").getAsLong();
            JsonObject unit = unit(store, adgroup, id);
            unit.add("planId", adgroup.get("campaignId"));
            unit.add("consume", today(store, "adgroupId", id));
            unit.addProperty("delFlag", "[deleted]");
            units.add(unit);
        }
        JsonObject reply = new JsonObject();
        if (scope == null) {
            reply.addProperty("date", System.currentTimeMillis());
            reply.addProperty("end", start + length >= index ? 1 : 0);
        }
        reply.add("units", units);
        return reply;
    }

    /** ReportV3API/getUnitById: {"date", "data"} of the ad group whose id is the bare value, in the form of a list row. */
    static JsonObject unitById(JsonObject store, JsonObject body) {
        long id = required(body, "value").getAsLong();
        JsonObject unit = unit(store, SearchAdsCalls.find(store, "adgroups", "adgroupId", id), id);
        JsonObject reply = new JsonObject();
        reply.addProperty("date", System.currentTimeMillis());
        reply.add("data", unit);
        return reply;
    }

    /**
     * ReportV4API/getCreativesByUnit (the ad group "id") and getAllCreatives (scope null: the
     * account's): {"date", "end", "creatives": [...]}, "length" creatives from "start", end 1 on
     * the last page.
     */
    static JsonObject creatives(JsonObject store, String scope, JsonObject body) {
        for (String field : new String[] {"start", "length"}) {
            AdStore.required(body, field);
        }
        long adgroupId = scope == null ? 0 : required(body, "id").getAsLong();
        if (scope != null) {
            SearchAdsCalls.find(store, "adgroups", "adgroupId", adgroupId);
        }
        int start = body.get("start").getAsInt();
        int length = body.get("length").getAsInt();
        JsonArray creatives = new JsonArray();
        int index = 0;
        for (JsonElement element : store.getAsJsonArray("creatives")) {
            JsonObject creative = element.getAsJsonObject();
            if ((scope != null && creative.get(scope).getAsLong() != adgroupId) || index++ < start
                    || creatives.size() >= length) {
                continue;
            }
            long id = creative.get("creativeId").getAsLong();
            JsonObject adgroup = SearchAdsCalls.find(store, "adgroups", "adgroupId", creative.get("adgroupId").getAsLong());
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.add("unitId", adgroup.get("adgroupId"));
            info.add("unitName", adgroup.get("adgroupName"));
            info.add("planId", adgroup.get("campaignId"));
            info.add("planName", adgroup.get("campaignName"));
            for (String field : new String[] {"title", "description1", "description2", "pcDisplayUrl",
                    "mobileDisplayUrl", "status", "pause"}) {
                info.add(field, creative.get(field));
            }
            info.add("consume", today(store, "creativeId", id));
            info.addProperty("delFlag", "[deleted]");
            creatives.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("date", System.currentTimeMillis());
        reply.addProperty("end", start + length >= index ? 1 : 0);
        reply.add("creatives", creatives);
        return reply;
    }

    /**
     * The fields of an ad group row that the ad group calls give: id, name, campaign, state, bid,
     * counts, its negative words, its own mobile and computer ratios (-1, the app's unset ratio, when
     * it has none), and its campaign's bid preference, device and the ratio of the device it doesn't
     * prefer (1 where the campaign has none).
     */
    private static JsonObject unit(JsonObject store, JsonObject adgroup, long id) {
        JsonObject campaign = SearchAdsCalls.find(store, "campaigns", "campaignId", adgroup.get("campaignId").getAsLong());
        JsonObject unit = new JsonObject();
        unit.addProperty("id", id);
        unit.add("name", adgroup.get("adgroupName"));
        unit.add("planid", adgroup.get("campaignId"));
        unit.add("plan", adgroup.get("campaignName"));
        unit.add("status", adgroup.get("status"));
        unit.add("pause", adgroup.get("pause"));
        unit.add("bid", adgroup.get("maxPrice"));
        unit.addProperty("wordCount", count(store, "keywords", "adgroupId", id));
        unit.addProperty("creativeCount", count(store, "creatives", "adgroupId", id));
        for (String words : new String[] {"negativeWords", "exactNegativeWords"}) {
            unit.add(words, adgroup.has(words) ? adgroup.get(words) : new JsonArray());
        }
        unit.add("priceRatio", adgroup.has("priceRatio") ? adgroup.get("priceRatio") : new JsonPrimitive(-1));
        unit.add("pcPriceRatio", adgroup.has("pcPriceRatio") ? adgroup.get("pcPriceRatio") : new JsonPrimitive(-1));
        unit.add("bidPrefer", campaign.has("bidPrefer") ? campaign.get("bidPrefer") : new JsonPrimitive(0));
        unit.add("device", campaign.has("device") ? campaign.get("device") : new JsonPrimitive(0));
        String planRatio = unit.get("bidPrefer").getAsInt() == 2 ? "pcPriceRatio" : "priceRatio";
        unit.add("planPriceRatio", campaign.has(planRatio) ? campaign.get(planRatio) : new JsonPrimitive(1));
        return unit;
    }

    /** How many items of the collection have the id in the field. */
    static int count(JsonObject store, String collection, String field, long id) {
        int count = 0;
        for (JsonElement item : store.getAsJsonArray(collection)) {
            count += item.getAsJsonObject().get(field).getAsLong() == id ? 1 : 0;
        }
        return count;
    }

    /** ReportV3API/getKeywordByIdWithReportRequest: {"date", "keyword"} of the keyword "id". */
    static JsonObject keywordWithReport(JsonObject store, JsonObject body) {
        if (!body.has("id")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: id", "id");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("date", System.currentTimeMillis());
        reply.add("keyword", keywordInfo(store,
                SearchAdsCalls.find(store, "keywords", "keywordId", body.get("id").getAsLong())));
        return reply;
    }

    /**
     * ReportV4API/getKeywords, getKeywordsByPlan (the campaign "id") and getKeywordsByUnit (the ad
     * group "id"): {"date", "end", "keywords": [...]}, "length" keywords from "start", end 1 on the
     * last page.
     */
    static JsonObject keywords(JsonObject store, String scope, JsonObject body) {
        for (String field : new String[] {"start", "length"}) {
            required(body, field);
        }
        if (scope != null && !body.has("id")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: id", "id");
        }
        int start = body.get("start").getAsInt();
        int length = body.get("length").getAsInt();
        JsonArray keywords = new JsonArray();
        int index = 0;
        for (JsonElement element : store.getAsJsonArray("keywords")) {
            JsonObject keyword = element.getAsJsonObject();
            if (scope != null && keyword.get(scope).getAsLong() != body.get("id").getAsLong()) {
                continue;
            }
            if (index++ >= start && keywords.size() < length) {
                keywords.add(keywordInfo(store, keyword));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("date", System.currentTimeMillis());
        reply.addProperty("end", start + length >= index ? 1 : 0);
        reply.add("keywords", keywords);
        return reply;
    }

    /** A keyword as the legacy screens read it, with today's figures. */
    private static JsonObject keywordInfo(JsonObject store, JsonObject keyword) {
        long id = keyword.get("keywordId").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.add("name", keyword.get("keyword"));
        info.add("planId", keyword.get("campaignId"));
        info.add("plan", keyword.get("campaignName"));
        info.add("unitId", keyword.get("adgroupId"));
        info.add("unit", keyword.get("adgroupName"));
        info.add("bid", keyword.get("price"));
        info.add("matchMode", keyword.get("matchType"));
        // 1 where the keyword's match mode may not be changed in a batch.
        info.add("disableChangeMatchMode", keyword.get("disableChangeMatchMode"));
        info.add("status", keyword.get("status"));
        info.add("pause", keyword.get("pause"));
        info.add("consume", today(store, "keywordId", id));
        // Its campaign's bid preference and device, as an ad group's (unit) has them.
        JsonObject campaign = SearchAdsCalls.find(store, "campaigns", "campaignId", keyword.get("campaignId").getAsLong());
        info.add("bidPrefer", campaign.has("bidPrefer") ? campaign.get("bidPrefer") : new JsonPrimitive(0));
        info.add("device", campaign.has("device") ? campaign.get("device") : new JsonPrimitive(0));
        // The mark the server adds to the name of a deleted material; the lists grey out such rows.
        info.addProperty("delFlag", "[deleted]");
        return info;
    }

    /**
     * AccountAPI/getAccountFunds: {"date", "consume"}: today's figures of all the account's keywords,
     * with the balance and the budget (its amount and kind) that the account holds now; the balance
     * is short when it does not cover one day's budget, and it lasts as many whole days of it.
     */
    static JsonObject accountFunds(JsonObject store) {
        JsonObject account = store.getAsJsonObject("account").getAsJsonObject("search");
        double balance = account.get("balance").getAsDouble();
        double budget = account.get("budget").getAsDouble();
        JsonObject consume = today(store, null, 0);
        consume.addProperty("balance", balance);
        consume.addProperty("accountBudget", budget);
        consume.add("effectiveType", account.get("budgetType"));
        consume.addProperty("balanceError", budget > 0 && balance < budget ? 1 : 0);
        consume.addProperty("preConsumeDay", budget > 0 ? (int) (balance / budget) : 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("date", System.currentTimeMillis());
        reply.add("consume", consume);
        return reply;
    }

    /**
     * Today's impressions, clicks, cost and conversions of the keywords whose field holds the id
     * (of all keywords when the field is null; of the creative when the field is "creativeId"),
     * with CTR (a fraction, which the screens show as a percent) and CPC.
     */
    private static JsonObject today(JsonObject store, String field, long id) {
        String date = LocalDate.now().toString();
        double impression = 0, click = 0, cost = 0, conversion = 0;
        for (JsonElement item : store.getAsJsonArray("daily")) {
            JsonObject row = item.getAsJsonObject();
            // A creative's figures are its own rows; the others sum the rows of the keywords.
            String rowKey = "creativeId".equals(field) ? field : "keywordId";
            if (!row.has(rowKey) || !date.equals(row.get("date").getAsString())) {
                continue;
            }
            if (field == null || (rowKey.equals(field) ? row.get(field).getAsLong()
                    : SearchAdsCalls.find(store, "keywords", "keywordId", row.get("keywordId").getAsLong())
                    .get(field).getAsLong()) == id) {
                impression += row.get("impression").getAsDouble();
                click += row.get("click").getAsDouble();
                cost += row.get("cost").getAsDouble();
                conversion += row.get("conversion").getAsDouble();
            }
        }
        JsonObject consume = new JsonObject();
        consume.addProperty("impression", (long) impression);
        consume.addProperty("click", (long) click);
        consume.addProperty("cost", Math.round(cost * 100) / 100.0);
        consume.addProperty("conversion", conversion);
        consume.addProperty("ctr", impression > 0 ? Math.round(click / impression * 10000) / 10000.0 : 0);
        consume.addProperty("cpc", click > 0 ? Math.round(cost / click * 100) / 100.0 : 0);
        return consume;
    }
}
