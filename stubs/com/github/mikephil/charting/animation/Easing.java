/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: easing options for chart animations. */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }

    static float apply(EasingOption option, float t) {
        t *= 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    }
}
