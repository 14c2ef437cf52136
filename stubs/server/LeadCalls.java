/*
 * Stand-in for the ad platform's lead service (DrLmpBsmFormLeadService), a part of AdStore: the
 * seed's "leads", newest first, a page at a time after the lead the app names, and the call count
 * that the app records for a lead.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class LeadCalls {

    private LeadCalls() {
    }

    private static long submitTime(JsonObject lead) {
        return LocalDate.now().minusDays(lead.get("daysAgo").getAsLong()).atStartOfDay(ZoneId.systemDefault())
                .plusHours(lead.get("hour").getAsLong()).toInstant().toEpochMilli();
    }

    /** getBsmLead: up to limit leads older than leadId's (all with leadId 0), newest first, and the count of all. */
    static JsonObject leads(JsonObject data, JsonObject body) {
        if (!body.has("limit")) {
            throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: limit", "limit");
        }
        long after = body.has("leadId") && body.get("leadId").getAsLong() != 0
                ? submitTime(SearchAdsCalls.find(data, "leads", "id", body.get("leadId").getAsLong())) : Long.MAX_VALUE;
        List<JsonObject> leads = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("leads")) {
            leads.add(item.getAsJsonObject());
        }
        leads.sort(Comparator.comparingLong(LeadCalls::submitTime).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject lead : leads) {
            if (submitTime(lead) < after && page.size() < body.get("limit").getAsInt()) {
                JsonObject out = lead.deepCopy();
                out.remove("daysAgo");
                out.remove("hour");
                out.addProperty("submitTime", submitTime(lead));
                page.add(out);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("offset", page.size() == 0 ? 0 : page.get(page.size() - 1).getAsJsonObject().get("id").getAsLong());
        result.addProperty("limit", body.get("limit").getAsInt());
        result.add("data", page);
        result.addProperty("total", leads.size());
        return data(result);
    }

    /** updateCallTimes: the lead's call count set to the one sent. */
    static JsonObject updateCallTimes(JsonObject data, JsonObject body) {
        for (String field : new String[]{"id", "callTimes"}) {
            if (!body.has(field)) {
                throw new StandInServer.Failure(StandInServer.FIELD_MISSING, "field missing: " + field, field);
            }
        }
        SearchAdsCalls.find(data, "leads", "id", body.get("id").getAsLong()).addProperty("callTimes", body.get("callTimes").getAsLong());
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("msg", "ok");
        return data(result);
    }
}
