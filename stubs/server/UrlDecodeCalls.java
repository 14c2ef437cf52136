/*
 * Stand-in for the ad server's link recognition (StyleQueryService/getUrlDecodeResult), a part of
 * AdStore. An ad link's click record is the stand-in's own: the link's "url" parameter holds the
 * creative's id and the clicked keyword's id, "<creativeId>.<keywordId>" (as in
 * https://m.baidu.com/baidu.php?url=401.301). It answers the creative as it shows (its title,
 * descriptions and display url in html, with its campaign, ad group and keyword) and the creative
 * as the style it was shown in; a link that names no creative of the store, or a keyword of
 * another ad group, gets an empty list (the app's "not recognized").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

final class UrlDecodeCalls {

    private UrlDecodeCalls() {
    }

    static JsonObject decode(JsonObject data, JsonObject body) {
        String link = StandInServer.required(body.has("url") ? body.get("url").getAsString() : null, "url");
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        reply.add("data", list);
        String record = null;
        try {
            String query = URI.create(link.trim()).getRawQuery();
            record = query == null ? null : StandInServer.formFields(query).get("url");
        } catch (IllegalArgumentException | java.io.IOException e) {
            return reply;
        }
        String[] ids = record == null ? new String[0] : record.split("\\.");
        if (ids.length != 2 || !ids[0].matches("\\d+") || !ids[1].matches("\\d+")) {
            return reply;
        }
        JsonObject creative = find(data, "creatives", "creativeId", Long.parseLong(ids[0]));
        JsonObject keyword = find(data, "keywords", "keywordId", Long.parseLong(ids[1]));
        if (creative == null || keyword == null || !keyword.get("adgroupId").equals(creative.get("adgroupId"))) {
            return reply;
        }
        JsonObject adgroup = find(data, "adgroups", "adgroupId", creative.get("adgroupId").getAsLong());
        JsonObject campaign = find(data, "campaigns", "campaignId", creative.get("campaignId").getAsLong());
        boolean mobile = link.contains("m.baidu.com");
        String title = creative.get("title").getAsString();
        JsonObject ad = new JsonObject();
        ad.addProperty("html", "<div class=\"ad\"><h3>" + html(title) + "</h3><p>"
                + html(creative.get("description1").getAsString()) + " " + html(creative.get("description2").getAsString())
                + "</p><p class=\"url\">" + html(creative.get(mobile ? "mobileDisplayUrl" : "pcDisplayUrl").getAsString())
                + "</p><ul><li>Campaign: " + html(campaign.get("campaignName").getAsString())
                + "</li><li>Ad group: " + html(adgroup.get("adgroupName").getAsString())
                + "</li><li>Keyword: " + html(keyword.get("keyword").getAsString()) + "</li></ul></div>");
        ad.addProperty("css", ".ad{padding:8px;font-family:sans-serif}.ad h3{color:#1a0dab;margin:0}.ad .url{color:#008000}");
        JsonObject shown = new JsonObject();
        shown.addProperty(creative.get("creativeId").getAsString(), title);
        JsonObject bizmt = new JsonObject();
        bizmt.add("creative_IDEA", shown);
        JsonObject item = new JsonObject();
        item.add("ad", ad);
        item.add("bizmt", bizmt);
        item.addProperty("platform", mobile ? "mobile" : "computer");
        item.addProperty("target", campaign.get("campaignName").getAsString() + " / "
                + adgroup.get("adgroupName").getAsString() + " / " + keyword.get("keyword").getAsString());
        item.addProperty("containSearchMT", true);
        list.add(item);
        return reply;
    }

    private static JsonObject find(JsonObject data, String level, String idField, long id) {
        for (JsonElement item : data.getAsJsonArray(level)) {
            if (item.getAsJsonObject().get(idField).getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
