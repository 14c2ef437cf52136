/*
 * Runs a screen for editing one advertising creative, passed in and returned through the intent
 * extra KEY_CREATIVE, across four tabs: title, descriptions, default URLs and mobile URLs. The
 * tabs share two editor widgets, so each tab switch first writes the visible editors' text back
 * into currentCreative through saveLastTab and then refills the editors through chooseTab.
 * Submitting saves the current tab, asks for confirmation, checks the creative-preference rule on
 * keyword braces and hands the creative to CreativeUpdatePresenter. A permission request through
 * AuthPresenter2 decides whether the preference selector is shown, and layout resizes are deferred
 * through a Handler message that recomputes the scroll area height.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.GetAuthResponse;
import com.baidu.melvilix.widget.EditTextForModifyCreative;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.ModifyCreativeRootLayout;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.callback.CreativeEditorView;

import app.presenter3.CreativeUpdatePresenter;
import app.presenter3.AuthPresenter2;

/**
 * Serves as the editor view for CreativeUpdatePresenter, as the resize listener of the root layout
 * and as the callback for the permission request; all UI work runs on the main thread.
 */
public class ModifyCreativeView extends UmbrellaBaseActiviy implements
    View.OnClickListener, CreativeEditorView, ModifyCreativeRootLayout.OnResizeListener, View.OnTouchListener,IFcProduct, NetCallBack<GetAuthResponse> {

    private static final String TAG = "ModifyCreativeView";

    /**
     * Editor indices accepted by chooseEditor; they are a separate numbering from the TAB_INDEX_*
     * tab values even though both start at 1.
     */
    public static final int TAB_EDITOR_FIRST = 1;

    public static final int TAB_EDITOR_SECOND = 2;

    /**
     * Tab indices used by chooseTab, saveLastTab and the setWidget* methods; any other value falls
     * through their default branches and changes nothing.
     */
    public static final int TAB_INDEX_TITLE = 1;

    public static final int TAB_INDEX_DESCREPTION = 2;

    public static final int TAB_INDEX_DEFAULT_URL = 3;

    public static final int TAB_INDEX_MOBILE_URL = 4;

    /**
     * Maximum lengths passed to the editor widgets through setData, one per field.
     */
    private static final int LENGTH_LIMIT_TITLE = 50;

    private static final int LENGTH_LIMIT_DESTINATION_URL = 1017;

    private static final int LENGTH_LIMIT_MOBILE_DESTINATION_URL = 1017;

    private static final int LENGTH_LIMIT_DISPLAY_URL = 36;

    private static final int LENGTH_LIMIT_MOBILE_DISPLAY_URL = 36;

    private static final int LENGTH_LIMIT_DECREPTION_1 = 80;

    private static final int LENGTH_LIMIT_DECREPTION_2 = 80;

    private ModifyCreativeRootLayout rootLayout = null;

    /**
     * The only message what-code handled by mHandler.
     */
    private static final int MSG_RESIZE = 1;

    /**
     * The same key is read in accept and written in setResultAndFinish, so the caller gets the
     * edited creative back under the key it sent.
     */
    private static final String KEY_CREATIVE = "key_creative";

    /**
     * Region wildcard token that isContainKeywordWildcard strips out before looking for a brace
     * pair, so this token alone does not count as a keyword wildcard.
     */
    private static final String REGION_WILDCARD = "{\u6295\u653e\u5730\u57df}";

    /**
     * Text colours of the selected and unselected creative-preference options.
     */
    private static final String TEXT_SELECT_COLOR = "#FFFFFF";

    private static final String TEXT_NOT_SELECT_COLOR = "#333333";

    /**
     * Widths in dp for the bottom buttons: one preview button across the full width on URL tabs,
     * or preview and wildcard side by side on title and description tabs.
     */
    private static final float WIDTH_DP_FULL_WIDTH = 320f;

    private static final float WIDTH_DP_2_WIDGET = 159.3f;

    // Tabs
    private LinearLayout titleTabLayout = null;

    private View titleTabLine = null;

    private LinearLayout descreptionTabLayout = null;

    private View descreptionTabLine = null;

    private LinearLayout defaultURLTabLayout = null;

    private View defaultURLTabLine = null;

    private LinearLayout mobileURLTabLayout = null;

    private View mobileURLTabLine = null;

    private ScrollView scrollView = null;

    /**
     * Container of the editors; its bottom edge marks the start of the tap zone handled in
     * onTouch.
     */
    private LinearLayout editorUnit = null;

    // Title and Decreptions
    private EditTextForModifyCreative firstEditText = null;

    /**
     * Separator shown above the second editor, made visible and hidden together with
     * secondEditText.
     */
    private View spinnerLine = null;

    private EditTextForModifyCreative secondEditText = null;

    // URLs
    private LinearLayout bottomLayout = null;

    private RelativeLayout previewLayout = null;

    private ImageView splitPreviewAndWildcard = null;

    private RelativeLayout insertWildcardLayout = null;

    private ImageView splitWildcardAndVioce = null;

    private RelativeLayout voiceInputLayout = null;

    // Logics
    private CreativeUpdatePresenter presenter = null;

    /**
     * Working copy of the creative; saveLastTab writes edits into it and submit, preview and
     * setResultAndFinish send it on. Null only when the intent carried none.
     */
    private CreativeInfo currentCreative = null;

    /**
     * Display URL text before its first '/', taken from the PC display URL or, if that is empty,
     * from the mobile one; stays null when both are empty.
     */
    private String mainDomainName = null;

    /**
     * True when the creative's device value is above zero; hides the default URL tab and changes
     * which mobile labels and display URL text are used.
     */
    private boolean onlyDevice = false;

    /**
     * Set by saveLastTab whenever a field written back differs from the model; combined with the
     * editors' own flags in hasModified.
     */
    private boolean isModified = false;

    /**
     * Editor that wildcard insertion, setSelection and the soft keyboard in onTouch act on;
     * chooseEditor and editor clicks update it.
     */
    private EditTextForModifyCreative currentEditor = null;

    /**
     * Tab whose content the editors currently hold; saveLastTab must be called with this value
     * before it changes, or that tab's edits are lost.
     */
    private int currentTab = TAB_EDITOR_FIRST;

    private TextView eightCreativeTypeHint;

    private TextView eightCreativeView;

    private TextView notEightCreativeView;

    private LinearLayout relativeCreativePreference;

    /**
     * Selected creative-preference option; decides the value written by doSubmit and enables the
     * keyword-brace check there.
     */
    private boolean isSelectEightCreative = false;

    /**
     * True when the creative's bid preference equals 2; switches the labels used on the URL tabs.
     */
    private boolean isDevicePreference = false;

    /**
     * Created during activity construction, so it handles messages on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message mg) {
            switch (mg.what) {
                case MSG_RESIZE:
                    int bottom = 0;
                    int top = 0;
                    // The scroll view is sized to end where the bottom bar begins when the bar is
                    // shown, or at the bar's bottom edge when it is hidden. With scrollView top
                    // 100 px and bottom bar top 900 px the height becomes 800 px.
                    if(bottomLayout.getVisibility() == View.VISIBLE){
                        bottom = bottomLayout.getTop();
                        top = scrollView.getTop();
                    }else{
                        bottom = bottomLayout.getBottom();
                        top = scrollView.getTop();
                    }
                    int height = bottom - top;
                    RelativeLayout.LayoutParams ep = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    ep.height = height;
                    scrollView.setLayoutParams(ep);
                    break;
            }
        };
    };
    /**
     * Requests the AUTH_NAME permission; answers arrive in onReceivedData or onReceivedDataFailed.
     */
    private AuthPresenter2 authPresenter;

    /**
     * Reads the creative from the intent. On a missing creative it shows a toast and finishes, but
     * onCreate still calls initView afterwards, so later code checks currentCreative for null.
     */
    private void accept() {
        Intent intent = getIntent();
        if (intent != null) {
            currentCreative = (CreativeInfo) intent.getSerializableExtra(KEY_CREATIVE);
        }
        if (currentCreative == null) {
            ConstantFunctions.setToastMessage(getApplicationContext(),
                    getString(R.string.creative_null));
            finish();
        } else {
            // Computed before the domain extraction so that the early return below for empty
            // display URLs leaves these flags set.
            onlyDevice = currentCreative.getDevice() > 0;
            isDevicePreference = currentCreative.getBidPrefer() == 2;
            String mainDomain = currentCreative.getPcDisplayUrl();
            if (mainDomain == null || mainDomain.equals("")) {
                mainDomain = currentCreative.getMobileDisplayUrl();
                if (mainDomain == null || mainDomain.equals("")) {
                    return;
                }
            }
            // Keeps the part before the first '/'. For "abc.com/x" the index is 7 and the result
            // is "abc.com"; with no '/' (index -1) or a leading '/' (index 0) the whole string is
            // kept.
            int flagIndex = mainDomain.indexOf("/");
            mainDomain = mainDomain.substring(0, flagIndex > 0 ? flagIndex : mainDomain.length());
            mainDomainName = mainDomain;
        }
    }

    /**
     * Covers both edits already written to the model and pending edits still in the editor
     * widgets, so the cancel path asks for confirmation even if the current tab was never saved.
     */
    private boolean hasModified() {
        return isModified || firstEditText.getModified() || secondEditText.getModified();
    }

    /**
     * Fills the editors first, then sets visibility and sizes; currentTab is updated last, so
     * callers must save the old tab before calling this, because filling overwrites the editor
     * text.
     */
    @Override
    public void chooseTab(int index) {
        fillContentForWidget(index);
        setWidgetVisibility(index);
        setWidgetMeasure(index);
        currentTab = index;
    }

    /**
     * Only one tab underline is shown at a time. The second editor is hidden on the title tab, and
     * on the description tab when description2 is removed. Wildcard insertion is offered only for
     * title and descriptions.
     */
    private void setWidgetVisibility(int index) {
        // Re-evaluated on every tab switch, so the default URL tab stays hidden for device-only
        // creatives whichever tab is chosen.
        defaultURLTabLayout.setVisibility(onlyDevice ? View.GONE : View.VISIBLE);
        switch (index) {
            case TAB_INDEX_TITLE:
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
                break;
            case TAB_INDEX_DESCREPTION:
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
                break;
            case TAB_INDEX_DEFAULT_URL:
                titleTabLine.setVisibility(View.GONE);
                descreptionTabLine.setVisibility(View.GONE);
                defaultURLTabLine.setVisibility(View.VISIBLE);
                mobileURLTabLine.setVisibility(View.GONE);
                spinnerLine.setVisibility(View.VISIBLE);
                secondEditText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.VISIBLE);
                splitPreviewAndWildcard.setVisibility(View.GONE);
                insertWildcardLayout.setVisibility(View.GONE);
                splitWildcardAndVioce.setVisibility(View.GONE);
                voiceInputLayout.setVisibility(View.GONE);
                break;
            case TAB_INDEX_MOBILE_URL:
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
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the bottom buttons for the chosen tab and also triggers a scroll-area resize, since
     * the visibility changes made just before can move the bottom bar.
     */
    private void setWidgetMeasure(int index) {
        switch (index) {
            case TAB_INDEX_TITLE:
            case TAB_INDEX_DESCREPTION:
                onResize(0, 0, 0, 0);
                // Both buttons get the two-widget width; on URL tabs only the preview button is
                // resized, because the wildcard button is hidden there.
                previewLayout.setLayoutParams(new LinearLayout.LayoutParams(ConstantFunctions.dp2px(this,WIDTH_DP_2_WIDGET,
                        true), LinearLayout.LayoutParams.MATCH_PARENT));
                insertWildcardLayout.setLayoutParams(new LinearLayout.LayoutParams(ConstantFunctions.dp2px(this, WIDTH_DP_2_WIDGET,
                        true), LinearLayout.LayoutParams.MATCH_PARENT));
                break;
            case TAB_INDEX_DEFAULT_URL:
            case TAB_INDEX_MOBILE_URL:
                onResize(0, 0, 0, 0);
                previewLayout.setLayoutParams(new LinearLayout.LayoutParams(ConstantFunctions.dp2px(this, WIDTH_DP_FULL_WIDTH,
                        true), LinearLayout.LayoutParams.MATCH_PARENT));
                break;
            default:
                break;
        }
    }

    /**
     * Loads the creative's fields for the tab into the editors with an icon, a hint label, a
     * length limit and the initial text; does nothing if the creative is null.
     */
    private void fillContentForWidget(int index) {
        if (currentCreative == null) {
            return;
        }
        switch (index) {
            case TAB_INDEX_TITLE:
                firstEditText.setFlag(1);
                firstEditText.setData(0, R.string.input_title, LENGTH_LIMIT_TITLE,
                        currentCreative.getTitle());
                break;
            case TAB_INDEX_DESCREPTION:
                firstEditText.setFlag(2);
                // Stored '^' characters are shown as line breaks in the first description; a null
                // description shows as empty text.
                firstEditText.setData(0, R.string.first_descreption, LENGTH_LIMIT_DECREPTION_1,
                        currentCreative.getDescription1() != null ? 
                                currentCreative.getDescription1().replace('^', '\n') : "");
                // The second description is only loaded when it has not been removed for this
                // user; otherwise secondEditText keeps whatever it held before and stays hidden.
                if(!DataManager.fcIdeaDesc2RemoveUser){
                    secondEditText.setFlag(4);
                    secondEditText.setData(0, R.string.second_descreption,
                            LENGTH_LIMIT_DECREPTION_2, currentCreative.getDescription2());
                }
                break;
            case TAB_INDEX_DEFAULT_URL:
                firstEditText.setFlag(0);
                firstEditText.setData(R.drawable.icon_computer,
                        !isDevicePreference ? 
                                R.string.computer_visitor_url : R.string.computer_visitor_url_xuan,
                        LENGTH_LIMIT_DESTINATION_URL, 
                        deleteHttpsPrefix(currentCreative.getPcDestinationUrl()));
                secondEditText.setFlag(0);
                secondEditText.setData(R.drawable.icon_computer,
                        !isDevicePreference ? 
                                R.string.computer_display_url : R.string.computer_display_url_xuan,
                        LENGTH_LIMIT_DISPLAY_URL, currentCreative.getPcDisplayUrl());
                break;
            case TAB_INDEX_MOBILE_URL:
                firstEditText.setFlag(0);
                // Device-only creatives always use the plain mobile labels; otherwise the bid
                // preference picks between the two label variants.
                firstEditText.setData(R.drawable.icon_mobile,
                        onlyDevice ? R.string.mobile2_visitor_url : isDevicePreference ? R.string.mobile2_visitor_url : R.string.mobile2_visitor_url_xuan,
                        LENGTH_LIMIT_MOBILE_DESTINATION_URL,
                                deleteHttpsPrefix(currentCreative.getMobileDestinationUrl()));
                secondEditText.setFlag(0);
                secondEditText.setData(R.drawable.icon_mobile,
                        onlyDevice ? R.string.mobile2_display_url : isDevicePreference ? R.string.mobile2_display_url : R.string.mobile2_display_url_xuan,
                        LENGTH_LIMIT_MOBILE_DISPLAY_URL,
                        onlyDevice ? currentCreative.getMobileDisplayUrl() : deleteHttpsPrefix(currentCreative.getMobileDisplayUrl()));
                break;
            default:
                break;
        }
    }

    private String deleteHttpsPrefix(String url) {
        if (url != null) {
            StringBuilder sb = new StringBuilder(url);
            if (url.startsWith("http://")) {
                sb.delete(0, 7);
                url = sb.toString();
            }
        }else{
            return "";
        }
        return url;
    }

    /**
     * Moves focus to the end of the chosen editor and makes it the target of later wildcard and
     * selection calls; an unknown index is only logged and keeps the previous editor.
     */
    @Override
    public void chooseEditor(int index) {
        if (index == TAB_EDITOR_FIRST) {
            firstEditText.focusEndOfText();
            currentEditor = firstEditText;
        } else if (index == TAB_EDITOR_SECOND) {
            secondEditText.focusEndOfText();
            currentEditor = secondEditText;
        } else {
            LogUtil.W(TAG, "Wrong input in chooseEditor, editorIndex=" + index, new Exception());
        }
    }

    /**
     * Writes the editors' text back into currentCreative for the given tab and sets isModified for
     * each field that differs. It must run before the editors are refilled for another tab or read
     * for submit and preview.
     */
    private void saveLastTab(int index) {
        if (currentCreative == null) {
            LogUtil.E(TAG, "creative is null when saveStatus!");
            return;
        }
        // Both editors are read on every tab, including the title tab where the second editor is
        // hidden and its text is ignored.
        String urlFirst = firstEditText.getText();
        String urlSecond = secondEditText.getText();
        switch (index) {
            case TAB_INDEX_TITLE:
                if (!urlFirst.equals(currentCreative.getTitle())) {
                    isModified = true;
                    currentCreative.setTitle(urlFirst);
                }
                break;
            case TAB_INDEX_DESCREPTION:
                // Compared with the stored value directly, so a description holding '^' differs
                // from its displayed form with line breaks and is written back on save.
                if (!urlFirst.equals(currentCreative.getDescription1())) {
                    isModified = true;
                    currentCreative.setDescription1(urlFirst);
                }
                if(!DataManager.fcIdeaDesc2RemoveUser){
                    if (!urlSecond.equals(currentCreative.getDescription2())) {
                        isModified = true;
                        currentCreative.setDescription2(urlSecond);
                    }
                }
                break;
            case TAB_INDEX_DEFAULT_URL:
                if (!isUrlEquals(urlFirst, currentCreative.getPcDestinationUrl())) {
                    isModified = true;
                    currentCreative.setPcDestinationUrl(urlFirst);
                }
                if (!isUrlEquals(urlSecond, currentCreative.getPcDisplayUrl())) {
                    isModified = true;
                    currentCreative.setPcDisplayUrl(urlSecond);
                }
                break;
            case TAB_INDEX_MOBILE_URL:
                if (!isUrlEquals(urlFirst, currentCreative.getMobileDestinationUrl())) {
                    isModified = true;
                    currentCreative.setMobileDestinationUrl(urlFirst);
                }
                if (!isUrlEquals(urlSecond, currentCreative.getMobileDisplayUrl())) {
                    isModified = true;
                    currentCreative.setMobileDisplayUrl(urlSecond);
                }
                break;
        }
    }

    private boolean isUrlEquals(String urlWidget, String urlModel) {
        if (urlWidget == null) {
            // A null widget text equals only a null model value.
            return urlModel == null ? true : false;
        }
        if (urlWidget.equals(urlModel)) {
            return true;
        } else {
            String urlDeleted = deleteHttpsPrefix(urlModel);
            return urlWidget.equals(urlDeleted);
        }
    }

    /**
     * Binds the views and listeners, then shows the title tab with the first editor focused. It
     * depends on accept having run, because the tab content and preference state come from
     * currentCreative.
     */
    private void initView() {
        // Get views from root view
        rootLayout = (ModifyCreativeRootLayout) findViewById(R.id.root_view);
        // The root layout reports size changes here, for example when the soft keyboard opens,
        // which ends in the deferred scroll-area resize.
        rootLayout.setOnResizeListener(this);

        // Tabs
        titleTabLayout = (LinearLayout) findViewById(R.id.title_tab);
        titleTabLayout.setOnClickListener(this);
        titleTabLine = findViewById(R.id.title_tab_line);
        descreptionTabLayout = (LinearLayout) findViewById(R.id.descreption_tab);
        descreptionTabLayout.setOnClickListener(this);
        descreptionTabLine = findViewById(R.id.descreption_tab_line);
        defaultURLTabLayout = (LinearLayout) findViewById(R.id.default_url_tab);
        defaultURLTabLayout.setOnClickListener(this);
        defaultURLTabLine = findViewById(R.id.default_url_tab_line);
        mobileURLTabLayout = (LinearLayout) findViewById(R.id.mobile_url_tab);
        mobileURLTabLayout.setOnClickListener(this);
        mobileURLTabLine = findViewById(R.id.mobile_url_tab_line);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollView.setOnTouchListener(this);
        editorUnit = (LinearLayout) findViewById(R.id.editor_unit);

        // Title and Decreptions
        firstEditText = (EditTextForModifyCreative) findViewById(R.id.first_edit);
        firstEditText.setOnClickListener(this);
        spinnerLine = findViewById(R.id.spinner_line);
        secondEditText = (EditTextForModifyCreative) findViewById(R.id.second_edit);
        // When the second description is removed for this user, the second editor gets no click
        // listener here.
        if(DataManager.fcIdeaDesc2RemoveUser){
            secondEditText.setVisibility(View.GONE);
        }else{
            secondEditText.setVisibility(View.VISIBLE);
            secondEditText.setOnClickListener(this);
        }

        // URLs
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_control);
        previewLayout = (RelativeLayout) findViewById(R.id.preview);
        previewLayout.setOnClickListener(this);
        splitPreviewAndWildcard = (ImageView) findViewById(R.id.split_preview_wildcard);
        insertWildcardLayout = (RelativeLayout) findViewById(R.id.insert_wildcard);
        insertWildcardLayout.setOnClickListener(this);
        splitWildcardAndVioce = (ImageView) findViewById(R.id.split_wildcard_voice);
        voiceInputLayout = (RelativeLayout) findViewById(R.id.voice_input);
        voiceInputLayout.setOnClickListener(this);

        // 创意偏好选项，仅在用户具有创意偏好权限时显示
        relativeCreativePreference = (LinearLayout) findViewById(R.id.relative_creative_preference);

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
        // Starts with the non-preference option selected; the creative's stored preference is
        // applied after the first tab is shown.
        isSelectEightCreative = false;

        // Show common views
        chooseTab(TAB_INDEX_TITLE);
        // Sets currentEditor, which onTouch uses without a null check.
        chooseEditor(TAB_EDITOR_FIRST);

        // A stored preference of 1 selects the first option; any other value keeps the default
        // selection.
        if (currentCreative != null) {
            isSelectedEightCreative(currentCreative.getCreativePreference() == 1);
        }

        // The preference selector's visibility is decided when this request answers; until then it
        // keeps the visibility it already has.
        authPresenter=new AuthPresenter2(this);
        authPresenter.requestAuth(AUTH_NAME);
    }

    /**
     * Shows the preference selector only when an entry named AUTH_NAME has authority type 1; a
     * null response, an empty list or no matching entry hides it.
     */
    @Override
    public void onReceivedData(GetAuthResponse data) {
        if (data != null && data.data != null && data.data.length > 0) {
            for (GetAuthResponse.AuthType authTypeObj : data.data) {
                if (authTypeObj != null && !TextUtils.isEmpty(authTypeObj.authName)
                    && authTypeObj.authName.equals(AUTH_NAME)) {
                    if (authTypeObj.authorityType == 1) {
                        relativeCreativePreference.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }

        relativeCreativePreference.setVisibility(View.GONE);
    }

    /**
     * A failed permission request hides the selector, the same as being refused.
     */
    @Override
    public void onReceivedDataFailed(long errorCode) {
        relativeCreativePreference.setVisibility(View.GONE);
    }

    private static final String AUTH_NAME = "fc-idea-tag-user";

    /**
     * With unsaved changes it shows a confirmation dialog whose confirm button finishes the screen
     * and whose cancel button only closes it; without changes it finishes at once.
     */
    private void readyToCancle() {
        try {
            if (hasModified()) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                // The content layout is set after show() so the custom layout replaces the
                // dialog's default content.
                window.setContentView(R.layout.update_confirm_dialog);
                ((TextView) window.findViewById(R.id.update_confirm_content_et)).setText(R.string.creative_modified_hint);
                ((Button) window.findViewById(R.id.update_confirm_btn)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        finish();
                    }
                });
                ((Button) window.findViewById(R.id.update_cancle_btn)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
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
     * Saves the current tab first so the text being edited is part of what gets submitted, then
     * asks for confirmation before doSubmit runs.
     */
    private void readyToSubmit() {
        saveLastTab(currentTab);
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.update_confirm_dialog);
            ((TextView) window.findViewById(R.id.update_confirm_content_et)).setText(R.string.creative_submit_hint);
            ((Button) window.findViewById(R.id.update_confirm_btn)).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    doSubmit();
                }
            });
            ((Button) window.findViewById(R.id.update_cancle_btn)).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the wildcard into the editor that last had focus; logs if there is none.
     */
    private void doInsertWildcard() {
        if(currentEditor != null){
            currentEditor.insertWildcard();
        }else{
            LogUtil.E(TAG, "Can not insert wildcard, current editor is null!");
        }
    }

    private void doVoiceinput(){
        
    }
    
    /**
     * Saves the current tab so the preview shows the text being edited before opening the preview
     * screen with the creative.
     */
    private void doPreview() {
        saveLastTab(currentTab);
        Intent intent = new Intent(getApplicationContext(), CreativePreviewActivity.class);
        intent.putExtra("KEY_CREATIVE_INFO", currentCreative);
        startActivity(intent);
    }

    /**
     * Sets up the base activity's title bar: the left button cancels and the right button submits.
     */
    private void setTitle() {
        getTitleContext();
        setTitle(R.string.modify_creative);
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.submit);
    }

    /**
     * Every finish path, including the early one in accept, plays the slide-out-to-bottom exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    /**
     * A touch that starts in the gap between the editors and the bottom bar focuses the second
     * editor on non-title tabs and the first editor on the title tab. Every touch-down then asks
     * for the soft keyboard on the current editor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float ey = event.getY();
            if (ey > editorUnit.getBottom() && ey < bottomLayout.getTop()) {
                if(currentTab != TAB_INDEX_TITLE){
                    chooseEditor(TAB_EDITOR_SECOND);
                }else{
                    chooseEditor(TAB_EDITOR_FIRST);
                }
            }
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(currentEditor.getEditTextView(), InputMethodManager.SHOW_IMPLICIT);
        }

        // The result of the activity's own touch handling is returned, so the scroll view's
        // listener does not report the event as consumed on its own.
        return super.onTouchEvent(event);
    }

    /**
     * The order matters: the window feature must be requested before setContentView, the title bar
     * is set after the layout exists, and accept must run before initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        presenter = new CreativeUpdatePresenter(this);
        setContentView(R.layout.modify_creative_layout);
        setTitle();
        accept();
        initView();
    }

    /**
     * The resize is posted as a message, so the scroll view height is recomputed in a later
     * main-loop pass instead of inside the layout callback.
     */
    @Override
    public void onResize(int l, int t, int r, int b) {
        Message mg = new Message();
        mg.what = MSG_RESIZE;
        mHandler.sendMessage(mg);
    }

    /**
     * Requests a hidden soft keyboard before the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onDestroy();
    }

    /**
     * Back is consumed and routed through the same unsaved-changes check as the left title button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                readyToCancle();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each tab click logs a statistics event, saves the tab being left, shows the new tab and
     * focuses its first editor. Other views switch the current editor, run preview or wildcard
     * insertion, toggle the preference option or open the creative type detail screen.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_title_click_id),
                    getString(R.string.creative_modify_title_click_label),
                    1
                    );
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_TITLE);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (viewId == R.id.descreption_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_descreption_click_id),
                    getString(R.string.creative_modify_descreption_click_label),
                    1
                    );
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_DESCREPTION);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (viewId == R.id.default_url_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_default_url_click_id),
                    getString(R.string.creative_modify_default_url_click_label),
                    1
                    );
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_DEFAULT_URL);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (viewId == R.id.mobile_url_tab) {
            StatWrapper.onEvent(
                    getApplicationContext(),
                    getString(R.string.creative_modify_mobile_url_click_id),
                    getString(R.string.creative_modify_mobile_url_click_label),
                    1
                    );
            saveLastTab(currentTab);
            chooseTab(TAB_INDEX_MOBILE_URL);
            chooseEditor(TAB_EDITOR_FIRST);
        } else if (viewId == R.id.first_edit) {
            currentEditor = firstEditText;
        } else if (viewId == R.id.second_edit) {
            currentEditor = secondEditText;
        } else if (viewId == R.id.preview) {
            doPreview();
        } else if (viewId == R.id.insert_wildcard) {
            doInsertWildcard();
        } else if (viewId == R.id.voice_input) {
            doVoiceinput();
        } else if (viewId == R.id.creative_eight) {
            // Selecting an option only changes local state and colours; it is written to the
            // creative in doSubmit.
            isSelectedEightCreative(true);
        } else if (viewId == R.id.creative_not_eight) {
            isSelectedEightCreative(false);
        } else if (viewId == R.id.eight_creative_not_contain_hint){
            startActivity(new Intent(this, CreativeTypeDetailView.class));
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        StatWrapper.onEvent(
                getApplicationContext(),
                getString(R.string.creative_modify_top_submit_click_id),
                getString(R.string.creative_modify_top_submit_click_label),
                1
                );
        readyToSubmit();
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        readyToCancle();
    }

    @Override
    public CreativeInfo getCurrentCreative() {
        return currentCreative;
    }

    /**
     * Dismisses the loading dialog unless the screen is already finishing; errors while dismissing
     * are printed and ignored.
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
     * Returns RESULT_OK with the edited creative under the same key it arrived with, then closes
     * the screen.
     */
    @Override
    public void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CREATIVE, currentCreative);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Moves the cursor in the current editor; ignored when no editor has been chosen.
     */
    @Override
    public void setSelection(int index) {
        if (currentEditor != null) {
            currentEditor.setSelection(index);
        }
    }

    /**
     * Blocks the submit with a toast when the first preference option is selected and the title or
     * a description holds a brace pair other than the region wildcard. Otherwise it writes the
     * preference and passes the creative to the presenter.
     */
    private void doSubmit() {// 提交创意
        boolean isContainKeyword = isContainKeywordWildcard(currentCreative.getTitle());
        // The second description is only checked while it is enabled for this user.
        if(currentCreative != null && isSelectEightCreative
                && (isContainKeyword
                        || isContainKeywordWildcard(currentCreative.getDescription1())
                        || (!DataManager.fcIdeaDesc2RemoveUser && isContainKeywordWildcard(currentCreative.getDescription2())))){
            // The title message takes priority: if both the title and a description contain
            // braces, only the title message is shown.
            ToastUtil.showToast(this, isContainKeyword ? getString(R.string.eight_creative_title_not_contain_hint)
                    : getString(R.string.eight_creative_desc_not_contain_hint), true);
            return;
        }
        if (presenter != null) {
            // The preference is written just before sending, so it always matches the option
            // selected at submit time.
            if (isSelectEightCreative) {
                currentCreative.setCreativePreference(1);
            } else {
                currentCreative.setCreativePreference(0);
            }
            presenter.updateCreative("248", currentCreative);
        } else {
            LogUtil.E(TAG, "presenter in null when submit!");
        }
    }

    /**
     * Returns the domain computed in accept, or null when the creative had no display URL.
     */
    @Override
    public String getMainDomainName() {
        return mainDomainName;
    }
    
    @Override
    public void loadingProgress() {
        mProgressDialog = loadingProgress(this);
    }
    
    /**
     * Returns true when the text, after every region wildcard is removed, holds a '{' followed
     * later by a '}'. For "a{b}c" the first index is 1 and the last is 3, so the result is true;
     * "}{" and "{x" both give false.
     */
    private boolean isContainKeywordWildcard(String str){
        if(TextUtils.isEmpty(str)){
            return false;
        }
        // 先移除投放地域通配符，再判断是否存在一对{}
        int firstRegion = str.indexOf(REGION_WILDCARD);
        StringBuffer stringBuffer = null;
        // The text is rebuilt once for each occurrence, so repeated region wildcards are all
        // removed.
        while(firstRegion != -1){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str.substring(0, firstRegion)).append(str.substring(firstRegion + REGION_WILDCARD.length()));
            str = stringBuffer.toString();
            firstRegion = str.indexOf(REGION_WILDCARD);
        }
        if(!TextUtils.isEmpty(stringBuffer)){
            str = stringBuffer.toString();
        }
        // Only the first '{' is used, and the matching '}' is searched from that index onward.
        int first = str.indexOf("{");
        if(first < 0){
            return false;
        }
        int last = str.indexOf("}", first);
        if(first >= last){
            return false;
        }
        return true;
    }
    
    /**
     * Stores the choice and highlights exactly one of the two option views, so the selection shown
     * always matches isSelectEightCreative.
     */
    private void isSelectedEightCreative(boolean isSelectEight){
        if(isSelectEight){
            isSelectEightCreative = true;
            eightCreativeView.setBackgroundResource(R.drawable.eight_creative_bg);
            eightCreativeView.setTextColor(Color.parseColor(TEXT_SELECT_COLOR));
            notEightCreativeView.setBackgroundColor(Color.TRANSPARENT);
            notEightCreativeView.setTextColor(Color.parseColor(TEXT_NOT_SELECT_COLOR));
        }else{
            isSelectEightCreative = false;
            eightCreativeView.setBackgroundColor(Color.TRANSPARENT);
            eightCreativeView.setTextColor(Color.parseColor(TEXT_NOT_SELECT_COLOR));
            notEightCreativeView.setBackgroundResource(R.drawable.eight_creative_bg);
            notEightCreativeView.setTextColor(Color.parseColor(TEXT_SELECT_COLOR));
        }
    }
}
