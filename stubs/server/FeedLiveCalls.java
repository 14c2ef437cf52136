/*
 * Stand-in for the ad platform's feed live calls, a part of AdStore: today's live figures of the
 * feed ideas (the seed's "feedLive" rows, one an idea, place and audience each, minutesAgo before
 * now), summed, shared out over each audience dimension and listed newest first, each row with
 * whether its idea promotes a live room.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedLiveCalls {

    /** The audience dimensions of the reply and the row fields that hold them. */
    private static final String[][] DIMENSIONS = {{"sex", "sex"}, {"age", "age"}, {"edu", "edu"}, {"os", "os"}, {"region", "prov"}};

    private FeedLiveCalls() {
    }

    /**
     * FeedLiveService/getLiveData: today's shows, clicks and cost summed; the rows with the figure
     * of liveType ("shows" or "clks"), newest first, with their idea; and per dimension the share
     * of that figure that each value holds, largest first.
     */
    static JsonObject liveData(JsonObject data, FeedCalls feed, JsonObject body) {
        String type = body.has("liveType") && !body.get("liveType").isJsonNull() ? body.get("liveType").getAsString() : "";
        if (!type.equals("shows") && !type.equals("clks")) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad liveType: " + type, "liveType");
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonObject today = new JsonObject();
        long shows = 0;
        long clicks = 0;
        double cost = 0;
        for (JsonElement item : data.has("feedLive") ? data.getAsJsonArray("feedLive") : new JsonArray()) {
            JsonObject row = item.getAsJsonObject();
            shows += row.get("shows").getAsLong();
            clicks += row.get("clks").getAsLong();
            cost += row.get("paysum").getAsDouble();
            if (row.get(type).getAsLong() > 0) {
                rows.add(row);
            }
        }
        today.addProperty("shows", shows);
        today.addProperty("clks", clicks);
        today.addProperty("paysum", cost);
        rows.sort(Comparator.comparingLong(row -> row.get("minutesAgo").getAsLong()));

        JsonObject result = new JsonObject();
        result.add("today", today);
        JsonArray live = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject row : rows) {
            JsonObject idea = feed.find(2, row.get("ideaid").getAsLong());
            JsonObject bean = new JsonObject();
            bean.add("creativeFeedId", idea.get("ideaid"));
            bean.add("creativeFeedName", idea.get("ideaname"));
            bean.add("shows", row.get("shows"));
            bean.add("clks", row.get("clks"));
            bean.add("paysum", row.get("paysum"));
            bean.addProperty("showtime", now.minusMinutes(row.get("minutesAgo").getAsLong())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            bean.add("ideamaterial", idea.get("material"));
            bean.add("materialstyle", idea.get("materialStyle"));
            bean.add("prov", row.get("prov"));
            bean.add("city", row.get("city"));
            bean.addProperty("canPreview", FeedReportCalls.liveRoom(data, idea.get("ideaid").getAsLong()) != null ? 1 : 0);
            live.add(bean);
        }
        result.add("live", live);
        for (String[] dimension : DIMENSIONS) {
            Map<String, Double> totals = new LinkedHashMap<>();
            double all = 0;
            for (JsonObject row : rows) {
                totals.merge(row.get(dimension[1]).getAsString(), row.get(type).getAsDouble(), Double::sum);
                all += row.get(type).getAsDouble();
            }
            List<Map.Entry<String, Double>> shares = new ArrayList<>(totals.entrySet());
            shares.sort(Map.Entry.<String, Double>comparingByValue().reversed());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Double> share : shares) {
                JsonObject one = new JsonObject();
                one.addProperty(share.getKey(), share.getValue() / all);
                list.add(one);
            }
            result.add(dimension[0], list);
        }
        return data(result);
    }
}
