/*
 * Stand-in for the ad platform's feed creative calls of the new-ad wizard, a part of AdStore: the
 * image upload (the pictures sent are kept, each given an id and an address), the title
 * suggestions (the seed's "feedTitleBank" titles that hold the words asked), the brand portraits
 * the account's feed ideas already carry, and the creatives added to a unit.
 */
package server;

import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

final class FeedCreativeCalls {

    private FeedCreativeCalls() {
    }

    private static JsonObject reply(JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    /** ImageManagementService/uploadImage: each item's picture (base64 content or an address) kept and described. */
    static JsonObject uploadImage(JsonObject data, JsonObject body) {
        if (!body.has("items") || body.getAsJsonArray("items").size() == 0) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: items", "items");
        }
        if (!data.has("feedImages")) {
            data.add("feedImages", new JsonArray());
        }
        JsonArray images = data.getAsJsonArray("feedImages");
        JsonArray list = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject image = new JsonObject();
            long id = 8001 + images.size();
            image.addProperty("imageid", id);
            if (item.has("content") && !item.get("content").isJsonNull()) {
                byte[] bytes;
                BufferedImage picture;
                try {
                    bytes = Base64.getMimeDecoder().decode(item.get("content").getAsString());
                    picture = ImageIO.read(new ByteArrayInputStream(bytes));
                } catch (Exception e) {
                    picture = null;
                    bytes = null;
                }
                if (picture == null) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "content is no picture", "content");
                }
                image.addProperty("width", picture.getWidth());
                image.addProperty("height", picture.getHeight());
                image.addProperty("size", bytes.length);
                image.addProperty("url", "https://img.feed.example/" + id + ".jpg");
            } else if (item.has("providedUrl") && !item.get("providedUrl").isJsonNull()) {
                image.add("url", item.get("providedUrl"));
            } else {
                throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: content", "content");
            }
            images.add(image);
            list.add(image.deepCopy());
        }
        return reply(list);
    }

    /** TitleRecommendService/getTitle: the bank's titles that hold every word of the query, a page of them. */
    static JsonObject titles(JsonObject data, JsonObject body) {
        String query = body.has("query") && !body.get("query").isJsonNull() ? body.get("query").getAsString().trim() : "";
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("feedTitleBank")) {
            JsonObject title = element.getAsJsonObject();
            boolean all = true;
            for (String word : query.isEmpty() ? new String[0] : query.split("\\s+")) {
                all &= title.get("title").getAsString().toLowerCase().contains(word.toLowerCase());
            }
            if (all) {
                found.add(title.deepCopy());
            }
        }
        int size = body.has("pageSize") && body.get("pageSize").getAsInt() > 0 ? body.get("pageSize").getAsInt() : found.size();
        int start = Math.max(0, (body.has("pageNo") ? body.get("pageNo").getAsInt() : 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) {
            page.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", found.size());
        result.add("listData", page);
        JsonArray list = new JsonArray();
        list.add(result);
        return reply(list);
    }

    /** ImageFeedService/getUserBrandPortrait: each brand and portrait that the account's ideas carry, once. */
    static JsonObject brandPortraits(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("feedIdeas")) {
            JsonObject idea = element.getAsJsonObject();
            JsonObject material = idea.has("material") ? com.google.gson.JsonParser.parseString(idea.get("material").getAsString()).getAsJsonObject() : null;
            if (material == null || !material.has("brand") || !material.has("userPortrait")) {
                continue;
            }
            JsonObject portrait = new JsonObject();
            portrait.addProperty("id", list.size() + 1);
            portrait.add("brand", material.get("brand"));
            portrait.add("userPortrait", material.get("userPortrait"));
            portrait.addProperty("isDefault", 0);
            if (!list.contains(portrait)) {
                list.add(portrait);
            }
        }
        return reply(list);
    }

    /** CreativeFeedService/addCreativeFeedPartly: each creative added as an idea of its unit, with a new id. */
    static JsonObject addCreatives(JsonObject data, FeedCalls feed, JsonObject body) {
        if (!body.has("creativeFeedTypes") || body.getAsJsonArray("creativeFeedTypes").size() == 0) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: creativeFeedTypes", "creativeFeedTypes");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("creativeFeedTypes")) {
            JsonObject creative = element.getAsJsonObject();
            for (String field : new String[]{"adgroupFeedId", "material"}) {
                required(creative, field);
            }
            JsonObject unit = feed.find(1, creative.get("adgroupFeedId").getAsLong());
            JsonObject idea = new JsonObject();
            idea.addProperty("ideaid", feed.newId(2));
            idea.add("ideaname", creative.has("creativeFeedName") ? creative.get("creativeFeedName") : creative.get("material"));
            idea.add("unitid", unit.get("unitid"));
            idea.add("unitname", unit.get("unitname"));
            idea.add("planid", unit.get("planid"));
            idea.add("planname", unit.get("planname"));
            idea.addProperty("ideastatus", 0);
            idea.addProperty("pausestatus", creative.has("pause") && creative.get("pause").getAsBoolean() ? 1 : 0);
            idea.addProperty("ideatype", creative.has("ideaType") && !creative.get("ideaType").isJsonNull() ? creative.get("ideaType").getAsInt() : 0);
            idea.add("materialStyle", creative.get("materialstyle"));
            idea.add("subjecttype", unit.get("subjecttype"));
            idea.add("material", creative.get("material"));
            data.getAsJsonArray("feedIdeas").add(idea);
            JsonObject saved = creative.deepCopy();
            saved.add("creativeFeedId", idea.get("ideaid"));
            saved.addProperty("status", 0);
            list.add(saved);
        }
        return reply(list);
    }
}
