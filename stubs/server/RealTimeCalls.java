/*
 * Stand-in for the ad platform's real-time report (ReportService/getRealTimeData), a part of
 * AdStore: the rows of the report type asked (3: by province, 10: plans, 11: units, 14: keywords),
 * each with its names from the account down and its figures (KPIs, in the order of
 * performanceData) summed over the dates asked, or a row a day with unitOfTime 5 (dated
 * "yyyy-MM-dd") or 7 (hours, dated "yyyy-MM-dd HH": the seed's rows are daily, so a day's figures
 * fall in its first hour); with order, the highest cost first; at most number rows. The region rows
 * are the seed's "searchTerms" summed by province (RankRegionCalls), the others the daily rows of
 * each plan, unit or keyword (only those of statIds when sent), of the device asked (1 computer,
 * 2 mobile, as AdStore's device report parts them). The seed holds no rank positions:
 * "position" is 0. The newer app sends realTimeRequestType and reads data; the older one sends
 * realTimeRequestTypes (its dates as times in milliseconds) and reads realTimeResultTypes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RealTimeCalls {

    private static final int REGION = 3;
    private static final int PLAN = 10;
    private static final int UNIT = 11;
    private static final int KEYWORD = 14;
    private static final int DAY = 5;
    private static final int HOUR = 7;

    private RealTimeCalls() {
    }

    static JsonObject realTimeData(JsonObject data, AdStore store, JsonObject body) {
        boolean older = body.has("realTimeRequestTypes");
        JsonElement typeElement = body.get(older ? "realTimeRequestTypes" : "realTimeRequestType");
        if (typeElement == null || !typeElement.isJsonObject()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: realTimeRequestType",
                    "realTimeRequestType");
        }
        JsonObject type = typeElement.getAsJsonObject();
        LocalDate from = ReportFileCalls.day(AdStore.required(type, "startDate"));
        LocalDate to = ReportFileCalls.day(AdStore.required(type, "endDate"));
        int reportType = type.has("reportType") ? type.get("reportType").getAsInt() : 0;
        int unit = type.has("unitOfTime") ? type.get("unitOfTime").getAsInt() : 0;
        int device = type.has("device") ? type.get("device").getAsInt() : 0;
        List<Long> ids = new ArrayList<>();
        if (type.has("statIds") && type.get("statIds").isJsonArray()) {
            type.getAsJsonArray("statIds").forEach(id -> ids.add(id.getAsLong()));
        }
        String user = data.getAsJsonObject("account").get("username").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        if (reportType == REGION) {
            for (JsonObject region : RankRegionCalls.regions(data, new JsonObject(), from, to)) {
                JsonObject row = region.deepCopy();
                row.addProperty("id", region.get("provinceId").getAsLong());
                row.add("name", names(user, "", "", region.get("provinceName").getAsString()));
                row.addProperty("date", from.toString());
                rows.add(row);
            }
        } else if (reportType == PLAN || reportType == UNIT || reportType == KEYWORD) {
            String level = reportType == PLAN ? "campaigns" : reportType == UNIT ? "adgroups" : "keywords";
            String idField = reportType == PLAN ? "campaignId" : reportType == UNIT ? "adgroupId" : "keywordId";
            boolean split = unit == DAY || unit == HOUR;
            for (JsonElement item : data.getAsJsonArray(level)) {
                JsonObject object = item.getAsJsonObject();
                if (!ids.isEmpty() && !ids.contains(object.get(idField).getAsLong())) {
                    continue;
                }
                for (LocalDate day = from; !day.isAfter(to); day = split ? day.plusDays(1) : to.plusDays(1)) {
                    double[] sums = store.sum(idField, object.get(idField).getAsLong(), day.toString(),
                            (split ? day : to).toString(), device);
                    JsonObject row = new JsonObject();
                    row.addProperty("date", unit == HOUR ? day + " 00" : day.toString());
                    row.addProperty("id", object.get(idField).getAsLong());
                    row.add("name", reportType == PLAN ? names(user, object.get("campaignName").getAsString())
                            : reportType == UNIT ? names(user, object.get("campaignName").getAsString(),
                            object.get("adgroupName").getAsString())
                            : names(user, object.get("campaignName").getAsString(), object.get("adgroupName").getAsString(),
                            object.get("keyword").getAsString()));
                    row.addProperty("impression", sums[0]);
                    row.addProperty("click", sums[1]);
                    row.addProperty("cost", sums[2]);
                    row.addProperty("conversion", sums[3]);
                    rows.add(row);
                }
            }
        } else {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "report type not served: " + reportType, "reportType");
        }
        if (type.has("order") && !type.get("order").isJsonNull() && type.get("order").getAsBoolean()) {
            rows.sort(Comparator.comparingDouble((JsonObject row) -> row.get("cost").getAsDouble()).reversed());
        }
        int number = type.has("number") && !type.get("number").isJsonNull() ? type.get("number").getAsInt() : rows.size();
        JsonArray results = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(number, rows.size()))) {
            JsonObject result = new JsonObject();
            result.add("id", row.get("id"));
            result.add("name", row.get("name"));
            result.add("date", row.get("date"));
            result.add("kpis", kpis(row, type.get("performanceData")));
            results.add(result);
        }
        JsonObject reply = new JsonObject();
        reply.add(older ? "realTimeResultTypes" : "data", results);
        return reply;
    }

    private static JsonArray names(String... names) {
        JsonArray array = new JsonArray();
        for (String name : names) {
            array.add(name);
        }
        return array;
    }

    /** The row's figures named in performanceData, in that order, as text. */
    private static JsonArray kpis(JsonObject row, JsonElement performance) {
        double impression = row.get("impression").getAsDouble();
        double click = row.get("click").getAsDouble();
        double cost = row.get("cost").getAsDouble();
        JsonArray kpis = new JsonArray();
        if (performance == null || !performance.isJsonArray()) {
            return kpis;
        }
        for (JsonElement name : performance.getAsJsonArray()) {
            switch (name.getAsString()) {
                case "cost":
                    kpis.add(String.valueOf(Math.round(cost * 100) / 100.0));
                    break;
                case "cpc":
                    kpis.add(String.valueOf(click == 0 ? 0 : Math.round(cost / click * 100) / 100.0));
                    break;
                case "ctr":
                    kpis.add(String.valueOf(impression == 0 ? 0 : click / impression));
                    break;
                case "click":
                case "impression":
                case "conversion":
                    kpis.add(String.valueOf((long) row.get(name.getAsString()).getAsDouble()));
                    break;
                default:
                    kpis.add("0");
                    break;
            }
        }
        return kpis;
    }
}
