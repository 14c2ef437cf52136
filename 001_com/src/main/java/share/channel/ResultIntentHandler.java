/*
 * Contract for receiving an Intent forwarded by ShareDispatcher.dispatchIntent.
 */
package share.channel;

import android.content.Intent;

public interface ResultIntentHandler {
    void handleResultIntent(Intent intent);
}
