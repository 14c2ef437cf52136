/*
 * Stand-in for the finance server's bank-collecting calls (the account's collecting number, its
 * password, whether collecting is open and the regions it serves), a part of AdStore working on
 * the seed's "bankCollecting" entry.
 */
package server;

import static server.AdStore.data;
import static server.AdStore.required;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BankCalls {

    /** The status of an account whose bank collecting is open. */
    static final int OPENED = 1;

    private BankCalls() {
    }

    private static JsonObject bank(JsonObject data) {
        return data.getAsJsonObject("bankCollecting");
    }

    /** BankCollectingService/getBankCollectingInfo: the user's collecting account as stored. */
    static JsonObject info(JsonObject data, JsonObject body) {
        long uid = required(body, "uid").getAsLong();
        if (bank(data).get("uid").getAsLong() != uid) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such user: " + uid, "uid");
        }
        return data(bank(data).deepCopy());
    }

    /**
     * BankCollectingService/updateBankCollectingInfo: opens collecting with a password, or, with
     * the old password given, changes it; either way collecting is open afterwards.
     */
    static JsonObject update(JsonObject data, JsonObject body) {
        JsonObject bank = bank(data);
        String uid2 = required(body, "uid2").getAsString();
        if (!bank.get("uid2").getAsString().equals(uid2)) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no such collecting number: " + uid2, "uid2");
        }
        String newPwd = required(body, "newPwd").getAsString();
        JsonElement oldPwd = body.get("oldPwd");
        if (oldPwd != null && !oldPwd.isJsonNull() && !oldPwd.getAsString().equals(bank.get("pwd").getAsString())) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "wrong old password", "oldPwd");
        }
        bank.addProperty("pwd", newPwd);
        bank.addProperty("status", OPENED);
        JsonObject done = new JsonObject();
        done.addProperty("pwd", newPwd);
        done.addProperty("uid2", uid2);
        return data(done);
    }
}
