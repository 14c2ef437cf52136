/*
 * Stand-in for io.flutter.embedding.android.DrawableSplashScreen of the Flutter embedding (vendor
 * code, served by Flutter's own repository only): a splash screen made of one drawable.
 */
package io.flutter.embedding.android;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableSplashScreen implements SplashScreen {
    private final Drawable drawable;
    private final ImageView.ScaleType scaleType;
    private final long crossfadeDurationInMillis;

    public DrawableSplashScreen(Drawable drawable, ImageView.ScaleType scaleType, long crossfadeDurationInMillis) {
        this.drawable = drawable;
        this.scaleType = scaleType;
        this.crossfadeDurationInMillis = crossfadeDurationInMillis;
    }
}
