/*
 * Stand-in for the cashier (pay SDK) server: the pay channels of an order, signing a password-free
 * deduction agreement and the status queries of orders and agreements, a part of AdStore working
 * on the seed's "cashier" entry. Requests are forms; answers are {"errno", "msg", "data"}.
 * No payment or agreement service is in reach: an order stays unpaid and an agreement unsigned,
 * and a server-side sign answers so.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class CashierCalls {

    /** An order that nothing has paid: status 1 (open), payStatus 1 (unpaid). */
    static final int OPEN = 1;
    static final int UNPAID = 1;
    /** The sign status of an agreement that is not signed. */
    static final int NOT_SIGNED = 300;
    static final int NOT_SIGNABLE = 2001;

    private CashierCalls() {
    }

    static JsonObject serve(JsonObject data, String call, Map<String, String> form) {
        JsonObject cashier = data.getAsJsonObject("cashier");
        JsonObject answer = new JsonObject();
        try {
            JsonElement result;
            switch (call) {
                case "channelList":
                    result = channels(cashier, form);
                    break;
                case "applySign":
                    result = applySign(cashier, form);
                    break;
                case "sign":
                    result = sign(cashier, form);
                    break;
                case "querySign":
                    result = querySign(cashier, form);
                    break;
                case "queryOrder":
                    result = queryOrder(cashier, form);
                    break;
                case "stat":
                    result = stat(cashier, form);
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
        System.out.println("stand-in: cashier/" + call + " -> " + answer.get("errno"));
        return answer;
    }

    private static String required(Map<String, String> form, String field) {
        return StandInServer.required(form.get(field), field);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order of the form's tpOrderId; an order not seen before is opened, unpaid, for its amount. */
    private static JsonObject order(JsonObject cashier, Map<String, String> form, boolean open) {
        String id = required(form, "tpOrderId");
        JsonObject order = find(cashier.getAsJsonArray("orders"), "tpOrderId", id);
        if (order == null) {
            if (!open) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such order: " + id, "tpOrderId");
            }
            order = new JsonObject();
            order.addProperty("tpOrderId", id);
            order.addProperty("totalAmount", Long.parseLong(required(form, "totalAmount")));
            order.addProperty("status", OPEN);
            order.addProperty("payStatus", UNPAID);
            cashier.getAsJsonArray("orders").add(order);
        }
        return order;
    }

    /**
     * The channels for the order: a channel whose limit is below the amount is shown disabled with
     * the limit; the first usable unfolded channel is picked; folded ones go behind "more".
     */
    static JsonObject channels(JsonObject cashier, Map<String, String> form) {
        JsonObject order = order(cashier, form, true);
        long amount = order.get("totalAmount").getAsLong();
        JsonArray channels = new JsonArray();
        boolean picked = false;
        boolean folded = false;
        for (JsonElement item : cashier.getAsJsonArray("channels")) {
            JsonObject seed = item.getAsJsonObject();
            JsonObject channel = new JsonObject();
            channel.add("payChannel", seed.get("payChannel"));
            channel.add("displayName", seed.get("displayName"));
            channel.add("payText", seed.get("payText"));
            long limit = seed.get("limit").getAsLong();
            boolean usable = amount <= limit;
            boolean fold = seed.get("fold").getAsBoolean();
            channel.addProperty("enable", usable ? 1 : 0);
            channel.addProperty("disabled", usable ? 0 : 1);
            channel.addProperty("disabledText", usable ? "" : "单笔限额" + limit / 100 + "元");
            channel.addProperty("isFold", fold ? 1 : 0);
            channel.addProperty("isSelected", usable && !fold && !picked ? 1 : 0);
            picked |= usable && !fold;
            folded |= fold;
            channels.add(channel);
        }
        JsonObject answer = new JsonObject();
        answer.add("payChannels", channels);
        if (folded) {
            answer.add("channelBanner", cashier.get("channelBanner").deepCopy());
        }
        answer.addProperty("tracePubInfo", "trace-" + order.get("tpOrderId").getAsString());
        return answer;
    }

    /** Opens an agreement for the deal, unsigned, and says how to sign it. */
    static JsonObject applySign(JsonObject cashier, Map<String, String> form) {
        String deal = required(form, "dealId");
        JsonArray signs = cashier.getAsJsonArray("signs");
        JsonObject sign = new JsonObject();
        sign.addProperty("signInfo", "sign-" + deal + "-" + (signs.size() + 1));
        sign.addProperty("dealId", deal);
        sign.add("payChannel", cashier.get("signChannel"));
        sign.addProperty("signStatus", NOT_SIGNED);
        sign.addProperty("attempts", 0);
        signs.add(sign);
        JsonObject prompt = cashier.getAsJsonObject("signPrompt").deepCopy();
        prompt.addProperty("guideSignTxt", "单笔不超过" + cashier.get("signLimit").getAsLong() / 100 + "元时免密支付");
        JsonObject answer = new JsonObject();
        answer.add("signInfo", sign.get("signInfo"));
        answer.add("signLogicType", cashier.get("signLogicType"));
        answer.add("payChannel", sign.get("payChannel"));
        answer.add("signPromptData", prompt);
        return answer;
    }

    /** Signing through the server: recorded, but no agreement service can sign it. */
    static JsonObject sign(JsonObject cashier, Map<String, String> form) {
        String info = required(form, "signInfo");
        JsonObject sign = find(cashier.getAsJsonArray("signs"), "signInfo", info);
        if (sign == null) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such agreement: " + info, "signInfo");
        }
        sign.addProperty("attempts", sign.get("attempts").getAsInt() + 1);
        throw new StandInServer.Failure(NOT_SIGNABLE, "not signed: no agreement service in reach", "signInfo");
    }

    /** The sign status of the deal's latest agreement. */
    static JsonObject querySign(JsonObject cashier, Map<String, String> form) {
        String deal = required(form, "dealId");
        JsonObject latest = null;
        for (JsonElement item : cashier.getAsJsonArray("signs")) {
            if (item.getAsJsonObject().get("dealId").getAsString().equals(deal)) {
                latest = item.getAsJsonObject();
            }
        }
        if (latest == null) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no agreement for deal: " + deal, "dealId");
        }
        JsonObject answer = new JsonObject();
        answer.add("signStatus", latest.get("signStatus"));
        return answer;
    }

    static JsonObject queryOrder(JsonObject cashier, Map<String, String> form) {
        JsonObject order = order(cashier, form, false);
        JsonObject answer = new JsonObject();
        answer.add("status", order.get("status"));
        answer.add("payStatus", order.get("payStatus"));
        return answer;
    }

    static JsonObject stat(JsonObject cashier, Map<String, String> form) {
        JsonObject event = new JsonObject();
        event.addProperty("type", required(form, "statType"));
        event.addProperty("id", required(form, "statId"));
        event.addProperty("fields", form.get("statFields"));
        cashier.getAsJsonArray("stats").add(event);
        return new JsonObject();
    }
}
