/*
 * Stand-in for the feed-ads material service of the older feed report pages (FeedMaterialService),
 * the feed live-room service (FeedLiveService) and the case service (FeedCaseService), a part of
 * AdStore: the seed's feed plans, units and ideas (feedPlans, feedUnits, feedIdeas) as the plan,
 * unit and creative lists read them, all of the account's or those of the plans or units asked,
 * each with its figures summed over the feed's daily rows between the dates asked
 * (FeedCalls.sum); the live room of an idea from the seed's feedLiveRooms; and the account's
 * agreement to be shown recommended creatives, with their cases (the seed's feedCaseAccess).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class FeedReportCalls {

    private FeedReportCalls() {
    }

    /** The figures of one object over the dates of the request, as FeedBaseBean.Consume. */
    private static JsonObject consume(FeedCalls feed, String idField, long id, JsonObject body) {
        double[] sums = feed.sum(idField, id, FeedCalls.day(body.get("startDate")), FeedCalls.day(body.get("endDate")));
        JsonObject consume = new JsonObject();
        consume.addProperty("impression", (long) sums[0]);
        consume.addProperty("click", (long) sums[1]);
        consume.addProperty("cost", sums[2]);
        consume.addProperty("ctr", sums[0] == 0 ? 0 : sums[1] / sums[0]);
        consume.addProperty("cpc", sums[1] == 0 ? 0 : sums[2] / sums[1]);
        consume.addProperty("cpm", sums[0] == 0 ? 0 : sums[2] * 1000 / sums[0]);
        return consume;
    }

    /** getFeedPlans: the account's plans (FeedPlansResponse.planInfos). */
    static JsonObject plans(JsonObject data, FeedCalls feed, JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("feedPlans")) {
            JsonObject plan = item.getAsJsonObject();
            long id = plan.get("planid").getAsLong();
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.add("name", plan.get("planname"));
            info.add("status", plan.get("planstat"));
            info.addProperty("pause", plan.get("pausestat").getAsInt() == 1);
            info.add("budget", plan.get("budget"));
            info.add("subject", plan.get("subject"));
            info.add("bstype", plan.get("bstype"));
            info.addProperty("ftype", plan.has("ftype") ? plan.get("ftype").getAsInt() : 1);
            info.addProperty("adGroupNum", SearchAdsCalls.children(data, "feedUnits", "planid", id));
            info.addProperty("creativeNum", SearchAdsCalls.children(data, "feedIdeas", "planid", id));
            info.add("consume", consume(feed, "planid", id, body));
            list.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("end", 1);
        reply.add("planInfos", list);
        return reply;
    }

    /** getFeedUnits: the units of the plans asked (campaignIds), or all of the account's. */
    static JsonObject units(JsonObject data, FeedCalls feed, JsonObject body) {
        List<String> plans = FeedCalls.strings(body.get("campaignIds"));
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("feedUnits")) {
            JsonObject unit = item.getAsJsonObject();
            if (!plans.isEmpty() && !plans.contains(unit.get("planid").getAsString())) {
                continue;
            }
            long id = unit.get("unitid").getAsLong();
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.add("name", unit.get("unitname"));
            info.add("campaignFeedId", unit.get("planid"));
            info.add("campaignFeedName", unit.get("planname"));
            info.add("status", unit.get("unitstat"));
            info.addProperty("pause", unit.get("pausestat").getAsInt() == 1);
            info.add("bid", unit.get("bid"));
            info.add("bidtype", unit.get("bidtype"));
            info.add("subject", unit.get("subjecttype"));
            info.add("ftypes", unit.has("ftypes") ? unit.get("ftypes").deepCopy() : new JsonArray());
            info.add("flowType", new JsonArray());
            info.addProperty("creativeNum", SearchAdsCalls.children(data, "feedIdeas", "unitid", id));
            info.add("consume", consume(feed, "unitid", id, body));
            list.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("end", 1);
        reply.add("data", list);
        return reply;
    }

    /** getFeedCreatives: the ideas of the units (adGroupIds) or plans (campaignIds) asked, or all of the account's. */
    static JsonObject creatives(JsonObject data, FeedCalls feed, JsonObject body) {
        List<String> plans = FeedCalls.strings(body.get("campaignIds"));
        List<String> units = FeedCalls.strings(body.get("adGroupIds"));
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("feedIdeas")) {
            JsonObject idea = item.getAsJsonObject();
            if (!plans.isEmpty() && !plans.contains(idea.get("planid").getAsString())
                    || !units.isEmpty() && !units.contains(idea.get("unitid").getAsString())) {
                continue;
            }
            long id = idea.get("ideaid").getAsLong();
            JsonObject info = new JsonObject();
            info.addProperty("creativeFeedId", id);
            info.add("creativeFeedName", idea.get("ideaname"));
            info.add("adgroupFeedId", idea.get("unitid"));
            info.add("adgroupFeedName", idea.get("unitname"));
            info.add("campaignFeedId", idea.get("planid"));
            info.add("campaignFeedName", idea.get("planname"));
            info.add("status", idea.get("ideastatus"));
            info.addProperty("pause", idea.get("pausestatus").getAsInt() == 1);
            info.add("ideaType", idea.get("ideatype"));
            info.add("materialstyle", idea.get("materialStyle"));
            info.add("campaignSubject", idea.get("subjecttype"));
            info.add("materialStr", idea.get("material"));
            JsonObject material = com.google.gson.JsonParser.parseString(idea.get("material").getAsString()).getAsJsonObject();
            if (material.has("title")) {
                info.add("creativeTitle", material.get("title"));
            }
            info.addProperty("liveSupported", liveRoom(data, id) != null);
            info.add("consume", consume(feed, "ideaid", id, body));
            list.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("end", 1);
        reply.add("data", list);
        return reply;
    }

    /** The address of the idea's live room (the seed's feedLiveRooms), or null when it promotes none. */
    static String liveRoom(JsonObject data, long ideaId) {
        if (data.has("feedLiveRooms")) {
            for (JsonElement item : data.getAsJsonArray("feedLiveRooms")) {
                if (item.getAsJsonObject().get("ideaid").getAsLong() == ideaId) {
                    return item.getAsJsonObject().get("url").getAsString();
                }
            }
        }
        return null;
    }

    /** FeedLiveService/getLiveAddress: the address of the live room of the idea (creativeFeedId). */
    static JsonObject liveAddress(JsonObject data, JsonObject body) {
        long id = AdStore.required(body, "creativeFeedId").getAsLong();
        String url = liveRoom(data, id);
        if (url == null) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "the idea promotes no live room: " + id, "creativeFeedId");
        }
        JsonObject room = new JsonObject();
        room.addProperty("url", url);
        return AdStore.data(room);
    }

    /**
     * FeedCaseService/getCaseAccess: whether the account agreed to be shown the recommended
     * creatives (the seed's feedCaseAccess), with the good case of the case type asked, if any.
     */
    static JsonObject caseAccess(JsonObject data, JsonObject body) {
        AdStore.required(body, "date");
        int caseType = AdStore.required(body, "caseType").getAsInt();
        JsonObject access = data.getAsJsonObject("feedCaseAccess");
        JsonObject result = new JsonObject();
        result.add("allowAccess", access.get("allowed"));
        result.add("tradeName", access.get("tradeName"));
        result.addProperty("existCase", false);
        for (JsonElement item : access.getAsJsonArray("cases")) {
            if (item.getAsJsonObject().get("caseType").getAsInt() != caseType) {
                continue;
            }
            long ideaId = item.getAsJsonObject().get("ideaid").getAsLong();
            JsonObject idea = SearchAdsCalls.find(data, "feedIdeas", "ideaid", ideaId);
            JsonObject goodCase = new JsonObject();
            goodCase.addProperty("ideaid", ideaId);
            goodCase.add("ideamaterial", idea.get("material"));
            goodCase.add("materialstyle", idea.get("materialStyle"));
            result.add("goodCase", goodCase);
            result.addProperty("existCase", true);
        }
        return AdStore.data(result);
    }

    /** FeedCaseService/openCreativeAllow: the account's agreement kept (feedCaseAccess.allowed). */
    static JsonObject openCreativeAllow(JsonObject data) {
        data.getAsJsonObject("feedCaseAccess").addProperty("allowed", true);
        JsonObject allowed = new JsonObject();
        allowed.addProperty("allowed", true);
        return AdStore.data(allowed);
    }
}
