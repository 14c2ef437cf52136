package app.document;

import android.content.Context;

/**
 * Provides the channel identifier.
 */
public interface StringProvider {

    /**
     * The channel may depend on the Context, so one is passed on each call.
     */
    String getChannel(Context context);
}
