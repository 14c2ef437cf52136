/*
 * Builds the custom content of an authorization scope dialog for the user-info and mobile scopes.
 * bindScopeInfo inflates a layout for the scope into the presenter's custom container and hands it
 * to bindUserInfo or bindPhoneNumberView. The phone path then calls bindPhoneCheckbox and
 * bindServiceAgreement to fill the consent checkbox and the per-app agreement text. bindScopeView
 * chooses between a plain HTML permission detail for one host key and the base class rendering.
 * The companion flag agreementChecked is shared by every instance: bindPhoneNumberView sets it to
 * true and the checkbox listener updates it, alongside setCheckedState.
 */
package app.auth.scope

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Pair
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import app.document.util.ImageLoader
import com.baidu.swan.apps.ui.R
import com.baidu.swan.apps.view.SwanAppRoundedImageView
import config.BuildFlags
import org.json.JSONObject
import ui.layout.DimensionMath
import ui.layout.TextViewSizes
import ui.layout.ViewDimensions
import ui.layout.ViewImageHelper
import authinfo.ScopeInfo
import authinfo.UserInfoParser

class AuthScopePanel : ScopePresenterBase() {

    /**
     * Copies the checkbox value into the shared agreementChecked flag and into the panel's checked
     * state, which is 2 when ticked and -1 when unticked. It acts on the panel argument, which
     * bindPhoneNumberView passes as this.
     */
    fun onPhoneCheckedChanged(
        panel: AuthScopePanel,
        button: CompoundButton,
        checked: Boolean,
    ) {
        agreementChecked = checked
        if (checked) panel.setCheckedState(2) else panel.setCheckedState(-1)
    }

