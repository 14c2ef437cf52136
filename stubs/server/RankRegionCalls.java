/*
 * Stand-in for the ad platform's region report (report type 2208157) and show-rank keyword report
 * (report type 2602783, asked as one SUMMARY) of ReportProService/getCompareResult, a part of AdStore. The region rows
 * are the seed's "searchTerms" (the only rows that carry a province and a device) summed by
 * province; the rank rows are the keywords' daily rows summed by keyword over the dates asked.
 * The seed holds no rank positions, so the rows carry none.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RankRegionCalls {

    static final long REGION_REPORT = 2208157L;
    static final long RANK_REPORT = 2602783L;
    private static final String[] FIGURES = {"impression", "click", "cost", "conversion"};

    private RankRegionCalls() {
    }

    static boolean serves(JsonObject body) {
        long type = body.has("reportType") ? body.get("reportType").getAsLong() : 0;
        // The account report shares the region report's type; only the region report asks for provinces.
        // The keyword reports by date share the rank report's type; only the rank report asks for one sum (SUMMARY).
        return type == REGION_REPORT && body.has("columns") && body.get("columns").toString().contains("\"provinceName\"")
                || type == RANK_REPORT && body.has("timeUnit") && body.get("timeUnit").getAsString().equals("SUMMARY");
    }

    /** The rows of the report type, summed over startDate..endDate, filtered, sorted, paged. */
    static JsonObject report(JsonObject data, AdStore store, JsonObject body) {
        for (String field : new String[]{"startDate", "endDate"}) {
            AdStore.required(body, field);
        }
        String from = body.get("startDate").getAsString().substring(0, 10);
        String to = body.get("endDate").getAsString().substring(0, 10);
        List<JsonObject> rows = body.get("reportType").getAsLong() == REGION_REPORT
                ? regions(data, body, LocalDate.parse(from), LocalDate.parse(to)) : keywords(data, store, body, from, to);
        JsonElement sorts = body.get("sorts");
        if (sorts != null && sorts.isJsonArray() && sorts.getAsJsonArray().size() > 0
                && sorts.getAsJsonArray().get(0).isJsonObject() && sorts.getAsJsonArray().get(0).getAsJsonObject().has("column")) {
            JsonObject sort = sorts.getAsJsonArray().get(0).getAsJsonObject();
            String column = sort.get("column").getAsString();
            Comparator<JsonObject> order = Comparator.comparingDouble(row -> row.has(column) ? row.get(column).getAsDouble() : 0);
            rows.sort(sort.has("sortRule") && "DESC".equalsIgnoreCase(sort.get("sortRule").getAsString()) ? order.reversed() : order);
        }
        double[] sums = new double[FIGURES.length];
        for (JsonObject row : rows) {
            for (int i = 0; i < FIGURES.length; i++) {
                sums[i] += row.get(FIGURES[i]).getAsDouble();
            }
        }
        int start = body.has("startRow") ? (int) Math.min(body.get("startRow").getAsLong(), rows.size()) : 0;
        int count = body.has("rowCount") ? body.get("rowCount").getAsInt() : rows.size();
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(start, Math.min(rows.size(), start + count))) {
            // The report service sends the region report's figures as text.
            JsonObject out = row.deepCopy();
            for (String figure : body.get("reportType").getAsLong() == REGION_REPORT ? FIGURES : new String[0]) {
                double value = row.get(figure).getAsDouble();
                out.addProperty(figure, figure.equals("cost") ? String.valueOf(Math.round(value * 100) / 100.0) : String.valueOf((long) value));
            }
            page.add(out);
        }
        JsonObject source = new JsonObject();
        for (int i = 0; i < FIGURES.length; i++) {
            source.addProperty(FIGURES[i], sums[i]);
        }
        JsonObject summary = new JsonObject();
        summary.add("sourceInfo", source);
        JsonObject result = new JsonObject();
        result.addProperty("rowCount", page.size());
        result.addProperty("totalRowCount", rows.size());
        result.add("summary", summary);
        result.add("rows", page);
        return data(result);
    }

    /** The search-term rows of the dates that pass the device filter, summed by province. */
    static List<JsonObject> regions(JsonObject data, JsonObject body, LocalDate from, LocalDate to) {
        Map<Long, JsonObject> byProvince = new LinkedHashMap<>();
        for (JsonElement item : data.getAsJsonArray("searchTerms")) {
            JsonObject day = item.getAsJsonObject();
            LocalDate date = LocalDate.now().minusDays(day.get("daysAgo").getAsLong());
            if (date.isBefore(from) || date.isAfter(to) || !passes(day, "device", body.get("filters"))) {
                continue;
            }
            long province = day.get("provinceId").getAsLong();
            JsonObject row = byProvince.get(province);
            if (row == null) {
                row = zero();
                row.addProperty("provinceId", province);
                for (JsonElement area : data.getAsJsonArray("provinces")) {
                    if (area.getAsJsonObject().get("id").getAsLong() == province) {
                        row.add("provinceName", area.getAsJsonObject().get("areaName"));
                    }
                }
                byProvince.put(province, row);
            }
            for (String figure : FIGURES) {
                row.addProperty(figure, row.get(figure).getAsDouble() + day.get(figure).getAsDouble());
            }
        }
        return new ArrayList<>(byProvince.values());
    }

    /** Each keyword (or those of the wInfoId filter) with its daily rows summed. */
    private static List<JsonObject> keywords(JsonObject data, AdStore store, JsonObject body, String from, String to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("keywords")) {
            JsonObject keyword = item.getAsJsonObject();
            JsonObject fields = new JsonObject();
            fields.add("wInfoId", keyword.get("keywordId"));
            if (!passes(fields, "wInfoId", body.get("filters"))) {
                continue;
            }
            double[] sums = store.sum("keywordId", keyword.get("keywordId").getAsLong(), from, to);
            JsonObject row = zero();
            row.add("wInfoId", keyword.get("keywordId"));
            row.add("wInfoNameStatus", keyword.get("keyword"));
            row.add("planName", keyword.get("campaignName"));
            row.add("unitName", keyword.get("adgroupName"));
            for (int i = 0; i < FIGURES.length; i++) {
                row.addProperty(FIGURES[i], sums[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject zero() {
        JsonObject row = new JsonObject();
        for (String figure : FIGURES) {
            row.addProperty(figure, 0.0);
        }
        return row;
    }

    /** Whether the row's column is among the values of the filter on that column, if one is sent. */
    private static boolean passes(JsonObject row, String column, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) {
            return true;
        }
        for (JsonElement item : filters.getAsJsonArray()) {
            JsonObject filter = item.isJsonObject() ? item.getAsJsonObject() : null;
            if (filter == null || !filter.has("column") || !column.equals(filter.get("column").getAsString()) || !row.has(column)) {
                continue;
            }
            boolean found = false;
            for (JsonElement value : filter.getAsJsonArray("values")) {
                found |= value.getAsString().equals(row.get(column).getAsString());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
