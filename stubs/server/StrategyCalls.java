/*
 * Stand-in for the ad platform's rank-bid strategies (StrategyService), a part of AdStore, from the
 * seed's "rankBidStrategies": each strategy with its name, the factor its bids are raised by
 * (bidrate, 1.01 to 10), its highest bids, its target rank, its pause flag, the share of auctions
 * its words reached the target rank in, and its words (a strategy word id and the keyword's id).
 * Strategies are read, added, changed and deleted; keywords of the account join a strategy (one
 * strategy a keyword; a keyword that is not the account's or is in a strategy already is not
 * added) and leave it. A report sums the daily rows of the strategy's keywords over the days asked
 * (the seed's rows hold no device, so the device asked does not split them). Also
 * BatchAPI/getBatchResult: each request of the batch served by its unit's "Service/method" (the
 * product API unit's by the service and method it names), its
 * own status and failures in its answer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StrategyCalls {

    private static final double MIN_BIDRATE = 1.01;
    private static final double MAX_BIDRATE = 10.0;

    private StrategyCalls() {
    }

    private static JsonArray strategies(JsonObject data) {
        if (!data.has("rankBidStrategies")) {
            data.add("rankBidStrategies", new JsonArray());
        }
        return data.getAsJsonArray("rankBidStrategies");
    }

    private static long id(JsonObject body, String field) {
        return AdStore.required(body, field).getAsLong();
    }

    private static JsonObject strategy(JsonObject data, long strategyId) {
        for (JsonElement item : strategies(data)) {
            if (item.getAsJsonObject().get("strategyId").getAsLong() == strategyId) {
                return item.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no strategy " + strategyId, "strategyId");
    }

    private static JsonObject reply(JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    private static JsonObject one(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return reply(list);
    }

    /** The strategy as StrategyType: its settings without its words. */
    private static JsonObject type(JsonObject strategy) {
        JsonObject type = strategy.deepCopy();
        type.remove("words");
        type.remove("targetRankRatio");
        return type;
    }

    private static JsonObject keyword(JsonObject data, long keywordId) {
        for (JsonElement item : data.getAsJsonArray("keywords")) {
            if (item.getAsJsonObject().get("keywordId").getAsLong() == keywordId) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject word(JsonObject data, JsonObject strategy, JsonObject word) {
        JsonObject out = new JsonObject();
        out.add("strategyWordInfoId", word.get("strategyWordInfoId"));
        out.add("strategyId", strategy.get("strategyId"));
        out.add("wordInfoId", word.get("wordInfoId"));
        JsonObject keyword = keyword(data, word.get("wordInfoId").getAsLong());
        out.add("keyword", keyword == null ? null : keyword.get("keyword"));
        return out;
    }

    /** StrategyReportType: the strategy's figures over the days asked. */
    private static JsonObject report(JsonObject data, AdStore store, JsonObject strategy, JsonObject body) {
        String from = FeedCalls.day(body.get("startDate"));
        String to = FeedCalls.day(body.get("endDate"));
        double[] sums = new double[4];
        JsonArray words = strategy.getAsJsonArray("words");
        for (JsonElement word : words) {
            double[] one = store.sum("keywordId", word.getAsJsonObject().get("wordInfoId").getAsLong(), from, to);
            for (int i = 0; i < sums.length; i++) {
                sums[i] += one[i];
            }
        }
        JsonObject report = new JsonObject();
        report.add("strategyId", strategy.get("strategyId"));
        report.add("strategyName", strategy.get("strategyName"));
        report.add("isPause", strategy.get("isPause"));
        report.add("targetRankRatio", strategy.get("targetRankRatio"));
        report.addProperty("wcount", words.size());
        report.addProperty("impression", (long) sums[0]);
        report.addProperty("click", (long) sums[1]);
        report.addProperty("cost", Math.round(sums[2] * 100) / 100.0);
        report.addProperty("cpc", sums[1] == 0 ? 0 : Math.round(sums[2] / sums[1] * 100) / 100.0);
        report.addProperty("ctr", sums[0] == 0 ? 0 : Math.round(sums[1] / sums[0] * 10000) / 10000.0);
        return report;
    }

    /** getUserStrategyReport: every strategy's figures. */
    static JsonObject userReport(JsonObject data, AdStore store, JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement item : strategies(data)) {
            list.add(report(data, store, item.getAsJsonObject(), body));
        }
        return reply(list);
    }

    /** getStrategyReport: the figures of the strategy "id". */
    static JsonObject strategyReport(JsonObject data, AdStore store, JsonObject body) {
        return one(report(data, store, strategy(data, id(body, "id")), body));
    }

    /**
     * getStrategyWordReport: the figures of the strategy words "ids" over the days asked, each with
     * its keyword, ad group, campaign, bid and the strategy's highest bid for the device asked (the
     * seed's rows hold no rank, so no figures by rank).
     */
    static JsonObject wordReport(JsonObject data, AdStore store, JsonObject body) {
        JsonObject strategy = strategy(data, id(body, "strategyId"));
        List<Long> ids = new ArrayList<>();
        if (body.has("ids") && body.get("ids").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("ids")) {
                ids.add(id.getAsLong());
            }
        }
        boolean mobile = body.has("device") && body.get("device").getAsInt() == 1;
        JsonArray list = new JsonArray();
        for (JsonElement item : strategy.getAsJsonArray("words")) {
            JsonObject word = item.getAsJsonObject();
            JsonObject keyword = keyword(data, word.get("wordInfoId").getAsLong());
            if (!ids.isEmpty() && !ids.contains(word.get("strategyWordInfoId").getAsLong()) || keyword == null) {
                continue;
            }
            double[] sums = store.sum("keywordId", keyword.get("keywordId").getAsLong(),
                    FeedCalls.day(body.get("startDate")), FeedCalls.day(body.get("endDate")));
            JsonObject row = new JsonObject();
            row.add("strategyId", strategy.get("strategyId"));
            row.add("strategyName", strategy.get("strategyName"));
            row.add("targetRankRatio", strategy.get("targetRankRatio"));
            row.add("winfoId", keyword.get("keywordId"));
            row.add("keyword", keyword.get("keyword"));
            row.add("unit", keyword.get("adgroupName"));
            row.add("plan", keyword.get("campaignName"));
            row.add("bid", keyword.get("price"));
            row.add("maxBid", strategy.get(mobile ? "mMaxBid" : "pcMaxBid"));
            row.add("status", keyword.get("status"));
            row.addProperty("expression", (long) sums[0]);
            row.addProperty("click", (long) sums[1]);
            row.addProperty("cost", Math.round(sums[2] * 100) / 100.0);
            row.addProperty("cpc", sums[1] == 0 ? 0 : Math.round(sums[2] / sums[1] * 100) / 100.0);
            row.addProperty("ctr", sums[0] == 0 ? 0 : Math.round(sums[1] / sums[0] * 10000) / 10000.0);
            list.add(row);
        }
        return reply(list);
    }

    static JsonObject get(JsonObject data, JsonObject body) {
        return one(type(strategy(data, id(body, "strategyId"))));
    }

    static JsonObject words(JsonObject data, JsonObject body) {
        JsonObject strategy = strategy(data, id(body, "strategyId"));
        JsonArray list = new JsonArray();
        for (JsonElement word : strategy.getAsJsonArray("words")) {
            list.add(word(data, strategy, word.getAsJsonObject()));
        }
        return reply(list);
    }

    /** Sets the fields sent: a name that is empty or another strategy's, or a factor out of range, refused. */
    private static void set(JsonObject data, JsonObject strategy, JsonObject body) {
        if (body.has("strategyName")) {
            String name = body.get("strategyName").isJsonNull() ? "" : body.get("strategyName").getAsString().trim();
            if (name.isEmpty()) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "the strategy has no name", "strategyName");
            }
            for (JsonElement other : strategies(data)) {
                JsonObject one = other.getAsJsonObject();
                if (!one.get("strategyId").equals(strategy.get("strategyId"))
                        && one.get("strategyName").getAsString().equals(name)) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "a strategy of that name exists", "strategyName");
                }
            }
        }
        if (body.has("bidrate")) {
            double bidrate = body.get("bidrate").getAsDouble();
            if (bidrate < MIN_BIDRATE || bidrate > MAX_BIDRATE) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bidrate out of range: " + bidrate, "bidrate");
            }
        }
        String[][] fields = {{"strategyName"}, {"strategyBidType"}, {"bidrate"}, {"pcMaxBid"},
                {"mMaxBid", "mmaxBid"}, {"targetRank"}, {"isPause"}};
        for (String[] names : fields) {
            for (String name : names) {
                if (body.has(name) && !body.get(name).isJsonNull()) {
                    strategy.add(names[0], body.get(name));
                }
            }
        }
    }

    static JsonObject add(JsonObject data, JsonObject body) {
        if (!body.has("strategyName")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: strategyName", "strategyName");
        }
        long next = 1;
        for (JsonElement item : strategies(data)) {
            next = Math.max(next, item.getAsJsonObject().get("strategyId").getAsLong() + 1);
        }
        JsonObject strategy = new JsonObject();
        strategy.addProperty("strategyId", next);
        strategy.addProperty("strategyBidType", 1);
        strategy.addProperty("bidrate", MIN_BIDRATE);
        strategy.addProperty("pcMaxBid", 0.0);
        strategy.addProperty("mMaxBid", 0.0);
        strategy.addProperty("targetRank", 1);
        strategy.addProperty("isPause", 0);
        strategy.addProperty("targetRankRatio", 0.0);
        set(data, strategy, body);
        strategy.add("words", new JsonArray());
        strategies(data).add(strategy);
        return one(type(strategy));
    }

    static JsonObject update(JsonObject data, JsonObject body) {
        JsonObject strategy = strategy(data, id(body, "strategyId"));
        JsonObject changed = strategy.deepCopy();
        set(data, changed, body);
        for (String field : changed.keySet()) {
            strategy.add(field, changed.get(field));
        }
        return one(type(strategy));
    }

    static JsonObject delete(JsonObject data, JsonObject body) {
        JsonObject strategy = strategy(data, id(body, "strategyId"));
        strategies(data).remove(strategy);
        return one(type(strategy));
    }

    /** The strategy that holds the keyword, or null. */
    private static JsonObject holder(JsonObject data, long keywordId) {
        for (JsonElement item : strategies(data)) {
            for (JsonElement word : item.getAsJsonObject().getAsJsonArray("words")) {
                if (word.getAsJsonObject().get("wordInfoId").getAsLong() == keywordId) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** addStrategyWord: the keywords "ids" join the strategy; the reply lists those that did. */
    static JsonObject addWords(JsonObject data, JsonObject body) {
        JsonObject strategy = strategy(data, id(body, "strategyId"));
        if (!body.has("ids") || !body.get("ids").isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: ids", "ids");
        }
        long next = 1;
        for (JsonElement item : strategies(data)) {
            for (JsonElement word : item.getAsJsonObject().getAsJsonArray("words")) {
                next = Math.max(next, word.getAsJsonObject().get("strategyWordInfoId").getAsLong() + 1);
            }
        }
        JsonArray added = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("ids")) {
            long keywordId = id.getAsLong();
            if (keyword(data, keywordId) == null || holder(data, keywordId) != null) {
                continue;
            }
            JsonObject word = new JsonObject();
            word.addProperty("strategyWordInfoId", next++);
            word.addProperty("wordInfoId", keywordId);
            strategy.getAsJsonArray("words").add(word);
            added.add(word(data, strategy, word));
        }
        return reply(added);
    }

    /** deleteStrategyWord: the strategy words "ids" leave the strategy; the reply lists them. */
    static JsonObject deleteWords(JsonObject data, JsonObject body) {
        JsonObject strategy = strategy(data, id(body, "strategyId"));
        if (!body.has("ids") || !body.get("ids").isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: ids", "ids");
        }
        JsonArray removed = new JsonArray();
        JsonArray words = strategy.getAsJsonArray("words");
        for (JsonElement id : body.getAsJsonArray("ids")) {
            for (int i = words.size() - 1; i >= 0; i--) {
                JsonObject word = words.get(i).getAsJsonObject();
                if (word.get("strategyWordInfoId").getAsLong() == id.getAsLong()) {
                    removed.add(word(data, strategy, word));
                    words.remove(i);
                }
            }
        }
        return reply(removed);
    }

    /** BatchAPI/getBatchResult: each request answered as its own call. */
    static JsonObject batch(AdStore store, JsonObject body) {
        JsonArray answers = new JsonArray();
        if (body.has("requests") && body.get("requests").isJsonArray()) {
            for (JsonElement item : body.getAsJsonArray("requests")) {
                JsonObject request = item.getAsJsonObject();
                String unit = request.has("unit") ? request.get("unit").getAsString() : "";
                JsonObject answer = new JsonObject();
                answer.addProperty("unit", unit);
                answer.addProperty("status", 200);
                JsonObject header = new JsonObject();
                JsonArray failures = new JsonArray();
                try {
                    JsonElement params = request.get("params");
                    String call = StandInServer.call(unit);
                    if (call.equals("ProductService/api") && request.has("service") && request.has("method")) {
                        // The product API's unit serves many services: the entry names its call.
                        call = request.get("service").getAsString() + "/" + request.get("method").getAsString();
                        answer.addProperty("service", request.get("service").getAsString());
                        answer.addProperty("method", request.get("method").getAsString());
                    }
                    answer.add("data", store.serve(call,
                            params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject()));
                    header.addProperty("status", 0);
                } catch (StandInServer.Failure failure) {
                    JsonObject one = new JsonObject();
                    one.addProperty("code", failure.code);
                    one.addProperty("message", failure.getMessage());
                    one.addProperty("position", failure.position);
                    failures.add(one);
                    header.addProperty("status", 2);
                }
                header.add("failures", failures);
                answer.add("header", header);
                answers.add(answer);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("response", answers);
        return reply;
    }
}
