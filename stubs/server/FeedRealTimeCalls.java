/*
 * Stand-in for the ad platform's feed real-time report (ReportFeedService/getRealTimeFeedData), a
 * part of AdStore: the account's feed figures between the dates asked, per hour (unitOfTime 7) from
 * the seed's "feedLive" rows (each minutesAgo before now, at the earliest at today's start: they are
 * today's live figures at any hour) or per day from its "feedDaily" rows
 * (each daysAgo before today), one row a time point that has figures, its KPIs as text in the
 * order of performanceData.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

final class FeedRealTimeCalls {

    private static final int HOUR = 7;

    private FeedRealTimeCalls() {
    }

    static JsonObject realTimeFeedData(JsonObject data, JsonObject body) {
        JsonElement typeElement = body.get("realTimeRequestType");
        if (typeElement == null || !typeElement.isJsonObject()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: realTimeRequestType",
                    "realTimeRequestType");
        }
        JsonObject type = typeElement.getAsJsonObject();
        LocalDate from = LocalDate.parse(AdStore.required(type, "startDate").getAsString().substring(0, 10));
        LocalDate to = LocalDate.parse(AdStore.required(type, "endDate").getAsString().substring(0, 10));
        boolean hourly = type.has("unitOfTime") && type.get("unitOfTime").getAsInt() == HOUR;
        // impression, click, cost, conversion per time point
        Map<String, double[]> points = new TreeMap<>();
        if (hourly) {
            LocalDateTime now = LocalDateTime.now();
            for (JsonElement item : data.getAsJsonArray("feedLive")) {
                JsonObject row = item.getAsJsonObject();
                LocalDateTime time = now.minusMinutes(row.get("minutesAgo").getAsLong());
                if (time.toLocalDate().isBefore(now.toLocalDate())) {
                    time = now.toLocalDate().atStartOfDay();
                }
                add(points, from, to, time.toLocalDate(), time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH")),
                        row.get("shows").getAsDouble(), row.get("clks").getAsDouble(), row.get("paysum").getAsDouble(), 0);
            }
        } else {
            for (JsonElement item : data.getAsJsonArray("feedDaily")) {
                JsonObject row = item.getAsJsonObject();
                LocalDate day = LocalDate.now().minusDays(row.get("daysAgo").getAsLong());
                add(points, from, to, day, day.toString(), row.get("impression").getAsDouble(),
                        row.get("click").getAsDouble(), row.get("cost").getAsDouble(), row.get("conversion").getAsDouble());
            }
        }
        JsonArray results = new JsonArray();
        for (Map.Entry<String, double[]> point : points.entrySet()) {
            JsonObject result = new JsonObject();
            result.addProperty("date", point.getKey());
            result.add("kpis", kpis(point.getValue(), type.get("performanceData")));
            results.add(result);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", results);
        return reply;
    }

    private static void add(Map<String, double[]> points, LocalDate from, LocalDate to, LocalDate day, String key,
            double impression, double click, double cost, double conversion) {
        if (day.isBefore(from) || day.isAfter(to)) {
            return;
        }
        double[] sums = points.computeIfAbsent(key, k -> new double[4]);
        sums[0] += impression;
        sums[1] += click;
        sums[2] += cost;
        sums[3] += conversion;
    }

    /** The figures named in performanceData, in that order, as text. */
    private static JsonArray kpis(double[] sums, JsonElement performance) {
        double impression = sums[0];
        double click = sums[1];
        double cost = sums[2];
        JsonArray kpis = new JsonArray();
        if (performance == null || !performance.isJsonArray()) {
            return kpis;
        }
        for (JsonElement name : performance.getAsJsonArray()) {
            switch (name.getAsString()) {
                case "cost":
                    kpis.add(String.valueOf(Math.round(cost * 100) / 100.0));
                    break;
                case "impression":
                    kpis.add(String.valueOf((long) impression));
                    break;
                case "click":
                    kpis.add(String.valueOf((long) click));
                    break;
                case "cpm":
                    kpis.add(String.valueOf(impression == 0 ? 0 : Math.round(cost * 1000 / impression * 100) / 100.0));
                    break;
                case "ctr":
                    kpis.add(String.valueOf(impression == 0 ? 0 : click / impression));
                    break;
                case "cpc":
                    kpis.add(String.valueOf(click == 0 ? 0 : Math.round(cost / click * 100) / 100.0));
                    break;
                case "activeconversions":
                    kpis.add(String.valueOf((long) sums[3]));
                    break;
                default:
                    kpis.add("0");
                    break;
            }
        }
        return kpis;
    }
}
