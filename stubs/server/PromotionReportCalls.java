/*
 * Stand-in for the ad platform's calls of the promotion report, a part of AdStore: the business
 * points bound to the account (BusinessPointService/getBindBusinessPointList, the seed's
 * "businessPoints") and the account's figures of a period against a comparison period
 * (AccountReportDataService/getAccountCompareDataCenterReportData): a row a day of the two periods
 * side by side, and the sums of each period with their change, summed from the campaigns' daily
 * rows.
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PromotionReportCalls {

    private static final String[] FIGURES = {"impression", "click", "cost", "conversion", "ctr", "cpc"};

    private PromotionReportCalls() {
    }

    /** Each account asked (ids) with the business points bound to it. */
    static JsonObject businessPoints(JsonObject data, AdStore store, JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement id : required(body, "ids").getAsJsonArray()) {
            if (!store.isAccount(id.getAsLong())) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + id, "ids");
            }
            JsonObject points = new JsonObject();
            points.add("businessPoints", data.getAsJsonArray("businessPoints").deepCopy());
            list.add(points);
        }
        return data(list);
    }

    /**
     * The account's days of startDate..endDate beside those of compareStartDate.. (one row a day,
     * sorted by date as the first sort rule asks, days without figures left out unless
     * isAddZeroRows), and the summaries: the period, the comparison period, their difference and
     * its ratio to the comparison period.
     */
    static JsonObject accountCompare(JsonObject data, AdStore store, JsonObject body) {
        store.checkUser(body, "userId");
        LocalDate start = LocalDate.parse(required(body, "startDate").getAsString());
        LocalDate end = LocalDate.parse(required(body, "endDate").getAsString());
        LocalDate compareStart = LocalDate.parse(required(body, "compareStartDate").getAsString());
        boolean zeroRows = body.has("isAddZeroRows") && body.get("isAddZeroRows").getAsBoolean();
        List<JsonObject> rows = new ArrayList<>();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            LocalDate compareDay = compareStart.plusDays(day.toEpochDay() - start.toEpochDay());
            double[] source = sums(store, day.toString(), day.toString());
            double[] target = sums(store, compareDay.toString(), compareDay.toString());
            if (!zeroRows && source[0] == 0 && target[0] == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("sourceInfo", figures(source, day.toString(), ""));
            row.add("targetInfo", figures(target, compareDay.toString(), ""));
            row.add("basicCompareValue", figures(change(source, target, false), null, ""));
            row.add("basicCompareRatio", figures(change(source, target, true), null, "CompareRatio"));
            rows.add(row);
        }
        JsonArray sortRules = body.getAsJsonArray("sortRules");
        if (sortRules != null && sortRules.size() > 0 && sortRules.get(0).getAsJsonObject().has("isAscend")
                && !sortRules.get(0).getAsJsonObject().get("isAscend").getAsBoolean()) {
            Collections.reverse(rows);
        }
        double[] current = sums(store, start.toString(), end.toString());
        double[] previous = sums(store, compareStart.toString(),
                required(body, "compareEndDate").getAsString());
        JsonArray summaries = new JsonArray();
        summaries.add(figures(current, start + "~" + end, ""));
        summaries.add(figures(previous, compareStart + "~" + body.get("compareEndDate").getAsString(), ""));
        summaries.add(figures(change(current, previous, false), null, ""));
        summaries.add(figures(change(current, previous, true), null, "CompareRatio"));
        JsonArray rowList = new JsonArray();
        rows.forEach(rowList::add);
        JsonObject account = new JsonObject();
        account.add("columns", body.get("columns"));
        account.add("rows", rowList);
        account.addProperty("rowNumber", rows.size());
        account.addProperty("totalRowNumber", rows.size());
        account.add("summaries", summaries);
        JsonObject entry = new JsonObject();
        entry.add("ACCOUNT", account);
        return data(entry);
    }

    /** impression, click, cost, conversion, ctr, cpc of the account's campaigns over the days. */
    private static double[] sums(AdStore store, String from, String to) {
        double[] four = store.sumLevel("campaignId", null, from, to);
        return new double[] {four[0], four[1], four[2], four[3],
                four[0] == 0 ? 0 : four[1] / four[0], four[1] == 0 ? 0 : four[2] / four[1]};
    }

    /** The difference of each figure, or its ratio to the comparison's (0 where that is 0). */
    private static double[] change(double[] current, double[] previous, boolean ratio) {
        double[] out = new double[current.length];
        for (int i = 0; i < out.length; i++) {
            double difference = current[i] - previous[i];
            out[i] = !ratio ? difference : previous[i] == 0 ? 0 : difference / previous[i];
        }
        return out;
    }

    private static JsonObject figures(double[] values, String date, String suffix) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < FIGURES.length; i++) {
            boolean count = suffix.isEmpty() && (i == 0 || i == 1 || i == 3);
            if (count) {
                out.addProperty(FIGURES[i] + suffix, (long) values[i]);
            } else {
                out.addProperty(FIGURES[i] + suffix, Math.round(values[i] * 10000) / 10000.0);
            }
        }
        if (date != null) {
            out.addProperty("date", date);
        }
        return out;
    }
}
