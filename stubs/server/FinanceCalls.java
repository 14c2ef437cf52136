/*
 * Stand-in for the ad platform's finance calls of the old finance screen (CreditAPI/getCredit|
 * getActivities, AccountAPI/isUniversalBind), a part of AdStore, from the seed's account and
 * activities: the balance, today's expected spend and the credit line (-1 when the account has
 * none), the sale events under way, and whether the account is a universal one.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FinanceCalls {

    private FinanceCalls() {
    }

    private static JsonObject info(JsonObject data) {
        return data.getAsJsonObject("account").getAsJsonObject("info");
    }

    static JsonObject credit(JsonObject data) {
        JsonObject info = info(data);
        JsonObject reply = new JsonObject();
        reply.add("balance", info.get("balance"));
        reply.add("balanceError", info.get("balanceError"));
        reply.add("consume", info.get("consume"));
        reply.addProperty("credit", info.has("credit") ? info.get("credit").getAsInt() : -1);
        reply.addProperty("code", 0);
        return reply;
    }

    /** The activities under way (state 1), as the old screen's bean names their fields. */
    static JsonObject activities(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("activities")) {
            JsonObject activity = item.getAsJsonObject();
            if (activity.get("state").getAsInt() != 1) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("title", activity.get("ruleTitle"));
            out.add("content", activity.get("ruleDesc"));
            out.add("start", activity.get("effectBeginDate"));
            out.add("end", activity.get("effectEndDate"));
            list.add(out);
        }
        JsonObject reply = new JsonObject();
        reply.add("activities", list);
        return reply;
    }

    static JsonObject universal(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("isUniversalBind", info(data).get("isUniversalBind"));
        return reply;
    }
}
