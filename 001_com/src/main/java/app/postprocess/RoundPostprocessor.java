/*
 * Rounds a bitmap by one of two paths chosen at class load by XFER_MODE_SUPPORTED: bi0.d_2 drawing
 * source into destination with the anti-aliasing flag, or the superclass f, while e rounds one
 * bitmap in place through bi0.a_2. The cache key is built once on first request and names the path
 * used.
 */
package app.postprocess;

import android.graphics.Bitmap;

import mf0.l_2;

import ni0.n_2;

import tf0.m_2;

import vm0.h_2;

@n_2(n_2.a_2.STRICT)
public class RoundPostprocessor extends ii0.a_2 {
    public static final boolean XFER_MODE_SUPPORTED = bi0.d_2.a();
    public static final boolean DEFAULT_ANTI_ALIASING = true;
    @h_2
    public mf0.e_2 cacheKey;
    public final boolean antiAliasing;

    public RoundPostprocessor() {
        this(true);
    }

    public RoundPostprocessor(boolean enableAntiAliasing) {
        this.antiAliasing = enableAntiAliasing;
    }

    @Override
    @h_2
    public mf0.e_2 b() {
        if (this.cacheKey == null) {
            if (XFER_MODE_SUPPORTED) {
                this.cacheKey = new l_2(this.antiAliasing ? "XferRoundFilter" : "XferRoundFilterNoAntiAliasing");
            } else {
                // The in-place key ignores the anti-aliasing flag, since bi0.a_2 takes no such
                // option.
                this.cacheKey = new l_2("InPlaceRoundFilter");
            }
        }

        return this.cacheKey;
    }

    @Override
    public void f(Bitmap destBitmap, Bitmap sourceBitmap) {
        m_2.i(destBitmap);
        m_2.i(sourceBitmap);
        // Rounds via the xfer filter when supported, otherwise falls back to in-place processing.
        if (XFER_MODE_SUPPORTED) {
            bi0.d_2.b(destBitmap, sourceBitmap, this.antiAliasing);
        } else {
            super.f(destBitmap, sourceBitmap);
        }

    }

    @Override
    public void e(Bitmap bitmap) {
        bi0.a_2.a(bitmap);
    }
}
