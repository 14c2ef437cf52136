/*
 * Stand-in for the ad platform's check-in contact calls, a part of AdStore: ActivityService
 * getContacts and updateContacts (the V2 form), on the seed's "checkinContact" of the account whose
 * "userid" the request names. An update is kept, so a later read shows it.
 */
package server;

import com.google.gson.JsonObject;

final class CheckinCalls {

    private CheckinCalls() {
    }

    private static JsonObject contact(JsonObject data, AdStore store, JsonObject body) {
        store.checkUser(body, "userid");
        return data.getAsJsonObject("checkinContact");
    }

    /** ActivityService/getContacts: {"userid", "phone", "email"}. */
    static JsonObject contacts(JsonObject data, AdStore store, JsonObject body) {
        JsonObject contact = contact(data, store, body);
        JsonObject result = new JsonObject();
        result.add("userid", body.get("userid"));
        result.add("phone", contact.get("phone"));
        result.add("email", contact.get("email"));
        return result;
    }

    /** ActivityService/updateContacts: keeps "phone" and "email"; {"status": 0}. */
    static JsonObject update(JsonObject data, AdStore store, JsonObject body) {
        JsonObject contact = contact(data, store, body);
        for (String field : new String[] {"phone", "email"}) {
            if (body.has(field)) {
                contact.add(field, body.get(field));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        return result;
    }
}
