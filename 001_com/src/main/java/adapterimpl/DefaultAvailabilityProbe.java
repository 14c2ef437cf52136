/*
 * Checks the active network on each call; no connectivity manager or no active network reads as
 * unavailable.
 */
package adapterimpl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.AppContext;
import app.document.AvailabilityProbe;

/**
 * Whether the network is there: an active, connected network.
 */
public class DefaultAvailabilityProbe implements AvailabilityProbe {
    @Override
    public boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return network != null && network.isConnected();
    }
}
