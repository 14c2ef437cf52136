/*
 * Crops a bitmap to a circle in place through NativeRoundingFilter, with anti-aliasing on by
 * default. The cache key is created on first request and differs by the anti-aliasing flag, so the
 * two variants never share cached output.
 */
package app.postprocess;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeRoundingFilter;

import mf0.l_2;

import ni0.n_2;

import vm0.h_2;

@n_2(n_2.a_2.STRICT)
public class CircleCropPostprocessor extends ii0.a_2 {
    public static final boolean DEFAULT_ANTI_ALIASING = true;

    public final boolean antiAliasing;
    @h_2
    public mf0.e_2 cacheKey;

    /**
     * Defaults to anti-aliasing on, matching DEFAULT_ANTI_ALIASING.
     */
    public CircleCropPostprocessor() {
        this(true);
    }

    public CircleCropPostprocessor(boolean enableAntiAliasing) {
        this.antiAliasing = enableAntiAliasing;
    }

    @Override
    @h_2
    public mf0.e_2 b() {
        if (this.cacheKey == null) {
            if (this.antiAliasing) {
                this.cacheKey = new l_2("RoundAsCirclePostprocessor#AntiAliased");
            } else {
                this.cacheKey = new l_2("RoundAsCirclePostprocessor");
            }
        }

        return this.cacheKey;
    }

    @Override
    public void e(Bitmap bitmap) {
        NativeRoundingFilter.toCircleFast(bitmap, this.antiAliasing);
    }
}
