/*
 * Stand-in for the ad platform's report files (ReportService/getProfessionalReportId,
 * getReportState and getReportFileUrl, and the file itself), a part of AdStore: a report asked for
 * the account over startDate..endDate (dates as text or times in milliseconds) gets an id; it is
 * made at once (state 3); its file, served at <the server asked>/reportfile/<id>, is tab-separated
 * text with CRLF line ends: a header, then one row a day that has figures: date, account id,
 * account, platform, cost, cpc, clicks, impressions, ctr, cpm and conversions, summed over the
 * account's keywords' daily rows of that day.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

final class ReportFileCalls {

    /** The host:port that the app reached the server by (the file's address is made from it). */
    static volatile String host = "127.0.0.1";

    /** The state of a report that is made. */
    private static final int MADE = 3;

    private ReportFileCalls() {
    }

    private static JsonObject reports(JsonObject data) {
        if (!data.has("reportRequests")) {
            data.add("reportRequests", new JsonObject());
        }
        return data.getAsJsonObject("reportRequests");
    }

    static JsonObject reportId(JsonObject data, JsonObject body) {
        JsonObject type = AdStore.required(body, "reportRequestType").getAsJsonObject();
        JsonObject report = new JsonObject();
        report.addProperty("from", day(AdStore.required(type, "startDate")).toString());
        report.addProperty("to", day(AdStore.required(type, "endDate")).toString());
        String id = "report-" + (reports(data).size() + 1);
        reports(data).add(id, report);
        JsonObject reply = new JsonObject();
        reply.addProperty("reportId", id);
        return reply;
    }

    static JsonObject state(JsonObject data, JsonObject body) {
        report(data, AdStore.required(body, "reportId").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("isGenerated", MADE);
        return reply;
    }

    static JsonObject fileUrl(JsonObject data, JsonObject body) {
        String id = AdStore.required(body, "reportId").getAsString();
        report(data, id);
        JsonObject reply = new JsonObject();
        reply.addProperty("reportFilePath", "http://" + host + "/reportfile/" + id);
        return reply;
    }

    /** The report's file, or null for an unknown id. */
    static String file(JsonObject data, AdStore store, String id) {
        JsonObject report = reports(data).getAsJsonObject(id);
        if (report == null) {
            return null;
        }
        JsonObject account = data.getAsJsonObject("account");
        StringBuilder file = new StringBuilder("date\taccountId\taccount\tplatform\tcost\tcpc\tclick\timpression\tctr\tcpm\tconversion");
        LocalDate to = LocalDate.parse(report.get("to").getAsString());
        for (LocalDate day = LocalDate.parse(report.get("from").getAsString()); !day.isAfter(to); day = day.plusDays(1)) {
            double[] sums = store.sumLevel("keywordId", null, day.toString(), day.toString());
            double impressions = sums[0];
            double clicks = sums[1];
            double cost = sums[2];
            if (impressions == 0 && clicks == 0 && cost == 0) {
                continue;
            }
            file.append("\r\n").append(day).append('\t').append(account.get("ucid").getAsString())
                    .append('\t').append(account.get("username").getAsString()).append("\tsearch\t")
                    .append(money(cost)).append('\t').append(money(clicks == 0 ? 0 : cost / clicks))
                    .append('\t').append((long) clicks).append('\t').append((long) impressions)
                    .append('\t').append(money(impressions == 0 ? 0 : clicks * 100 / impressions)).append('%')
                    .append('\t').append(money(impressions == 0 ? 0 : cost * 1000 / impressions))
                    .append('\t').append((long) sums[3]);
        }
        return file.toString();
    }

    private static JsonObject report(JsonObject data, String id) {
        JsonObject report = reports(data).getAsJsonObject(id);
        if (report == null) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such report: " + id, "reportId");
        }
        return report;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A date: text starting "yyyy-MM-dd", or a time in milliseconds. */
    static LocalDate day(JsonElement date) {
        String value = date.getAsString();
        if (value.matches("\\d+")) {
            return Instant.ofEpochMilli(Long.parseLong(value)).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        return LocalDate.parse(value.substring(0, 10));
    }
}
