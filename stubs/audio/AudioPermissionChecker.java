/*
 * Stand-in for the Swan mini-app runtime's check of the microphone permission (vendor SDK, not served by any
 * registry): the platform's grant of RECORD_AUDIO.
 */
package audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class AudioPermissionChecker {
    private static final AudioPermissionChecker INSTANCE = new AudioPermissionChecker();

    public static AudioPermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
