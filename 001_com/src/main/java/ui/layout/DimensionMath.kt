package ui.layout

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

/**
 * Scaling of sizes and drawables by a display scale factor (1 leaves them as they are).
 */
object DimensionMath {

    @JvmStatic
    fun scale(size: Float, scale: Float): Float = size * scale

    @JvmStatic
    fun scaleRes(@DimenRes dimenResId: Int, scale: Float): Float =
        scale(AppResources.getDimensionFloat(dimenResId), scale)

    /** A bitmap drawable is redrawn at the scaled size; any other drawable is returned as it is. */
    @JvmStatic
    fun scaleDrawable(drawable: Drawable?, scale: Float): Drawable? {
        if (drawable !is BitmapDrawable || scale == 1f || scale <= 0f) {
            return drawable
        }
        val bitmap = drawable.bitmap ?: return drawable
        val width = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
        return BitmapDrawable(
            AppResources.getAppContext().resources,
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        )
    }
}
