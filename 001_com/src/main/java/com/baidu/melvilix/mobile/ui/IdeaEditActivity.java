/*
 * Edits one ad creative: its title, descriptions, PC and mobile destination and display URLs, a
 * two-way creative preference, and an optional Chinese domain segment binding, then submits them
 * as an update request. onCreate first runs accept to load currentCreative and segment state from
 * intent extras, then sets up the preference toggle (whose row is shown or hidden by an auth
 * request's answer), then fills the form. Tapping a form field opens IdeaEditDialog on that
 * EditText, and saveIdeaInfo later copies every field back into currentCreative, raising
 * isModified on any change; preview, submit and cancel all call it first. doSubmit turns
 * currentCreative, the origin URLs and the domain selection state into an
 * FCIdeaDetailUpdateRequest, and onSuccess returns the edited creative to the caller. A separate
 * tab-based editor path (chooseTab, chooseEditor, saveLastTab) works on firstEditText and
 * secondEditText and also writes back into currentCreative.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.bean.GetAuthResponse;
import com.baidu.melvilix.bean.GetSegmentListResponse;
import com.baidu.melvilix.idea.FCIdeaDetailResponse;
import com.baidu.melvilix.idea.FCIdeaDetailUpdateRequest;
import com.baidu.melvilix.idea.FCIdeaDetailUpdateResponse;
import com.baidu.melvilix.idea.IdeaUpdateService;
import com.baidu.melvilix.mobile.ui.activity.SelectChineseDomainActivity;
import com.baidu.melvilix.widget.EditTextForModifyCreative;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.ModifyCreativeRootLayout;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.callback.CreativeEditorView;

import app.presenter3.AuthPresenter2;

import app.net.SmsServiceSimplePresenter;

import annotation.Internal;

import ui.ideaedit.IdeaEditDialog;

public class IdeaEditActivity extends UmbrellaBlueBaseActivity
        implements View.OnClickListener, CreativeEditorView, ModifyCreativeRootLayout.OnResizeListener,
        NetCallBack<GetAuthResponse>, IFcProduct,SmsServiceSimplePresenter.SmsSimpleCallback {

    /**
     * Log tag passed to every LogUtil call in this activity.
     */
    private static final String TAG = "ModifyCreativeView";

    /**
     * Request code for the Chinese domain picker; onActivityResult only reacts to a result
     * carrying this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_CHINESE_DOMAIN_SELECT = 1000;

    /**
     * Width in dp, turned into pixels by dp2px in setWidgetMeasure, that the preview widget gets
     * on the two URL tabs, where it is the only bottom widget shown.
     */
    private static final float WIDTH_DP_FULL_WIDTH = 320f;
    /**
     * Width in dp that the preview and insert-wildcard widgets each get on the title and
     * description tabs, where both sit side by side.
     */
    private static final float WIDTH_DP_2_WIDGET = 159.3f;
    /**
     * Extra key used both to read the incoming creative in accept and to send the edited creative
     * back in setResultAndFinish.
     */
    private static final String KEY_CREATIVE = "key_creative";

    /**
     * Character limit passed to the tab editor and to the edit dialog for the title.
     */
    private static final int LENGTH_LIMIT_TITLE = 50;

    private static final int LENGTH_LIMIT_DESCRIPTION_1 = 80;

    // desc1字段可以输入160个字符
    private static final int LENGTH_LIMIT_DESCRIPTION_1_NEW = 160;

    /**
     * Character limit for the PC destination URL in the tab editor and the edit dialog.
     */
    private static final int LENGTH_LIMIT_DESTINATION_URL = 1024;

    /**
     * Character limit for the PC display URL.
     */
    private static final int LENGTH_LIMIT_DISPLAY_URL = 36;

    /**
     * Character limits for the mobile destination and display URLs, used the same way as the PC
     * limits.
     */
    private static final int LENGTH_LIMIT_MOBILE_DESTINATION_URL = 1024;
    private static final int LENGTH_LIMIT_MOBILE_DISPLAY_URL = 36;

    /**
     * Editor indexes accepted by chooseEditor; any other value is only logged.
     */
    public static final int TAB_EDITOR_FIRST = 1;
    public static final int TAB_EDITOR_SECOND = 2;

    /**
     * Tab ids passed to chooseTab and stored in currentTab; the same numbers drive the switches in
     * setWidgetVisibility, fillContentForWidget, setWidgetMeasure and saveLastTab.
     */
    public static final int TAB_INDEX_TITLE = 1; // 1st top tab
    public static final int TAB_INDEX_DESCREPTION = 2; // 2nd top tab
    public static final int TAB_INDEX_DEFAULT_URL = 3; // 3rd top tab
    public static final int TAB_INDEX_MOBILE_URL = 4; // 4th top tab

    /**
     * Message code that mHandler answers by recomputing the scroll view height.
     */
    private static final int MSG_RESIZE = 1;

    /**
     * Auth name both requested in initEightRulesView and matched in onReceivedData; a match with
     * authorityType 1 shows the creative preference row.
     */
    private static final String AUTH_NAME = "fc-idea-tag-user";
    /**
     * The one braced placeholder that isContainKeywordWildcard strips out before searching for
     * other braces, so text holding only this placeholder does not block a submit with the
     * preference selected.
     */
    private static final String REGION_WILDCARD = "{" + "\u6295\u653e\u5730\u57df" + "}";

    /**
     * Text colours for the selected and unselected preference options, parsed with
     * Color.parseColor on every toggle.
     */
    private static final String TEXT_SELECT_COLOR = "#FFFFFF";
    private static final String TEXT_NOT_SELECT_COLOR = "#333333";

    private ModifyCreativeRootLayout rootLayout = null;

    private LinearLayout titleTabLayout = null;
    private View titleTabLine = null;

    private LinearLayout descreptionTabLayout = null;
    private View descreptionTabLine = null;

    private LinearLayout defaultURLTabLayout = null;
    private View defaultURLTabLine = null;

    private LinearLayout mobileURLTabLayout = null;
    private View mobileURLTabLine = null;

    private ScrollView scrollView = null;
    private LinearLayout editorUnit = null;

    private EditTextForModifyCreative firstEditText = null;

    private View spinnerLine = null;

    private EditTextForModifyCreative secondEditText = null;

    private LinearLayout bottomLayout = null;

    private RelativeLayout previewLayout = null;
    private ImageView splitPreviewAndWildcard = null;

    private RelativeLayout insertWildcardLayout = null;
    private ImageView splitWildcardAndVioce = null;

    private RelativeLayout voiceInputLayout = null;

    /**
     * The creative being edited, read from the intent in accept, changed in place by saveIdeaInfo
     * and saveLastTab, and returned on success; when it is null accept shows a toast and finishes.
     */
    private CreativeInfo currentCreative = null;
    // 显示网址中第一个“/”之前的部分，作为主域名
    private String mainDomainName = null;
    // 为true代表“仅投放移动设备”
    private boolean onlyDevice = false;

    /**
     * Set to true once any field differs from the stored creative and never reset here;
     * readyToCancel asks for confirmation only when it is true.
     */
    private boolean isModified = false;
    /**
     * Editor that setSelection and doInsertWildcard act on; stays null until chooseEditor or a
     * click on an editor sets it.
     */
    private EditTextForModifyCreative currentEditor = null;

    /**
     * Tab last shown by chooseTab; onClick hands it to saveLastTab before switching so the right
     * fields are written back.
     */
    private int currentTab = TAB_INDEX_TITLE;

    /**
     * Preference choice; doSubmit maps true to creativePreference 1 and false to 0 and uses it to
     * trigger the placeholder check.
     */
    private boolean isSelectEightCreative = false;

    private LinearLayout relativeCreativePreference;
    private TextView eightCreativeView;
    private TextView notEightCreativeView;
    private TextView eightCreativeTypeHint;
    private AuthPresenter2 authPresenter;

    /**
     * True when the creative's bidPrefer is 2; only picks which label strings the URL tabs use.
     */
    private boolean isDevicePreference = false;

    /**
     * Defaults to 4 when the extra is missing; 4 shows only the English domain entry, 1 and 2 only
     * the Chinese one, and 5 hides the domain display fields and never sends a segment binding.
     */
    private int userType = 4;
    private String chineseDomainName;
    private String brandIconUrl;
    /**
     * Bind id of the creative's current Chinese domain binding; 0 means there is none, and
     * doSubmit sends a delete only for a non-zero id.
     */
    private long currentChineseDomainBindId;
    /**
     * Segment entry from the domain list extra, used to fill segment only when the idea detail
     * extra carried none.
     */
    private GetSegmentListResponse.Field field;
    private FCIdeaDetailUpdateRequest.Segment segment; // idea/update修改中文域名需要携带的segment对象
    private boolean isBindChineseDomain = false;    //创意绑定过中文域名,true代表绑定过中文域名
    /**
     * Set when a domain is picked in onActivityResult; doSubmit then deletes any old binding and
     * sends the new segment.
     */
    private boolean isUpdateChineseDomain = false;
    private String appName;

    private ViewGroup ideaEditMainContainer;
    private EditText ideaTitle;
    private EditText ideaDescLine1;
    private EditText ideaDescLine2;

    private View[] ideaDesc2Views;
    /**
     * Destination URLs as they were when the form was filled; doSubmit compares against them to
     * decide whether to send each destination URL at all.
     */
    private String originMobileDestinationUrl;
    private String originPcDestinationUrl;
    private EditText ideaWebsitePc;
    private EditText ideaWebsitePcDisplay;
    private EditText ideaWebsiteMobile;
    private EditText ideaWebsiteMobileDisplay;
    private View submitReview;
    private View ideaPreview;

    private View englishDomainInput;
    private View chineseDomainSelect;
    private TextView mobileChineseDomainName;
    private TextView pcChineseDomainName;
    private View chineseDomainEntryContainer;
    /**
     * Mobile and PC rows in screen order; hideDomain hides everything from the display title
     * onward, so the order of entries matters.
     */
    private View[] mobileVisitDisplayViews;
    private View[] pcVisitDisplayViews;
    /**
     * Sends the update request; doSubmit only logs when it is null.
     */
    private IdeaUpdateService fcIdeaDetailUpdatePresenter;

    /**
     * Handler created on the activity's thread; resize work is posted here so it runs after the
     * current layout pass rather than inside onResize.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESIZE:
                    int delath;
                    // The scroll view ends where the bottom bar starts when the bar is visible,
                    // else at the bar's bottom edge; for a bar top of 900, bar bottom of 1000 and
                    // scroll top of 100 this gives 800 or 900.
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        delath = bottomLayout.getTop() - scrollView.getTop();
                    } else {
                        delath = bottomLayout.getBottom() - scrollView.getTop();
                    }

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView
                            .getLayoutParams();
                    params.height = delath;
                    scrollView.setLayoutParams(params);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Order matters: the presenter must exist before any submit, and accept must fill
     * currentCreative before the two init methods read it. If accept finishes the activity, both
     * init methods still run, but initEditView returns at once and initEightRulesView skips the
     * stored preference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fcIdeaDetailUpdatePresenter=new IdeaUpdateService();
        accept();
        initEightRulesView();
        initEditView();
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard before the window goes away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onDestroy();
    }

    /**
     * Wires the two preference options and the hint, starts with the second option highlighted,
     * then applies the stored preference, where 1 selects the first option. The auth request
     * started at the end decides, via onReceivedData or onReceivedDataFailed, whether the whole
     * preference row stays visible.
     */
    private void initEightRulesView() {
        relativeCreativePreference=(LinearLayout) findViewById(R.id.relative_creative_preference);
        eightCreativeView = (TextView) findViewById(R.id.creative_eight);
        eightCreativeView.setBackgroundColor(Color.TRANSPARENT);
        eightCreativeView.setTextColor(Color.parseColor(TEXT_NOT_SELECT_COLOR));
        eightCreativeView.setOnClickListener(this);

        notEightCreativeView = (TextView) findViewById(R.id.creative_not_eight);
        notEightCreativeView.setBackgroundResource(R.drawable.eight_creative_bg);
        notEightCreativeView.setTextColor(Color.parseColor(TEXT_SELECT_COLOR));
        notEightCreativeView.setOnClickListener(this);

        eightCreativeTypeHint = (TextView) findViewById(R.id.eight_creative_not_contain_hint);
        eightCreativeTypeHint.setOnClickListener(this);
        isSelectEightCreative = false;
        if (currentCreative != null) {
            int preference = currentCreative.getCreativePreference();
            isSelectedEightCreative(preference == 1);
        }
        authPresenter = new AuthPresenter2(this);
        authPresenter.requestAuth(AUTH_NAME);
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_edit_idea;
    }

    @Override
    public String getTitleString() {
        return "编辑创意";
    }

    /**
     * Reads all intent extras; every later step depends on currentCreative, so a missing creative
     * ends the activity here.
     */
    private void accept() {
        if (null != getIntent()) {
            currentCreative = (CreativeInfo) getIntent().getSerializableExtra(KEY_CREATIVE);
            userType = getIntent().getIntExtra("intent_key_user_type", 4);
            chineseDomainName = getIntent().getStringExtra("chinese_domain_name");
            brandIconUrl = getIntent().getStringExtra("brand_icon_url");
            appName = getIntent().getStringExtra("idea_detail_app_name");
            currentChineseDomainBindId = getIntent().getLongExtra("chinese_domain_bind_id", 0L);
            // A binding counts as present only when both a domain name and a non-zero bind id
            // arrived.
            isBindChineseDomain = !TextUtils.isEmpty(chineseDomainName) && currentChineseDomainBindId != 0;
            FCIdeaDetailResponse.Segment segmentFromIdeaDetail = (FCIdeaDetailResponse.Segment) getIntent().getSerializableExtra("segment_from_idea_detail");
            // updateSegment ignores a null detail segment, so this call is a no-op when the extra
            // is missing.
            updateSegment(segmentFromIdeaDetail);
            field = (GetSegmentListResponse.Field) getIntent().getSerializableExtra("segment_from_segment_list");
            if (segmentFromIdeaDetail == null && field != null) {   //先拿创意的segment，为空再拿域名列表的segment
                updateSegment(field);
            }
        }

        // Toast and finish when no creative arrived; the return skips the derivation of onlyDevice
        // and mainDomainName.
        if (currentCreative == null) {
            ConstantFunctions.setToastMessage(getApplicationContext(),
                    getString(R.string.creative_null));
            finish();
            return;
        }

        // Any device value above 0 means mobile only; setWidgetVisibility then hides the default
        // URL tab.
        onlyDevice = (currentCreative.getDevice() > 0);
        isDevicePreference = (currentCreative.getBidPrefer() == 2);

        // The PC display URL is preferred; the mobile one is used when the PC one is null or
        // empty, and if both are empty mainDomainName stays null.
        String destinationUrl = currentCreative.getPcDisplayUrl();
        if (destinationUrl == null || destinationUrl.equals("")) {
            destinationUrl = currentCreative.getMobileDisplayUrl();
            if (destinationUrl == null || destinationUrl.equals("")) {
                return;
            }
        }

        int pos = destinationUrl.indexOf("/");
        mainDomainName = destinationUrl.substring(
                0,
                pos > 0 ? pos : destinationUrl.length());
    }

    /**
     * Shows the underline of the chosen tab only and sets which editors and bottom widgets are
     * visible for it; an unknown tab changes only the default URL tab's visibility.
     */
    private void setWidgetVisibility(int newTab) {

        defaultURLTabLayout.setVisibility(onlyDevice ? View.GONE : View.VISIBLE);

        switch (newTab) {
            case TAB_INDEX_TITLE: {
                titleTabLine.setVisibility(View.VISIBLE);
                descreptionTabLine.setVisibility(View.GONE);
                defaultURLTabLine.setVisibility(View.GONE);
                mobileURLTabLine.setVisibility(View.GONE);
                spinnerLine.setVisibility(View.GONE);
                secondEditText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.VISIBLE);

                splitPreviewAndWildcard.setVisibility(View.VISIBLE);
                insertWildcardLayout.setVisibility(View.VISIBLE);
                splitWildcardAndVioce.setVisibility(View.GONE);
                voiceInputLayout.setVisibility(View.GONE);
            }
            break;
            case TAB_INDEX_DESCREPTION: {
                titleTabLine.setVisibility(View.GONE);
                descreptionTabLine.setVisibility(View.VISIBLE);
                defaultURLTabLine.setVisibility(View.GONE);
                mobileURLTabLine.setVisibility(View.GONE);
                spinnerLine.setVisibility(DataManager.fcIdeaDesc2RemoveUser ? View.GONE : View.VISIBLE);
                secondEditText.setVisibility(DataManager.fcIdeaDesc2RemoveUser ? View.GONE : View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.VISIBLE);

                splitPreviewAndWildcard.setVisibility(View.VISIBLE);
                insertWildcardLayout.setVisibility(View.VISIBLE);
                splitWildcardAndVioce.setVisibility(View.GONE);
                voiceInputLayout.setVisibility(View.GONE);
            }
            break;
            case TAB_INDEX_DEFAULT_URL: {
                titleTabLine.setVisibility(View.GONE);
                descreptionTabLine.setVisibility(View.GONE);
                defaultURLTabLine.setVisibility(View.VISIBLE);
                mobileURLTabLine.setVisibility(View.GONE);
                spinnerLine.setVisibility(View.VISIBLE);
                secondEditText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.VISIBLE);

                // URL tabs hide the wildcard button and its divider, leaving preview as the only
                // bottom widget; setWidgetMeasure gives it full width for this case.
                splitPreviewAndWildcard.setVisibility(View.GONE);
                insertWildcardLayout.setVisibility(View.GONE);
                splitWildcardAndVioce.setVisibility(View.GONE);
                voiceInputLayout.setVisibility(View.GONE);
            }
            break;
            case TAB_INDEX_MOBILE_URL: {
                titleTabLine.setVisibility(View.GONE);
                descreptionTabLine.setVisibility(View.GONE);
                defaultURLTabLine.setVisibility(View.GONE);
                mobileURLTabLine.setVisibility(View.VISIBLE);
                spinnerLine.setVisibility(View.VISIBLE);
                secondEditText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.VISIBLE);

                splitPreviewAndWildcard.setVisibility(View.GONE);
                insertWildcardLayout.setVisibility(View.GONE);
                splitWildcardAndVioce.setVisibility(View.GONE);
                voiceInputLayout.setVisibility(View.GONE);
            }
            break;

            default:
                break;
        }

    }

    /**
     * Loads the chosen tab's values from currentCreative into the two editors with the icon,
     * label, and limit for that tab; does nothing when there is no creative.
     */
    private void fillContentForWidget(int newTab) {
        if (currentCreative == null) {
            return;
        }
        switch (newTab) {
            case TAB_INDEX_TITLE:
                firstEditText.setFlag(1);

                firstEditText.setData(0, R.string.input_title, LENGTH_LIMIT_TITLE,
                        currentCreative.getTitle());
                break;

            case TAB_INDEX_DESCREPTION:
                firstEditText.setFlag(2);

                firstEditText.setData(0, R.string.first_descreption,
                        LENGTH_LIMIT_DESCRIPTION_1,
                        currentCreative.getDescription1() != null ?
                                currentCreative.getDescription1().replace('^', '\n') : "");
                if (!DataManager.fcIdeaDesc2RemoveUser) {
                    secondEditText.setFlag(4);

                    secondEditText.setData(0, R.string.second_descreption,
                            LENGTH_LIMIT_DESCRIPTION_1, currentCreative.getDescription2());
                }
                break;

            case TAB_INDEX_DEFAULT_URL:
                firstEditText.setFlag(0);
                firstEditText.setData(R.drawable.icon_computer,
                        isDevicePreference ? R.string.computer_visitor_url_xuan : R.string.computer_visitor_url,
                        LENGTH_LIMIT_DESTINATION_URL,
                        deleteHttpsPrefix(currentCreative.getPcDestinationUrl()));

                secondEditText.setFlag(0);
                secondEditText.setData(R.drawable.icon_computer,
                        isDevicePreference ? R.string.computer_display_url_xuan : R.string.computer_display_url,
                        LENGTH_LIMIT_DISPLAY_URL, currentCreative.getPcDisplayUrl());
                break;

            case TAB_INDEX_MOBILE_URL:
                firstEditText.setFlag(0);
                // The label string depends on onlyDevice first and isDevicePreference second; the
                // mobile display URL keeps its prefix only when onlyDevice is true.
                firstEditText.setData(R.drawable.icon_mobile, onlyDevice ? R.string.mobile2_visitor_url
                        : (isDevicePreference ? R.string.mobile2_visitor_url
                        : R.string.mobile2_visitor_url_xuan),
                        LENGTH_LIMIT_MOBILE_DESTINATION_URL,
                        deleteHttpsPrefix(currentCreative.getMobileDestinationUrl()));

                secondEditText.setFlag(0);
                secondEditText.setData(R.drawable.icon_mobile, onlyDevice ? R.string.mobile2_display_url
                        : (isDevicePreference ? R.string.mobile2_display_url
                        : R.string.mobile2_display_url_xuan),
                        LENGTH_LIMIT_MOBILE_DISPLAY_URL, onlyDevice ? currentCreative.getMobileDisplayUrl()
                        : deleteHttpsPrefix(currentCreative
                        .getMobileDisplayUrl()));
                break;

            default:
                break;
        }
    }

    private String deleteHttpsPrefix(String input) {
        if (input != null) {
            StringBuilder display = new StringBuilder(input);
            if (input.startsWith("http://")) {
                display.delete(0, "http://".length());
                input = display.toString();
            }
        } else {
            input = "";
        }
        return input;
    }

    /**
     * Posts a resize so the scroll view height is recomputed, then sizes the bottom widgets: two
     * half-width widgets on the title and description tabs, one full-width preview on the URL
     * tabs.
     */
    private void setWidgetMeasure(int newTab) {
        switch (newTab) {
            case TAB_INDEX_TITLE:
                onResize(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ConstantFunctions.dp2px(this, WIDTH_DP_2_WIDGET, true),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                previewLayout.setLayoutParams(params);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ConstantFunctions.dp2px(this, WIDTH_DP_2_WIDGET, true),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                insertWildcardLayout.setLayoutParams(params2);
                break;
            case TAB_INDEX_DESCREPTION:
                onResize(0, 0, 0, 0);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                        ConstantFunctions.dp2px(this, WIDTH_DP_2_WIDGET, true),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                previewLayout.setLayoutParams(params3);

                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                        ConstantFunctions.dp2px(this, WIDTH_DP_2_WIDGET, true),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                insertWildcardLayout.setLayoutParams(params4);

                break;
            case TAB_INDEX_DEFAULT_URL:
            case TAB_INDEX_MOBILE_URL: {
                onResize(0, 0, 0, 0);
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                        ConstantFunctions.dp2px(this, WIDTH_DP_FULL_WIDTH, true),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                previewLayout.setLayoutParams(params5);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Content is filled before visibility and sizing are applied; currentTab is updated last so
     * the next tab click saves this tab's fields.
     */
    @Override
    public void chooseTab(int newTab) {
        fillContentForWidget(newTab);
        setWidgetVisibility(newTab);
        setWidgetMeasure(newTab);

        currentTab = newTab;
    }

    /**
     * Moves the cursor to the end of the chosen editor and makes it the target for wildcard
     * insertion and setSelection.
     */
    @Override
    public void chooseEditor(int whichEditor) {
        if (whichEditor == TAB_EDITOR_FIRST) {
            firstEditText.focusEndOfText();
            currentEditor = firstEditText;
        } else if (whichEditor == TAB_EDITOR_SECOND) {
            secondEditText.focusEndOfText();
            currentEditor = secondEditText;
        } else {
            LogUtil.W(TAG, "Wrong input in chooseEditor, editorIndex=" + whichEditor, new Exception());
        }
    }

    @Override
    public CreativeInfo getCurrentCreative() {
        return currentCreative;
    }

    @Override
    public String getMainDomainName() {
        return mainDomainName;
    }

    /**
     * Returns the edited creative under KEY_CREATIVE with RESULT_OK, after a success toast.
     */
    @Override
    public void setResultAndFinish() {
        ToastUtil.showToast(this, "修改创意成功");

        Intent toListActivity = new Intent();
        toListActivity.putExtra(KEY_CREATIVE, currentCreative);
        setResult(RESULT_OK, toListActivity);

        finish();
    }

    /**
     * Every exit, including confirm dialogs and the missing-creative case, plays the stay and
     * push-out-to-bottom animation pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    /**
     * Ignored while no editor has been chosen.
     */
    @Override
    public void setSelection(int pos) {
        if (currentEditor != null) {
            currentEditor.setSelection(pos);
        }
    }

    /**
     * Saves the form first so the preview shows the current text; this also raises isModified when
     * anything changed. appName, when present, replaces the domain name passed to the preview.
     */
    private void doPreview() {
        saveIdeaInfo();
        Intent intent = new Intent(getApplicationContext(), IdeaPreviewActivity.class);
        intent.putExtra("KEY_CREATIVE_INFO", this.currentCreative);
        intent.putExtra("intent_key_user_type", this.userType);
        // appName不为空时用appName代替chineseDomainName展示
        intent.putExtra("chinese_domain_name", TextUtils.isEmpty(appName) ? chineseDomainName : appName);
        intent.putExtra("brand_icon_url", brandIconUrl);
        startActivity(intent);
    }

    /**
     * Inserts the wildcard into the editor chosen last; only logs when none has been chosen.
     */
    private void doInsertWildcard() {
        if (currentEditor != null) {
            currentEditor.insertWildcard();
        } else {
            LogUtil.E(TAG, "Can not insert wildcard, current editor is null!");
        }

    }

    /**
     * Sets the flag and swaps background and text colour so exactly one of the two options looks
     * selected.
     */
    private void isSelectedEightCreative(boolean flag) {

        if (flag) {
            isSelectEightCreative = true;
            eightCreativeView.setBackgroundResource(R.drawable.eight_creative_bg);
            eightCreativeView.setTextColor(Color.parseColor(TEXT_SELECT_COLOR));
            notEightCreativeView.setBackgroundColor(Color.TRANSPARENT);
            notEightCreativeView.setTextColor(Color.parseColor(TEXT_NOT_SELECT_COLOR));
        } else {
            isSelectEightCreative = false;
            eightCreativeView.setBackgroundColor(Color.TRANSPARENT);
            eightCreativeView.setTextColor(Color.parseColor(TEXT_NOT_SELECT_COLOR));
            notEightCreativeView.setBackgroundResource(R.drawable.eight_creative_bg);
            notEightCreativeView.setTextColor(Color.parseColor(TEXT_SELECT_COLOR));
        }
    }

    /**
     * Two independent chains on the view id: the first handles tab-editor views, the preference
     * toggle and its hint, the second handles the form fields, submit, preview and domain entries;
     * an id matches at most one branch in each.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_title_click_id),
                    getString(R.string.creative_modify_title_click_label),
                    1);
            // Each tab click writes the current tab's editor text back into the creative before
            // the new tab overwrites the editors, and always focuses the first editor.
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_TITLE);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (id == R.id.descreption_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_descreption_click_id),
                    getString(R.string.creative_modify_descreption_click_label),
                    1);
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_DESCREPTION);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (id == R.id.default_url_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_default_url_click_id),
                    getString(R.string.creative_modify_default_url_click_label),
                    1);
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_DEFAULT_URL);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (id == R.id.mobile_url_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_mobile_url_click_id),
                    getString(R.string.creative_modify_mobile_url_click_label),
                    1);
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_MOBILE_URL);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (id == R.id.first_edit) {
            currentEditor = firstEditText;
        } else if (id == R.id.second_edit) {
            currentEditor = secondEditText;
        } else if (id == R.id.preview) {
            doPreview();
        } else if (id == R.id.insert_wildcard) {
            doInsertWildcard();
        } else if (id == R.id.voice_input) {
            doVoiceinput();
        } else if (id == R.id.creative_eight) {
            isSelectedEightCreative(true);
        } else if (id == R.id.creative_not_eight) {
            isSelectedEightCreative(false);
        } else if (id == R.id.eight_creative_not_contain_hint) {
            Intent eightCreativeIntent = new Intent(this, CreativeTypeDetailView.class);
            startActivity(eightCreativeIntent);
        }

        // Each form field opens an edit dialog bound to that EditText with its own limit; title
        // and description fields also turn on the match-symbol option.
        if (id == R.id.idea_title) {
            showEditDialog("创意标题", (EditText) v, LENGTH_LIMIT_TITLE, true);
            Utils.statEvent2(this, "创意编辑页面点击创意标题次数");
        } else if (id == R.id.idea_desc_line_1) {
            showEditDialog("描述", (EditText) v,
                    DataManager.fcIdeaDesc2RemoveUser ? LENGTH_LIMIT_DESCRIPTION_1_NEW : LENGTH_LIMIT_DESCRIPTION_1, true);
            Utils.statEvent2(this, "创意编辑页面点击创意描述第一行次数");
        } else if (id == R.id.idea_desc_line_2) {
            showEditDialog("创意描述第二行", (EditText) v, LENGTH_LIMIT_DESCRIPTION_1, true);
            Utils.statEvent2(this, "创意编辑页面点击创意描述第二行次数");
        } else if (id == R.id.website_pc) {
            showEditDialog("计算机访问网址", (EditText) v, LENGTH_LIMIT_DESTINATION_URL);
            Utils.statEvent2(this, "创意编辑页面点击计算机访问网址次数");
        } else if (id == R.id.website_pc_display) {
            showEditDialog("计算机显示网址", (EditText) v, LENGTH_LIMIT_DISPLAY_URL);
            Utils.statEvent2(this, "创意编辑页面点击计算机显示网址次数");
        } else if (id == R.id.website_mobile) {
            showEditDialog("移动访问网址", (EditText) v, LENGTH_LIMIT_MOBILE_DESTINATION_URL);
            Utils.statEvent2(this, "创意编辑页面点击移动访问网址次数");
        } else if (id == R.id.website_mobile_display) {
            showEditDialog("移动显示网址", (EditText) v, LENGTH_LIMIT_MOBILE_DISPLAY_URL);
            Utils.statEvent2(this, "创意编辑页面点击移动显示网址次数");
        } else if (id == R.id.submit_review) {
            readyToSubmit();
            Utils.statEvent2(this, "创意编辑页面点击提交次数");
            // The creative id is sent as text, or an empty string when there is no creative.
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_创意_编辑", Utils.getSingleStatEventMap("id", currentCreative == null ? "" : String.valueOf(currentCreative.getId())));
        } else if (id == R.id.idea_preview) {
            doPreview();
            Utils.statEvent2(this, "创意编辑页面点击预览次数");
        } else if (id == R.id.english_domain_input) {
            // Switching to the English entry only changes selection and visibility; the stored
            // bind data is untouched until submit.
            updateDomainDisplayViewStatus(false);
            Utils.statEvent2(this, "FC_编辑创意_填写英文域名点击");
        } else if (id == R.id.chinese_domain_select) {
            handleChineseDomainSelect();

            Utils.statEvent2(this, "FC_编辑创意_选择中文域名点击");
        }
    }

    /**
     * Opens the domain picker for a result, passing the current segment id as the preselected item
     * when a segment exists.
     */
    private void handleChineseDomainSelect() {
        Intent intent = new Intent();
        intent.setClass(this, SelectChineseDomainActivity.class);
        intent.putExtra("intent_key_user_type", this.userType);
        if (segment != null) {
            intent.putExtra("intent_key_select_index", segment.segmentId);
        }
        startActivityForResult(intent, REQUEST_CODE_CHINESE_DOMAIN_SELECT);
    }

    private void showEditDialog(String title, EditText editText, int maxCount) {
        showEditDialog(title, editText, maxCount, false);
    }

    /**
     * Builds and shows the dialog on the given EditText, seeded with its current text.
     */
    private void showEditDialog(String title, EditText editText, int maxCount, boolean isMatchSymbol) {
        new IdeaEditDialog.Builder(this).setTitle(title).setEditText(editText).
                setText(editText.getText().toString()).setMaxCount(maxCount)
                .setShowMatchSymbol(isMatchSymbol).create().show();
    }


    private void saveIdeaInfo() {
        String title = getEditTextContent();
        if (!title.equals(currentCreative.getTitle())) {
            isModified = true;
            currentCreative.setTitle(title);
        }
        String desc1 = ideaDescLine1.getText().toString();
        if (!desc1.equals(currentCreative.getDescription1())) {
            isModified = true;
            currentCreative.setDescription1(desc1);
        }

        if (!DataManager.fcIdeaDesc2RemoveUser) {
            String desc2 = ideaDescLine2.getText().toString();
            if (!desc2.equals(currentCreative.getDescription2())) {
                isModified = true;
                currentCreative.setDescription2(desc2);
            }
        }
        String websiteUrl = ideaWebsitePc.getText().toString();
        if (!isUrlEquals(websiteUrl, currentCreative.getPcDestinationUrl())) {
            isModified = true;
            currentCreative.setPcDestinationUrl(websiteUrl);
        }

        String pcDisplayUrl = ideaWebsitePcDisplay.getText().toString();
        if (!isUrlEquals(pcDisplayUrl, currentCreative.getPcDisplayUrl())) {
            isModified = true;
            currentCreative.setPcDisplayUrl(pcDisplayUrl);
        }

        String mobileUrl = ideaWebsiteMobile.getText().toString();
        if (!isUrlEquals(mobileUrl, currentCreative.getMobileDestinationUrl())) {
            isModified = true;
            currentCreative.setMobileDestinationUrl(mobileUrl);
        }

        String mobileDisplayUrl = ideaWebsiteMobileDisplay.getText().toString();
        if (!isUrlEquals(mobileDisplayUrl, currentCreative.getMobileDisplayUrl())) {
            isModified = true;
            currentCreative.setMobileDisplayUrl(mobileDisplayUrl);
        }
    }

    private boolean isUrlEquals(String url, String exist) {
        if (url == null) {
            return exist == null;
        }
        return url.equals(exist) || url.equals(deleteHttpsPrefix(exist));
    }

    /**
     * Writes the two tab editors' text back into the fields owned by lastTab, with the same
     * comparisons as saveIdeaInfo; logs and stops when there is no creative.
     */
    private void saveLastTab(int lastTab) {
        if (currentCreative == null) {
            LogUtil.E(TAG, "creative is null when saveStatus!");
            return;
        }

        String currentContentBeforeChange1 = firstEditText.getText();
        String currentContentBeforeChange2 = secondEditText.getText();

        switch (lastTab) {
            case TAB_INDEX_TITLE:
                if (!currentContentBeforeChange1.equals(currentCreative.getTitle())) {
                    isModified = true;
                    currentCreative.setTitle(currentContentBeforeChange1);
                }
                break;

            case TAB_INDEX_DESCREPTION:
                if (!currentContentBeforeChange1.equals(currentCreative.getDescription1())) {
                    isModified = true;
                    currentCreative.setDescription1(currentContentBeforeChange1);
                }
                if (!DataManager.fcIdeaDesc2RemoveUser) {
                    if (!currentContentBeforeChange2.equals(currentCreative.getDescription2())) {
                        isModified = true;
                        currentCreative.setDescription2(currentContentBeforeChange2);
                    }
                }
                break;

            case TAB_INDEX_DEFAULT_URL:
                if (!isUrlEquals(currentContentBeforeChange1, currentCreative.getPcDestinationUrl())) {
                    isModified = true;
                    currentCreative.setPcDestinationUrl(currentContentBeforeChange1);
                }
                if (!isUrlEquals(currentContentBeforeChange2, currentCreative.getPcDisplayUrl())) {
                    isModified = true;
                    currentCreative.setPcDisplayUrl(currentContentBeforeChange2);
                }
                break;

            case TAB_INDEX_MOBILE_URL:
                if (!isUrlEquals(currentContentBeforeChange1, currentCreative.getMobileDestinationUrl())) {
                    isModified = true;
                    currentCreative.setMobileDestinationUrl(currentContentBeforeChange1);
                }
                if (!isUrlEquals(currentContentBeforeChange2, currentCreative.getMobileDisplayUrl())) {
                    isModified = true;
                    currentCreative.setMobileDisplayUrl(currentContentBeforeChange2);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Saves the form, then submits only when the confirm button of the dialog is pressed; the
     * cancel button has no listener.
     */
    private void readyToSubmit() {
        saveIdeaInfo();

        UmbrellaDialogManager.showAutoDismissDialog(this,
                "请确认",
                "您确定提交修改后的创意吗？",
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSubmit();
                    }
                });
    }

    /**
     * Stops with a toast when the preference is selected and the title or description holds a
     * braced placeholder other than the region one; a title match picks the title message even if
     * a description also matches. Otherwise it builds the request from currentCreative and sends
     * it.
     */
    private void doSubmit() {

        //如果类型改为八类，那么判断创意内容是否合规,若不合规，直接提示并阻止提交
        boolean posInTitle = isContainKeywordWildcard(currentCreative.getTitle());
        if (currentCreative != null && isSelectEightCreative && (posInTitle || isContainKeywordWildcard(currentCreative.getDescription1()) ||
                !DataManager.fcIdeaDesc2RemoveUser && isContainKeywordWildcard(currentCreative.getDescription2()))) {
            String hintContent;
            if (posInTitle) {
                hintContent = getString(R.string.eight_creative_title_not_contain_hint);
            } else {
                hintContent = getString(R.string.eight_creative_desc_not_contain_hint);
            }
            ToastUtil.showToast(this, hintContent, true);
            return;
        }
        // The preference chosen on screen is written into the creative before building the
        // request, so the creative returned on success carries it.
        if (fcIdeaDetailUpdatePresenter != null && currentCreative != null) {
            if (isSelectEightCreative) {
                currentCreative.setCreativePreference(1);
            } else {
                currentCreative.setCreativePreference(0);
            }
            FCIdeaDetailUpdateRequest.IdeaDetailUpdateRequestBuilder builder = new FCIdeaDetailUpdateRequest.IdeaDetailUpdateRequestBuilder();
            builder.withCampaignId(currentCreative.getPlanId());
            builder.withAdgroupId(currentCreative.getUnitId());
            FCIdeaDetailUpdateRequest.IdeaInfo ideaInfo = new FCIdeaDetailUpdateRequest.IdeaInfo();
            ideaInfo.creativeId = currentCreative.getId();
            ideaInfo.title = currentCreative.getTitle();
            ideaInfo.description1 = currentCreative.getDescription1();

            if (!DataManager.fcIdeaDesc2RemoveUser) {
                ideaInfo.description2 = currentCreative.getDescription2();
            } else {
                ideaInfo.description2 = "";
            }
            // A destination URL is sent as null when it still matches its origin value, so only
            // changed destination URLs go in the request; display URLs are always sent.
            ideaInfo.mobileDestinationUrl = isUrlEquals(originMobileDestinationUrl,currentCreative.getMobileDestinationUrl()) ? null : currentCreative.getMobileDestinationUrl();
            ideaInfo.mobileDisplayUrl = currentCreative.getMobileDisplayUrl();
            ideaInfo.pcDestinationUrl = isUrlEquals(originPcDestinationUrl,currentCreative.getPcDestinationUrl()) ? null : currentCreative.getPcDestinationUrl();
            ideaInfo.pcDisplayUrl = currentCreative.getPcDisplayUrl();
            ideaInfo.creativePreference = currentCreative.getCreativePreference();
            // User type 5 never sends a segment binding. For other types, an existing bind id is
            // sent for deletion unless the Chinese domain entry stays selected with no new pick.
            // A new binding is sent only when the Chinese domain entry is
            // selected and a domain was picked on this screen.
            if (userType != 5) {
                if (currentChineseDomainBindId != 0L
                        && (!chineseDomainSelect.isSelected() || isUpdateChineseDomain)) {
                    builder.withDeleteSegmentBindId(currentChineseDomainBindId);
                }
                if (chineseDomainSelect.isSelected()) {    //使用的是中文域名
                    if (segment != null && isUpdateChineseDomain) {
                        // The bind carries the picked segment plus a one-element SegmentBind array
                        // whose entry is left at its defaults.
                        FCIdeaDetailUpdateRequest.BindMode bindMode = new FCIdeaDetailUpdateRequest.BindMode();
                        bindMode.segment = segment;
                        bindMode.adgroupSegmentBinds = new FCIdeaDetailUpdateRequest.SegmentBind[1];
                        bindMode.adgroupSegmentBinds[0] = new FCIdeaDetailUpdateRequest.SegmentBind();
                        builder.withSegmentBind(bindMode);
                    } else {
                        builder.withSegmentBind(null);
                    }
                } else {
                    builder.withSegmentBind(null);
                }
            } else {
                builder.withSegmentBind(null);
            }
            builder.withCreativeInfo(ideaInfo);
            // The activity is the callback; onSuccess and onFailed each hide the waiting dialog
            // shown right after.
            fcIdeaDetailUpdatePresenter.request(builder.build(), this);
            showWaitingDialog("更新中...");
        } else {
            LogUtil.E(TAG, "presenter in null when submit!");
        }
    }

    /**
     * Saves the form, which may raise isModified, then asks before discarding changes or finishes
     * at once when nothing changed; any exception is only printed and the activity stays open.
     */
    private void readyToCancel() {

        try {
            saveIdeaInfo();
            if (hasModified()) {
                UmbrellaDialogManager.showAutoDismissDialog(this,
                        "请确认",
                        "您已经修改了本创意，退出将无法保存以上信息。您确定退出吗？",
                        "取消",
                        "确定",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the flag set by saveIdeaInfo and saveLastTab.
     */
    private boolean hasModified() {
        return isModified;
    }

    private void doVoiceinput() {

    }

    /**
     * The left title bar button follows the same path as the back key.
     */
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        readyToCancel();
    }

    /**
     * The right title bar button records a stat event and goes through the same
     * confirm-then-submit path as the submit view.
     */
    @Override
    public void onTitleBarRightButtonClick(View view) {
        StatWrapper.onEvent(
                getApplicationContext(),
                getString(R.string.creative_modify_top_submit_click_id),
                getString(R.string.creative_modify_top_submit_click_label),
                1);
        readyToSubmit();
    }

    @Internal
    private String getEditTextContent() {
        return ideaTitle.getText().toString();
    }

    /**
     * Back is always consumed so leaving goes through readyToCancel; other keys fall through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            readyToCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses the progress dialog unless the activity is finishing; errors while dismissing are
     * printed.
     */
    @Override
    public void resetState() {
        if (!isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Keeps the returned dialog so resetState can dismiss it later.
     */
    @Override
    public void loadingProgress() {
        mProgressDialog = loadingProgress(this);
    }

    /**
     * The sizes are ignored; posting the message defers the height recompute to mHandler.
     */
    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        Message msg = new Message();
        msg.what = MSG_RESIZE;
        mHandler.sendMessage(msg);
    }

    /**
     * Only an update response finishes the screen with the result; any other response just hides
     * the waiting dialog.
     */
    @Override
    public void onSuccess(int id, Object response, boolean isCache) {
        hideWaitingDialog();
        if (response instanceof FCIdeaDetailUpdateResponse) {
            setResultAndFinish();
            Utils.statEvent2(this, "接口_成功_FC_编辑创意提交审核");
            isUpdateChineseDomain = false;
        }

    }

    /**
     * Fills every form field from currentCreative, records the origin destination URLs, sets up
     * the English and Chinese domain entries by user type, then hides row groups by ad type and
     * marketing target. Does nothing without a creative.
     */
    private void initEditView() {
        if (currentCreative == null) {
            return;
        }
        ideaEditMainContainer = (ViewGroup) findViewById(R.id.idea_edit_main_container);
        ideaTitle = (EditText) findViewById(R.id.idea_title);
        ideaTitle.setOnClickListener(this);
        ideaTitle.setText(currentCreative.getTitle());


        ideaDescLine1 = (EditText) findViewById(R.id.idea_desc_line_1);
        ideaDescLine1.setOnClickListener(this);
        ideaDescLine1.setText(currentCreative.getDescription1());

        ideaDescLine2 = (EditText) findViewById(R.id.idea_desc_line_2);
        if (DataManager.fcIdeaDesc2RemoveUser) {
            ideaDescLine2.setVisibility(View.GONE);
        } else {
            ideaDescLine2.setVisibility(View.VISIBLE);

            ideaDescLine2.setOnClickListener(this);
            ideaDescLine2.setText(currentCreative.getDescription2());
        }

        ideaWebsitePc = (EditText) findViewById(R.id.website_pc);
        ideaWebsitePc.setOnClickListener(this);
        ideaWebsitePc.setText(currentCreative.getPcDestinationUrl());
        // The origin PC destination URL is captured from the creative exactly as loaded, before
        // any edits.
        originPcDestinationUrl=currentCreative.getPcDestinationUrl();

        ideaWebsitePcDisplay = (EditText) findViewById(R.id.website_pc_display);
        ideaWebsitePcDisplay.setOnClickListener(this);
        ideaWebsitePcDisplay.setText(currentCreative.getPcDisplayUrl());

        ideaWebsiteMobile = (EditText) findViewById(R.id.website_mobile);
        ideaWebsiteMobile.setOnClickListener(this);
        ideaWebsiteMobile.setText(currentCreative.getMobileDestinationUrl());
        originMobileDestinationUrl=currentCreative.getMobileDestinationUrl();

        ideaWebsiteMobileDisplay = (EditText) findViewById(R.id.website_mobile_display);
        ideaWebsiteMobileDisplay.setOnClickListener(this);
        ideaWebsiteMobileDisplay.setText(currentCreative.getMobileDisplayUrl());
        submitReview = findViewById(R.id.submit_review);
        submitReview.setOnClickListener(this);

        ideaPreview = findViewById(R.id.idea_preview);
        ideaPreview.setOnClickListener(this);
        chineseDomainEntryContainer = findViewById(R.id.chinese_domain_entry_container);
        englishDomainInput = findViewById(R.id.english_domain_input);
        englishDomainInput.setOnClickListener(this);
        chineseDomainSelect = findViewById(R.id.chinese_domain_select);
        chineseDomainSelect.setOnClickListener(this);
        mobileChineseDomainName = (TextView) findViewById(R.id.mobile_chinese_domain_name);
        pcChineseDomainName = (TextView) findViewById(R.id.pc_chinese_domain_name);
        // The domain entry container is shown first; later steps may hide one of its two entries
        // or the whole container.
        chineseDomainEntryContainer.setVisibility(View.VISIBLE);
        TextView descLineTitle = (TextView) findViewById(R.id.desc1_title);
        if (DataManager.fcIdeaDesc2RemoveUser) {
            descLineTitle.setText("描述");
        } else {
            descLineTitle.setText("创意描述第一行");
        }

        // User types 1 and 2 get only the Chinese entry and type 4 only the English one; other
        // types keep both.
        if (onlyShowChineseEntry()) {
            englishDomainInput.setVisibility(View.GONE);
        } else if (onlyShowEnglishEntry()) {
            chineseDomainSelect.setVisibility(View.GONE);
        }
        // Type 5 hides both display URL fields and both domain names; every other type starts with
        // the Chinese entry selected for types 1 and 2 and the English entry otherwise.
        if (userType == 5) {
            hideDomainView();
        } else {
            updateDomainDisplayViewStatus(onlyShowChineseEntry());
        }
        // The domain name from the intent is shown in both domain name views when present.
        if (!TextUtils.isEmpty(chineseDomainName)) {
            mobileChineseDomainName.setText(chineseDomainName);
            pcChineseDomainName.setText(chineseDomainName);
        }

        ideaDesc2Views = new View[3];
        ideaDesc2Views[0] = findViewById(R.id.idea_desc_line_2_title);
        ideaDesc2Views[1] = ideaDescLine2;
        ideaDesc2Views[2] = findViewById(R.id.idea_desc_line_2_bottom_line);

        if (!DataManager.fcIdeaDesc2RemoveUser) {
            ideaDesc2Views[0].setVisibility(View.VISIBLE);
            ideaDesc2Views[1].setVisibility(View.VISIBLE);
            ideaDesc2Views[2].setVisibility(View.VISIBLE);
        } else {
            ideaDesc2Views[0].setVisibility(View.GONE);
            ideaDesc2Views[1].setVisibility(View.GONE);
            ideaDesc2Views[2].setVisibility(View.GONE);
        }

        // Eight entries from the visit title down to the display bottom line, with the display
        // title at index 3 so hideDomain can hide indexes 3 to 7.
        mobileVisitDisplayViews = new View[8];
        mobileVisitDisplayViews[0] = findViewById(R.id.website_mobile_visit_title);
        mobileVisitDisplayViews[1] = ideaWebsiteMobile;
        mobileVisitDisplayViews[2] = findViewById(R.id.website_mobile_visit_bottom_line);
        mobileVisitDisplayViews[3] = findViewById(R.id.website_mobile_display_title);
        mobileVisitDisplayViews[4] = chineseDomainEntryContainer;
        mobileVisitDisplayViews[5] = ideaWebsiteMobileDisplay;
        mobileVisitDisplayViews[6] = mobileChineseDomainName;
        mobileVisitDisplayViews[7] = findViewById(R.id.website_mobile_display_bottom_line);

        // Seven PC entries in the same order, with the display title also at index 3.
        pcVisitDisplayViews = new View[7];
        pcVisitDisplayViews[0] = findViewById(R.id.website_pc_visit_title);
        pcVisitDisplayViews[1] = ideaWebsitePc;
        pcVisitDisplayViews[2] = findViewById(R.id.website_pc_visit_bottom_line);
        pcVisitDisplayViews[3] = findViewById(R.id.website_pc_display_title);
        pcVisitDisplayViews[4] = ideaWebsitePcDisplay;
        pcVisitDisplayViews[5] = pcChineseDomainName;
        pcVisitDisplayViews[6] = findViewById(R.id.website_pc_display_bottom_line);
        if (currentCreative.adType == 19) {
            hideViews(ideaDesc2Views);
            hideViews(mobileVisitDisplayViews);
            hideViews(pcVisitDisplayViews);
        } else if (currentCreative.marketingTargetId == 2L) {
            hideViews(mobileVisitDisplayViews);
            hideViews(pcVisitDisplayViews);
        } else {
            if (userType == 5) {
                hideDomainDisplayView();
            }
        }
    }

    /**
     * Hides each group from its display title to the end, keeping the visit URL rows.
     */
    private void hideDomainDisplayView() {

        hideDomain(mobileVisitDisplayViews, R.id.website_mobile_display_title);
        hideDomain(pcVisitDisplayViews, R.id.website_pc_display_title);

    }

    /**
     * Walks the array in order and hides the view with the given id and every non-null view after
     * it; views before it keep their state, and nothing is hidden if the id is absent.
     */
    private void hideDomain(View[] views, int id) {
        if (views == null) {
            return;
        }
        boolean needHide = false;
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (needHide) {
                view.setVisibility(View.GONE);
                continue;
            }
            if (view.getId() == id) {
                needHide = true;
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides only the display fields and domain names, leaving titles, lines and the entry
     * container as they were.
     */
    private void hideDomainView() {
        ideaWebsiteMobileDisplay.setVisibility(View.GONE);
        ideaWebsitePcDisplay.setVisibility(View.GONE);
        mobileChineseDomainName.setVisibility(View.GONE);
        pcChineseDomainName.setVisibility(View.GONE);
    }

    /**
     * Hides every non-null view; a null array is ignored.
     */
    private void hideViews(View[] views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the same picked domain name in both the mobile and the PC rows.
     */
    private void updateDomainDisplayValue(String name) {
        mobileChineseDomainName.setText(name);
        pcChineseDomainName.setText(name);
    }


    /**
     * The selected state of chineseDomainSelect set here is what doSubmit reads to decide whether
     * a segment bind is sent.
     */
    private void updateDomainDisplayViewStatus(boolean showChinese) {
        chineseDomainSelect.setSelected(showChinese);
        englishDomainInput.setSelected(!showChinese);
        ideaWebsiteMobileDisplay.setVisibility(showChinese ? View.GONE : View.VISIBLE);
        ideaWebsitePcDisplay.setVisibility(showChinese ? View.GONE : View.VISIBLE);
        mobileChineseDomainName.setVisibility(showChinese ? View.VISIBLE : View.GONE);
        pcChineseDomainName.setVisibility(showChinese ? View.VISIBLE : View.GONE);
    }

    /**
     * True only for user type 4.
     */
    private boolean onlyShowEnglishEntry() {
        return userType == 4;
    }

    /**
     * True only for user types 1 and 2.
     */
    private boolean onlyShowChineseEntry() {
        return userType == 1
                || userType == 2;
    }

    /**
     * Request failures only hide the waiting dialog; the screen stays so the user can retry.
     */
    @Override
    public void onFailed(int id, int httpResult, boolean isCache) {
        hideWaitingDialog();
    }

    /**
     * Shows the preference row as soon as an entry with AUTH_NAME and authorityType 1 is found; a
     * null response, empty list or no match hides it.
     */
    @Override
    public void onReceivedData(GetAuthResponse data) {
        if (data != null) {
            GetAuthResponse.AuthType authTypes[] = data.data;
            if (authTypes != null && authTypes.length > 0) {
                for (GetAuthResponse.AuthType eachAuth : authTypes) {
                    if (eachAuth != null
                            && !TextUtils.isEmpty(eachAuth.authName)
                            && eachAuth.authName.equals(AUTH_NAME)
                            && eachAuth.authorityType == 1) {
                        relativeCreativePreference.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }
        // Reached when no matching entry was found.
        relativeCreativePreference.setVisibility(View.GONE);
    }

    /**
     * A failed auth request hides the preference row.
     */
    @Override
    public void onReceivedDataFailed(long logId) {
        relativeCreativePreference.setVisibility(View.GONE);
    }

    /**
     * Removes every occurrence of REGION_WILDCARD, then reports whether a '{' is followed later by
     * a '}'. "a{kw}b" gives start 1 and end 4, so true; "a{b" gives end -1, so false; text holding
     * only the region placeholder becomes free of braces and gives false. Null or empty text gives
     * false.
     */
    private boolean isContainKeywordWildcard(String oldString) {
        if (TextUtils.isEmpty(oldString)) {
            return false;
        }
        int begin = oldString.indexOf(REGION_WILDCARD);
        StringBuffer buffer = null;
        // Each pass rebuilds the string without the first remaining placeholder, until none is
        // left.
        while (begin != -1) {
            buffer = new StringBuffer("");
            buffer.append(oldString.substring(0, begin));
            buffer.append(oldString.substring(begin + REGION_WILDCARD.length()));
            oldString = buffer.toString();
            begin = oldString.indexOf(REGION_WILDCARD);
        }
        if (!TextUtils.isEmpty(buffer)) {
            oldString = buffer.toString();
        }
        // Without any '{' left there can be no placeholder.
        int start = oldString.indexOf("{");
        if (start < 0) {
            return false;
        }
        int end = oldString.indexOf("}", start);
        return start < end;
    }

    /**
     * A confirmed pick always switches to the Chinese entry; a new segment is taken and marked for
     * submit only when the result carries a domain bean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHINESE_DOMAIN_SELECT && resultCode == RESULT_OK) {
            updateDomainDisplayViewStatus(true);
            if (data != null) {
                GetSegmentListResponse.Field bean = (GetSegmentListResponse.Field) data.getSerializableExtra("intent_key_chinese_domain_bean");
                if (bean != null) {
                    updateSegment(bean);
                    // Marks the pick as new so doSubmit deletes any old binding and sends this
                    // segment.
                    isUpdateChineseDomain = true;
                    if (bean.content != null) {
                        updateDomainDisplayValue(bean.content.merchantName);
                    }
                }
            }
        }
    }


    /**
     * Copies a domain list entry into segment, creating it on first use; field must be non-null.
     * auditContent is the content serialized with JacksonUtil.obj2Str, and if that throws,
     * auditContent keeps its previous value while the other fields are still updated.
     */
    private void updateSegment(GetSegmentListResponse.Field field) {
        if (this.segment == null) {
            this.segment = new FCIdeaDetailUpdateRequest.Segment();
        }
        this.segment.segmentId = field.segmentId;
        try {
            this.segment.auditContent = JacksonUtil.obj2Str(field.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.segment.segmentSign = field.segmentSign;
        this.segment.source = field.source;
        this.segment.segmentType = field.segmentType;
    }
    /**
     * Copies an idea detail segment into the request segment, creating it on first use; a null
     * argument leaves segment unchanged.
     */
    private void updateSegment(FCIdeaDetailResponse.Segment segment) {
        if (segment != null) {
            if (this.segment == null) {
                this.segment = new FCIdeaDetailUpdateRequest.Segment();
            }
            this.segment.segmentType = segment.segmentType;
            this.segment.source = segment.segmentSource;
            this.segment.segmentSign = segment.segmentSign;
            // The detail segment's content is copied as-is, without serialization.
            this.segment.auditContent = segment.content;
            this.segment.segmentId = segment.segmentId;
        }
    }
}
