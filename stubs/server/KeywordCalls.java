/*
 * Stand-in for the ad platform's keyword suggestions and the check before keywords are added, a
 * part of AdStore. KeywordSuggestFunction/getKeywordRecommend and KeywordSuggestService/
 * getKeywordRecommendPassive suggest, for the seed words of the request (positiveWords,
 * wordQuerys or promptQuerys), the words the account's data knows (the seed's search terms and
 * advised words) that share a word with a seed word and are no keyword of the account yet; each
 * with its searches (the term's impressions, or the advice's daily views over thirty days), the
 * impressions and clicks a month that it would bring (its impressions and clicks, or the advice's
 * views with the search terms' click rate), and a price (the term's cost a click, or the bid
 * advised), most searched first, paged; a request
 * with no seed word for the top ad group (topUnitRecommend) takes the keywords of the ad group with
 * the most clicks as its seeds and names that ad group in each word.
 * KeywordService/getKeywordPreCheck passes each keyword to add whose ad group exists and does not
 * hold it yet (by its index in the request); one that fails is left out, and a check that passes
 * none is refused.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class KeywordCalls {

    private KeywordCalls() {
    }

    private static List<String> strings(JsonObject body, String field) {
        List<String> out = new ArrayList<>();
        if (body != null && body.has(field) && body.get(field).isJsonArray()) {
            for (JsonElement item : body.getAsJsonArray(field)) {
                out.add(item.getAsString().trim());
            }
        }
        return out;
    }

    private static boolean isKeyword(JsonObject data, String word, long adgroupId) {
        for (JsonElement item : data.getAsJsonArray("keywords")) {
            JsonObject keyword = item.getAsJsonObject();
            if (keyword.get("keyword").getAsString().equals(word)
                    && (adgroupId < 0 || keyword.get("adgroupId").getAsLong() == adgroupId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean related(String word, List<String> seeds) {
        List<String> words = Arrays.asList(word.toLowerCase().split("\\s+"));
        for (String seed : seeds) {
            if (seed.equalsIgnoreCase(word)) {
                return false;
            }
        }
        for (String seed : seeds) {
            for (String part : seed.toLowerCase().split("\\s+")) {
                if (!part.isEmpty() && words.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject recommend(JsonObject data, JsonObject body) {
        List<String> seeds = new ArrayList<>();
        JsonObject filter = body.has("keyWordRecommendFilter") && body.get("keyWordRecommendFilter").isJsonObject()
                ? body.getAsJsonObject("keyWordRecommendFilter") : null;
        seeds.addAll(strings(filter, "positiveWords"));
        seeds.addAll(strings(body, "wordQuerys"));
        seeds.addAll(strings(body, "promptQuerys"));
        seeds.removeIf(String::isEmpty);
        // No seed word, for the top ad group: its keywords are the seeds, and it is the words' ad group.
        JsonObject topUnit = null;
        if (seeds.isEmpty() && body.has("topUnitRecommend") && body.get("topUnitRecommend").getAsBoolean()) {
            topUnit = topUnit(data);
            for (JsonElement item : data.getAsJsonArray("keywords")) {
                if (topUnit != null && item.getAsJsonObject().get("adgroupId").equals(topUnit.get("adgroupId"))) {
                    seeds.add(item.getAsJsonObject().get("keyword").getAsString());
                }
            }
        }
        if (seeds.isEmpty()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "no seed word", "keyWordRecommendFilter.positiveWords");
        }
        // word -> {searches, price, clicks}
        Map<String, double[]> known = new LinkedHashMap<>();
        Map<String, double[]> clicks = new LinkedHashMap<>();
        for (JsonElement item : data.getAsJsonArray("searchTerms")) {
            JsonObject term = item.getAsJsonObject();
            String word = term.get("queryWord").getAsString();
            double[] sums = clicks.computeIfAbsent(word, w -> new double[3]);
            sums[0] += term.get("impression").getAsDouble();
            sums[1] += term.get("click").getAsDouble();
            sums[2] += term.get("cost").getAsDouble();
        }
        for (Map.Entry<String, double[]> term : clicks.entrySet()) {
            double[] sums = term.getValue();
            known.put(term.getKey(), new double[] {sums[0], sums[1] == 0 ? 0 : Math.round(sums[2] / sums[1] * 100) / 100.0, sums[1]});
        }
        double shown = 0;
        double clicked = 0;
        for (double[] sums : clicks.values()) {
            shown += sums[0];
            clicked += sums[1];
        }
        double ctr = shown == 0 ? 0 : clicked / shown;
        for (JsonElement item : data.getAsJsonArray("keywordAdvice")) {
            JsonObject advice = item.getAsJsonObject();
            known.putIfAbsent(advice.get("showword").getAsString(),
                    new double[] {advice.get("dailypv").getAsDouble() * 30, advice.get("recmbid").getAsDouble(),
                            Math.round(advice.get("dailypv").getAsDouble() * 30 * ctr)});
        }
        List<String> words = new ArrayList<>();
        for (String word : known.keySet()) {
            if (related(word, seeds) && !isKeyword(data, word, -1)) {
                words.add(word);
            }
        }
        words.sort((a, b) -> Double.compare(known.get(b)[0], known.get(a)[0]));
        int size = body.has("pageSize") && body.get("pageSize").getAsInt() > 0 ? body.get("pageSize").getAsInt() : words.size();
        int page = body.has("pageNo") && body.get("pageNo").getAsInt() > 0 ? body.get("pageNo").getAsInt() : 1;
        JsonArray items = new JsonArray();
        List<String> all = new ArrayList<>(known.keySet());
        for (int i = (page - 1) * size; i < words.size() && i < page * size; i++) {
            String word = words.get(i);
            double[] figures = known.get(word);
            JsonObject item = new JsonObject();
            item.addProperty("keyword", word);
            item.addProperty("wordId", 80001 + all.indexOf(word));
            item.addProperty("averageMonthPv", (long) figures[0]);
            item.addProperty("show", (long) figures[0]);
            item.addProperty("click", (long) figures[2]);
            item.addProperty("recommendPrice", figures[1]);
            item.addProperty("recommendPricePc", figures[1]);
            item.addProperty("recommendPriceMobile", figures[1]);
            item.addProperty("matchType", 2);
            item.addProperty("phraseType", 1);
            item.addProperty("suggestSource", 1);
            item.addProperty("addFrom", body.has("addFrom") ? body.get("addFrom").getAsInt() : 0);
            if (topUnit != null) {
                for (String field : new String[]{"adgroupId", "adgroupName", "campaignId", "campaignName"}) {
                    item.add(field, topUnit.get(field));
                }
            }
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", words.size());
        result.add("keywordRecommendItems", items);
        result.addProperty("logId", "stand-in");
        return data(result);
    }

    /** The ad group with the most clicks over the daily rows, or null. */
    private static JsonObject topUnit(JsonObject data) {
        Map<JsonElement, Double> clicks = new LinkedHashMap<>();
        for (JsonElement item : data.getAsJsonArray("daily")) {
            JsonObject day = item.getAsJsonObject();
            if (day.has("adgroupId")) {
                clicks.merge(day.get("adgroupId"), day.get("click").getAsDouble(), Double::sum);
            }
        }
        JsonObject top = null;
        for (JsonElement item : data.getAsJsonArray("adgroups")) {
            JsonObject adgroup = item.getAsJsonObject();
            if (top == null || clicks.getOrDefault(adgroup.get("adgroupId"), 0.0) > clicks.getOrDefault(top.get("adgroupId"), 0.0)) {
                top = adgroup;
            }
        }
        return top;
    }

    static JsonObject preCheck(JsonObject data, JsonObject body) {
        if (!body.has("keywordTypes") || !body.get("keywordTypes").isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: keywordTypes", "keywordTypes");
        }
        JsonArray passed = new JsonArray();
        JsonArray types = body.getAsJsonArray("keywordTypes");
        for (int i = 0; i < types.size(); i++) {
            JsonObject type = types.get(i).getAsJsonObject();
            String word = type.has("keyword") ? type.get("keyword").getAsString().trim() : "";
            long adgroupId = type.has("adgroupId") ? type.get("adgroupId").getAsLong() : -1;
            JsonObject adgroup = null;
            for (JsonElement item : data.getAsJsonArray("adgroups")) {
                if (item.getAsJsonObject().get("adgroupId").getAsLong() == adgroupId) {
                    adgroup = item.getAsJsonObject();
                }
            }
            if (word.isEmpty() || adgroup == null || isKeyword(data, word, adgroupId)) {
                continue;
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("index", i);
            ok.addProperty("keyword", word);
            ok.add("campaignId", adgroup.get("campaignId"));
            ok.addProperty("adgroupId", adgroupId);
            ok.addProperty("wmatchprefer", 1);
            passed.add(ok);
        }
        if (passed.size() == 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no keyword can be added: each exists or has no ad group", "keywordTypes");
        }
        JsonObject reply = new JsonObject();
        reply.add("data", passed);
        return reply;
    }
}
