/*
 * Stand-in for the ad platform's search-term report, a part of AdStore: the report type 2307838
 * of ReportProService/getCompareResult, summed from the seed's "searchTerms" (one row a term,
 * keyword, province, device and day), and UniversalShareService/listAllprovince (the seed's
 * "provinces"). A term counts as added once its keyword's ad group holds a keyword of its text; a
 * term's row carries the days of its figures and its keyword's match and trigger modes in words,
 * and is answered with the columns asked, in their order.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchTermCalls {

    static final long REPORT_TYPE = 2307838L;
    private static final String[] FIGURES = {"impression", "click", "cost", "conversion"};
    /** The figures and the ratios that withRatios adds: the columns answered as numbers in text. */
    private static final List<String> NUMBERS = Arrays.asList("impression", "click", "cost", "conversion", "ctr", "cpc");

    private SearchTermCalls() {
    }

    private static boolean added(JsonObject data, long adgroupId, String word) {
        for (JsonElement item : data.getAsJsonArray("keywords")) {
            JsonObject keyword = item.getAsJsonObject();
            if (keyword.get("adgroupId").getAsLong() == adgroupId && keyword.get("keyword").getAsString().equals(word)) {
                return true;
            }
        }
        return false;
    }

    /** The keyword's match mode as the keyword detail names it: 1 exact, 2 phrase (smart with phraseType 3), 3 smart. */
    private static String matchMode(JsonObject keyword) {
        int match = keyword.get("matchType").getAsInt();
        boolean smart = match == 3 || (match == 2 && keyword.has("phraseType") && keyword.get("phraseType").getAsInt() == 3);
        return smart ? "智能匹配" : match == 1 ? "精确匹配" : "短语匹配";
    }

    /** How the keyword's match type let the term trigger it, in words as the report names it: 1 exact, 2 phrase, 3 smart. */
    private static String triggerMode(JsonObject keyword) {
        int match = keyword.get("matchType").getAsInt();
        return match == 1 ? "精确触发" : match == 2 ? "短语触发" : "智能触发";
    }

    private static String value(JsonObject row, String column) {
        return row.has(column) ? row.get(column).getAsString() : null;
    }

    /**
     * The terms between startDate and endDate (inclusive) that pass the filters (device,
     * provinceId, wInfoId, queryStatus 1 added or 0 not), each with its figures summed, sorted by
     * the first sort, paged by startRow and rowCount, with the sum of all in the summary.
     */
    static JsonObject report(JsonObject data, JsonObject body) {
        LocalDate from = LocalDate.parse(body.get("startDate").getAsString().substring(0, 10));
        LocalDate to = LocalDate.parse(body.get("endDate").getAsString().substring(0, 10));
        Map<String, JsonObject> terms = new LinkedHashMap<>();
        for (JsonElement item : data.getAsJsonArray("searchTerms")) {
            JsonObject day = item.getAsJsonObject();
            LocalDate date = LocalDate.now().minusDays(day.get("daysAgo").getAsLong());
            if (date.isBefore(from) || date.isAfter(to)) {
                continue;
            }
            JsonObject keyword = SearchAdsCalls.find(data, "keywords", "keywordId", day.get("keywordId").getAsLong());
            String word = day.get("queryWord").getAsString();
            JsonObject fields = new JsonObject();
            fields.add("device", day.get("device"));
            fields.add("provinceId", day.get("provinceId"));
            fields.add("wInfoId", keyword.get("keywordId"));
            fields.addProperty("queryStatus", added(data, keyword.get("adgroupId").getAsLong(), word) ? 1 : 0);
            if (!passes(fields, body.get("filters"))) {
                continue;
            }
            String key = word + "/" + keyword.get("keywordId");
            JsonObject row = terms.get(key);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("date", date.toString());
                row.addProperty("queryWord", word);
                row.addProperty("wordId", terms.size() + 1);
                row.add("planId", keyword.get("campaignId"));
                row.add("planNameStatus", keyword.get("campaignName"));
                row.add("unitId", keyword.get("adgroupId"));
                row.add("unitNameStatus", keyword.get("adgroupName"));
                row.add("wInfoId", keyword.get("keywordId"));
                row.add("wInfoNameStatus", keyword.get("keyword"));
                row.addProperty("wMatchId", triggerMode(keyword));
                row.addProperty("mixWmatchEnum", matchMode(keyword));
                row.addProperty("queryStatusName", fields.get("queryStatus").getAsInt() == 1 ? "已添加" : "未添加");
                for (String figure : FIGURES) {
                    row.addProperty(figure, 0.0);
                }
                terms.put(key, row);
            }
            for (String figure : FIGURES) {
                row.addProperty(figure, row.get(figure).getAsDouble() + day.get(figure).getAsDouble());
            }
            // The first and last day of the row's figures: "yyyy-MM-dd", or "first~last".
            String[] days = row.get("date").getAsString().split("~");
            String first = days[0].compareTo(date.toString()) < 0 ? days[0] : date.toString();
            String last = days[days.length - 1].compareTo(date.toString()) > 0 ? days[days.length - 1] : date.toString();
            row.addProperty("date", first.equals(last) ? first : first + "~" + last);
        }
        List<JsonObject> rows = new ArrayList<>(terms.values());
        rows.forEach(SearchTermCalls::withRatios);
        JsonElement sorts = body.get("sorts");
        if (sorts != null && sorts.isJsonArray() && sorts.getAsJsonArray().size() > 0
                && sorts.getAsJsonArray().get(0).isJsonObject()
                && sorts.getAsJsonArray().get(0).getAsJsonObject().has("column")) {
            JsonObject sort = sorts.getAsJsonArray().get(0).getAsJsonObject();
            String column = sort.get("column").getAsString();
            Comparator<JsonObject> order = Comparator.comparingDouble(
                    row -> row.has(column) && row.get(column).getAsJsonPrimitive().isNumber() ? row.get(column).getAsDouble() : 0);
            rows.sort("DESC".equalsIgnoreCase(value(sort, "sortRule")) ? order.reversed() : order);
        }
        double[] sums = new double[FIGURES.length];
        for (JsonObject row : rows) {
            for (int i = 0; i < FIGURES.length; i++) {
                sums[i] += row.get(FIGURES[i]).getAsDouble();
            }
        }
        int start = body.has("startRow") ? (int) Math.min(body.get("startRow").getAsLong(), rows.size()) : 0;
        int count = body.has("rowCount") ? body.get("rowCount").getAsInt() : rows.size();
        List<String> columns = FeedCalls.strings(body.get("columns"));
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(start, Math.min(rows.size(), start + count))) {
            page.add(text(row, columns));
        }
        JsonObject source = new JsonObject();
        for (int i = 0; i < FIGURES.length; i++) {
            source.addProperty(FIGURES[i], sums[i]);
        }
        JsonObject summary = new JsonObject();
        summary.add("sourceInfo", text(withRatios(source), columns));
        JsonObject result = new JsonObject();
        result.addProperty("rowCount", page.size());
        result.addProperty("totalRowCount", rows.size());
        result.add("summary", summary);
        result.add("rows", page);
        return data(result);
    }

    private static String number(String figure, double value) {
        double places = figure.equals("cost") ? 100 : figure.equals("ctr") || figure.equals("cpc") ? 10000 : 1;
        return places == 1 ? String.valueOf((long) value) : String.valueOf(Math.round(value * places) / places);
    }

    /** The figures with their click rate (ctr) and price a click (cpc). */
    private static JsonObject withRatios(JsonObject figures) {
        double impressions = figures.get("impression").getAsDouble();
        double clicks = figures.get("click").getAsDouble();
        figures.addProperty("ctr", impressions == 0 ? 0 : clicks / impressions);
        figures.addProperty("cpc", clicks == 0 ? 0 : figures.get("cost").getAsDouble() / clicks);
        return figures;
    }

    /**
     * The row's columns that were asked (all without a list), in the order asked, the numbers as text,
     * as the report service sends them: the landscape table reads a row's cells in its keys' order.
     */
    private static JsonObject text(JsonObject row, List<String> columns) {
        JsonObject out = new JsonObject();
        for (String column : columns.isEmpty() ? row.keySet() : columns) {
            if (row.has(column)) {
                out.add(column, NUMBERS.contains(column)
                        ? new JsonPrimitive(number(column, row.get(column).getAsDouble())) : row.get(column));
            }
        }
        return out;
    }

    /** Whether the row's fields are among the values of each filter on them ("IN"). */
    private static boolean passes(JsonObject fields, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) {
            return true;
        }
        for (JsonElement item : filters.getAsJsonArray()) {
            if (!item.isJsonObject() || !item.getAsJsonObject().has("column")) {
                continue;
            }
            JsonObject filter = item.getAsJsonObject();
            String column = filter.get("column").getAsString();
            if (!fields.has(column)) {
                continue;
            }
            boolean found = false;
            for (JsonElement value : filter.getAsJsonArray("values")) {
                found |= value.getAsString().equals(fields.get(column).getAsString());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** The provinces: {"data": [{"total", "list": [{id, parentId, areaName}]}]}. */
    static JsonObject provinces(JsonObject data) {
        JsonObject result = new JsonObject();
        JsonArray provinces = data.getAsJsonArray("provinces").deepCopy();
        result.addProperty("total", provinces.size());
        result.add("list", provinces);
        return data(result);
    }
}
