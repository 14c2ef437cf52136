/*
 * Declares one callback-based lookup that delivers an AccountInfo2 for the given account fields
 * through a ResultCallback.
 */
package app.document;

import android.content.Context;

import account.AccountInfo2;
import node.ResultCallback;

/** Loads the current account's info. */
public interface AccountInfoLoader {

    void fetchAccount(Context context, String params, String displayName, String type, String uid, String url, ResultCallback<AccountInfo2> callback);
}
