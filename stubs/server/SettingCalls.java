/*
 * Stand-in for the ad platform's setting calls of search ads, a part of AdStore (which hands them
 * its store): the account's timed daily-budget rules (FcAutoBudgetRuleService), the campaigns' and
 * ad groups' negative words, device bid ratio, schedule and regions, and the app's key-value
 * settings (ConfigureService). Each write checks what it is sent and changes the store, so that a
 * later read shows the change.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class SettingCalls {

    private SettingCalls() {
    }

    /**
     * ConfigureService/getSettings: {"code": 0, "settings": {type: {key: value}}}, for each type
     * asked ("settings": {type: [keys]}) the keys of it that the store's kvSettings hold; a type
     * asked with no keys (null) answers all of it.
     */
    static JsonObject kv(JsonObject data, JsonObject body) {
        if (!body.has("settings") || !body.get("settings").isJsonObject()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: settings", "settings");
        }
        JsonObject held = data.getAsJsonObject("kvSettings");
        JsonObject settings = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> type : body.getAsJsonObject("settings").entrySet()) {
            JsonObject ofType = held.has(type.getKey()) ? held.getAsJsonObject(type.getKey()) : new JsonObject();
            if (type.getValue().isJsonNull()) {
                settings.add(type.getKey(), ofType.deepCopy());
                continue;
            }
            JsonObject values = new JsonObject();
            for (JsonElement key : type.getValue().getAsJsonArray()) {
                if (ofType.has(key.getAsString())) {
                    values.add(key.getAsString(), ofType.get(key.getAsString()));
                }
            }
            settings.add(type.getKey(), values);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("settings", settings);
        return reply;
    }

    private static JsonObject rules(JsonObject data) {
        return data.getAsJsonObject("budgetRules");
    }

    /** The rules of the type asked with the two switches: {"data": [{rulePushEnabled, ruleTypeEnabled, rules}]}. */
    static JsonObject queryRules(JsonObject data, JsonObject body) {
        JsonObject all = rules(data).deepCopy();
        JsonArray rules = new JsonArray();
        int type = body.has("ruleType") ? body.get("ruleType").getAsInt() : 1;
        for (JsonElement rule : all.getAsJsonArray("rules")) {
            if (rule.getAsJsonObject().get("ruleType").getAsInt() == type) {
                rules.add(rule);
            }
        }
        all.add("rules", rules);
        return data(all);
    }

    /**
     * Adds a rule (ruleId absent) or changes the one named: its hour (reserved1, 0..23, one rule an
     * hour) and its dailyBudget (at least 50, the account budget's minimum).
     */
    static JsonObject saveRule(JsonObject data, JsonObject body, boolean add) {
        JsonArray rules = rules(data).getAsJsonArray("rules");
        JsonObject rule = add ? new JsonObject() : findRule(rules, body);
        long hour = body.has("reserved1") ? body.get("reserved1").getAsLong() : -1;
        if (hour < 0 || hour > 23) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad hour: " + hour, "reserved1");
        }
        for (JsonElement other : rules) {
            if (other != rule && other.getAsJsonObject().get("reserved1").getAsLong() == hour) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "a rule at that hour already", "reserved1");
            }
        }
        JsonElement budget = body.has("params") && body.get("params").isJsonObject()
                ? body.getAsJsonObject("params").get("dailyBudget") : null;
        if (budget == null || budget.isJsonNull()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: dailyBudget", "params");
        }
        if (budget.getAsDouble() < 50) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "dailyBudget below 50", "params");
        }
        if (add) {
            long next = 0;
            for (JsonElement other : rules) {
                next = Math.max(next, other.getAsJsonObject().get("ruleId").getAsLong());
            }
            rule.addProperty("ruleId", next + 1);
            rule.addProperty("fireTime", 0);
            rules.add(rule);
        }
        rule.addProperty("ruleType", body.has("ruleType") ? body.get("ruleType").getAsInt() : 1);
        rule.addProperty("reserved1", hour);
        rule.addProperty("reserved2", 0);
        rule.add("params", body.get("params").deepCopy());
        JsonObject id = new JsonObject();
        id.add("ruleId", rule.get("ruleId"));
        return data(id);
    }

    static JsonObject deleteRule(JsonObject data, JsonObject body) {
        JsonArray rules = rules(data).getAsJsonArray("rules");
        rules.remove(findRule(rules, body));
        return new JsonObject();
    }

    /** Switches the rules on or off (enable 1 or 0). */
    static JsonObject enableRules(JsonObject data, JsonObject body) {
        JsonElement enable = body.get("enable");
        if (enable == null || (enable.getAsInt() != 0 && enable.getAsInt() != 1)) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "enable is 0 or 1", "enable");
        }
        rules(data).addProperty("ruleTypeEnabled", enable.getAsInt());
        return new JsonObject();
    }

    private static JsonObject findRule(JsonArray rules, JsonObject body) {
        long id = body.has("ruleId") ? body.get("ruleId").getAsLong() : -1;
        for (JsonElement rule : rules) {
            if (rule.getAsJsonObject().get("ruleId").getAsLong() == id) {
                return rule.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such rule: " + id, "ruleId");
    }

    /**
     * The changes of the older update calls, each one's negative and exact negative words checked
     * first: an empty word, or one sent twice in a list, refuses the whole call.
     */
    static JsonObject checkedWords(JsonObject body, String typesKey) {
        JsonElement types = body.get(typesKey);
        if (types == null || !types.isJsonArray()) {
            return body;
        }
        for (JsonElement type : types.getAsJsonArray()) {
            for (String key : new String[]{"negativeWords", "exactNegativeWords"}) {
                JsonElement words = type.getAsJsonObject().get(key);
                if (words == null || !words.isJsonArray()) {
                    continue;
                }
                Set<String> seen = new HashSet<>();
                for (JsonElement word : words.getAsJsonArray()) {
                    String text = word.isJsonNull() ? "" : word.getAsString().trim();
                    if (text.isEmpty()) {
                        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "The list has an empty negative word", key);
                    }
                    if (!seen.add(text)) {
                        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "The negative word \"" + text + "\" is in the list twice", key);
                    }
                }
            }
        }
        return body;
    }
}
