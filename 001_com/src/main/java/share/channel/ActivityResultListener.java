package share.channel;

import android.content.Intent;

/**
 * Gets the result of the screen that a share channel started (the messaging app, ...).
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
