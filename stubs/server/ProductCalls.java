/*
 * Stand-in for the ad platform's other products' calls (display network, sales area, optimisation
 * advice), served by AdStore from the seed's "wangmeng", "coupons" and "advice" entries: reads
 * answer from the store, writes change it, so that a later read shows the change.
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every call works on the one JsonObject given at construction, so a write shows in later reads:
 * reads hand out deep copies, while writes change the store's objects in place. Each update call
 * checks every entry of its batch in a first pass and changes nothing until all of them pass.
 * coupon returns the stored coupon object itself, so acceptCoupon's changes persist.
 * openBudgetAdvice is rebuilt on each call from the current campaign budgets, so advice taken by
 * acceptAdvice drops out of later adviceDetail lists. sortedPage sorts the list it is given in
 * place.
 */
final class ProductCalls {

    private final JsonObject data;

    ProductCalls(JsonObject data) {
        this.data = data;
    }

    private JsonObject wangmeng() {
        return data.getAsJsonObject("wangmeng");
    }

    /** One page (start, length) of a display-network list under its key, "end" 1 on the last page. */
    JsonObject page(String collection, String key, JsonObject body) {
        JsonArray all = wangmeng().getAsJsonArray(collection);
        int start = body.has("start") ? body.get("start").getAsInt() : 0;
        int length = body.has("length") ? body.get("length").getAsInt() : all.size();
        if (start < 0 || length < 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad page: " + start + "+" + length, "start");
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + length); i++) {
            page.add(all.get(i).deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add(key, page);
        reply.addProperty("end", start + length >= all.size() ? 1 : 0);
        reply.addProperty("date", System.currentTimeMillis());
        return reply;
    }

    /** A display-network plan or group by its id, under the key the reply names it. */
    JsonObject byId(String collection, String key, JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.add(key, SearchAdsCalls.find(wangmeng(), collection, "id", required(body, "id").getAsLong()).deepCopy());
        reply.addProperty("date", System.currentTimeMillis());
        return reply;
    }

    JsonObject funds() {
        JsonObject reply = new JsonObject();
        reply.add("fund", wangmeng().get("fund").deepCopy());
        reply.addProperty("date", System.currentTimeMillis());
        return reply;
    }

    /**
     * CampaignService2/updateCampaign: sets a display plan's switch (status 0 running, 1 paused), its
     * name (not empty) or its budget (above zero); a batch with one bad entry changes nothing. The
     * reply holds each plan as it stands.
     */
    JsonObject updatePlans(JsonObject body) {
        JsonArray changes = required(body, "campaignTypes").getAsJsonArray();
        for (JsonElement item : changes) {
            JsonObject change = item.getAsJsonObject();
            SearchAdsCalls.find(wangmeng(), "plans", "id", required(change, "campaignId").getAsLong());
            if (change.has("status") && !change.get("status").isJsonNull() && change.get("status").getAsInt() != 0
                    && change.get("status").getAsInt() != 1) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad status: " + change.get("status"), "status");
            }
            if (change.has("budget") && !change.get("budget").isJsonNull() && change.get("budget").getAsDouble() <= 0) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "budget not above zero", "budget");
            }
            if (change.has("campaignName") && !change.get("campaignName").isJsonNull()
                    && change.get("campaignName").getAsString().trim().isEmpty()) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "campaignName is empty", "campaignName");
            }
        }
        JsonArray changed = new JsonArray();
        for (JsonElement item : changes) {
            JsonObject change = item.getAsJsonObject();
            JsonObject plan = SearchAdsCalls.find(wangmeng(), "plans", "id", change.get("campaignId").getAsLong());
            for (String[] field : new String[][] {{"status", "status"}, {"budget", "budget"}, {"campaignName", "name"}}) {
                if (change.has(field[0]) && !change.get(field[0]).isJsonNull()) {
                    plan.add(field[1], change.get(field[0]));
                }
            }
            JsonObject type = new JsonObject();
            type.add("campaignId", plan.get("id"));
            type.add("campaignName", plan.get("name"));
            type.add("status", plan.get("status"));
            type.addProperty("budget", plan.get("budget").getAsInt());
            changed.add(type);
        }
        JsonObject reply = new JsonObject();
        reply.add("campaignTypes", changed);
        return reply;
    }

    /**
     * Sets a group's own switch (groupStatus 0 on, 1 paused, with the overall status 10 or 11),
     * its bid (price, in fen, above zero) or its name (not empty); a batch with one bad entry
     * changes nothing.
     */
    JsonObject updateGroups(JsonObject body) {
        JsonArray changes = required(body, "groupTypes").getAsJsonArray();
        for (JsonElement item : changes) {
            JsonObject change = item.getAsJsonObject();
            SearchAdsCalls.find(wangmeng(), "groups", "id", required(change, "groupId").getAsLong());
            if (change.has("status") && !change.get("status").isJsonNull() && change.get("status").getAsInt() != 0
                    && change.get("status").getAsInt() != 1) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "bad status: " + change.get("status"), "status");
            }
            if (change.has("price") && !change.get("price").isJsonNull() && change.get("price").getAsInt() <= 0) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "price not above zero", "price");
            }
            if (change.has("groupName") && !change.get("groupName").isJsonNull()
                    && change.get("groupName").getAsString().trim().isEmpty()) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "groupName is empty", "groupName");
            }
        }
        JsonArray changed = new JsonArray();
        for (JsonElement item : changes) {
            JsonObject change = item.getAsJsonObject();
            JsonObject group = SearchAdsCalls.find(wangmeng(), "groups", "id", change.get("groupId").getAsLong());
            if (change.has("status") && !change.get("status").isJsonNull()) {
                group.add("groupStatus", change.get("status"));
                group.addProperty("status", change.get("status").getAsInt() == 0 ? 10 : 11);
            }
            if (change.has("price") && !change.get("price").isJsonNull()) {
                group.add("price", change.get("price"));
            }
            if (change.has("groupName") && !change.get("groupName").isJsonNull()) {
                group.add("name", change.get("groupName"));
            }
            JsonObject type = new JsonObject();
            type.add("groupId", group.get("id"));
            type.add("groupName", group.get("name"));
            type.add("status", group.get("groupStatus"));
            type.add("price", group.get("price"));
            changed.add(type);
        }
        JsonObject reply = new JsonObject();
        reply.add("additionalGroupTypes", changed);
        return reply;
    }

    private JsonObject coupon(JsonObject body) {
        long user = required(body, "uid").getAsLong();
        if (data.getAsJsonObject("account").get("ucid").getAsLong() != user) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + user, "uid");
        }
        long id = required(body, "couponId").getAsLong();
        for (JsonElement item : data.getAsJsonArray("coupons")) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such coupon: " + id, "couponId");
    }

    JsonObject couponInfo(JsonObject body) {
        return data(coupon(body).deepCopy());
    }

    /** Takes a new coupon (state 0): it becomes accepted (state 1), taken today; status 0 in reply. */
    JsonObject acceptCoupon(JsonObject body) {
        JsonObject coupon = coupon(body);
        if (coupon.get("state").getAsInt() != 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "coupon can't be taken: " + coupon.get("id"),
                    "couponId");
        }
        coupon.addProperty("state", 1);
        coupon.addProperty("canAccept", 2);
        coupon.addProperty("acceptTime", java.time.LocalDate.now().toString());
        JsonObject status = new JsonObject();
        status.addProperty("status", 0);
        return data(status);
    }

    /** The budget advice (113) still open: each campaign whose budget is below the one advised. */
    List<JsonObject> openBudgetAdvice() {
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("advice")) {
            JsonObject advice = item.getAsJsonObject();
            JsonObject campaign = SearchAdsCalls.find(data, "campaigns", "campaignId", advice.get("campaignId").getAsLong());
            if (campaign.get("budget").getAsDouble() < advice.get("recommendBudget").getAsDouble()) {
                JsonObject info = advice.deepCopy();
                info.add("campaignName", campaign.get("campaignName"));
                info.add("budget", campaign.get("budget"));
                open.add(info);
            }
        }
        return open;
    }

    /**
     * The rows sorted by the number in the field the request's sortKey names (desc: the other way),
     * then their page (limit: offset, count).
     */
    static JsonArray sortedPage(List<JsonObject> open, JsonObject body, String sortKey) {
        String sort = body.has(sortKey) ? body.get(sortKey).getAsString() : "";
        if (!sort.isEmpty()) {
            open.sort(java.util.Comparator.comparingDouble(info -> info.has(sort) && info.get(sort).getAsJsonPrimitive().isNumber()
                    ? info.get(sort).getAsDouble() : 0));
            if (body.has("desc") && body.get("desc").getAsBoolean()) {
                java.util.Collections.reverse(open);
            }
        }
        int offset = 0;
        int count = open.size();
        if (body.has("limit") && body.get("limit").isJsonArray()) {
            offset = Math.min(body.getAsJsonArray("limit").get(0).getAsInt(), open.size());
            count = body.getAsJsonArray("limit").get(1).getAsInt();
        }
        JsonArray page = new JsonArray();
        for (JsonObject info : open.subList(offset, Math.min(open.size(), offset + count))) {
            page.add(info);
        }
        return page;
    }

    /** One page (limit: offset, count) of the open advice of the id asked, sorted by sortField. */
    JsonObject adviceDetail(JsonObject body, AdStore store) {
        int adviceId = required(body, "adviceId").getAsInt();
        if (adviceId != 113) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such advice: " + adviceId, "adviceId");
        }
        List<JsonObject> open = openBudgetAdvice();
        String from = java.time.LocalDate.now().minusDays(7).toString();
        String to = java.time.LocalDate.now().minusDays(1).toString();
        for (JsonObject info : open) {
            double[] sums = store.sum("campaignId", info.get("campaignId").getAsLong(), from, to);
            info.addProperty("impression", (long) sums[0]);
            info.addProperty("click", (long) sums[1]);
            info.addProperty("cost", sums[2]);
        }
        JsonObject result = new JsonObject();
        result.addProperty("adviceId", adviceId);
        result.addProperty("totalCount", open.size());
        result.add("materialList", sortedPage(open, body, "sortField"));
        result.addProperty("popupContent", "Raise the budgets of " + open.size() + " campaigns to the advised ones?");
        result.addProperty("disclaimer", "Advised from the last 7 days' figures");
        return data(result);
    }

    /**
     * Takes the budget advice: the campaigns named (campaignBudget.items, each with its budget) or,
     * with totalCount, all that are open, which get the budget advised; a budget not above zero
     * is refused.
     */
    JsonObject acceptAdvice(JsonObject body) {
        JsonObject budgets = required(body, "campaignBudget").getAsJsonObject();
        List<JsonObject> changes = new ArrayList<>();
        if (budgets.has("items") && budgets.get("items").isJsonArray()) {
            for (JsonElement item : budgets.getAsJsonArray("items")) {
                JsonObject change = item.getAsJsonObject();
                SearchAdsCalls.find(data, "campaigns", "campaignId", required(change, "campaignId").getAsLong());
                if (required(change, "budget").getAsDouble() <= 0) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, "budget not above zero", "budget");
                }
                changes.add(change);
            }
        } else {
            for (JsonObject open : openBudgetAdvice()) {
                JsonObject change = new JsonObject();
                change.add("campaignId", open.get("campaignId"));
                change.add("budget", open.get("recommendBudget"));
                changes.add(change);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject change : changes) {
            JsonObject campaign = SearchAdsCalls.find(data, "campaigns", "campaignId", change.get("campaignId").getAsLong());
            campaign.add("budget", change.get("budget"));
            JsonObject item = new JsonObject();
            item.add("campaignId", campaign.get("campaignId"));
            item.add("budget", campaign.get("budget"));
            items.add(item);
        }
        JsonObject accepted = new JsonObject();
        accepted.add("items", items);
        JsonObject result = new JsonObject();
        result.add("acceptInfo", accepted);
        return data(result);
    }
}
