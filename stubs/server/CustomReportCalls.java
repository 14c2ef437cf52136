/*
 * Stand-in for the ad platform's custom report service: the result of a report execution (its
 * file, preview page, status, whether the file was cleaned), a part of AdStore working on the
 * seed's "customReports".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CustomReportCalls {

    private CustomReportCalls() {
    }

    /** The execution's result, one entry; an execution the store does not hold is refused. */
    static JsonObject result(JsonObject data, JsonObject body) {
        JsonElement id = body.get("executionId");
        if (id == null || id.isJsonNull() || id.getAsString().isEmpty()) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: executionId", "executionId");
        }
        for (JsonElement item : data.getAsJsonArray("customReports")) {
            JsonObject report = item.getAsJsonObject();
            if (report.get("executionId").getAsString().equals(id.getAsString())) {
                JsonObject entry = new JsonObject();
                entry.add("fileUrl", report.get("fileUrl"));
                entry.add("previewUrl", report.get("previewUrl"));
                entry.add("executionStatus", report.get("executionStatus"));
                entry.add("isCleaned", report.get("isCleaned"));
                JsonArray list = new JsonArray();
                list.add(entry);
                JsonObject answer = new JsonObject();
                answer.add("data", list);
                return answer;
            }
        }
        throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such execution: " + id.getAsString(), "executionId");
    }
}
