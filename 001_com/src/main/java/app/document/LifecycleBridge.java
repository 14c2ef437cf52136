/*
 * Has a start call plus a getter and setter for a BridgeListener, each taking a Context.
 */
package app.document;

import android.content.Context;

import bridge.BridgeListener;

public interface LifecycleBridge {

    void start();

    BridgeListener getBridge(Context context);

    void setBridge(Context context, BridgeListener bridge);
}
