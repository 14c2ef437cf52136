/*
 * Stand-in for the ad platform's live rank preview (RankService/getPreview), a part of AdStore:
 * the results page that a search for the keyword shows in the region and on the device asked, as
 * the app receives it (HTML, gzip, base64), with the account's ads that it would show, best bid
 * first. An ad shows when its keyword is in the search text, it and its ad group and campaign run,
 * no negative word of the campaign is in the search, and the campaign targets the region (or all);
 * its bid on mobiles is the keyword's bid times the campaign's priceRatio.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * For each search text in keyWords, preview walks every keyword of the store and looks up its ad
 * group and campaign through SearchAdsCalls.find. It keeps a keyword only when running, negative
 * and targets all allow it, and takes the first running creative of its ad group for the title and
 * URL. The ads are sorted by bid, highest first, cut to the requested page of PAGE_SIZE, written
 * as escaped HTML and packed into base64 gzip, giving one previewInfos entry per search. A missing
 * device, region or page defaults to 0, 1000 or 0.
 */
final class PreviewCalls {

    /** Ads on one results page. */
    static final int PAGE_SIZE = 4;

    private PreviewCalls() {
    }

    private static boolean running(JsonObject object) {
        return object != null && !(object.has("pause") && object.get("pause").getAsBoolean());
    }

    private static boolean targets(JsonObject campaign, int region) {
        JsonArray regions = campaign.has("regionTarget") ? campaign.getAsJsonArray("regionTarget") : new JsonArray();
        if (regions.size() == 0) {
            return true;
        }
        for (JsonElement id : regions) {
            if (id.getAsInt() == region) {
                return true;
            }
        }
        return false;
    }

    private static boolean negative(JsonObject campaign, String search) {
        for (String key : new String[] {"negativeWords", "exactNegativeWords"}) {
            if (campaign.has(key)) {
                for (JsonElement word : campaign.getAsJsonArray(key)) {
                    if (!word.getAsString().isEmpty() && search.contains(word.getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static JsonObject preview(JsonObject data, JsonObject body) {
        JsonArray words = body.getAsJsonArray("keyWords");
        if (words == null || words.size() == 0 || words.get(0).getAsString().trim().isEmpty()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: keyWords", "keyWords");
        }
        int device = body.has("device") ? body.get("device").getAsInt() : 0;
        int region = body.has("region") ? body.get("region").getAsInt() : 1000;
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        JsonArray infos = new JsonArray();
        for (JsonElement word : words) {
            String search = word.getAsString().trim();
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement item : data.getAsJsonArray("keywords")) {
                JsonObject keyword = item.getAsJsonObject();
                JsonObject adgroup = SearchAdsCalls.find(data, "adgroups", "adgroupId", keyword.get("adgroupId").getAsLong());
                JsonObject campaign = SearchAdsCalls.find(data, "campaigns", "campaignId", keyword.get("campaignId").getAsLong());
                if (!search.contains(keyword.get("keyword").getAsString()) || !running(keyword) || !running(adgroup)
                        || !running(campaign) || negative(campaign, search) || !targets(campaign, region)) {
                    continue;
                }
                double ratio = device == 1 && campaign.has("priceRatio") && !campaign.get("priceRatio").isJsonNull()
                        ? campaign.get("priceRatio").getAsDouble() : 1.0;
                JsonObject ad = new JsonObject();
                ad.add("keyword", keyword.get("keyword"));
                ad.add("adgroupName", adgroup.get("adgroupName"));
                ad.add("campaignName", campaign.get("campaignName"));
                ad.addProperty("bid", Math.round(keyword.get("price").getAsDouble() * ratio * 100) / 100.0);
                JsonObject creative = null;
                for (JsonElement idea : data.getAsJsonArray("creatives")) {
                    if (creative == null && idea.getAsJsonObject().get("adgroupId").getAsLong() == adgroup.get("adgroupId").getAsLong()
                            && running(idea.getAsJsonObject())) {
                        creative = idea.getAsJsonObject();
                    }
                }
                ad.addProperty("title", creative == null ? keyword.get("keyword").getAsString() : creative.get("title").getAsString());
                ad.addProperty("url", creative == null ? "" : creative.get(device == 1 ? "mobileDisplayUrl" : "pcDisplayUrl").getAsString());
                ads.add(ad);
            }
            ads.sort(Comparator.comparingDouble((JsonObject ad) -> ad.get("bid").getAsDouble()).reversed());
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            html.append("<h3>").append(escape(search)).append(" | region ").append(region)
                    .append(device == 1 ? " | mobile" : " | PC").append(" | page ").append(page + 1).append("</h3>");
            List<JsonObject> shown = ads.subList(Math.min(ads.size(), page * PAGE_SIZE), Math.min(ads.size(), (page + 1) * PAGE_SIZE));
            if (shown.isEmpty()) {
                html.append("<p>No ad of this account shows here.</p>");
            } else {
                html.append("<ol start=\"").append(page * PAGE_SIZE + 1).append("\">");
                for (JsonObject ad : shown) {
                    html.append("<li><b>").append(escape(ad.get("title").getAsString())).append("</b> ")
                            .append(escape(ad.get("url").getAsString())).append(" (").append(escape(ad.get("campaignName").getAsString()))
                            .append(" / ").append(escape(ad.get("adgroupName").getAsString())).append(", keyword ")
                            .append(escape(ad.get("keyword").getAsString())).append(", bid ").append(ad.get("bid").getAsDouble())
                            .append(")</li>");
                }
                html.append("</ol>");
            }
            html.append("</body></html>");
            JsonObject info = new JsonObject();
            info.addProperty("keyword", search);
            info.addProperty("data", pack(html.toString()));
            infos.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.add("previewInfos", infos);
        return reply;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String pack(String html) {
        try {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
                out.write(html.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(packed.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
