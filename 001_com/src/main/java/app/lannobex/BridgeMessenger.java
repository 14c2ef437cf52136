/*
 * Declares a message channel whose callbacks each take a data object with a message string, plus
 * sending, release and intent handling.
 */
package app.lannobex;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface BridgeMessenger {
    void onReceive(Object data, String message);

    void onSuccess(Object data, String message);

    void onCancel(Object data, String message);

    void onError(Object data, String message);

    void sendMessage(Object data, String message);

    void release();

    void handleIntent(@NonNull Intent intent);
}
