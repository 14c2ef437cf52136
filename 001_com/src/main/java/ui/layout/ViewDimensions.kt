/*
 * Applies sizes, margins, paddings and backgrounds to a view, passing every value through
 * DimensionMath with a scale factor and then rounding to whole pixels. Each Res variant reads its
 * dimensions as floats through AppResources and delegates to the matching pixel variant, so
 * rounding happens once, after scaling. A null view leaves nothing changed. Size and margin
 * setters also need existing layout params, and margin setters need MarginLayoutParams.
 * Reassigning layoutParams is what makes the view pick up the edited values.
 */
package ui.layout

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

object ViewDimensions {

    @JvmStatic
    fun setSize(view: View?, widthPx: Float, heightPx: Float, scale: Float) {
        // A view without layout params is left untouched rather than given new params. roundToInt
        // rounds half up, so a scaled width of 12.5 becomes 13 and 12.4 becomes 12.
        val params = view?.layoutParams ?: return
        params.width = DimensionMath.scale(widthPx, scale).roundToInt()
        params.height = DimensionMath.scale(heightPx, scale).roundToInt()
        // The params object is edited in place, and setting it again asks the view to lay out with
        // the new size.
        view.layoutParams = params
    }

    @JvmStatic
    fun setSizeRes(
        view: View?,
        @DimenRes widthRes: Int,
        @DimenRes heightRes: Int,
        scale: Float
    ) {
        // getDimension keeps the fractional value, so, for example, 10.5 is scaled before rounding
        // instead of being truncated first.
        val width = AppResources.getDimensionFloat(widthRes)
        val height = AppResources.getDimensionFloat(heightRes)
        setSize(view, width, height, scale)
    }

    @JvmStatic
    fun setWidth(view: View?, widthPx: Float, scale: Float) {
        // Only the width changes; the height already in the params is kept.
        val params = view?.layoutParams ?: return
        params.width = DimensionMath.scale(widthPx, scale).roundToInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setWidthRes(
        view: View?,
        @DimenRes widthRes: Int,
        scale: Float
    ) {
        val width = AppResources.getDimensionFloat(widthRes)
        setWidth(view, width, scale)
    }

    @JvmStatic
    fun setHeight(view: View?, heightPx: Float, scale: Float) {
        // Only the height changes; the width already in the params is kept.
        val params = view?.layoutParams ?: return
        params.height = DimensionMath.scale(heightPx, scale).roundToInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setHeightRes(
        view: View?,
        @DimenRes heightRes: Int,
        scale: Float
    ) {
        val height = AppResources.getDimensionFloat(heightRes)
        setHeight(view, height, scale)
    }

    @JvmStatic
    fun setLeftMargin(view: View?, marginPx: Float, scale: Float) {
        // The safe cast makes this a silent no-op for views whose parent supplies params without
        // margins.
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.leftMargin = DimensionMath.scale(marginPx, scale).roundToInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setLeftMarginRes(
        view: View?,
        @DimenRes marginRes: Int,
        scale: Float
    ) {
        val margin = AppResources.getDimensionFloat(marginRes)
        setLeftMargin(view, margin, scale)
    }

    @JvmStatic
    fun setRightMargin(view: View?, marginPx: Float, scale: Float) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.rightMargin = DimensionMath.scale(marginPx, scale).roundToInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setRightMarginRes(
        view: View?,
        @DimenRes marginRes: Int,
        scale: Float
    ) {
        val margin = AppResources.getDimensionFloat(marginRes)
        setRightMargin(view, margin, scale)
    }

    @JvmStatic
    fun setTopMargin(view: View?, marginPx: Float, scale: Float) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = DimensionMath.scale(marginPx, scale).roundToInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setTopMarginRes(
        view: View?,
        @DimenRes marginRes: Int,
        scale: Float
    ) {
        val margin = AppResources.getDimensionFloat(marginRes)
        setTopMargin(view, margin, scale)
    }

    @JvmStatic
    fun setBottomMargin(view: View?, marginPx: Float, scale: Float) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = DimensionMath.scale(marginPx, scale).roundToInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setBottomMarginRes(
        view: View?,
        @DimenRes marginRes: Int,
        scale: Float
    ) {
        val margin = AppResources.getDimensionFloat(marginRes)
        setBottomMargin(view, margin, scale)
    }

    @JvmStatic
    fun setMargins(
        view: View?,
        leftPx: Float,
        topPx: Float,
        rightPx: Float,
        bottomPx: Float,
        scale: Float
    ) {
        // All four margins are written before a single reassignment, so the view is laid out once
        // for the whole change.
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.leftMargin = DimensionMath.scale(leftPx, scale).roundToInt()
        params.topMargin = DimensionMath.scale(topPx, scale).roundToInt()
        params.rightMargin = DimensionMath.scale(rightPx, scale).roundToInt()
        params.bottomMargin = DimensionMath.scale(bottomPx, scale).roundToInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setMarginsRes(
        view: View?,
        @DimenRes leftRes: Int,
        @DimenRes topRes: Int,
        @DimenRes rightRes: Int,
        @DimenRes bottomRes: Int,
        scale: Float
    ) {
        val left = AppResources.getDimensionFloat(leftRes)
        val top = AppResources.getDimensionFloat(topRes)
        val right = AppResources.getDimensionFloat(rightRes)
        val bottom = AppResources.getDimensionFloat(bottomRes)
        setMargins(view, left, top, right, bottom, scale)
    }

    @JvmStatic
    fun setPaddings(
        view: View?,
        leftPx: Float,
        topPx: Float,
        rightPx: Float,
        bottomPx: Float,
        scale: Float
    ) {
        // Padding lives on the view itself, so unlike margins it needs no layout params.
        val target = view ?: return
        target.setPadding(
            DimensionMath.scale(leftPx, scale).roundToInt(),
            DimensionMath.scale(topPx, scale).roundToInt(),
            DimensionMath.scale(rightPx, scale).roundToInt(),
            DimensionMath.scale(bottomPx, scale).roundToInt()
        )
    }

    @JvmStatic
    fun setPaddingsRes(
        view: View?,
        @DimenRes leftRes: Int,
        @DimenRes topRes: Int,
        @DimenRes rightRes: Int,
        @DimenRes bottomRes: Int,
        scale: Float
    ) {
        val left = AppResources.getDimensionFloat(leftRes)
        val top = AppResources.getDimensionFloat(topRes)
        val right = AppResources.getDimensionFloat(rightRes)
        val bottom = AppResources.getDimensionFloat(bottomRes)
        setPaddings(view, left, top, right, bottom, scale)
    }

    @JvmStatic
    fun setBackgroundScaled(view: View?, drawable: Drawable, scale: Float) {
        // The view gets whatever scaleDrawable returns for the given drawable and scale.
        view?.background = DimensionMath.scaleDrawable(drawable, scale)
    }

    @JvmStatic
    fun setBackgroundRes(
        view: View?,
        backgroundRes: Int,
        scale: Float
    ) {
        val target = view ?: return
        // A zero resource id clears the background
        val drawable = if (backgroundRes != 0) {
            DimensionMath.scaleDrawable(
                try {
                    // A missing resource is caught, and null is passed on to scaleDrawable instead
                    // of throwing to the caller.
                    target.resources.getDrawable(backgroundRes)
                } catch (e: Resources.NotFoundException) {
                    null
                },
                scale
            )
        } else {
            null
        }
        target.background = drawable
    }
}
