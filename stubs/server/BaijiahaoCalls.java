/*
 * Stand-in for the mini-app component server's Baijiahao calls (the follow component of mini-app pages):
 * an account's details with the follow state, following or unfollowing it, and a mini-app's guide
 * configuration; a part of AdStore working on the seed's "baijiahao" entry. Requests are a query (and
 * for the follow a JSON body); answers are {"errno", "msg", "data"}.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class BaijiahaoCalls {

    static final int FOLLOWED = 1;
    static final int NOT_FOLLOWED = 0;

    private BaijiahaoCalls() {
    }

    static JsonObject serve(JsonObject data, String call, Map<String, String> query, JsonObject body) {
        JsonObject baijiahao = data.getAsJsonObject("baijiahao");
        JsonObject answer = new JsonObject();
        try {
            JsonObject result;
            switch (call) {
                case "followbaijiahao/detail":
                    result = detail(account(baijiahao, StandInServer.required(query.get("bjh_id"), "bjh_id")));
                    break;
                case "followbaijiahao/receive":
                    result = receive(baijiahao, body);
                    break;
                case "getconfig":
                    result = config(baijiahao, StandInServer.required(query.get("app_key"), "app_key"),
                            StandInServer.required(query.get("component_name"), "component_name"));
                    break;
                default:
                    throw new StandInServer.Failure(StandInServer.NOT_SERVED, "not served: " + call, "");
            }
            answer.addProperty("errno", 0);
            answer.addProperty("msg", "");
            answer.add("data", result);
        } catch (StandInServer.Failure failure) {
            answer.addProperty("errno", failure.code);
            answer.addProperty("msg", failure.getMessage());
        }
        System.out.println("stand-in: component/" + call + " -> " + answer.get("errno"));
        return answer;
    }

    /** The account as the detail call answers it. */
    private static JsonObject detail(JsonObject account) {
        JsonObject detail = new JsonObject();
        detail.add("name", account.get("name"));
        detail.add("avatar", account.get("avatar"));
        detail.add("v_icon", account.get("vIcon"));
        detail.add("auth_introduction", account.get("authIntroduction"));
        detail.add("followed", account.get("followed"));
        detail.add("fans_count", account.get("fansCount"));
        detail.add("like_count", account.get("likeCount"));
        detail.add("home_page_type", account.get("homePageType"));
        detail.add("home_page_url", account.get("homePageUrl"));
        return detail;
    }

    /** op_type "add" follows the account, "cancel" unfollows it; the fans count follows the change. */
    private static JsonObject receive(JsonObject baijiahao, JsonObject body) {
        if (body == null) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: bjh_id", "bjh_id");
        }
        JsonObject account = account(baijiahao, StandInServer.required(string(body, "bjh_id"), "bjh_id"));
        String opType = StandInServer.required(string(body, "op_type"), "op_type");
        int wanted;
        if ("add".equals(opType)) {
            wanted = FOLLOWED;
        } else if ("cancel".equals(opType)) {
            wanted = NOT_FOLLOWED;
        } else {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "unknown op_type: " + opType, "op_type");
        }
        int followed = account.get("followed").getAsInt();
        if (followed != wanted) {
            account.addProperty("followed", wanted);
            account.addProperty("fansCount", account.get("fansCount").getAsLong() + (wanted == FOLLOWED ? 1 : -1));
        }
        JsonObject result = new JsonObject();
        result.addProperty("followed", wanted);
        result.add("fans_count", account.get("fansCount"));
        return result;
    }

    /** The mini-app's configuration of the component; none configured gives an empty one. */
    private static JsonObject config(JsonObject baijiahao, String appKey, String componentName) {
        JsonObject result = new JsonObject();
        for (JsonElement item : baijiahao.getAsJsonArray("componentConfigs")) {
            JsonObject config = item.getAsJsonObject();
            if (appKey.equals(config.get("appKey").getAsString())
                    && componentName.equals(config.get("componentName").getAsString())) {
                JsonObject componentConfig = new JsonObject();
                componentConfig.add("bjh_id", config.get("bjhId"));
                componentConfig.add("bjh_status", config.get("bjhStatus"));
                componentConfig.add("interval", config.get("interval"));
                componentConfig.add("blocklist", config.get("blocklist"));
                result.add("component_config", componentConfig);
            }
        }
        return result;
    }

    private static JsonObject account(JsonObject baijiahao, String bjhId) {
        for (JsonElement item : baijiahao.getAsJsonArray("accounts")) {
            if (bjhId.equals(item.getAsJsonObject().get("bjhId").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such account: " + bjhId, "bjh_id");
    }

    private static String string(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : null;
    }
}
