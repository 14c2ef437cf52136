/*
 * Stand-in for the ad platform's calls of the promotion report, a part of AdStore: the business
 * points bound to the account (BusinessPointService/getBindBusinessPointList, the seed's
 * "businessPoints") and the account's figures of a period against a comparison period
 * (AccountReportDataService/getAccountCompareDataCenterReportData): a row a day of the two periods
 * side by side, and the sums of each period with their change, summed from the campaigns' daily
 * rows; the account against its competitors (OptimizationCenterFunction/getFlowDetailData, from
 * the seed's "competitorDaily") and a business point's daily search counts
 * (BusinessPointFunction/getBusinessPonitTrendReportData, the seed's "searchHeat"), and the account's
 * figures by business point (BusinessPointFunction/getBusinessPointGridReportData). The store does
 * not split the account's campaigns by business point, so the account's own figures are the whole
 * account's, in the grid shared out by the business points' searches.
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The account against the competitors of the last seven days (yesterday and the six before):
     * of the whole account (idType 2, id the account) or of one business point (idType 25, id the
     * business point). The "avg" figures are the competitors' (impressions a competitor, their
     * click rate and click price), the "benchMark" ones the industry's, competitors and account
     * together; the rank is the account's place among them by impressions.
     */
    static JsonObject flowDetail(JsonObject data, AdStore store, JsonObject body) {
        long id = required(body, "id").getAsLong();
        int idType = body.has("idType") ? body.get("idType").getAsInt() : 2;
        if (idType == 2 ? !store.isAccount(id) : !isBusinessPoint(data, id)) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such id: " + id, "id");
        }
        LocalDate today = LocalDate.now();
        String from = today.minusDays(7).toString();
        String to = today.minusDays(1).toString();
        Map<String, double[]> competitors = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("competitorDaily")) {
            JsonObject row = element.getAsJsonObject();
            String date = row.get("date").getAsString();
            if (date.compareTo(from) < 0 || date.compareTo(to) > 0
                    || idType != 2 && row.get("businessPointId").getAsLong() != id) {
                continue;
            }
            double[] sums = competitors.computeIfAbsent(row.get("url").getAsString(), url -> new double[3]);
            sums[0] += row.get("impression").getAsDouble();
            sums[1] += row.get("click").getAsDouble();
            sums[2] += row.get("cost").getAsDouble();
        }
        double[] mine = store.sumLevel("campaignId", null, from, to);
        double[] theirs = new double[3];
        int rank = 1;
        for (double[] sums : competitors.values()) {
            for (int i = 0; i < theirs.length; i++) {
                theirs[i] += sums[i];
            }
            if (sums[0] > mine[0]) {
                rank++;
            }
        }
        double[] industry = {theirs[0] + mine[0], theirs[1] + mine[1], theirs[2] + mine[2]};
        int count = competitors.size();
        JsonObject impression = new JsonObject();
        impression.addProperty("myImpression", (long) mine[0]);
        impression.addProperty("avgImpression", count == 0 ? 0 : (long) (theirs[0] / count));
        impression.addProperty("benchMarkImpression", (long) (industry[0] / (count + 1)));
        JsonObject ctr = new JsonObject();
        ctr.addProperty("myCtr", ratio(mine[1], mine[0]));
        ctr.addProperty("avgCtr", ratio(theirs[1], theirs[0]));
        ctr.addProperty("benchMarkCtr", ratio(industry[1], industry[0]));
        JsonObject acp = new JsonObject();
        acp.addProperty("myAcp", ratio(mine[2], mine[1]));
        acp.addProperty("avgAcp", ratio(theirs[2], theirs[1]));
        acp.addProperty("benchMarkAcp", ratio(industry[2], industry[1]));
        JsonObject info = new JsonObject();
        info.addProperty("competitorCount", count);
        info.addProperty("competitorRank", rank);
        info.add("impressionData", impression);
        info.add("ctrData", ctr);
        info.add("acpData", acp);
        JsonObject entry = new JsonObject();
        entry.add("competitorInfo", info);
        return data(entry);
    }

    /**
     * The business point's searches of each day of startDate..endDate that has them, in date order
     * (descending when the first sort rule says so), with the competitors bidding on it that day
     * (competeHeat) and the account's cost of the day; with needSum, the cost of the period.
     */
    static JsonObject searchHeat(JsonObject data, AdStore store, JsonObject body) {
        for (JsonElement id : required(body, "ids").getAsJsonArray()) {
            if (!store.isAccount(id.getAsLong())) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + id, "ids");
            }
        }
        long point = required(body, "businessPointId").getAsLong();
        long servicePoint = required(body, "servicePointId").getAsLong();
        boolean bound = false;
        for (JsonElement element : data.getAsJsonArray("businessPoints")) {
            bound |= element.getAsJsonObject().get("businessPointId").getAsLong() == point
                    && element.getAsJsonObject().get("servicePointId").getAsLong() == servicePoint;
        }
        if (!bound) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such business point: " + point,
                    "businessPointId");
        }
        String start = required(body, "startDate").getAsString();
        String end = required(body, "endDate").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("searchHeat")) {
            JsonObject heat = element.getAsJsonObject();
            String date = heat.get("date").getAsString();
            if (heat.get("businessPointId").getAsLong() != point || date.compareTo(start) < 0
                    || date.compareTo(end) > 0) {
                continue;
            }
            long bidders = 0;
            for (JsonElement competitor : data.getAsJsonArray("competitorDaily")) {
                bidders += competitor.getAsJsonObject().get("businessPointId").getAsLong() == point
                        && competitor.getAsJsonObject().get("date").getAsString().equals(date) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", date);
            row.addProperty("searchHeat", heat.get("searches").getAsLong());
            row.addProperty("competeHeat", bidders);
            row.addProperty("cost", store.sumLevel("campaignId", null, date, date)[2]);
            rows.add(row);
        }
        rows.sort((one, other) -> one.get("date").getAsString().compareTo(other.get("date").getAsString()));
        JsonArray sortRules = body.getAsJsonArray("sortRules");
        if (sortRules != null && sortRules.size() > 0 && sortRules.get(0).getAsJsonObject().has("isAscend")
                && !sortRules.get(0).getAsJsonObject().get("isAscend").getAsBoolean()) {
            Collections.reverse(rows);
        }
        JsonArray rowList = new JsonArray();
        rows.forEach(rowList::add);
        JsonObject entry = new JsonObject();
        entry.add("rows", rowList);
        if (body.has("needSum") && body.get("needSum").getAsBoolean()) {
            JsonObject sum = new JsonObject();
            sum.addProperty("cost", store.sumLevel("campaignId", null, start, end)[2]);
            JsonArray summaries = new JsonArray();
            summaries.add(sum);
            entry.add("summaries", summaries);
        }
        return data(entry);
    }

    /**
     * The account's figures by bound business point (BusinessPointFunction/getBusinessPointGridReportData):
     * a row a business point of the whole of startDate..endDate, or with unitOfTime 5 a row a
     * business point and day, for the points searched in it (the seed's "searchHeat"). As the store
     * does not split the account's campaigns by business point, each point gets the account's
     * figures of the period (or day) in the share of that period's searches it had. Rows only of the
     * points the businessPointId condition names, if one is given; sorted by the first sort rule's
     * figure, cut to the limit [from, to]; the summary sums all the rows.
     */
    static JsonObject businessPointGrid(JsonObject data, AdStore store, JsonObject body) {
        for (JsonElement id : required(body, "ids").getAsJsonArray()) {
            if (!store.isAccount(id.getAsLong())) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + id, "ids");
            }
        }
        LocalDate start = LocalDate.parse(required(body, "startDate").getAsString());
        LocalDate end = LocalDate.parse(required(body, "endDate").getAsString());
        boolean daily = body.has("unitOfTime") && body.get("unitOfTime").getAsInt() == 5;
        List<Long> wanted = null;
        JsonArray conditions = body.getAsJsonArray("predicateConditions");
        for (int i = 0; conditions != null && i < conditions.size(); i++) {
            JsonObject condition = conditions.get(i).getAsJsonObject();
            if ("businessPointId".equals(condition.get("field").getAsString()) && condition.has("values")) {
                wanted = new ArrayList<>();
                for (JsonElement value : condition.getAsJsonArray("values")) {
                    wanted.add(value.getAsLong());
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        double[] total = new double[4];
        for (LocalDate from = start; !from.isAfter(end); from = daily ? from.plusDays(1) : end.plusDays(1)) {
            LocalDate to = daily ? from : end;
            Map<JsonObject, Long> searches = new LinkedHashMap<>();
            long allSearches = 0;
            for (JsonElement element : data.getAsJsonArray("businessPoints")) {
                long point = element.getAsJsonObject().get("businessPointId").getAsLong();
                long count = 0;
                for (JsonElement heat : data.getAsJsonArray("searchHeat")) {
                    String date = heat.getAsJsonObject().get("date").getAsString();
                    if (heat.getAsJsonObject().get("businessPointId").getAsLong() == point
                            && date.compareTo(from.toString()) >= 0 && date.compareTo(to.toString()) <= 0) {
                        count += heat.getAsJsonObject().get("searches").getAsLong();
                    }
                }
                allSearches += count;
                if (count > 0) {
                    searches.put(element.getAsJsonObject(), count);
                }
            }
            double[] account = store.sumLevel("campaignId", null, from.toString(), to.toString());
            for (Map.Entry<JsonObject, Long> entry : searches.entrySet()) {
                long point = entry.getKey().get("businessPointId").getAsLong();
                if (wanted != null && !wanted.contains(point)) {
                    continue;
                }
                double share = (double) entry.getValue() / allSearches;
                double[] mine = {Math.floor(account[0] * share), Math.floor(account[1] * share),
                        account[2] * share, Math.floor(account[3] * share)};
                for (int i = 0; i < total.length; i++) {
                    total[i] += mine[i];
                }
                JsonObject row = figures(sums(mine), daily ? from.toString() : from + "~" + to, "");
                row.addProperty("businessPointId", point);
                row.add("businessPointName", entry.getKey().get("businessPointName"));
                rows.add(row);
            }
        }
        JsonArray sortRules = body.getAsJsonArray("sortRules");
        if (sortRules != null && sortRules.size() > 0 && sortRules.get(0).getAsJsonObject().has("sortName")
                && Arrays.asList(FIGURES).contains(sortRules.get(0).getAsJsonObject().get("sortName").getAsString())) {
            JsonObject rule = sortRules.get(0).getAsJsonObject();
            String figure = rule.get("sortName").getAsString();
            boolean ascend = rule.has("isAscend") && rule.get("isAscend").getAsBoolean();
            rows.sort((one, other) -> (ascend ? 1 : -1)
                    * Double.compare(one.get(figure).getAsDouble(), other.get(figure).getAsDouble()));
        }
        JsonArray limit = body.getAsJsonArray("limit");
        int first = limit == null ? 0 : Math.min(Math.max(limit.get(0).getAsInt(), 0), rows.size());
        int last = limit == null ? rows.size() : Math.min(Math.max(limit.get(1).getAsInt(), first), rows.size());
        JsonArray rowList = new JsonArray();
        rows.subList(first, last).forEach(rowList::add);
        JsonArray summaries = new JsonArray();
        summaries.add(figures(sums(total), start + "~" + end, ""));
        JsonObject grid = new JsonObject();
        grid.add("rows", rowList);
        grid.add("summaries", summaries);
        grid.addProperty("totalRowNumber", rows.size());
        JsonArray list = new JsonArray();
        list.add(grid);
        return data(list);
    }

    private static boolean isBusinessPoint(JsonObject data, long id) {
        for (JsonElement element : data.getAsJsonArray("businessPoints")) {
            if (element.getAsJsonObject().get("businessPointId").getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static double ratio(double part, double whole) {
        return whole == 0 ? 0 : Math.round(part / whole * 10000) / 10000.0;
    }

    /** impression, click, cost, conversion, ctr, cpc of the account's campaigns over the days. */
    private static double[] sums(AdStore store, String from, String to) {
        return sums(store.sumLevel("campaignId", null, from, to));
    }

    /** impression, click, cost, conversion and from them ctr, cpc. */
    private static double[] sums(double[] four) {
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
