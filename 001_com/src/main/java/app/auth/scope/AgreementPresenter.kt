/*
 * Fills the authorization page's agreement area for a scope. showScopeDetail hides the detail
 * container, shows the agreement layout and text view, prepares the scope's detail and hands off
 * to bindAgreement. bindAgreement builds the checkbox description through setupAgreementText, then
 * a link line from the detail's own keyword plus each usable entry of its keyword array. The
 * checked state is kept by the base class through setChecked/isChecked, and tapping the icon
 * region re-runs setupAgreementText with the flipped state, rebuilding the whole spannable.
 * bindView separately hides the action title, sets the summary and lists up to MAX_AGREEMENTS
 * child item names.
 */
package app.auth.scope

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.baidu.swan.apps.ui.R
import model.ScopeInfo
import org.json.JSONObject
import ui.layout.TextViewSizes

/**
 * @Description: 授权页面展示多个条约
 */
class AgreementPresenter : ScopePresenterBase() {
    /**
     * Expects scopeInfo.detail to be prepared first; showScopeDetail calls prepareDetail before
     * this. The description row starts in the checked state, and a missing detail is replaced by
     * an empty ScopeDetail so the link line still shows the action text.
     */
    fun bindAgreement(
        agreementView: TextView, agreementLayout: View,
        scopeInfo: ScopeInfo, context: Context
    ) {
        // The description view is looked up inside the detail sub-layout of agreementLayout, not
        // on agreementView.
        val tvDesc =
            agreementLayout.findViewById<View>(R.id.auth_scope_detail_layout)
                .findViewById<TextView>(R.id.auth_scope_detail)
        TextViewSizes.scaleTextSize(tvDesc, textScale())

        setupAgreementText(context, true, tvDesc, scopeInfo)

        val detail = scopeInfo.detail ?: ScopeInfo.ScopeDetail()
        val scopeName = detail.name
        val keywordList = detail.keywords
        // 文案
        val agreementText = SpannableStringBuilder()
        // The action text always comes first, and each link is appended directly after it with no
        // separator added.
        agreementText.append(context.getString(R.string.aiapps_check_action_text))
        // 第一个协议约定
        val keyword = detail.keyword
        if (!keyword.isNullOrEmpty()) {
            // The range 0..keyword.length hands the whole keyword string to createKeywordLink.
            val clickableText = createKeywordLink(
                keyword,
                detail.url, scopeName, 0, keyword.length
            )
            agreementText.append(clickableText)
        }
        // json数组的协议信息
        if (keywordList != null && keywordList.length() > 0) {
            var i = 0
            val length = keywordList.length()
            while (i < length) {
                // A null or non-object entry becomes an empty JSONObject, so optString yields
                // empty strings and the check below skips the entry.
                val jsonObject = keywordList.optJSONObject(i) ?: JSONObject()
                val keywordStr = jsonObject.optString(KEY_KEYWORD)
                val detailUrl = jsonObject.optString(KEY_DETAIL_URL)
                // An entry needs both a keyword and a detail URL, and keywords longer than
                // MAX_KEYWORD_LENGTH (17) chars are dropped; an 18-char keyword is skipped without
                // any message.
                if (keywordStr.isNotEmpty() && detailUrl.isNotEmpty() && keywordStr.length <= MAX_KEYWORD_LENGTH) {
                    val clickableText = createKeywordLink(
                        keywordStr,
                        detailUrl, scopeName, 0, keywordStr.length
                    )
                    agreementText.append(clickableText)
                }
                i++
            }
        }

        agreementView.text = agreementText
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the selection tint on tap.
        agreementView.movementMethod = LinkMovementMethod.getInstance()
        agreementView.highlightColor = Color.TRANSPARENT
        agreementView.isLongClickable = false
        TextViewSizes.scaleTextSize(agreementView, textScale())
    }

    /**
     * Rebuilds the whole text on every call, so it serves both the initial binding and each
     * toggle; spans from the previous call are discarded along with the old text.
     */
    fun setupAgreementText(
        context: Context,
        selected: Boolean,
        agreementView: TextView,
        scopeInfo: ScopeInfo
    ) {
        if (scopeInfo.detail == null) {
            return
        }

        // The span ranges below are fixed offsets into this prefix, 4 placeholder chars then 3
        // spaces, so changing the prefix length would move the icon and tap area onto the
        // description text.
        val descriptionStr = "XXXX   " + context.getString(R.string.swanapp_multi_auth_agreement_desc)

        agreementView.text = descriptionStr
        TextViewSizes.scaleTextSize(agreementView, textScale())

        // Stores the state in the base class so the click handler can read it back through
        // isChecked() and flip it.
        setChecked(selected)
        val drawable = when (selected) {
            true -> agreementView.resources.getDrawable(R.drawable.swanapp_scope_selected)
            false -> agreementView.resources.getDrawable(R.drawable.swanapp_scope_unselected)
        }
        // ImageSpan sizes itself from the drawable bounds, so they are set from the drawable's
        // minimum size before the span is created.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        val tmpScopeIconSpan = AgreementIconSpan(drawable)
        // Copies the plain text just set so spans can be attached to it.
        val spannable = SpannableString(agreementView.text)
        // The icon replaces the leading placeholder; the tap area also covers the spaces after it
        spannable.setSpan(tmpScopeIconSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Passes the negation of the stored state, so each tap alternates between checked
                // and unchecked.
                refreshAgreementText(
                    this@AgreementPresenter, context,
                    !isChecked(), agreementView, scopeInfo
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the tap area looking like plain text rather than an underlined link.
                ds.isUnderlineText = false
            }
        }, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementView.text = spannable
        agreementView.movementMethod = LinkMovementMethod.getInstance()
        agreementView.highlightColor = Color.TRANSPARENT
    }

