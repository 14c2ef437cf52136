/*
 * Stand-in for the ad platform's agreement service (SignAgreementService), a part of AdStore: the
 * state of the account's website development agreement (the seed account's "websiteDevAgreement":
 * 1 not signed, 2 signed, 3 lapsed, 4 not filed) and its signing, which makes it signed.
 */
package server;

import static server.AdStore.data;

import com.google.gson.JsonObject;

final class AgreementCalls {

    private static final String FIELD = "websiteDevAgreement";
    private static final int SIGNED = 2;
    /** The status a signing answers when it took. */
    private static final int SIGN_OK = 200;

    private AgreementCalls() {
    }

    /** The agreement's state, as {"data": [{"agreementStatus"}]}; 0 for an account that has none. */
    static JsonObject windowInfo(JsonObject account) {
        JsonObject info = new JsonObject();
        info.addProperty("agreementStatus", account.has(FIELD) ? account.get(FIELD).getAsInt() : 0);
        return data(info);
    }

    /** Signs the account's agreement; an account that has none to sign is refused. */
    static JsonObject sign(JsonObject account) {
        if (!account.has(FIELD)) {
            throw new StandInServer.Failure(StandInServer.BAD_VALUE, "no agreement to sign", FIELD);
        }
        account.addProperty(FIELD, SIGNED);
        JsonObject result = new JsonObject();
        result.addProperty("status", SIGN_OK);
        return data(result);
    }
}
