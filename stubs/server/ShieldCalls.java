/*
 * Stand-in for the ad platform's click-shield (vega) service, a part of AdStore: the app sends
 * CommonUtilsAPI/requestVega with the vega path and its parameters, answered from the seed's
 * "shield" entry. The visitor (policytype 1) and IP (0) strategies, the IPs shielded by hand, the
 * shielded IPs and visitors with the strategy that shielded them, the high-risk visitors and the
 * recommended strategies; the diagnosis counts what is still open. Writes change the store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ShieldCalls {

    private ShieldCalls() {
    }

    private static JsonObject shield(JsonObject data) {
        return data.getAsJsonObject("shield");
    }

    /** The vega reply: {"status": 0, "data": ...} (no error). */
    private static JsonObject reply(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("data", result);
        return reply;
    }

    /** A list reply with its count. */
    private static JsonObject list(JsonArray items) {
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", items.size());
        result.add("listData", items);
        return reply(result);
    }

    static JsonObject serve(JsonObject data, JsonObject body) {
        String path = body.has("path") ? body.get("path").getAsString() : "";
        JsonObject params = body.has("params") && body.get("params").isJsonObject()
                ? body.getAsJsonObject("params") : new JsonObject();
        JsonObject shield = shield(data);
        switch (path) {
            case "vega/GET/account/ipblack/diagnose": {
                int policy = shield.getAsJsonArray("recom").size();
                int highrisk = shield.getAsJsonArray("highrisk").size();
                JsonObject result = new JsonObject();
                result.addProperty("score", 100 - policy * 10 - highrisk);
                result.add("days", shield.get("days"));
                result.addProperty("diagnoseip", 0);
                result.addProperty("policy", policy);
                result.addProperty("highrisk", highrisk);
                return reply(result);
            }
            case "vega/GET/account/ipblack/policy": {
                int type = params.getAsJsonObject("condition").get("policytype").getAsInt();
                JsonArray items = new JsonArray();
                for (JsonElement policy : shield.getAsJsonArray("policies")) {
                    if (policy.getAsJsonObject().get("policytype").getAsInt() == type) {
                        items.add(policy.deepCopy());
                    }
                }
                return list(items);
            }
            case "vega/MOD/account/ipblack/policy": {
                JsonObject policy = policy(shield, params.get("policyid").getAsLong());
                policy.addProperty("isPause", params.getAsJsonObject("items").get("isPause").getAsBoolean() ? 1 : 0);
                return reply(policy.deepCopy());
            }
            case "vega/GET/account/ipblack/manul":
                return list(shield.getAsJsonArray("manual").deepCopy());
            case "vega/GET/account/ipblack/policy/blackip":
                return list(records(shield, "blockedIps", "policyInfo"));
            case "vega/GET/account/ipblack/policy/customer":
                return list(records(shield, "blockedVisitors", "policyinfo"));
            case "vega/GET/account/ipblack/highrisk": {
                JsonObject result = new JsonObject();
                result.add("highrisk", shield.getAsJsonArray("highrisk").deepCopy());
                return reply(result);
            }
            case "vega/MOD/account/ipblack/highrisk":
                return dealHighRisk(shield, params);
            case "vega/GET/account/ipblack/recom": {
                JsonObject result = new JsonObject();
                result.add("policy", shield.getAsJsonArray("recom").deepCopy());
                return reply(result);
            }
            case "vega/MOD/account/ipblack/recom":
                return takeRecommended(shield, params);
            default:
                throw new StandInServer.Failure(StandInServer.NOT_SERVED, "not served by the stand-in: " + path, "path");
        }
    }

    private static JsonObject policy(JsonObject shield, long id) {
        return SearchAdsCalls.find(shield, "policies", "policyid", id);
    }

    /** The shielded IPs or visitors, each with the name of the strategy that shielded it. */
    private static JsonArray records(JsonObject shield, String key, String infoKey) {
        JsonArray items = new JsonArray();
        for (JsonElement record : shield.getAsJsonArray(key)) {
            JsonObject item = record.getAsJsonObject().deepCopy();
            JsonObject policy = policy(shield, item.remove("policyid").getAsLong());
            JsonObject info = new JsonObject();
            info.add("policyid", policy.get("policyid"));
            info.add("policyName", policy.get("policyName"));
            info.addProperty("isdel", false);
            JsonArray infos = new JsonArray();
            infos.add(info);
            item.add(infoKey, infos);
            items.add(item);
        }
        return items;
    }

    /** Whether the text is a dotted IPv4 address, four numbers 0..255. */
    static boolean isIp(String text) {
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shields (statflag 1) or ignores (0) the high-risk visitors sent: shielding puts each of the
     * visitor's IPs on the list shielded by hand; a malformed IP refuses the whole batch. Either
     * way the visitors leave the high-risk list.
     */
    private static JsonObject dealHighRisk(JsonObject shield, JsonObject params) {
        int statflag = params.get("statflag").getAsInt();
        JsonArray sent = params.getAsJsonArray("highrisk");
        JsonArray highrisk = shield.getAsJsonArray("highrisk");
        for (JsonElement item : sent) {
            String id = item.getAsJsonObject().get("id").getAsString();
            if (find(highrisk, id) == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such high-risk visitor: " + id, "id");
            }
            for (String ip : item.getAsJsonObject().get("iplist").getAsString().split(",")) {
                if (statflag == 1 && !isIp(ip)) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "malformed IP: " + ip, "iplist");
                }
            }
        }
        for (JsonElement item : sent) {
            JsonObject visitor = find(highrisk, item.getAsJsonObject().get("id").getAsString());
            highrisk.remove(visitor);
            if (statflag == 1) {
                for (String ip : visitor.get("iplist").getAsString().split(",")) {
                    JsonObject manual = new JsonObject();
                    manual.addProperty("ip", ip.trim());
                    manual.addProperty("addTime", String.valueOf(System.currentTimeMillis()));
                    manual.add("shieldnum", visitor.get("shieldnum"));
                    manual.add("identityshow", visitor.get("identitysystem"));
                    manual.add("identitysystem", visitor.get("identitysystem"));
                    manual.add("shieldtype", visitor.get("shieldtype"));
                    shield.getAsJsonArray("manual").add(manual);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", 100 - shield.getAsJsonArray("recom").size() * 10 - highrisk.size());
        result.addProperty("statflag", statflag);
        result.addProperty("success", sent.size());
        return reply(result);
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Takes (statflag 1) or ignores (0) recommended strategies. A taken one becomes a running
     * strategy; one whose name a strategy of the same type already has conflicts: without isReplace
     * nothing changes and the conflicting ids come back, with it the old strategy is replaced.
     */
    private static JsonObject takeRecommended(JsonObject shield, JsonObject params) {
        int statflag = params.get("statflag").getAsInt();
        boolean replace = params.has("isReplace") && !params.get("isReplace").isJsonNull()
                && params.get("isReplace").getAsBoolean();
        JsonArray policies = shield.getAsJsonArray("policies");
        JsonArray conflicts = new JsonArray();
        for (JsonElement item : params.getAsJsonArray("policy")) {
            JsonObject sent = item.getAsJsonObject();
            for (JsonElement policy : policies) {
                if (statflag == 1 && policy.getAsJsonObject().get("policyName").getAsString()
                        .equals(sent.get("policyname").getAsString())) {
                    conflicts.add(policy.getAsJsonObject().get("policyid").getAsString());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("statflag", statflag);
        if (conflicts.size() > 0 && !replace) {
            result.add("conflictid", conflicts);
            result.addProperty("success", 0);
            return reply(result);
        }
        for (JsonElement id : conflicts) {
            policies.remove(policy(shield, id.getAsLong()));
        }
        JsonArray recom = shield.getAsJsonArray("recom");
        for (JsonElement item : params.getAsJsonArray("policy")) {
            JsonObject sent = item.getAsJsonObject();
            for (int i = recom.size() - 1; i >= 0; i--) {
                if (recom.get(i).getAsJsonObject().get("policyid").getAsLong() == sent.get("policyid").getAsLong()) {
                    recom.remove(i);
                }
            }
            if (statflag == 1) {
                JsonObject policy = new JsonObject();
                policy.add("policyid", sent.get("policyid"));
                policy.add("policyName", sent.get("policyname"));
                policy.add("policytype", sent.get("policytype"));
                policy.add("timeSlot", sent.get("timeslot"));
                policy.add("threshold", sent.get("threshold"));
                policy.add("planid", sent.get("planid"));
                policy.addProperty("isPause", 0);
                policies.add(policy);
            }
        }
        result.add("conflictid", new JsonArray());
        result.addProperty("success", params.getAsJsonArray("policy").size());
        result.addProperty("calscore", 100 - recom.size() * 10 - shield.getAsJsonArray("highrisk").size());
        return reply(result);
    }
}