    /**
     * Callback target for the image loader. It shows the loaded bitmap, or the bundled pressed
     * portrait when bitmap is null, then applies the border colour, bitmap border, icon size and
     * corner radius, all scaled by the panel's font size level. If decoding the fallback throws
     * IllegalArgumentException, or imageView is null, nothing changes.
     */
    fun applyUserIcon(context: Context, imageView: SwanAppRoundedImageView?, panel: AuthScopePanel, url: String?, bitmap: Bitmap?) {
        var bitmap = bitmap
        // Fall back to the default portrait when no image was loaded
        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.swan_app_user_portrait_pressed)
            } catch (e: IllegalArgumentException) {
                bitmap = null
            }
        }

        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap)
            imageView!!.setBorderColor(context.getResources().getColor(R.color.swan_app_auth_icon_border))
            ViewImageHelper.setBitmapBorder(imageView, bitmap, panel.fontSizeLevel())
            // The same var first holds the size resource id, used for both width and height, and
            // is then reused for the corner radius resource id.
            var size: Int = R.dimen.swanapp_scope_user_info_icon_size
            ViewDimensions.setSizeRes(imageView, size, size, panel.fontSizeLevel())
            size = R.dimen.swanapp_scope_user_info_icon_corner
            imageView!!.setCornerRadius(
                DimensionMath.scaledDimen(size, panel.fontSizeLevel()).toFloat(),
            )
        }
    }

    /**
     * Builds the checkbox label as a tip followed by a clickable service-check string. The tip is
     * the switch tip formatted with str_category when it is non-empty, otherwise the default phone
     * checkbox tip. Nothing happens unless both checkBox and agreement_tip exist.
     */
    fun bindPhoneCheckbox(
        innerLayout: View,
        checkBox: CheckBox?,
        agreement_tip: TextView?,
        str_category: String?,
    ) {
        if (checkBox != null && agreement_tip != null) {
            val default_tip =
                innerLayout.getContext().getString(R.string.swanapp_phonenum_checkbox_tip)
            val checkBoxText = SpannableStringBuilder()
            var checkBoxTip: String
            if (str_category != null && str_category.length != 0) {
                checkBoxTip =
                    String.format(innerLayout.getContext().getString(R.string.swanapp_auth_switch_tip), str_category)
            } else {
                checkBoxTip = default_tip
            }

            checkBoxText.append(checkBoxTip as CharSequence)
            val agreementSpan: ClickableSpan = AuthScopePanel.AgreementSpan(
                innerLayout,
                checkBox,
                str_category,
                default_tip,
                agreement_tip,
            )
            // The start offset is taken before appending so the span covers exactly the appended
            // service-check text.
            val start = checkBoxText.length
            checkBoxText.append(
                innerLayout
                    .getContext()
                    .getString(R.string.swanapp_service_check) as CharSequence,
            )
            // 33 is the Spanned flag value for exclusive-exclusive, so text inserted at either
            // edge does not extend the link.
            checkBoxText.setSpan(agreementSpan, start, checkBoxText.length, 33)
            // LinkMovementMethod routes taps on the ClickableSpan to AgreementSpan.onClick.
            checkBox.setMovementMethod(LinkMovementMethod.getInstance())
            checkBox.setText(checkBoxText as CharSequence)
            TextViewSizes.scaleTextSize(checkBox, fontSizeLevel())
            // A highlight colour of 0 is fully transparent, so the tapped link is not shaded.
            checkBox.setHighlightColor(0)
        }
    }

    /**
     * Joins scopeInfo.phoneSegments in order into the phone number text and scales the number and
     * explanation texts. Only when scopeInfo has an extra object does it set up the consent
     * checkbox and agreement text; without one, the checkbox stays as inflated and the shared flag
     * is not touched.
     */
    fun bindPhoneNumberView(context: Context, innerLayout: View, scopeInfo: ScopeInfo) {
        val phoneNumView = innerLayout.findViewById<TextView?>(R.id.user_phone_number)
        val result = StringBuilder()

        // Null segments go through StringBuilder.append(String?), which writes the text "null".
        for (content: String? in scopeInfo.phoneSegments) {
            result.append(content)
        }

        if (phoneNumView != null) {
            phoneNumView.setText(result.toString())
        }

        if (phoneNumView != null) {
            TextViewSizes.scaleTextSize(phoneNumView, fontSizeLevel())
        }

        val explainView = innerLayout.findViewById<TextView?>(R.id.user_phone_explain)
        if (explainView != null) {
            TextViewSizes.scaleTextSize(explainView, fontSizeLevel())
        }
        val extraObj: JSONObject? = scopeInfo.extraObject()
        if (extraObj != null) {
            val phonenum_checkbox: CheckBox? = innerLayout
                .findViewById<CheckBox?>(R.id.phonenum_autho_shared_switch)
            if (phonenum_checkbox != null) {
                phonenum_checkbox.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.aiapp_login_and_phonenum_autho_selector),
                    null,
                    null,
                    null,
                )
            }

            if (phonenum_checkbox != null) {
                phonenum_checkbox.setVisibility(View.VISIBLE)
            }

            // Consent starts as accepted: the shared flag and state 2 are set here directly,
            // before the listener is attached, rather than by a checkbox event.
            agreementChecked = true
            setCheckedState(2)
            if (phonenum_checkbox != null) {
                phonenum_checkbox
                    .setOnCheckedChangeListener(
                        CompoundButton.OnCheckedChangeListener { button, checked ->
                            onPhoneCheckedChanged(this, button, checked)
                        },
                    )
            }

            val agreement_tip: TextView? = innerLayout
                .findViewById<TextView?>(R.id.user_shared_service_agreement)
            // optString yields an empty string when category is absent, and bindPhoneCheckbox
            // treats that as having no category.
            bindPhoneCheckbox(
                innerLayout,
                phonenum_checkbox,
                agreement_tip,
                extraObj.optString("category"),
            )
            bindServiceAgreement(innerLayout, agreement_tip, extraObj)
        }
    }

    /**
     * Fills agreement_tip from the applist array. It writes the agreement tip prefix, then for
     * each JSONObject entry its appname, a spacer string, a #4E6EF2 link over the user agreement
     * label pointing at agreement_url, and a break string, and finally the action text. For
     * example, two entries yield prefix, name1, spacer, link1, break, name2, spacer, link2, break,
     * action. Non-object entries are skipped, and a missing or empty applist leaves agreement_tip
     * untouched.
     */
    fun bindServiceAgreement(
        innerLayout: View?,
        agreement_tip: TextView?,
        fullObj: JSONObject,
    ) {
        if (innerLayout != null && agreement_tip != null) {
            val appList = fullObj.optJSONArray("applist")
            if (appList != null && appList.length() != 0) {
                val agreementText = SpannableStringBuilder("")
                agreementText.append(
                    innerLayout
                        .getContext()
                        .getString(R.string.swanapp_service_agreement_tip) as CharSequence,
                )
                val sum = appList.length()
                for (i in 0..<sum) {
                    val item = appList.get(i)
                    if (item != null && item is JSONObject) {
                        val keyword: String
                        agreementText.append(item.optString("appname"))
                        agreementText.append(
                            innerLayout
                                .getContext()
                                .getString(R.string.swanapp_service_agreement_space) as CharSequence,
                        )
                        keyword =
                            innerLayout.getContext().getString(R.string.swanapp_service_agreement_user)
                        // buildLinkText is given the range 0 to keyword.length, covering the whole
                        // label.
                        agreementText.append(
                            this.buildLinkText(keyword, item.optString("agreement_url"), "#4E6EF2", 0, keyword.length),
                        )
                        agreementText.append(
                            innerLayout
                                .getContext()
                                .getString(R.string.swanapp_service_agreement_break) as CharSequence,
                        )
                    }
                }

                agreementText.append(fullObj.optString("action") as CharSequence)
                agreement_tip.setMovementMethod(LinkMovementMethod.getInstance())
                agreement_tip.setText(agreementText as CharSequence)
                TextViewSizes.scaleTextSize(agreement_tip, fontSizeLevel())
            }
        }
    }

    /**
     * Parses obj with UserInfoParser into a pair: first becomes the user_name text and second is
     * the url passed to ImageLoader, whose callback applies the result through applyUserIcon. If
     * parsing yields null, no view is touched.
     */
    fun bindUserInfo(context: Context, innerLayout: View, obj: JSONObject) {
        val userIcon = innerLayout.findViewById<SwanAppRoundedImageView?>(R.id.user_icon)
        val userName = innerLayout.findViewById<TextView?>(R.id.user_name)
        val user_explain = innerLayout.findViewById<TextView?>(R.id.userInfo_explain)
        val info: Pair<CharSequence?, String?>? = UserInfoParser.parse(obj)
        if (info != null) {
            ImageLoader.load(
                info.second,
                ImageLoader.Callback { url, bitmap ->
                    applyUserIcon(context, userIcon, this, url, bitmap)
                },
            )
            if (userName != null) {
                userName.setText(info.first)
            }

            if (userName != null) {
                TextViewSizes.scaleTextSize(userName, fontSizeLevel())
            }
            if (user_explain != null) {
                TextViewSizes.scaleTextSize(user_explain, fontSizeLevel())
            }
        }
    }

    /**
     * Renders scopeInfo.detailHtml as HTML into permission_detail, sets black text and makes the
     * detail layout visible. Both lookups are non-null typed, so both views must be present in
     * rootView.
     */
    fun bindPermissionDetail(rootView: View, scopeInfo: ScopeInfo) {
        val scope_detail_above = rootView.findViewById<TextView>(R.id.permission_detail)
        TextViewSizes.scaleTextSize(scope_detail_above, fontSizeLevel())
        val scopeDetail = scopeInfo.detailHtml
        if (scopeDetail != null) {
            scope_detail_above.setText(Html.fromHtml(scopeDetail))
        }

        // -16777216 is 0xFF000000, opaque black in ARGB.
        scope_detail_above.setTextColor(-16777216)
        val detailLayout = rootView.findViewById<LinearLayout>(R.id.permission_detail_layout)
        detailLayout.setVisibility(View.VISIBLE)
        // The divider is hidden only when a custom view exists and the scope is either user-info
        // with user data present, or mobile.
        if ((TextUtils.equals(scopeInfo.scopeName, "snsapi_userinfo") && userInfoData() != null ||
                TextUtils.equals(scopeInfo.scopeName, "mobile")) && customView() != null
        ) {
            val divider1 = if (customView() != null) customView()!!.findViewById<View?>(R.id.auth_divider1) else null
            divider1?.setVisibility(View.GONE)
        }
    }

    /**
     * Runs only when a custom container exists. It hides both dividers, shows the container and
     * binds the title, then inflates the user-info layout (only when userInfoData is present) or
     * the mobile layout and binds it. The container ends hidden whenever customView() returns null
     * at the end.
     */
    override fun bindScopeInfo(context: Context, scopeInfo: ScopeInfo) {
        if (customContainer() != null) {
            val v_divider = verticalDivider()
            if (v_divider != null) {
                v_divider.setVisibility(View.GONE)
            }

            val l_divider = lineDivider()
            if (l_divider != null) {
                l_divider.setVisibility(View.GONE)
            }

            // The container is read again here, and the return covers the case where it is now
            // null.
            val container = customContainer() ?: return
            container.setVisibility(View.VISIBLE)
            val title = titleView()
            bindTitle(title, scopeInfo)
            val str_combined_field = scopeInfo.scopeName
            if (str_combined_field == "snsapi_userinfo") {
                if (userInfoData() != null) {
                    val userInfoLayout: View =
                        View.inflate(
                            context,
                            R.layout.swan_app_auth_level1_userinfo_custom,
                            null,
                        )
                    setCustomView(userInfoLayout)
                    val customLayout = customView()
                    if (customLayout != null) {
                        bindUserInfo(context, customLayout, userInfoData())
                    }
                }
            } else if (str_combined_field == "mobile") {
                val phoneNumLayout: View =
                    View.inflate(context, R.layout.swan_app_auth_level1_mobile_custom, null)
                setCustomView(phoneNumLayout)
                val customLayout = customView()
                if (customLayout != null) {
                    bindPhoneNumberView(context, customLayout, scopeInfo)
                }
            }

            if (customView() != null) {
                container.addView(customView())
            } else {
                container.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Binding is skipped entirely when detailHtml is null or empty. For the mobile scope in a host
     * whose launch app key equals the same literal as phoneScopeId, the detail is shown through
     * bindPermissionDetail; every other case uses the base rendering.
     */
    override fun bindScopeView(rootView: View, context: Context, scopeInfo: ScopeInfo) {
        if (TextUtils.isEmpty(scopeInfo.detailHtml)) {
            return
        }

        if (hostApp() != null && TextUtils.equals(hostApp()!!.launchInfo().appKey(), "11010020") && TextUtils.equals(scopeInfo.scopeName, "mobile")) {
            bindPermissionDetail(rootView, scopeInfo)
        } else {
            super.bindScopeView(rootView, context, scopeInfo)
        }
    }

    /**
     * Link span placed over the service-check text in the phone checkbox label.
     */
    class AgreementSpan(
        val view: View,
        val checkBox: CheckBox,
        val str_category: String?,
        val default_tip: String,
        val agreement_tip: TextView,
    ) : ClickableSpan() {

        /**
         * Replaces the checkbox text with the tip alone, which drops the link, and reveals the
         * agreement text. The tip is chosen the same way as in bindPhoneCheckbox.
         */
        override fun onClick(widget: View) {
            val checkBoxTip: String
            checkBoxTip = if (str_category != null && str_category.length != 0) {
                String.format(view.getContext().getString(R.string.swanapp_auth_switch_tip), str_category)
            } else {
                default_tip
            }

            checkBox.setText(checkBoxTip)
            agreement_tip.setVisibility(View.VISIBLE)

            // cancelPendingInputEvents drops input events already queued on the checkbox, so
            // tapping the link does not also toggle it. Any exception is printed only in debug
            // builds.
            try {
                checkBox.cancelPendingInputEvents()
            } catch (e: Exception) {
                if (BuildFlags.DEBUG) e.printStackTrace()
            }
        }

        /**
         * Removes the underline and recolours the link with GC7.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setUnderlineText(false)
            ds.setColor(view.getContext().getResources().getColor(R.color.GC7))
        }
    }

    companion object {
        val phoneScopeId: String = "11010020"
        /**
         * Process-wide flag shared by all panels, written by bindPhoneNumberView and
         * onPhoneCheckedChanged.
         */
        var agreementChecked: Boolean = false
    }
}
