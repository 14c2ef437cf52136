/*
 * Lazily creates one shared KeyValueStore behind a static instance. The first Context passed to
 * getStore is the one kept, and a null first Context leaves the cached store null for every later
 * call.
 */
package app.raldero;

import android.content.Context;

import storage.KeyValueStore;

public class TokenStore {
    public Context context;
    public KeyValueStore store = null;

    public static TokenStore instance;

    public TokenStore(Context context) {
        if (null == context) {
            return;
        }
        this.context = context;
        store = new KeyValueStore(context);
    }

    public static KeyValueStore getStore(Context context) {
        if (instance == null) {
            instance = new TokenStore(context);
        }
        return instance.store;
    }
}
