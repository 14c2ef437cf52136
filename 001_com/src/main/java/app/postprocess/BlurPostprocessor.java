/*
 * Blurs bitmaps by one of two paths fixed at class load by INTRINSIC_BLUR_ENABLED: bi0.c_2 writing
 * from source to destination with the context, or the superclass f, while e applies bi0.b_2 in
 * place with the iteration count. The cache key is built once on first request and names the path
 * and its parameters, so cached results differ per setting.
 */
package app.postprocess;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Locale;

import mf0.l_2;

import ni0.n_2;

import tf0.m_2;

import vm0.h_2;

@n_2(n_2.a_2.LOCAL)
public class BlurPostprocessor extends ii0.a_2 {
    public static final boolean INTRINSIC_BLUR_ENABLED = bi0.c_2.b();
    public static final int DEFAULT_ITERATIONS = 3;
    public final int iterations;
    public final int blurRadius;
    public final Context context;
    @h_2
    public mf0.e_2 cacheKey;

    public BlurPostprocessor(int blurRadius, Context context) {
        this(blurRadius, context, DEFAULT_ITERATIONS);
    }

    /**
     * Accepts a radius from 1 to 25 and iterations above 0; these conditions and the context go to
     * m_2 checks before any field is set.
     */
    public BlurPostprocessor(final int blurRadius, final Context context, final int iterations) {
        m_2.d(blurRadius > 0 && blurRadius <= 25);
        m_2.d(iterations > 0);
        m_2.i(context);
        this.iterations = iterations;
        this.blurRadius = blurRadius;
        this.context = context;
    }

    @Override
    @h_2
    public mf0.e_2 b() {
        if (this.cacheKey == null) {
            String postprocessorName;
            if (INTRINSIC_BLUR_ENABLED) {
                // For radius 10 the key is "IntrinsicBlur;10", while the other path with 3
                // iterations gives "IterativeBoxBlur;3;10".
                postprocessorName = String.format((Locale) null, "IntrinsicBlur;%d", this.blurRadius);
            } else {
                postprocessorName = String.format((Locale) null, "IterativeBoxBlur;%d;%d", this.iterations, this.blurRadius);
            }

            this.cacheKey = new l_2(postprocessorName);
        }

        return this.cacheKey;
    }

    @Override
    public void f(final Bitmap destBitmap, final Bitmap sourceBitmap) {
        if (INTRINSIC_BLUR_ENABLED) {
            bi0.c_2.a(destBitmap, sourceBitmap, this.context, this.blurRadius);
        } else {
            super.f(destBitmap, sourceBitmap);
        }
    }

    @Override
    public void e(final Bitmap bitmap) {
        bi0.b_2.b(bitmap, this.iterations, this.blurRadius);
    }
}
