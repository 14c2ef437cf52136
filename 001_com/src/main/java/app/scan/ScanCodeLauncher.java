/*
 * Starts a code scan from a context and delivers the outcome to a ScanCodeCallback.
 */
package app.scan;

import android.content.Context;

import app.scancode.ScanCodeCallback;

public interface ScanCodeLauncher {
    public void scanCode(Context context, ScanCodeCallback callback);
}
