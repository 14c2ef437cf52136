package adapterimpl;

import android.content.Context;

import account.AccountInfo2;
import app.document.AccountInfoLoader;
import node.ResultCallback;

/**
 * Loads the account info a mini-app asks for. The host keeps no account of the mini-app runtime:
 * nobody signs in to it here, so the answer is no account (null).
 */
public class DefaultAccountInfoLoader implements AccountInfoLoader {
    @Override
    public void fetchAccount(Context context, String params, String displayName, String type, String uid,
                             String url, ResultCallback<AccountInfo2> callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
