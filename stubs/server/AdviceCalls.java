/*
 * Stand-in for the ad platform's keyword advice (the optimisation packages 501 to 504 of
 * NikonAPI2DR, the search-word advice 505 and AOWordService/fastAddKeyword), a part of AdStore,
 * from the seed's "keywordAdvice": a package has a problem while some word it advises is not yet a
 * keyword of the ad group it advises; the detail pages those words (505: those of any package that
 * hold the search word); adding them makes them keywords, so that they leave the advice. A word
 * without an ad group, or with a bid not above zero, is not added: the reply's failure names the
 * first such by its index ("item[i]"), the others are added.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AdviceCalls {

    private static final int[] PACKAGES = {501, 502, 503, 504};
    /** The words advised for a search word (the smart-keyword search of AddKeywordsView). */
    private static final int SEARCH_WORD = 505;

    private AdviceCalls() {
    }

    private static boolean isKeyword(JsonObject data, long adgroupId, String word) {
        for (JsonElement item : data.getAsJsonArray("keywords")) {
            JsonObject keyword = item.getAsJsonObject();
            if (keyword.get("adgroupId").getAsLong() == adgroupId && keyword.get("keyword").getAsString().equals(word)) {
                return true;
            }
        }
        return false;
    }

    /** The words of a package still open, each with its ad group's and campaign's names. */
    private static List<JsonObject> open(JsonObject data, int opttypeid) {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("keywordAdvice")) {
            JsonObject advice = item.getAsJsonObject();
            long unit = advice.get("recmunitid").getAsLong();
            if (advice.get("opttypeid").getAsInt() != opttypeid || isKeyword(data, unit, advice.get("showword").getAsString())) {
                continue;
            }
            JsonObject word = advice.deepCopy();
            for (JsonElement adgroup : data.getAsJsonArray("adgroups")) {
                if (adgroup.getAsJsonObject().get("adgroupId").getAsLong() == unit) {
                    word.add("recmunitname", adgroup.getAsJsonObject().get("adgroupName"));
                    word.add("recmplanid", adgroup.getAsJsonObject().get("campaignId"));
                    word.add("recmplanname", adgroup.getAsJsonObject().get("campaignName"));
                }
            }
            words.add(word);
        }
        return words;
    }

    /** Every package done (status 0), with a problem while it has open words. */
    static JsonObject summary(JsonObject data) {
        JsonArray items = new JsonArray();
        for (int id : PACKAGES) {
            int count = open(data, id).size();
            JsonObject item = new JsonObject();
            item.addProperty("opttypeid", id);
            item.addProperty("status", 0);
            item.addProperty("hasproblem", count > 0 ? 1 : 0);
            item.addProperty("optmd5", count);
            item.addProperty("opttime", System.currentTimeMillis() / 1000);
            JsonObject fields = new JsonObject();
            fields.addProperty("isnew", "true");
            fields.addProperty("count", String.valueOf(count));
            item.add("data", fields);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("aostatus", 0);
        reply.add("absresitems", items);
        return reply;
    }

    /** The open words of every package that hold the search word (package 505). */
    private static List<JsonObject> forSearchWord(JsonObject data, String searchWord) {
        List<JsonObject> words = new ArrayList<>();
        for (int id : PACKAGES) {
            for (JsonObject word : open(data, id)) {
                if (word.get("showword").getAsString().contains(searchWord)) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * The open words of the package asked, from condition.startindex to endindex; for 505 with a
     * condition.searchword, the open words that hold it.
     */
    static JsonObject detail(JsonObject data, JsonObject body) {
        int opttypeid = body.get("opttypeid").getAsInt();
        JsonObject condition = body.has("condition") && body.get("condition").isJsonObject()
                ? body.getAsJsonObject("condition") : new JsonObject();
        List<JsonObject> words = opttypeid == SEARCH_WORD && condition.has("searchword")
                ? forSearchWord(data, condition.get("searchword").getAsString()) : open(data, opttypeid);
        int start = condition.has("startindex") ? condition.get("startindex").getAsInt() : 0;
        int end = condition.has("endindex") ? condition.get("endindex").getAsInt() : words.size() - 1;
        JsonArray items = new JsonArray();
        for (JsonObject word : words.subList(Math.min(start, words.size()), Math.min(words.size(), end + 1))) {
            JsonObject fields = new JsonObject();
            for (String key : word.keySet()) {
                fields.addProperty(key, word.get(key).getAsString());
            }
            JsonObject item = new JsonObject();
            item.add("data", fields);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("aostatus", 0);
        reply.addProperty("totalnum", words.size());
        reply.add("detailresitems", items);
        reply.add("optmd5", body.get("optmd5"));
        return reply;
    }

    /** Adds the words sent ("item") as keywords of their ad groups. */
    static JsonObject add(JsonObject data, JsonObject body) {
        JsonArray words = body.getAsJsonArray("item");
        JsonArray keywords = data.getAsJsonArray("keywords");
        List<JsonObject> added = new ArrayList<>();
        StandInServer.Failure refused = null;
        long next = 0;
        for (JsonElement item : keywords) {
            next = Math.max(next, item.getAsJsonObject().get("keywordId").getAsLong());
        }
        for (int i = 0; i < words.size(); i++) {
            JsonObject word = words.get(i).getAsJsonObject();
            JsonObject adgroup = null;
            for (JsonElement item : data.getAsJsonArray("adgroups")) {
                if (word.has("unitid") && item.getAsJsonObject().get("adgroupId").getAsLong() == word.get("unitid").getAsLong()) {
                    adgroup = item.getAsJsonObject();
                }
            }
            if (adgroup == null || !word.has("bid") || word.get("bid").getAsDouble() <= 0) {
                if (refused == null) {
                    refused = new StandInServer.Failure(StandInServer.BAD_VALUE,
                            adgroup == null ? "no such unitid" : "bid not above zero", "item[" + i + "]");
                }
                continue;
            }
            JsonObject keyword = new JsonObject();
            keyword.addProperty("keywordId", ++next);
            keyword.add("keyword", word.get("showword"));
            keyword.add("adgroupId", adgroup.get("adgroupId"));
            keyword.add("adgroupName", adgroup.get("adgroupName"));
            keyword.add("campaignId", adgroup.get("campaignId"));
            keyword.add("campaignName", adgroup.get("campaignName"));
            keyword.add("price", word.get("bid"));
            keyword.addProperty("matchType", word.has("wmatch") ? word.get("wmatch").getAsInt() : 1);
            keyword.addProperty("status", 41);
            keyword.addProperty("pause", false);
            added.add(keyword);
        }
        JsonArray list = new JsonArray();
        for (JsonObject keyword : added) {
            keywords.add(keyword);
            list.add(keyword.deepCopy());
        }
        if (refused != null) {
            throw refused;
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }
}
