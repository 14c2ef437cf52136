/*
 * Stand-in for the ad platform's home-tab services, a part of AdStore: the operations slots'
 * activities (GrooveService, the seed's "grooveActivities", each shown in its slot from its start
 * to its end day), the account's shop authorisations (AccountShoppingService, the seed's
 * "shoppingHags"), the home popups (PopupService, the seed's "popups" whose days hold today) and
 * the account's apps (AutoAppService, the seed's "apps" of the platform asked, in their order).
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class HomeCalls {

    /** The form the app reads an activity's times in (AdActiveResponse.getStartTimeInMillis). */
    private static final DateTimeFormatter GROOVE_TIME = DateTimeFormatter.ofPattern("MMM d, yyyy h:m:s a", Locale.ENGLISH);

    private HomeCalls() {
    }

    /** Whether today lies in the item's days: from startDaysAgo days ago to endsInDays days ahead. */
    private static boolean current(JsonObject item) {
        return item.get("startDaysAgo").getAsLong() >= 0 && item.get("endsInDays").getAsLong() >= 0;
    }

    /**
     * getGrooveActivity: {data: [activity]}, the activities of the slot asked (grooveKey) that may
     * show (status 1) and whose days hold today, with their start and end as the app reads them.
     */
    static JsonObject grooveActivity(JsonObject data, JsonObject body) {
        String key = StandInServer.required(body.has("grooveKey") ? body.get("grooveKey").getAsString() : null, "grooveKey");
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("grooveActivities")) {
            JsonObject activity = item.getAsJsonObject();
            if (!key.equals(activity.get("grooveKey").getAsString()) || activity.get("status").getAsInt() != 1 || !current(activity)) {
                continue;
            }
            JsonObject copy = activity.deepCopy();
            copy.addProperty("startTime", today.minusDays(activity.get("startDaysAgo").getAsLong()).atStartOfDay().format(GROOVE_TIME));
            copy.addProperty("endTime", today.plusDays(activity.get("endsInDays").getAsLong()).atTime(23, 59, 59).format(GROOVE_TIME));
            for (JsonElement content : copy.getAsJsonArray("content")) {
                String image = content.getAsJsonObject().get("content").getAsString();
                if (image.startsWith("/")) {
                    // The image is on the server asked (HomeCardCalls.adImage).
                    content.getAsJsonObject().addProperty("content", "http://" + ReportFileCalls.host + image);
                }
            }
            list.add(copy);
        }
        return data(list);
    }

    /** getBasicInfo: {data: [{bizAuth: {hags: {name: true|false}}}]}, the shop authorisations the account holds. */
    static JsonObject shoppingInfo(JsonObject data) {
        List<String> held = FeedCalls.strings(data.get("shoppingHags"));
        JsonObject hags = new JsonObject();
        for (String name : new String[]{"shoppingads_white_group", "direct_sale_eshop", "scec_small_flow"}) {
            hags.addProperty(name, held.contains(name));
        }
        JsonObject bizAuth = new JsonObject();
        bizAuth.add("hags", hags);
        JsonObject info = new JsonObject();
        info.add("bizAuth", bizAuth);
        return data(info);
    }

    /**
     * getContent: {data: [{popupId, url, createTime, updateTime, content}]}, the popups whose days
     * hold today, newest first, their dialog (title, text, buttons) as the JSON text the app reads.
     */
    static JsonObject popups(JsonObject data) {
        LocalDate today = LocalDate.now();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("popups")) {
            JsonObject popup = item.getAsJsonObject();
            if (!current(popup)) {
                continue;
            }
            JsonObject reply = new JsonObject();
            reply.add("popupId", popup.get("popupId"));
            reply.add("url", popup.get("url"));
            String created = today.minusDays(popup.get("startDaysAgo").getAsLong()) + " 09:00:00";
            reply.addProperty("createTime", created);
            reply.addProperty("updateTime", created);
            reply.addProperty("content", popup.getAsJsonObject("dialog").toString());
            shown.add(reply);
        }
        shown.sort(Comparator.comparing((JsonObject p) -> p.get("createTime").getAsString()).reversed());
        JsonArray list = new JsonArray();
        shown.forEach(list::add);
        return data(list);
    }

    /**
     * getApps: {code: 0, data: [app]}, the apps shown (isShow 1) on the platform asked (1 android,
     * 2 ios) for the account asked (userid), by their index.
     */
    static JsonObject apps(JsonObject data, AdStore store, JsonObject body) {
        store.checkUser(body, "userid");
        String platform = AdStore.required(body, "platform").getAsInt() == 2 ? "ios" : "android";
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("apps")) {
            JsonObject app = item.getAsJsonObject();
            if (app.get("isShow").getAsInt() == 1 && FeedCalls.strings(app.get("platforms")).contains(platform)) {
                apps.add(app.deepCopy());
            }
        }
        apps.sort(Comparator.comparingInt(a -> a.get("index").getAsInt()));
        JsonArray list = new JsonArray();
        apps.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", list);
        return reply;
    }
}
