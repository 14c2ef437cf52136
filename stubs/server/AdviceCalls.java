/*
 * Stand-in for the ad platform's keyword advice (the optimisation packages 501 to 504 of
 * NikonAPI2DR, the search-word advice 505 and AOWordService/fastAddKeyword), a part of AdStore,
 * from the seed's "keywordAdvice": a package has a problem while some word it advises is not yet a
 * keyword of the ad group it advises; the detail pages those words (505: those of any package that
 * hold the search word); adding them makes them keywords, so that they leave the advice. A word
 * without an ad group, or with a bid not above zero, is not added: the reply's failure names the
 * first such by its index ("item[i]"), the others are added. The newer optimisation centre's
 * add-keyword advice (AdviceService queryDetail and acceptAdvice of adviceKey "addKeyword") lists
 * the same open words; a word no longer to be advised (operationType 23) keeps its reason and
 * leaves both; adopted (operationType 0, the words sent; 1, every open word its filters pass) the
 * words become keywords as fastAddKeyword adds them. The outlines (AdviceService/queryOutline,
 * OptCenterService/getAdviceOutline) count the advice still open of each kind asked.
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
            if (advice.get("opttypeid").getAsInt() != opttypeid || advice.has("refused")
                    || isKeyword(data, unit, advice.get("showword").getAsString())) {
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

    static boolean isAddKeyword(JsonObject body) {
        return body.has("adviceKey") && "addKeyword".equals(body.get("adviceKey").getAsString());
    }

    /** Whether the word passes the condition's keyword filters (like: contains, in: equals, nlike: doesn't contain). */
    private static boolean passes(String word, JsonObject condition) {
        if (!condition.has("filters") || !condition.get("filters").isJsonArray()) {
            return true;
        }
        for (JsonElement item : condition.getAsJsonArray("filters")) {
            JsonObject filter = item.getAsJsonObject();
            String op = filter.has("op") ? filter.get("op").getAsString() : "like";
            for (JsonElement value : filter.getAsJsonArray("values")) {
                boolean hit = "in".equals(op) ? word.equals(value.getAsString()) : word.contains(value.getAsString());
                if (hit == "nlike".equals(op)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * AdviceService/queryDetail of the add-keyword advice: the open words of every package that pass
     * the condition's filters, sorted and paged as it asks, each with its ad group, bid, daily
     * searches as impressions and the name of its match (the app's 63, 31 and 15).
     */
    static JsonObject addKeywordDetail(JsonObject data, JsonObject body) {
        JsonObject condition = body.has("condition") && body.get("condition").isJsonObject()
                ? body.getAsJsonObject("condition") : new JsonObject();
        List<JsonObject> materials = new ArrayList<>();
        for (int id : PACKAGES) {
            for (JsonObject word : open(data, id)) {
                if (!passes(word.get("showword").getAsString(), condition)) {
                    continue;
                }
                JsonObject material = new JsonObject();
                material.add("wordId", word.get("wordid"));
                material.add("keyword", word.get("showword"));
                material.add("adgroupId", word.get("recmunitid"));
                material.add("adgroupName", word.get("recmunitname"));
                material.add("campaignId", word.get("recmplanid"));
                material.add("campaignName", word.get("recmplanname"));
                material.add("price", word.get("recmbid"));
                material.add("impression", word.get("dailypv"));
                String match = word.get("recmwmatch").getAsString();
                material.addProperty("matchTypeName", "63".equals(match) ? "\u7cbe\u786e"
                        : "31".equals(match) ? "\u77ed\u8bed" : "15".equals(match) ? "\u5e7f\u6cdb" : match);
                materials.add(material);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("totalCount", materials.size());
        content.add("materialList", ProductCalls.sortedPage(materials, condition, "sortField"));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("materialCount", materials.size());
        JsonObject advice = new JsonObject();
        advice.add("adviceKey", body.get("adviceKey"));
        advice.add("attributes", attributes);
        advice.add("content", content);
        return AdStore.data(advice);
    }

    /**
     * AdviceService/acceptAdvice of the add-keyword advice, operationType 23: the words sent
     * (operationParam.keyWord.items, by wordId) are no longer advised and keep their reasonCode; a
     * word not advised now is refused and nothing changes. Other operations adopt (see adopt).
     */
    static JsonObject refuseWords(JsonObject data, JsonObject body) {
        if (AdStore.required(body, "operationType").getAsInt() != 23) {
            return adopt(data, body);
        }
        JsonObject keyWord = AdStore.required(AdStore.required(body, "operationParam").getAsJsonObject(), "keyWord")
                .getAsJsonObject();
        JsonArray items = AdStore.required(keyWord, "items").getAsJsonArray();
        List<JsonObject> advised = new ArrayList<>();
        for (JsonElement item : items) {
            long id = AdStore.required(item.getAsJsonObject(), "wordId").getAsLong();
            JsonObject found = null;
            for (JsonElement seed : data.getAsJsonArray("keywordAdvice")) {
                JsonObject advice = seed.getAsJsonObject();
                if (advice.get("wordid").getAsLong() == id && !advice.has("refused")) {
                    found = advice;
                }
            }
            if (found == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such advised word: " + id, "wordId");
            }
            advised.add(found);
        }
        JsonArray refused = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            advised.get(i).addProperty("refused", item.has("reasonCode") ? item.get("reasonCode").getAsString() : "");
            refused.add(item.deepCopy());
        }
        JsonObject acceptInfo = new JsonObject();
        acceptInfo.add("items", refused);
        JsonObject result = new JsonObject();
        result.add("adviceKey", body.get("adviceKey"));
        result.add("acceptInfo", acceptInfo);
        return AdStore.data(result);
    }
    /** The match type of a keyword for the advice's match (the app's 63, 31 and 15): exact 1, phrase 2, broad 3. */
    private static int matchType(String match) {
        return "63".equals(match) ? 1 : "31".equals(match) ? 2 : 3;
    }

    /**
     * AdviceService/acceptAdvice of the add-keyword advice, operationType 0 (the words sent,
     * operationParam.keyWord.items by wordId, at their multiPrice or else the bid advised) or 1
     * (every open word that operationParam.filters pass, at the bid advised): each becomes a
     * keyword of its ad group; a word not advised now refuses the batch.
     */
    static JsonObject adopt(JsonObject data, JsonObject body) {
        int operation = AdStore.required(body, "operationType").getAsInt();
        JsonObject param = AdStore.required(body, "operationParam").getAsJsonObject();
        List<JsonObject> open = new ArrayList<>();
        for (int id : PACKAGES) {
            open.addAll(open(data, id));
        }
        List<JsonObject> words = new ArrayList<>();
        List<Double> prices = new ArrayList<>();
        if (operation == 0) {
            JsonObject keyWord = AdStore.required(param, "keyWord").getAsJsonObject();
            for (JsonElement item : AdStore.required(keyWord, "items").getAsJsonArray()) {
                JsonObject sent = item.getAsJsonObject();
                long id = AdStore.required(sent, "wordId").getAsLong();
                JsonObject found = null;
                for (JsonObject word : open) {
                    found = word.get("wordid").getAsLong() == id ? word : found;
                }
                if (found == null) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such advised word: " + id, "wordId");
                }
                words.add(found);
                prices.add(sent.has("multiPrice") && sent.get("multiPrice").getAsDouble() > 0
                        ? sent.get("multiPrice").getAsDouble() : found.get("recmbid").getAsDouble());
            }
        } else if (operation == 1) {
            JsonObject condition = new JsonObject();
            condition.add("filters", param.get("filters"));
            for (JsonObject word : open) {
                if (passes(word.get("showword").getAsString(), condition)) {
                    words.add(word);
                    prices.add(word.get("recmbid").getAsDouble());
                }
            }
        } else {
            throw new StandInServer.Failure(StandInServer.NOT_SERVED,
                    "not served by the stand-in: addKeyword operation " + operation, "operationType");
        }
        JsonArray sent = new JsonArray();
        for (int i = 0; i < words.size(); i++) {
            JsonObject item = new JsonObject();
            item.add("unitid", words.get(i).get("recmunitid"));
            item.addProperty("bid", prices.get(i));
            item.add("showword", words.get(i).get("showword"));
            item.addProperty("wmatch", matchType(words.get(i).get("recmwmatch").getAsString()));
            sent.add(item);
        }
        JsonObject request = new JsonObject();
        request.add("item", sent);
        JsonArray added = add(data, request).getAsJsonArray("data");
        JsonArray items = new JsonArray();
        for (int i = 0; i < added.size(); i++) {
            JsonObject keyword = added.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("wordId", words.get(i).get("wordid"));
            item.add("keyword", keyword.get("keyword"));
            item.add("keywordId", keyword.get("keywordId"));
            item.add("adgroupId", keyword.get("adgroupId"));
            item.add("campaignId", keyword.get("campaignId"));
            item.add("matchType", keyword.get("matchType"));
            item.add("price", keyword.get("price"));
            items.add(item);
        }
        JsonObject acceptInfo = new JsonObject();
        acceptInfo.add("items", items);
        JsonObject result = new JsonObject();
        result.add("adviceKey", body.get("adviceKey"));
        result.addProperty("adviceId", ADD_KEYWORD_ID);
        result.add("acceptInfo", acceptInfo);
        return AdStore.data(result);
    }

    /** The add-keyword advice's id on the home tab's advice card (it opens the add-keyword screen). */
    private static final int ADD_KEYWORD_ID = 105;

    /**
     * AdviceService/queryOutline: for each of the adviceKeys asked that has open advice (here
     * "addKeyword": the open words of every package), its outline with the count of words and the
     * daily searches they would reach.
     */
    static JsonObject outline(JsonObject data, JsonObject body) {
        JsonArray list = new JsonArray();
        if (FeedCalls.strings(body.get("adviceKeys")).contains("addKeyword")) {
            int count = 0;
            long searches = 0;
            for (int id : PACKAGES) {
                for (JsonObject word : open(data, id)) {
                    count++;
                    searches += word.get("dailypv").getAsLong();
                }
            }
            if (count > 0) {
                JsonObject effect = new JsonObject();
                effect.addProperty("desc", "Daily searches reached");
                effect.addProperty("value", String.valueOf(searches));
                effect.addProperty("unit", "day");
                JsonObject effectMap = new JsonObject();
                effectMap.add("keyword_impression", effect);
                JsonObject effects = new JsonObject();
                effects.add("effectMap", effectMap);
                JsonObject attributes = new JsonObject();
                attributes.addProperty("materialCount", count);
                JsonObject advice = new JsonObject();
                advice.addProperty("adviceId", ADD_KEYWORD_ID);
                advice.addProperty("adviceKey", "addKeyword");
                advice.addProperty("adviceName", "Add keywords");
                advice.addProperty("logicDesc", count + " advised keywords are not in your ad groups yet");
                advice.addProperty("productLine", "fc");
                advice.addProperty("haveDetailPage", true);
                advice.add("effect", effects);
                advice.add("attributes", attributes);
                JsonArray operations = new JsonArray();
                operations.add(0);
                operations.add(1);
                operations.add(23);
                advice.add("operations", operations);
                list.add(advice);
            }
        }
        return AdStore.data(list);
    }

    /**
     * OptCenterService/getAdviceOutline: the open budget advice (113) when the search advice type
     * 3 (budget) is asked, and the open feed bid advice (203) when its key "modAdGroupPriceFeed"
     * is, each with the count of campaigns or units it concerns.
     */
    static JsonObject adviceOutline(JsonObject body, List<JsonObject> budgets, List<JsonObject> feedBids) {
        JsonArray search = new JsonArray();
        if (FeedCalls.strings(body.get("searchAdvices")).contains("3") && !budgets.isEmpty()) {
            search.add(outlineItem(113, "campaignBudget", "fc", "Raise campaign budgets",
                    budgets.size() + " campaigns' budgets are below the advised ones", budgets.size()));
        }
        JsonArray feed = new JsonArray();
        if (FeedCalls.strings(body.get("valnoLiaKeys")).contains("modAdGroupPriceFeed") && !feedBids.isEmpty()) {
            feed.add(outlineItem(203, "modAdGroupPriceFeed", "feed", "Raise feed unit bids",
                    feedBids.size() + " feed units bid below the advised price", feedBids.size()));
        }
        JsonObject outline = new JsonObject();
        outline.add("searchAdvices", search);
        outline.add("feedAdvices", feed);
        return AdStore.data(outline);
    }

    private static JsonObject outlineItem(int id, String key, String product, String name, String desc, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("adviceId", id);
        item.addProperty("adviceKey", key);
        item.addProperty("productLine", product);
        item.addProperty("adviceName", name);
        item.addProperty("improveDesc", desc);
        item.addProperty("totalCount", count);
        JsonArray operations = new JsonArray();
        operations.add(0);
        item.add("operations", operations);
        return item;
    }
}
