/*
 * Sets TextView text sizes after passing them through DimensionMath with a scale factor, either
 * from a given size, the view's current size or a dimension resource. A null view is ignored by
 * every method.
 */
package ui.layout

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DimenRes

object TextViewSizes {

    @JvmStatic
    fun setTextSizeScaled(view: TextView?, size: Float, scale: Float) {
        // setTextSize(float) interprets the value in scaled pixels (sp), unlike the variants below
        // that pass an explicit unit.
        view?.setTextSize(DimensionMath.scale(size, scale))
    }

    @JvmStatic
    fun setTextSizeWithUnit(
        view: TextView?,
        unit: Int,
        size: Float,
        scale: Float
    ) {
        view?.setTextSize(unit, DimensionMath.scale(size, scale))
    }

    @JvmStatic
    fun scaleTextSize(view: TextView?, scale: Float) {
        // textSize is reported in pixels, so the scaled value is set back with COMPLEX_UNIT_PX to
        // avoid applying sp conversion a second time.
        val baseSize = view?.textSize ?: return
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionMath.scale(baseSize, scale))
    }

    @JvmStatic
    fun scaleTextSizeRes(
        view: TextView?,
        @DimenRes dimenResId: Int,
        scale: Float
    ) {
        view?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimensionMath.scaleRes(dimenResId, scale)
        )
    }
}
