/*
 * Stand-in for the secretary (E-secretary) service's calls: the number of the seed's
 * "secretaryMessages" that are still unread; the account's receipt (invoice) information
 * ("receiptInfo": the amounts not yet invoiced, by receipt type and body) and the receipt
 * applications, each taking its amount off what is left to invoice; and the user service's
 * consignee (the receipt's recipient and post address, "consignee") read and changed.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SecretaryCalls {

    private SecretaryCalls() {
    }

    static JsonObject receiptInfo(JsonObject data) {
        return data.getAsJsonObject("receiptInfo").deepCopy();
    }

    /**
     * The app's failure codes (ReceiptUtils): 24 no such receipt, 21 another title, 22 below the
     * minimum of 100, 20 not the whole amount left to invoice, 26-29 a paper receipt's address,
     * recipient, phone or postcode empty; 0 applied (nothing is left to invoice then).
     */
    static JsonObject applyReceipt(JsonObject data, JsonObject body) {
        JsonObject info = data.getAsJsonObject("receiptInfo");
        double fund = body.get("fund").getAsDouble();
        JsonObject reply = new JsonObject();
        for (String field : new String[] {"userid", "type", "fund", "subtype", "title"}) {
            reply.add(field, body.get(field));
        }
        JsonObject item = null;
        for (JsonElement e : info.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("type").getAsInt() == body.get("type").getAsInt()
                    && r.get("subtype").getAsInt() == body.get("subtype").getAsInt()) {
                item = r;
            }
        }
        int subtype = body.get("subtype").getAsInt();
        int failCode = 0;
        if (item == null) {
            failCode = 24;
        } else if (!info.get("title").getAsString().equals(text(body, "title"))) {
            failCode = 21;
        } else if (fund < 100) {
            failCode = 22;
        } else if (Math.abs(fund - item.get("unopen_fund").getAsDouble()) > 0.005) {
            failCode = 20;
        } else if (subtype == 2 || subtype == 3) {
            String[] fields = {"change_address", "change_receiver_name", "change_tel", "change_postcode"};
            for (int k = 0; k < fields.length && failCode == 0; k++) {
                if (text(body, fields[k]).trim().isEmpty()) {
                    failCode = 26 + k;
                }
            }
        }
        if (failCode == 0) {
            item.addProperty("unopen_fund", 0.0);
            data.getAsJsonArray("receiptApplications").add(body.deepCopy());
        }
        reply.addProperty("fail_code", failCode);
        return reply;
    }

    private static String text(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    /** The user service's function call: "getConsigneeInfo" reads, "modConsigneeInfo" changes. */
    static JsonObject callFunc(JsonObject data, JsonObject body) {
        String method = body.get("methodname").getAsString();
        JsonObject consignee = data.getAsJsonObject("consignee");
        JsonObject entry = new JsonObject();
        if ("getConsigneeInfo".equals(method)) {
            JsonArray list = new JsonArray();
            list.add(consignee.deepCopy());
            entry.add("ret_data", list);
        } else if ("modConsigneeInfo".equals(method)) {
            JsonObject params = body.getAsJsonArray("params").get(0).getAsJsonObject();
            boolean complete = true;
            for (String field : new String[] {"name", "phone", "postcode", "address"}) {
                complete &= params.has(field) && !params.get(field).getAsString().trim().isEmpty();
            }
            if (complete) {
                for (String field : new String[] {"name", "phone", "postcode", "address"}) {
                    consignee.add(field, params.get(field));
                }
            }
            entry.addProperty("ret_data", complete);
        } else {
            throw new StandInServer.Failure(StandInServer.NOT_SERVED, "not served: " + method, "methodname");
        }
        return data(entry);
    }

    static JsonObject unreadNum(JsonObject data) {
        int unread = 0;
        for (JsonElement e : data.getAsJsonArray("secretaryMessages")) {
            if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                unread++;
            }
        }
        JsonArray list = new JsonArray();
        list.add(unread);
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }
}
