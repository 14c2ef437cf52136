/*
 * Stand-in for the usage-statistics (fengxi) server: the server time in milliseconds, and the
 * upload of a tracking log (a protobuf FXTrackingLog, gzip-compressed), whose collections are kept
 * in the store's "trackingLogs" (product, platform, collection mode, action type and id, user), so
 * that a later look at the store shows what was uploaded. The client's logs (logService/info: a
 * login's outcome, a push message's arrival), with or without a session, and the pages' usage
 * beacons (LogAPI/info, named by their tracker header) are kept in "logs".
 */
package server;

import com.baidu.wolf.sdk.pddata.FXCollectionBean;
import com.baidu.wolf.sdk.pddata.FXTrackingLogBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

final class StatsCalls {

    private StatsCalls() {
    }

    static String serverTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The number of collections kept; a body that is no tracking log is refused. */
    static int upload(JsonObject data, byte[] body) throws IOException {
        FXTrackingLogBean.FXTrackingLog log = FXTrackingLogBean.FXTrackingLog.PARSER.parseFrom(body);
        if (!data.has("trackingLogs")) {
            data.add("trackingLogs", new JsonArray());
        }
        JsonArray kept = data.getAsJsonArray("trackingLogs");
        for (FXCollectionBean.FXCollection collection : log.getCollectionsList()) {
            JsonObject row = new JsonObject();
            row.addProperty("product", log.getProduct());
            row.addProperty("platform", log.getPlatform());
            row.addProperty("mode", log.getAcquisitionAutoMode());
            row.addProperty("actionType", collection.getActions().getActionType());
            row.addProperty("actionId", collection.getActions().getActionId());
            row.addProperty("userId", collection.getUser().getUid());
            kept.add(row);
        }
        return log.getCollectionsCount();
    }

    /** logService/info: the log kept with its type, product, user and content; one with no type is refused. */
    static JsonObject log(JsonObject data, JsonObject body) {
        String type = StandInServer.required(body.has("type") && !body.get("type").isJsonNull()
                ? body.get("type").getAsString() : null, "type");
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        for (String field : new String[]{"product", "platform", "version", "username", "userid", "content"}) {
            if (body.has(field)) {
                row.add(field, body.get(field).deepCopy());
            }
        }
        return keep(data, row);
    }

    /** The tracker header ("name|version|uuid") of the call that the server's thread is answering. */
    static final ThreadLocal<String> TRACKER = new ThreadLocal<>();

    /** LogAPI/info: a page's usage beacon, kept in "logs" under its tracker's name; one with no name is refused. */
    static JsonObject tracker(JsonObject data) {
        String[] tracker = String.valueOf(TRACKER.get()).split("\\|");
        JsonObject row = new JsonObject();
        row.addProperty("type", "tracker");
        row.addProperty("tracker", StandInServer.required("null".equals(tracker[0]) ? null : tracker[0], "tracker"));
        if (tracker.length > 1) {
            row.addProperty("version", tracker[1]);
        }
        return keep(data, row);
    }

    /** The row kept in the store's "logs"; the answer is empty. */
    private static JsonObject keep(JsonObject data, JsonObject row) {
        if (!data.has("logs")) {
            data.add("logs", new JsonArray());
        }
        data.getAsJsonArray("logs").add(row);
        return new JsonObject();
    }
}