    /**
     * Binds at most MAX_AGREEMENTS (3) children, in order, into the first slots of the id tables;
     * with 5 children only indices 0..2 are bound. A null child leaves its slot unchanged, and
     * views that are not found are skipped.
     */
    fun bindAgreementItems(agreementView: View, scopeInfo: ScopeInfo) {
        val agreementItems = scopeInfo.children ?: return

        val size = agreementItems.size.coerceAtMost(MAX_AGREEMENTS)
        for (i in 0 until size) {
            val item = agreementItems[i] ?: continue
            val itemView = agreementView.findViewById<View>(agreementLayoutIds[i])
            if (itemView != null) {
                itemView.visibility = View.VISIBLE
            }
            val itemTxtView =
                agreementView.findViewById<TextView>(agreementViewIds[i])
            if (itemTxtView != null) {
                itemTxtView.text = item.name
            }
            if (itemTxtView != null) {
                TextViewSizes.scaleTextSize(itemTxtView, textScale())
            }
        }
    }

    /**
     * Runs the base binding first, then hides the action title and fills the summary view with
     * scopeInfo.summary.
     */
    override fun bindView(rootView: View, context: Context, scopeInfo: ScopeInfo) {
        super.bindView(rootView, context, scopeInfo)
        val titleView = rootView.findViewById<TextView>(R.id.swan_app_action_text)
        if (titleView != null) {
            titleView.visibility = View.GONE
        }

        val nv = summaryView()
        if (nv != null) {
            nv.text = scopeInfo.summary
        }
        bindAgreementItems(rootView, scopeInfo)
    }

    override fun onUnbind(rootView: View, context: Context, scopeInfo: ScopeInfo) {}

    /**
     * Does nothing unless both the agreement layout and its text view exist, so in that case the
     * detail container is also left as it was.
     */
    override fun showScopeDetail(context: Context, scopeInfo: ScopeInfo) {
        if (agreementLayout() == null || agreementTextView() == null) {
            return
        }

        scopeDetailContainer()?.visibility = View.GONE
        agreementLayout()?.let { rootView ->
            rootView.visibility = View.VISIBLE
            agreementTextView()?.let { agreementView ->
                agreementView.visibility = View.VISIBLE
                scopeInfo.prepareDetail()
                bindAgreement(agreementView, rootView, scopeInfo, context)
            }
        }
    }

    /**
     * Draws the icon centred vertically on the text line instead of using ImageSpan's own
     * alignment.
     */
    internal class AgreementIconSpan(resDrawable: Drawable?) : ImageSpan(resDrawable) {
        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
            top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val drawable = getDrawable()
            // Computes ((y + descent) + (y + ascent)) / 2 - iconHeight / 2, the middle of the
            // glyph box minus half the icon. For y=100, descent=10, ascent=-40 the middle is 85,
            // and a 30px icon is drawn from 70. Integer division truncates.
            var transY = y
            transY += paint.fontMetricsInt.descent
            transY += y
            transY += paint.fontMetricsInt.ascent
            transY /= 2
            transY -= drawable.bounds.bottom / 2
            // save/restore keeps the translation from affecting later drawing on the same canvas.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    companion object {
        /**
         * 协议文案的最大数量
         */
        const val MAX_AGREEMENTS = 3

        const val KEY_KEYWORD = "keyword"

        const val KEY_DETAIL_URL = "detail_url"

        /**
         * Longer keywords from the json array are skipped
         */
        const val MAX_KEYWORD_LENGTH = 17

        /**
         * Parallel to agreementLayoutIds: index i in both tables refers to the same slot.
         */
        @JvmField
        val agreementViewIds = intArrayOf(
            R.id.agreement_first, R.id.agreement_second,
            R.id.agreement_third, R.id.agreement_forth
        )

        @JvmField
        val agreementLayoutIds = intArrayOf(
            R.id.agreement_layout_first, R.id.agreement_layout_second,
            R.id.agreement_layout_third, R.id.agreement_layout_forth
        )

        /**
         * Static entry point the click span uses to rebuild the description on the given
         * presenter.
         */
        fun refreshAgreementText(
            instance: AgreementPresenter,
            context: Context, selected: Boolean,
            agreementViewInflated: TextView,
            scopeInfo: ScopeInfo
        ) {
            instance.setupAgreementText(context, selected, agreementViewInflated, scopeInfo)
        }
    }
}
