/*
 * Stand-in for the ad platform's data-centre calls (DataCenterReportAPI): the account's figures a
 * day and a product line, the sums of the seed's daily rows (search ads, product 3), feed daily
 * rows (feed, product 422) and display-network daily rows (product 5) over the dates asked, less
 * the dates the app already holds.
 */
package server;

import static server.AdStore.required;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class DataCenterCalls {

    /** The product lines that the store holds figures for. */
    private static final int[] PRODUCTS = {3, 422, 5};

    private final JsonObject data;
    private final FeedCalls feed;
    private final AdStore store;

    DataCenterCalls(JsonObject data, FeedCalls feed, AdStore store) {
        this.data = data;
        this.feed = feed;
        this.store = store;
    }

    /**
     * DataCenterReportAPI/getAccountDetail: {date: {product: {impression, click, cost}}} for each day
     * from startDate to endDate not in exceptedDate, for productCode's line (0: every line).
     */
    JsonObject accountDetail(JsonObject body) {
        required(body, "startDate");
        required(body, "endDate");
        int product = body.has("productCode") ? body.get("productCode").getAsInt() : 0;
        List<String> excepted = new ArrayList<>();
        if (body.has("exceptedDate") && body.get("exceptedDate").isJsonArray()) {
            for (JsonElement day : body.getAsJsonArray("exceptedDate")) {
                excepted.add(day.getAsString());
            }
        }
        JsonObject days = new JsonObject();
        LocalDate end = LocalDate.parse(body.get("endDate").getAsString());
        for (LocalDate day = LocalDate.parse(body.get("startDate").getAsString()); !day.isAfter(end); day = day.plusDays(1)) {
            if (excepted.contains(day.toString())) {
                continue;
            }
            JsonObject lines = new JsonObject();
            for (int code : PRODUCTS) {
                if (product == 0 || product == code) {
                    double[] sums = code == 422 ? feed.sum(null, 0, day.toString(), day.toString())
                            : code == 5 ? displayNetwork(day) : searchAds(day.toString());
                    JsonObject figures = new JsonObject();
                    figures.addProperty("impression", (long) sums[0]);
                    figures.addProperty("click", (long) sums[1]);
                    figures.addProperty("cost", sums[2]);
                    lines.add(String.valueOf(code), figures);
                }
            }
            days.add(day.toString(), lines);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", days);
        reply.addProperty("date", System.currentTimeMillis());
        return reply;
    }

    /**
     * DataCenterReportAPI/getFCReportDetail: the search ads' figures {date: {impression, click, cost,
     * conversion, ctr, cpc}} for each day from startDate to endDate not in exceptedDate. With
     * usingHour the keys name hours ("yyyy-MM-dd HH"); the seed's rows are daily, so a day's
     * figures fall in its first hour. The seed holds no device split: every device gets all.
     */
    JsonObject fcReportDetail(JsonObject body) {
        required(body, "startDate");
        required(body, "endDate");
        boolean hours = body.has("usingHour") && body.get("usingHour").getAsInt() == 1;
        List<String> excepted = new ArrayList<>();
        if (body.has("exceptedDate") && body.get("exceptedDate").isJsonArray()) {
            for (JsonElement day : body.getAsJsonArray("exceptedDate")) {
                excepted.add(day.getAsString());
            }
        }
        JsonObject days = new JsonObject();
        LocalDate end = LocalDate.parse(body.get("endDate").getAsString().substring(0, 10));
        for (LocalDate day = LocalDate.parse(body.get("startDate").getAsString().substring(0, 10)); !day.isAfter(end);
                day = day.plusDays(1)) {
            for (int hour = 0; hour < (hours ? 24 : 1); hour++) {
                String key = hours ? String.format("%s %02d", day, hour) : day.toString();
                if (excepted.contains(key)) {
                    continue;
                }
                double[] sums = hour == 0 ? searchAds(day.toString()) : new double[4];
                JsonObject figures = new JsonObject();
                figures.addProperty("impression", (long) sums[0]);
                figures.addProperty("click", (long) sums[1]);
                figures.addProperty("cost", sums[2]);
                figures.addProperty("conversion", sums[3]);
                figures.addProperty("ctr", sums[0] == 0 ? 0 : sums[1] / sums[0]);
                figures.addProperty("cpc", sums[1] == 0 ? 0 : sums[2] / sums[1]);
                days.add(key, figures);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", days);
        reply.addProperty("usingHour", hours ? 1 : 0);
        return reply;
    }

    /** The display network's figures of one day: the sums of its groups' daily rows. */
    private double[] displayNetwork(LocalDate day) {
        double[] sums = new double[3];
        String[] figures = {"impression", "click", "cost"};
        for (JsonElement item : data.getAsJsonArray("wangmengDaily")) {
            JsonObject row = item.getAsJsonObject();
            if (LocalDate.now().minusDays(row.get("daysAgo").getAsLong()).equals(day)) {
                for (int i = 0; i < figures.length; i++) {
                    sums[i] += row.get(figures[i]).getAsDouble();
                }
            }
        }
        return sums;
    }

    /** The search ads' figures of one day: the sums of the campaigns' daily rows. */
    private double[] searchAds(String day) {
        double[] sums = new double[4];
        for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
            double[] one = store.sum("campaignId", campaign.getAsJsonObject().get("campaignId").getAsLong(), day, day);
            for (int i = 0; i < sums.length; i++) {
                sums[i] += one[i];
            }
        }
        return sums;
    }
}
