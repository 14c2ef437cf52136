/*
 * Stand-in for the ad platform's payment calls (the recharge screen's products, channels and
 * orders, the invoice check while paying, the invoices applied for), a part of AdStore working on
 * the seed's "pay" entry.
 * An order that a prepay call opens stays unpaid: no payment service is in reach to pay it, and
 * the status query answers from the store.
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PayCalls {

    /** The order status of an order that nothing has paid. */
    static final int UNPAID = 0;

    private PayCalls() {
    }

    private static JsonObject pay(JsonObject data) {
        return data.getAsJsonObject("pay");
    }

    private static JsonObject product(JsonObject data, JsonObject body, String field) {
        long id = required(body, field).getAsLong();
        for (JsonElement product : pay(data).getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsLong() == id) {
                return product.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such product: " + id, field);
    }

    /** The products the account may pay into, each with its least amount. */
    static JsonObject products(JsonObject data, JsonObject body) {
        required(body, "uid");
        JsonObject funds = new JsonObject();
        funds.add("frameGuarantee", pay(data).get("frameGuarantee"));
        funds.add("discount", pay(data).get("discount"));
        funds.add("productIdList", pay(data).getAsJsonArray("products").deepCopy());
        return data(funds);
    }

    /** The channels that pay into the product, the product's default first among equals. */
    static JsonObject channels(JsonObject data, JsonObject body) {
        JsonObject product = product(data, body, "product");
        JsonObject channels = new JsonObject();
        channels.add("default_channel", product.get("defaultChannel"));
        JsonArray payable = new JsonArray();
        for (JsonElement name : pay(data).getAsJsonArray("channels")) {
            JsonObject channel = new JsonObject();
            channel.add("name", name);
            channel.addProperty("canpay", product.getAsJsonArray("channels").contains(name));
            payable.add(channel);
        }
        channels.add("pay_channel_list", payable);
        return data(channels);
    }

    static JsonObject invoiceWhilePaying(JsonObject data, JsonObject body) {
        required(body, "userId");
        JsonObject answer = new JsonObject();
        answer.add("canApply", pay(data).get("invoiceWhilePaying"));
        return data(answer);
    }

    /**
     * Opens an order of the amount for the product (not below its least amount), unpaid, and
     * answers the order id and the order string that the payment client is started with.
     */
    static JsonObject prepay(JsonObject data, JsonObject body) {
        JsonObject product = product(data, body, "product");
        double amount = required(body, "amount").getAsDouble();
        if (amount < product.get("minpay").getAsDouble()) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE,
                    "amount below the product's least amount " + product.get("minpay").getAsString(), "amount");
        }
        JsonArray orders = pay(data).getAsJsonArray("orders");
        String id = "R" + (630000 + orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.add("product", product.get("id"));
        order.addProperty("amount", amount);
        order.add("platform", body.get("platform"));
        order.addProperty("status", UNPAID);
        orders.add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", id);
        answer.addProperty("pay_info_str", "out_trade_no=" + id + "&total_amount=" + String.format("%.2f", amount)
                + "&subject=" + product.get("title").getAsString());
        return data(answer);
    }

    /**
     * UnionPayService/addUnionWidgetPay: opens an unpaid order of the fund (above 0) for the account
     * named by uid, and answers its id and the trade number that the UnionPay client is started with.
     */
    static JsonObject unionWidgetPay(JsonObject data, JsonObject body) {
        String uid = required(body, "uid").getAsString();
        if (!uid.equals(data.getAsJsonObject("account").get("ucid").getAsString())) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + uid, "uid");
        }
        double amount = required(body, "fund").getAsDouble();
        if (amount <= 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "fund not above 0: " + amount, "fund");
        }
        JsonArray orders = pay(data).getAsJsonArray("orders");
        String id = "R" + (630000 + orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", id);
        order.addProperty("channel", "unionpay");
        order.addProperty("amount", amount);
        order.addProperty("status", UNPAID);
        orders.add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", id);
        answer.addProperty("tn", String.format("%021d", 201000000000000L + orders.size()));
        return data(answer);
    }

    /**
     * The account's invoices of the status asked (any below 1 for all) submitted between
     * fromDateTime and toDateTime ("yyyy-MM-dd", either may be left out), at most size of them.
     */
    static JsonObject invoices(JsonObject data, JsonObject body) {
        required(body, "userId");
        int status = body.has("status") ? body.get("status").getAsInt() : 0;
        String from = body.has("fromDateTime") && !body.get("fromDateTime").isJsonNull()
                ? body.get("fromDateTime").getAsString() : "";
        String to = body.has("toDateTime") && !body.get("toDateTime").isJsonNull()
                ? body.get("toDateTime").getAsString() : "";
        int size = body.has("size") && body.get("size").getAsInt() > 0 ? body.get("size").getAsInt() : Integer.MAX_VALUE;
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "fromDateTime after toDateTime", "fromDateTime");
        }
        JsonArray list = new JsonArray();
        for (JsonElement item : pay(data).getAsJsonArray("invoices")) {
            JsonObject invoice = item.getAsJsonObject();
            String day = invoice.get("subtime").getAsString().substring(0, 10);
            if ((status < 1 || invoice.get("status").getAsInt() == status)
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && list.size() < size) {
                list.add(invoice.deepCopy());
            }
        }
        JsonObject page = new JsonObject();
        page.add("invList", list);
        return data(page);
    }

    /**
     * PayService/getAcctInfo: the wire-transfer accounts of the user named by uid (the seed's
     * "wireTransfer"): whether the account may pay by wire, its own collecting accounts, one a
     * product, numbered from the product and the user id (listed once they are opened), and the
     * platform's shared accounts.
     */
    static JsonObject acctInfo(JsonObject data, JsonObject body) {
        long uid = wireUser(data, body);
        JsonObject wire = data.getAsJsonObject("wireTransfer");
        JsonObject auto = new JsonObject();
        boolean opened = wire.get("autoOpened").getAsBoolean();
        auto.addProperty("isOpened", opened);
        JsonArray own = new JsonArray();
        for (JsonElement item : opened ? wire.getAsJsonArray("autoProducts") : new JsonArray()) {
            JsonObject product = item.getAsJsonObject().deepCopy();
            product.add("acctName", data.getAsJsonObject("account").getAsJsonObject("info").get("companyName"));
            product.add("acctBank", wire.get("autoBank"));
            product.addProperty("acctNo", wire.get("autoPrefix").getAsString() + product.get("productId").getAsLong() + uid);
            own.add(product);
        }
        auto.add("detailList", own);
        JsonObject manual = new JsonObject();
        manual.addProperty("isDisplay", true);
        manual.add("detailList", wire.getAsJsonArray("manual").deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("canpay", wire.get("canpay"));
        answer.add("bankAcctAuto", auto);
        answer.add("bankAcctManual", manual);
        return data(answer);
    }

    /** PayService/openAutoAcct: opens the user's own collecting accounts (1, opened). */
    static JsonObject openAutoAcct(JsonObject data, JsonObject body) {
        wireUser(data, body);
        data.getAsJsonObject("wireTransfer").addProperty("autoOpened", true);
        JsonObject answer = new JsonObject();
        answer.addProperty("isOpened", 1);
        return data(answer);
    }

    private static long wireUser(JsonObject data, JsonObject body) {
        long uid = required(body, "uid").getAsLong();
        if (uid != data.getAsJsonObject("account").get("ucid").getAsLong()) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + uid, "uid");
        }
        return uid;
    }
}
