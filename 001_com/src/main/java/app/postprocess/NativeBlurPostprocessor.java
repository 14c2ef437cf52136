/*
 * Blurs a bitmap in place through NativeBlurFilter using an iteration count and a radius, both
 * required above zero, with three iterations by default. Its cache key is built once on first
 * request and encodes both numbers.
 */
package app.postprocess;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

import java.util.Locale;

import mf0.l_2;

import ni0.n_2;

import tf0.m_2;

import vm0.h_2;

@n_2(n_2.a_2.STRICT)
public class NativeBlurPostprocessor extends ii0.a_2 {
    public static final int DEFAULT_ITERATIONS = 3;

    public final int iterations;
    public final int blurRadius;
    @h_2
    public mf0.e_2 cacheKey;

    public NativeBlurPostprocessor(int blurRadius) {
        // Mind the argument order: iterations come first here, unlike in BlurPostprocessor.
        this(DEFAULT_ITERATIONS, blurRadius);
    }

    public NativeBlurPostprocessor(int iterations, int blurRadius) {
        m_2.d(iterations > 0);
        m_2.d(blurRadius > 0);
        this.iterations = iterations;
        this.blurRadius = blurRadius;
    }

    @Override
    @h_2
    public mf0.e_2 b() {
        if (this.cacheKey == null) {
            // With 3 iterations and radius 8 this gives "i3r8".
            String postprocessorName = String.format((Locale) null, "i%dr%d", this.iterations, this.blurRadius);
            this.cacheKey = new l_2(postprocessorName);
        }

        return this.cacheKey;
    }

    @Override
    public void e(Bitmap bitmap) {
        NativeBlurFilter.a(bitmap, this.iterations, this.blurRadius);
    }
}
