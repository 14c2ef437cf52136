/*
 * Stand-in for the ad platform's search-ads projects, a part of AdStore, from the seed's
 * "projects": each project with its settings (bid type, target bids, budget, lift budget, region,
 * schedule, target click cost) and the campaigns it binds ("bindIds"). The list
 * (QinggeMaterialQueryFunction/getMaterialProjectList) answers the projects with the fields asked,
 * a name filter ("like"), sort and paging, and each project's figures: the daily rows of its
 * campaigns summed over startTime..endTime. FcProjectService/updateProject and
 * QinggeProjectFunction/updateProject set the fields sent for each project of "projectTypes"
 * (a bid or budget below zero refused, and then nothing changes) and answer the projects changed.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class ProjectCalls {

    /** Fields that hold money or a bid: refused below zero. */
    private static final String[] AMOUNTS = {"ocpcBid", "ocpcDeepBid", "projectCpcBid", "sharedBudget", "liftBudget"};
    /** Fields of the request that say how to change, not what. */
    private static final String[] NOT_SET = {"projectId", "mandatoryOperation", "useSharedBudget", "industrySolution"};

    private ProjectCalls() {
    }

    private static JsonArray projects(JsonObject data) {
        if (!data.has("projects")) {
            data.add("projects", new JsonArray());
        }
        return data.getAsJsonArray("projects");
    }

    /** The project with its figures over the days of the request. */
    private static JsonObject row(JsonObject project, AdStore store, JsonObject body) {
        JsonObject row = project.deepCopy();
        double[] sums = new double[4];
        for (JsonElement id : project.getAsJsonArray("bindIds")) {
            double[] one = store.sum("campaignId", id.getAsLong(), FeedCalls.day(body.get("startTime")), FeedCalls.day(body.get("endTime")));
            for (int i = 0; i < sums.length; i++) {
                sums[i] += one[i];
            }
        }
        row.addProperty("impression", (long) sums[0]);
        row.addProperty("click", (long) sums[1]);
        row.addProperty("cost", Math.round(sums[2] * 100) / 100.0);
        row.addProperty("conversion", (long) sums[3]);
        row.addProperty("ctr", sums[0] == 0 ? 0 : sums[1] / sums[0]);
        row.addProperty("cpc", sums[1] == 0 ? 0 : sums[2] / sums[1]);
        return row;
    }

    private static boolean matches(JsonObject row, JsonObject filter) {
        String field = filter.get("field").getAsString();
        String op = filter.has("op") ? filter.get("op").getAsString() : "in";
        JsonArray values = filter.has("values") && filter.get("values").isJsonArray()
                ? filter.getAsJsonArray("values") : new JsonArray();
        JsonElement value = row.get(field);
        if (value == null || value.isJsonNull()) {
            return values.size() == 0;
        }
        for (JsonElement wanted : values) {
            if ("like".equals(op) ? value.getAsString().contains(wanted.getAsString())
                    : value.getAsString().equals(wanted.getAsString())) {
                return true;
            }
        }
        return values.size() == 0;
    }

    static JsonObject list(JsonObject data, AdStore store, JsonObject body) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : projects(data)) {
            JsonObject row = row(item.getAsJsonObject(), store, body);
            boolean keep = true;
            if (body.has("fieldFilters") && body.get("fieldFilters").isJsonArray()) {
                for (JsonElement filter : body.getAsJsonArray("fieldFilters")) {
                    keep &= matches(row, filter.getAsJsonObject());
                }
            }
            if (keep) {
                rows.add(row);
            }
        }
        if (body.has("sortField") && !body.get("sortField").getAsString().isEmpty()) {
            String field = body.get("sortField").getAsString();
            Comparator<JsonObject> order = Comparator.comparing(
                    row -> row.has(field) && row.get(field).isJsonPrimitive() ? row.get(field).getAsString() : "");
            if (row0IsNumber(rows, field)) {
                order = Comparator.comparingDouble(row -> row.get(field).getAsDouble());
            }
            rows.sort(body.has("isDesc") && body.get("isDesc").getAsBoolean() ? order.reversed() : order);
        }
        int start = 0;
        int count = rows.size();
        if (body.has("limit") && body.get("limit").isJsonArray() && body.getAsJsonArray("limit").size() == 2) {
            start = body.getAsJsonArray("limit").get(0).getAsInt();
            count = body.getAsJsonArray("limit").get(1).getAsInt();
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + count; i++) {
            page.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("rows", page);
        result.addProperty("totalRowCount", rows.size());
        return data(result);
    }

    private static boolean row0IsNumber(List<JsonObject> rows, String field) {
        for (JsonObject row : rows) {
            if (!row.has(field) || !row.get(field).isJsonPrimitive() || !row.get(field).getAsJsonPrimitive().isNumber()) {
                return false;
            }
        }
        return true;
    }

    /** Both update calls: the fields sent set on each project; all or nothing. */
    static JsonObject update(JsonObject data, JsonObject body) {
        if (!body.has("projectTypes") || !body.get("projectTypes").isJsonArray()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: projectTypes", "projectTypes");
        }
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement item : body.getAsJsonArray("projectTypes")) {
            JsonObject change = item.getAsJsonObject();
            if (!change.has("projectId")) {
                throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: projectId", "projectId");
            }
            JsonObject project = null;
            for (JsonElement one : projects(data)) {
                if (one.getAsJsonObject().get("projectId").getAsLong() == change.get("projectId").getAsLong()) {
                    project = one.getAsJsonObject();
                }
            }
            if (project == null) {
                throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no project " + change.get("projectId"), "projectId");
            }
            for (String amount : AMOUNTS) {
                if (change.has(amount) && !change.get(amount).isJsonNull() && change.get(amount).getAsDouble() < 0) {
                    throw new StandInServer.Failure(StandInServer.BAD_VALUE, amount + " below zero", amount);
                }
            }
            changes.add(new JsonObject[] {project, change});
        }
        JsonArray changed = new JsonArray();
        for (JsonObject[] pair : changes) {
            for (String field : pair[1].keySet()) {
                if (!Arrays.asList(NOT_SET).contains(field) && !pair[1].get(field).isJsonNull()) {
                    JsonElement value = pair[1].get(field);
                    // A number sent as text (the target click cost) is kept as a number.
                    if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                            && pair[0].has(field) && pair[0].get(field).isJsonPrimitive()
                            && pair[0].get(field).getAsJsonPrimitive().isNumber()) {
                        value = new JsonPrimitive(Double.parseDouble(value.getAsString()));
                    }
                    pair[0].add(field, value);
                }
            }
            changed.add(pair[0].deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("data", changed);
        return reply;
    }
}
