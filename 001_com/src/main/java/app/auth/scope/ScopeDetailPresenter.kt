/*
 * Shows a scope's detail as a single checkable description line. showScopeDetail hides the
 * agreement views, updates the base scope list, inflates a fresh detail view, prepares the detail
 * and binds it unchecked before adding it to the container. bindScopeDetail prefixes the text with
 * the icon placeholder, colours it, attaches the checkbox icon and tap spans, and passes the
 * keyword range to highlightKeyword. Tapping the icon calls bindScopeDetail again on the same view
 * with the flipped base-class checked state, which rebuilds the whole text.
 */
package app.auth.scope

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.baidu.swan.apps.ui.R
import model.ScopeInfo
import ui.layout.TextViewSizes

class ScopeDetailPresenter : ScopePresenterBase() {
    fun bindScopeDetail(
        selected: Boolean,
        scopeView: View, scopeInfo: ScopeInfo
    ) {
        // Returns without changing anything when the detail, the description view or its text is
        // missing.
        val detail = scopeInfo.detail ?: return
        val descriptionView =
            scopeView.findViewById<TextView>(R.id.auth_scope_detail)
        var descriptionStr = detail.text

        if (descriptionView == null || descriptionStr.isNullOrEmpty()) {
            return
        }
        // Adds the prefix only once, so text that already carries it keeps the offsets the spans
        // below rely on.
        if (!descriptionStr.startsWith("XXXX   ")) {
            descriptionStr = "XXXX   $descriptionStr"
        }
        // parseColor throws IllegalArgumentException, a RuntimeException, on a bad colour string;
        // in debug builds it is rethrown, otherwise the view keeps its previous colour.
        try {
            val color = detail.color
            descriptionView.setTextColor(if (color.isNullOrEmpty()) Color.BLACK else Color.parseColor(color))
        } catch (e: RuntimeException) {
            if (ScopePresenterBase.isDebug()) {
                throw e
            }
        }
        val spannable = SpannableString(descriptionStr)
        setChecked(selected)
        val drawable = when (selected) {
            true -> scopeView.resources.getDrawable(R.drawable.swanapp_scope_selected)
            false -> scopeView.resources.getDrawable(R.drawable.swanapp_scope_unselected)
        }
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // The icon replaces the leading placeholder; the tap area also covers the spaces after it
        spannable.setSpan(ScopeIconSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                refreshScopeDetail(this@ScopeDetailPresenter, !isChecked(), scopeView, scopeInfo)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        var keyword = detail.keyword
        if (keyword == null) {
            keyword = ""
        }
        val keywordLength = keyword.length
        // indexOf runs on the prefixed text, so offsets include the 7-char prefix. For the text
        // "Allow Location" with keyword "Location" this gives start 13 and end 21. A null keyword
        // becomes empty, which gives the range 0..0.
        val keywordStartIndex = descriptionStr.indexOf(keyword)
        val keywordEndIndex = keywordStartIndex + keywordLength
        val finalScopeDescription = highlightKeyword(
            spannable, detail.url, detail.name,
            keywordStartIndex, keywordEndIndex
        )
        descriptionView.text = finalScopeDescription
        descriptionView.movementMethod = LinkMovementMethod.getInstance()
        descriptionView.highlightColor = Color.TRANSPARENT
        TextViewSizes.scaleTextSize(descriptionView, textScale())
    }

    override fun showScopeDetail(context: Context, scopeInfo: ScopeInfo) {
        val rootViewGroup = scopeDetailContainer()
        if (rootViewGroup == null) {
            return
        }

        agreementLayout()?.visibility = View.GONE
        agreementTextView()?.visibility = View.GONE
        rootViewGroup.visibility = View.VISIBLE

        // updateScopes runs before the new detail view is inflated.
        val scopes = scopes()
        updateScopes(scopes, scopeInfo)

        // Each call inflates a new detail view, which is registered through setScopeDetailView and
        // read back through scopeDetailView().
        val detailView = View.inflate(context, R.layout.swan_app_auth_scope_detail, null)
        setScopeDetailView(detailView)
        scopeInfo.prepareDetail()

        scopeDetailView()?.let {
            // Binding starts unchecked here, while the agreement presenter starts its description
            // checked.
            bindScopeDetail(false, it, scopeInfo)
            rootViewGroup.addView(it)
        }
    }

    /**
     * Uses the same centring arithmetic as AgreementPresenter.AgreementIconSpan, placing the
     * icon's middle on the midpoint of y+ascent and y+descent.
     */
    internal class ScopeIconSpan(resDrawable: Drawable?) : ImageSpan(resDrawable) {
        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
            top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val drawable = getDrawable()
            var transY = y
            transY += paint.fontMetricsInt.descent
            transY += y
            transY += paint.fontMetricsInt.ascent
            transY /= 2
            transY -= drawable.bounds.bottom / 2
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    companion object {
        /**
         * Click-span entry point that rebinds the given view with the new checked state.
         */
        fun refreshScopeDetail(
            instance: ScopeDetailPresenter,
            selected: Boolean, scopeViewInflated: View, scopeInfo: ScopeInfo
        ) {
            instance.bindScopeDetail(selected, scopeViewInflated, scopeInfo)
        }
    }
}
