/*
 * Renders content as a QR code Bitmap of the requested width and height.
 */
package app.scan;

import android.graphics.Bitmap;

public interface QrCodeGenerator {
    public Bitmap createQrCode(String content, int width, int height);
}
