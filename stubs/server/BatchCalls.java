/*
 * Stand-in for the ad platform's asynchronous batch edits of search ads, a part of AdStore:
 * UniversalService/batchModUnits|batchModKeyWords|batchModIdeas take the change ("items") for the
 * ad groups, keywords or creatives that the condition lists (its id type, ids, field filters and
 * days), all of them ("checkAll") or those of "mtlIds" among them, and answer a task id;
 * UniversalService/batchAsyncTaskInfo works the task on, one object a query (so that its progress
 * shows), and answers its status: 2 while objects are left, 1 when all are changed, 4 when some
 * were refused (a figure below zero).
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BatchCalls {

    /** Task id to task: level, ids, items, how many are done and how many failed. */
    private static final String TASKS = "batchTasks";

    private BatchCalls() {
    }

    private static JsonObject tasks(JsonObject data) {
        if (!data.has(TASKS)) {
            data.add(TASKS, new JsonObject());
        }
        return data.getAsJsonObject(TASKS);
    }

    /** level 1 ad groups, 2 keywords, 3 creatives; idField the level's id. */
    static JsonObject start(JsonObject data, AdStore store, int level, String idField, JsonObject body) {
        if (!body.has("items") || !body.get("items").isJsonObject() || body.getAsJsonObject("items").size() == 0) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: items", "items");
        }
        if (!body.has("condition") || !body.get("condition").isJsonObject()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: condition", "condition");
        }
        JsonObject condition = body.getAsJsonObject("condition").deepCopy();
        condition.remove("limit");
        boolean all = body.has("checkAll") && body.get("checkAll").getAsBoolean();
        List<Long> chosen = new ArrayList<>();
        if (body.has("mtlIds") && body.get("mtlIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("mtlIds")) {
                chosen.add(id.getAsLong());
            }
        }
        JsonArray ids = new JsonArray();
        JsonObject listed = store.list(level, condition).getAsJsonArray("data").get(0).getAsJsonObject();
        for (JsonElement row : listed.getAsJsonArray("materialsList")) {
            long id = row.getAsJsonObject().get(idField).getAsLong();
            if (all || chosen.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.size() == 0) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "the batch names no object", "mtlIds");
        }
        JsonObject task = new JsonObject();
        task.addProperty("level", level);
        task.addProperty("idField", idField);
        task.add("ids", ids);
        task.add("items", body.getAsJsonObject("items").deepCopy());
        task.addProperty("done", 0);
        task.addProperty("failed", 0);
        long taskId = 50001 + tasks(data).size();
        tasks(data).add(String.valueOf(taskId), task);
        JsonObject item = new JsonObject();
        item.addProperty("taskId", taskId);
        return data(item);
    }

    static JsonObject info(JsonObject data, AdStore store, JsonObject body) {
        JsonElement id = required(body, "taskId");
        JsonObject task = tasks(data).getAsJsonObject(id.getAsString());
        if (task == null) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no task " + id, "taskId");
        }
        JsonArray ids = task.getAsJsonArray("ids");
        int done = task.get("done").getAsInt();
        if (done < ids.size()) {
            JsonObject model = new JsonObject();
            model.add(task.get("idField").getAsString(), ids.get(done));
            for (Map.Entry<String, JsonElement> item : task.getAsJsonObject("items").entrySet()) {
                model.add(item.getKey(), item.getValue());
            }
            JsonArray models = new JsonArray();
            models.add(model);
            try {
                store.modify(task.get("level").getAsInt(), models);
            } catch (StandInServer.Failure refused) {
                task.addProperty("failed", task.get("failed").getAsInt() + 1);
            }
            task.addProperty("done", ++done);
        }
        JsonObject item = new JsonObject();
        item.add("taskId", id);
        item.addProperty("status", done < ids.size() ? 2 : task.get("failed").getAsInt() > 0 ? 4 : 1);
        item.addProperty("processRate", Math.round(done * 100.0 / ids.size()));
        return data(item);
    }
}
