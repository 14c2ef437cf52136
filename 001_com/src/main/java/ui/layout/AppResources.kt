/*
 * Reads dimensions and drawables from the application context's resources, so callers need no
 * Context of their own. getDimensionFloat keeps fractional pixels, while getDimensionPixels
 * returns Android's integer pixel size.
 */
package ui.layout

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import app.AppContext

object AppResources {

    @JvmStatic
    fun getDimensionFloat(@DimenRes resId: Int): Float {
        return getAppContext().resources.getDimension(resId)
    }

    @JvmStatic
    fun getDimensionPixels(@DimenRes resId: Int): Int {
        return getAppContext().resources.getDimensionPixelSize(resId)
    }

    @JvmStatic
    fun getDrawableRes(@DrawableRes resId: Int): Drawable? {
        return getAppContext().resources.getDrawable(resId)
    }

    @JvmStatic
    fun getAppContext(): Context {
        return AppContext.getAppContext()
    }
}
