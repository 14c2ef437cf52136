/*
 * Lets the user enter a mobile and a computer landing-page URL, either typed or picked from popup
 * lists, and then either hands both URLs back to the calling screen or submits them for parsing.
 * Each URL has an EditText paired with a TextView that shows the entered text once the field loses
 * focus; tapping the TextView switches back to editing. Opening a picker popup rebuilds the two
 * list requesters, binds them to that popup's adapter and sends two requests at once. Their
 * callbacks share waitCount, mapPages and agentPages, so the list is filled once both replies are
 * in, with url-page entries before agent entries. With fromSource equal to SOURCE_EDIT, submit
 * returns the typed URLs and position as the result; otherwise it sends a parse request and
 * returns the task id and status from the reply.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.util.PopupWindowUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaNewBaseActivity;
import com.baidu.melvilix.view.bean.GetAgentListRequest;
import com.baidu.melvilix.view.bean.GetAgentListResponse;
import com.baidu.melvilix.view.bean.GetUrlPageRequest;
import com.baidu.melvilix.view.bean.GetUrlPageResponse;
import com.baidu.melvilix.view.bean.UrlPageParseRequest;
import com.baidu.melvilix.view.bean.UrlPageParseResponse;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.presenter3.AgentListPresenter;
import app.presenter3.UrlPageParseRequester;
import app.presenter3.UrlPromotionPresenter;

import app.util2.FcListFilterUtils;

import app.intellect.model.ConfigItem;

public class FcSxtBuildLandingPageParseActivity extends UmbrellaNewBaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra keys read in onCreate and initViews; the two URL extras are read only when
     * from_source equals SOURCE_EDIT.
     */
    public static final String FROM_SOURCE_EXTRA = "from_source";
    public static final String HIDE_CARD_EXTRA = "hide_card";
    public static final String URL_VALUE_EXTRA = "url_value";
    public static final String PC_URL_VALUE_EXTRA = "pc_url_value";
    /**
     * The only from_source value that changes behaviour; any other value, including the default 0,
     * runs the parse flow on submit.
     */
    public static final int SOURCE_EDIT = 1;

    private int fromSource = 0;
    private int hideCard = 0;
    /**
     * Row index taken from the "position" extra; it is not used here except to be echoed back
     * under the same key when the edit flow returns.
     */
    private int position = 0;

    private EditText mobileInput;
    private TextView mobileInputDisplay;
    private TextView mobileUrlSelect;
    private EditText computerInput;
    private TextView computerInputDisplay;

    private TextView computerUrlSelect;
    private TextView submitButton;



    /**
     * Each popup is built on its first open and kept; later opens reuse its view, adapter and
     * listeners and only reload the list.
     */
    private PopupWindow mobilePopup;
    private PopupWindow computerPopup;

    /**
     * Replaced by initRequesters on every popup open, so callbacks write to the adapter of the
     * popup opened last; the search boxes of both popups use whichever pair is current.
     */
    private UrlPromotionPresenter urlPageRequester;
    private AgentListPresenter agentListRequester;

    /**
     * Number of list replies still outstanding for the current load, counting down from 2. Success
     * and failure callbacks both decrement it, and the reply that brings it to 0 hides the waiting
     * dialog and resets it to LOADING_DONE_STATE for the next pair of requests.
     */
    private int waitCount = 2;
    public static final int LOADING_DONE_STATE = 2;

    /**
     * Holds the result of whichever request finished first, until the second one arrives. These
     * fields are reset when the first reply of each pair arrives.
     */
    private List<GetAgentListResponse.Page> agentPages;
    /**
     * Url-page rows kept by the url-page callback when it replies first, and read by the
     * agent-list callback when it replies second.
     */
    private List<Map<String, Object>> mapPages;
    /**
     * Created together with their popups, so each is null until the matching popup is first
     * opened.
     */
    private PageAdapter mobileAdapter;
    private PageAdapter computerAdapter;

    /**
     * Picks the disabled drawable only when both inputs are empty; for example, mobile "x" with an
     * empty computer field gives the enabled drawable. Only the look changes: the click listener
     * stays attached, so onClick still runs with empty fields.
     */
    private void updateSubmitButton() {
        boolean isMobileEmpty = mobileInput.getText().toString().isEmpty();
        boolean isComputerEmpty = computerInput.getText().toString().isEmpty();
        boolean shouldDisable = isMobileEmpty && isComputerEmpty;

        submitButton.setBackground(ContextCompat.getDrawable(this,
                shouldDisable ? R.drawable.sxt_build_btn_no : R.drawable.sxt_build_btn_ok));
    }

    private void initViews() {


        ViewGroup mobileInputContainer = findViewById(R.id.card_mobile_landing_page);
        ViewGroup computerInputContainer = findViewById(R.id.card_computer_landing_page);


        // Mobile Input
        mobileInput = findViewById(R.id.mobile_input);
        mobileInputDisplay = findViewById(R.id.mobile_input_display);

        // Focus changes swap between the EditText and its read-only display; see toggleInputMode
        // for the rule.
        mobileInput.setOnFocusChangeListener((v, hasFocus) ->
                toggleInputMode(mobileInputDisplay, mobileInput, v, hasFocus));
        mobileInputDisplay.setOnClickListener(v ->
                showEditInput(mobileInputDisplay, mobileInput, v));

        // Runs after every edit, including setText calls made by the pickers and by the edit-mode
        // prefill below, so the button always follows the current text.
        mobileInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        mobileUrlSelect = findViewById(R.id.url_select);
        mobileUrlSelect.setOnClickListener(this);

        computerInput = findViewById(R.id.computer_input);
        computerInputDisplay = findViewById(R.id.computer_input_display);
        // Same edit/display pairing and watcher as the mobile field.
        computerInput.setOnFocusChangeListener(
                (v,hasFocus) -> toggleInputMode(computerInputDisplay, computerInput, v, hasFocus));
        computerInputDisplay.setOnClickListener(
                v->showEditInput(computerInputDisplay, computerInput, v)
        );
        computerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        computerUrlSelect = findViewById(R.id.computer_url_select);
        computerUrlSelect.setOnClickListener(this);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // In edit mode the inputs are prefilled from the intent extras, with a null or empty extra
        // becoming an empty string. Because setText fires the watchers, the submit button is
        // updated right away.
        if (fromSource == SOURCE_EDIT) {
            submitButton.setText("确认");
            setNavTitleText("落地页");
            String urlValue = getIntent().getStringExtra(URL_VALUE_EXTRA);
            String pcUrlValue = getIntent().getStringExtra(PC_URL_VALUE_EXTRA);
            mobileInput.setText(TextUtils.isEmpty(urlValue)?"":urlValue);
            computerInput.setText(TextUtils.isEmpty(pcUrlValue)?"":pcUrlValue);
        }
    }

    /**
     * On gaining focus, the display is hidden and the EditText shown. On losing focus, the text is
     * copied to the display and the EditText hidden, but only when the text is non-empty; an empty
     * field stays as an editable box. buttonView is not read.
     */
    private static void toggleInputMode(TextView display, EditText input, View buttonView, boolean hasFocus) {
        if(hasFocus){
            display.setVisibility(View.GONE);
            input.setVisibility(View.VISIBLE);
        } else {
            String inputText = input.getText().toString();
            if(!TextUtils.isEmpty(inputText)){
                display.setText(inputText);
                display.setVisibility(View.VISIBLE);
                input.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes the collapsed state. requestFocus then fires the focus listener with hasFocus true,
     * which repeats the same visibility settings.
     */
    private static void showEditInput(TextView display, EditText input, View v) {
        display.setVisibility(View.GONE);
        input.setVisibility(View.VISIBLE);
        input.requestFocus();
    }

    @SuppressLint("MissingInflatedId")
    private void showUrlSelectPopup(boolean isMobile) {
        if (isMobile) {
            if (mobilePopup == null) {
                View popupView = getLayoutInflater().inflate(R.layout.url_select_pop_layout,null);
                // The confirm button is hidden here, so picks are applied by the adapter listener
                // below, which fills the field and closes the popup at once.
                popupView.findViewById(R.id.tv_ok).setVisibility(View.GONE);
                LinearLayout container = popupView.findViewById(R.id.url_container);
                TextView title = popupView.findViewById(R.id.tv_title);
                title.setText("选择移动端已有落地页");
                // setOnClickListener, even with null, makes the container clickable, so taps on it
                // are consumed rather than passed to views behind it.
                container.setOnClickListener(null);
                //设置高度
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The sheet height is 70% of the screen height, truncated: a 2400 px screen gives
                // 1680 px.
                layoutParams.height = (int) (dm.heightPixels * 0.7);
                // Tapping the area outside the sheet dismisses the popup.
                popupView.findViewById(R.id.url_container_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mobilePopup != null && mobilePopup.isShowing()) {
                            mobilePopup.dismiss();
                        }
                    }
                });
                popupView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理确认事件
                        if (mobileAdapter != null&&mobileAdapter.getSelectedItem()!=null
                                &&mobileInput!=null&&mobileAdapter.getSelectedItem().address!=null) {
                            String address = mobileAdapter.getSelectedItem().address;
                            mobileInput.setText(address);
                            mobileInputDisplay.setText(address);
                            mobileInputDisplay.setVisibility(View.VISIBLE);
                            mobileInput.setVisibility(View.GONE);
                        }
                        mobilePopup.dismiss();
                    }
                });

                TextView close = popupView.findViewById(R.id.tv_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mobilePopup != null && mobilePopup.isShowing()) {
                            mobilePopup.dismiss();
                        }
                    }
                });

                final EditText searchInput = popupView.findViewById(R.id.search_url);
                searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the search action runs a search; returning false for any other
                        // action leaves it to the editor. The url-page request filters by
                        // pageName, and the agent request adds the same text to predicates.values
                        // when the request's default predicates and values list exist.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            GetUrlPageRequest urlPageRequest = new GetUrlPageRequest();
                            urlPageRequest.showType = 0;
                            urlPageRequest.searchFields.pageName = searchInput.getText().toString();
                            showWaitingDialog();
                            // No initRequesters call here, so results go to the adapter bound at
                            // the last popup open.
                            urlPageRequester.requestUrlPage(urlPageRequest);
                            GetAgentListRequest agentListRequest = new GetAgentListRequest();
                            GetAgentListRequest.Predicates predicates = agentListRequest.predicates;
                            if(predicates!=null){
                                List<String> values = agentListRequest.predicates.values;
                                if(values!=null){
                                    values.add(searchInput.getText().toString());
                                }
                            }
                            agentListRequester.requestAgentList(agentListRequest);
                            return true;
                        }
                        return false;
                    }
                });
                RecyclerView selectUrlList = popupView.findViewById(R.id.select_url_list);
                //设置布局管理器
                selectUrlList.setLayoutManager(new LinearLayoutManager(this));
                // INPUT_METHOD_NEEDED lets the search box raise the keyboard over the popup, and
                // SOFT_INPUT_ADJUST_NOTHING keeps the popup from being resized or moved when the
                // keyboard appears.
                mobilePopup = PopupWindowUtil.createFullWidthPopupWindow(popupView);
                mobilePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mobilePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // A tapped row copies its address into the field, collapses the field to its
                // display and closes the popup; a row with a null address only closes it.
                mobileAdapter = new PageAdapter(null, new OnUrlSelectListener() {
                    @Override
                    public void onItemSelected(ConfigItem selectedItem) {
                        if (mobileInput != null && selectedItem != null&&selectedItem.address!=null) {
                            mobileInput.setText(selectedItem.address);
                            mobileInputDisplay.setText(selectedItem.address);
                            mobileInputDisplay.setVisibility(View.VISIBLE);
                            mobileInput.setVisibility(View.GONE);
                        }
                        if (mobilePopup != null && mobilePopup.isShowing()) {
                            mobilePopup.dismiss();
                        }
                    }
                });
                selectUrlList.setAdapter(mobileAdapter);
            }
            // Results must go to the adapter of the popup being shown
            initRequesters(mobileAdapter);
            PopupWindowUtil.showAtBottom(mobilePopup, getWindow().getDecorView());
            // The initial load sends both requests with their filters set to null, unlike the
            // search path, which fills them.
            GetUrlPageRequest urlPageRequest = new GetUrlPageRequest();
            urlPageRequest.showType = 0;
            urlPageRequest.searchFields = null;
            // This dialog is hidden by whichever list callback brings waitCount to 0.
            showWaitingDialog();
            urlPageRequester.requestUrlPage(urlPageRequest);
            GetAgentListRequest agentListRequest = new GetAgentListRequest();
            agentListRequest.predicates = null;
            agentListRequester.requestAgentList(agentListRequest);
        } else {
            // Same construction as the mobile branch, but with showType 1 for the url-page
            // requests.
            if (computerPopup == null) {
                View popupView = getLayoutInflater().inflate(R.layout.url_select_pop_layout,null);
                popupView.findViewById(R.id.tv_ok).setVisibility(View.GONE);
                LinearLayout container = popupView.findViewById(R.id.url_container);
                TextView title = popupView.findViewById(R.id.tv_title);
                title.setText("选择计算机已有落地页");


                container.setOnClickListener(null);
                //设置高度
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                layoutParams.height = (int) (dm.heightPixels * 0.7);
                popupView.findViewById(R.id.url_container_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (computerPopup != null && computerPopup.isShowing()) {
                            computerPopup.dismiss();
                        }
                    }
                });
                popupView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理确认事件
                        if (computerAdapter != null&&computerAdapter.getSelectedItem()!=null
                                &&computerInput!=null&&computerAdapter.getSelectedItem().address!=null) {
                            String address = computerAdapter.getSelectedItem().address;
                            computerInput.setText(address);
                            computerInputDisplay.setText(address);
                            computerInputDisplay.setVisibility(View.VISIBLE);
                            computerInput.setVisibility(View.GONE);
                        }
                        computerPopup.dismiss();
                    }
                });

                TextView close = popupView.findViewById(R.id.tv_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (computerPopup != null && computerPopup.isShowing()) {
                            computerPopup.dismiss();
                        }
                    }
                });

                final EditText searchInput = popupView.findViewById(R.id.search_url);
                searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            GetUrlPageRequest urlPageRequest = new GetUrlPageRequest();
                            urlPageRequest.showType = 1;
                            urlPageRequest.searchFields.pageName = searchInput.getText().toString();
                            showWaitingDialog();
                            urlPageRequester.requestUrlPage(urlPageRequest);
                            GetAgentListRequest agentListRequest = new GetAgentListRequest();
                            GetAgentListRequest.Predicates predicates = agentListRequest.predicates;
                            if(predicates!=null){
                                List<String> values = agentListRequest.predicates.values;
                                if(values!=null){
                                    values.add(searchInput.getText().toString());
                                }
                            }
                            agentListRequester.requestAgentList(agentListRequest);
                            // Unlike the mobile search, the box is cleared after both requests are
                            // sent.
                            searchInput.setText("");
                            return true;
                        }
                        return false;
                    }
                });
                RecyclerView selectUrlList = popupView.findViewById(R.id.select_url_list);
                //设置布局管理器
                selectUrlList.setLayoutManager(new LinearLayoutManager(this));

                computerPopup = PopupWindowUtil.createFullWidthPopupWindow(popupView);
                computerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                computerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                computerAdapter = new PageAdapter(null, new OnUrlSelectListener() {
                    @Override
                    public void onItemSelected(ConfigItem selectedItem) {
                        if (computerInput != null && selectedItem != null&&selectedItem.address!=null) {
                            computerInput.setText(selectedItem.address);
                            computerInputDisplay.setText(selectedItem.address);
                            computerInputDisplay.setVisibility(View.VISIBLE);
                            computerInput.setVisibility(View.GONE);
                        }
                        if (computerPopup != null && computerPopup.isShowing()) {
                            computerPopup.dismiss();
                        }
                    }
                });
                selectUrlList.setAdapter(computerAdapter);
            }
            // Results must go to the adapter of the popup being shown
            initRequesters(computerAdapter);
            PopupWindowUtil.showAtBottom(computerPopup, getWindow().getDecorView());
            GetUrlPageRequest urlPageRequest = new GetUrlPageRequest();
            urlPageRequest.showType = 1;
            urlPageRequest.searchFields = null;
            showWaitingDialog();
            urlPageRequester.requestUrlPage(urlPageRequest);
            GetAgentListRequest agentListRequest = new GetAgentListRequest();
            agentListRequest.predicates = null;
            agentListRequester.requestAgentList(agentListRequest);
        }
    }

    /**
     * Creates new requesters whose callbacks capture the given adapter. Both requests run
     * together: the first reply stores its rows in mapPages or agentPages, and the second builds
     * the list with url rows first and agent rows after. Trace for two successes: url reply,
     * waitCount 1, mapPages stored; agent reply, waitCount 0, items set to
     * mapsToPageItems(mapPages) plus its own pages, dialog hidden, waitCount back to 2.
     */
    private void initRequesters(final PageAdapter adapter) {
        urlPageRequester = new UrlPromotionPresenter(new NetCallBack<GetUrlPageResponse>() {
            @Override
            public void onReceivedData(GetUrlPageResponse responseData) {
                waitCount--;
                // First reply: drop url rows left from an earlier load before possibly storing new
                // ones below. Second reply: show the stored agent rows at once, so they appear
                // even if this reply has no data.
                if (waitCount != 0) {
                    mapPages = null;
                } else if (adapter != null) {
                    adapter.items = pagesToPageItems(agentPages);
                    adapter.notifyDataSetChanged();
                }
                if (responseData != null) {
                    List<GetUrlPageResponse.Data> data = responseData.data;
                    if (data != null && data.size() > 0 && responseData.data.get(0) != null) {
                        GetUrlPageResponse.Data data1 = responseData.data.get(0);
                        // Merged list with url rows first, then agent rows; both converters return
                        // new lists, so addAll does not touch stored state.
                        if (waitCount == 0) {
                            List<ConfigItem> urls = mapsToPageItems(data1.pageList);
                            urls.addAll(pagesToPageItems(agentPages));
                            if (adapter != null) {
                                adapter.items = urls;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            mapPages = data1.pageList;
                        }
                    }
                }
                // Reset so the next pair of requests counts down from 2 again.
                if (waitCount == 0) {
                    hideWaitingDialog();
                    waitCount = LOADING_DONE_STATE;
                }
            }

            @Override
            public void onReceivedDataFailed(long responseCode) {
                waitCount--;
                if (waitCount == 0) {
                    hideWaitingDialog();
                    waitCount = LOADING_DONE_STATE;
                }
            }
        });
        agentListRequester = new AgentListPresenter(new NetCallBack<GetAgentListResponse>() {
            @Override
            public void onReceivedData(GetAgentListResponse responseData) {
                // Mirrors the url-page callback with the roles swapped: the first reply clears and
                // stores agentPages, and the second merges with mapPages, still placing url rows
                // first.
                waitCount--;
                if (waitCount != 0) {
                    agentPages = null;
                } else if (adapter != null) {
                    adapter.items = mapsToPageItems(mapPages);
                    adapter.notifyDataSetChanged();
                }
                if (responseData != null) {
                    List<GetAgentListResponse.Data> data = responseData.data;
                    if (data != null && data.size() > 0 && responseData.data.get(0) != null) {
                        GetAgentListResponse.Data data1 = responseData.data.get(0);
                        if (waitCount == 0) {
                            List<ConfigItem> urls = mapsToPageItems(mapPages);
                            urls.addAll(pagesToPageItems(data1.pageList));
                            if (adapter != null) {
                                adapter.items = urls;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            agentPages = data1.pageList;
                        }
                    }
                }
                if (waitCount == 0) {
                    hideWaitingDialog();
                    waitCount = LOADING_DONE_STATE;
                }
            }

            @Override
            public void onReceivedDataFailed(long responseCode) {
                waitCount--;
                if (waitCount == 0) {
                    hideWaitingDialog();
                    waitCount = LOADING_DONE_STATE;
                }
            }
        });
    }

    /**
     * Reads pageName and onlineUrl from each map through FcListFilterUtils.getTypedValue. Unlike
     * pagesToPageItems, no entry is skipped here. Null or empty input gives a new, mutable empty
     * list, which the callbacks extend with addAll.
     */
    private List<ConfigItem> mapsToPageItems(List<Map<String,Object>> mapList){
        if(mapList==null||mapList.isEmpty()){
            return new ArrayList<>();
        }
        List<ConfigItem> resultList = new ArrayList<>();
        for(Map<String,Object> map:mapList){
            ConfigItem configItem = new ConfigItem();
            configItem.label = FcListFilterUtils.getTypedValue(map, "pageName", String.class);
            configItem.address = FcListFilterUtils.getTypedValue(map, "onlineUrl",String.class);
            configItem.selected = false;
            resultList.add(configItem);
        }
        return resultList;
    }


    /**
     * Keeps only non-null pages with a non-empty pageName and onlineUrl; for example, three pages,
     * one with an empty onlineUrl, give two items. Every item starts unselected.
     */
    private List<ConfigItem> pagesToPageItems(List<GetAgentListResponse.Page> pageList){
        if(pageList==null||pageList.isEmpty()){
            return new ArrayList<>();
        }
        List<ConfigItem> resultList = new ArrayList<>();
        for(GetAgentListResponse.Page page:pageList){
            if(page!=null&&!TextUtils.isEmpty(page.pageName)&&!TextUtils.isEmpty(page.onlineUrl)){
                ConfigItem configItem = new ConfigItem();
                configItem.label = page.pageName;
                configItem.address = page.onlineUrl;
                configItem.selected = false;
                resultList.add(configItem);
            }

        }
        return resultList;
    }

    @Override
    public String getTitleString() {
        return "基于落地页解析";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_landing_page;
    }

    public static final int TYPE_DEFAULT = 0x01;
    /**
     * Created in onCreate after initViews, before any click can reach the submit branch that uses
     * it.
     */
    private UrlPageParseRequester urlParseRequester;

    /**
     * Handles clicks from the two picker links and the submit button; popup buttons and list rows
     * have their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.url_select) {
            showUrlSelectPopup(true);
        } else if (v.getId() == R.id.computer_url_select) {
            showUrlSelectPopup(false);
        } else if (v.getId() == R.id.btn_submit) {
            // Edit flow: return both fields as typed, empty strings included, plus the original
            // position, then close without sending any request.
            if (fromSource == SOURCE_EDIT) {
                // 返回值给上一个activity
                Intent intent = new Intent();
                intent.putExtra("mobile_url", mobileInput.getText().toString());
                intent.putExtra("pc_url", computerInput.getText().toString());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Parse flow: the statistics event carries the caller's key_sxt_build_from extra,
                // which may be null.
                Utils.statEvent2(this, "智能搭建-落地页解析-点击去解析",
                        Utils.getSingleStatEventMap("fromType",
                                getIntent().getStringExtra("key_sxt_build_from")));
                showWaitingDialog();
                UrlPageParseRequest request = new UrlPageParseRequest();
                // Each submit uses a fresh random session id, and buildType is fixed at 16. An
                // empty field is sent as a null list rather than an empty one, so with both fields
                // empty both lists are null.
                request.buildType = 16;
                request.sessionId = UUID.randomUUID().toString();
                if (TextUtils.isEmpty(mobileInput.getText().toString())) {
                    request.mobileUrl = null;
                } else {
                    request.mobileUrl = new ArrayList<>();
                    request.mobileUrl.add(mobileInput.getText().toString());
                }
                if (TextUtils.isEmpty(computerInput.getText().toString())) {
                    request.pcUrl = null;
                } else {
                    request.pcUrl = new ArrayList<>();
                    request.pcUrl.add(computerInput.getText().toString());
                }
                urlParseRequester.requestUrlParse(request);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, which checks fromSource to switch into edit mode
        // and prefill the inputs.
        fromSource = getIntent().getIntExtra(FROM_SOURCE_EXTRA, 0);
        hideCard = getIntent().getIntExtra(HIDE_CARD_EXTRA, 0);
        position = getIntent().getIntExtra("position", 0);
        initViews();
        // On a non-null reply the screen finishes with RESULT_OK, adding taskId and taskStatus
        // only when the first data entry exists. A null reply or a failure just hides the dialog
        // and leaves the screen open for another try.
        urlParseRequester = new UrlPageParseRequester(new NetCallBack<UrlPageParseResponse>() {
            @Override
            public void onReceivedData(UrlPageParseResponse responseData) {
                hideWaitingDialog();
                if (responseData != null) {
                    Intent intent = new Intent();
                    List<UrlPageParseResponse.Data> data = responseData.data;
                    if (data != null && data.size() > 0 && responseData.data.get(0) != null) {
                        intent.putExtra("taskId", responseData.data.get(0).taskId);
                        intent.putExtra("taskStatus", responseData.data.get(0).taskStatus);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            @Override
            public void onReceivedDataFailed(long responseCode) {
                hideWaitingDialog();
            }
        });
    }

    /**
     * Single-choice list of ConfigItem rows. Selection is stored on the items themselves and
     * mirrored by selectedItem and selectedHolder, so the previous row can be cleared without
     * rebinding the list.
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced directly by the list callbacks, which then call notifyDataSetChanged; null is
         * shown as an empty list.
         */
        private List<ConfigItem> items;
        private ConfigItem selectedItem;
        private PageViewHolder selectedHolder;
        private OnUrlSelectListener listener;

        public PageAdapter(List<ConfigItem> items, OnUrlSelectListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            if(items==null){
                return 0;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final PageViewHolder viewHolder = (PageViewHolder) holder;
            final ConfigItem item = items.get(position);
            viewHolder.titleView.setText(item.label);
            viewHolder.checkIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            viewHolder.titleView.setTextColor(ContextCompat
                    .getColor(FcSxtBuildLandingPageParseActivity.this, item.selected ?
                            R.color.color_3a5bfd : R.color.color_111111));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace, tap A then B: A becomes selected and is remembered; on B, B is set
                    // selected, A's flag and its holder's look are cleared, then B is remembered.
                    // Tapping the same row twice turns it off, and since it is also selectedItem
                    // it stays cleared; the listener still fires with it.
                    item.selected = !item.selected;
                    viewHolder.titleView.setTextColor(ContextCompat
                            .getColor(FcSxtBuildLandingPageParseActivity.this, item.selected ?
                                    R.color.color_3a5bfd : R.color.color_111111));
                    viewHolder.checkIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
                    if(selectedItem!=null){
                        selectedItem.selected = false;
                    }
                    if(selectedHolder!=null){
                        selectedHolder.titleView.setTextColor(ContextCompat
                                .getColor(FcSxtBuildLandingPageParseActivity.this,R.color.color_111111));
                        selectedHolder.checkIcon.setVisibility(View.GONE);
                    }
                    selectedItem = item;
                    selectedHolder = viewHolder;
                    if(listener!=null){
                        listener.onItemSelected(item);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the application context and attached to the parent only by
            // the RecyclerView.
            View inflate = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.url_page_item, parent, false);
            return new PageViewHolder(inflate);
        }

        public ConfigItem getSelectedItem() {
            return selectedItem;
        }

        private class PageViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView checkIcon;
            /**
             * Hides RecyclerView.ViewHolder.itemView and holds the child with id url_page_item;
             * onBindViewHolder sets the row click listener on this child, not on the root view.
             */
            public View itemView;
            public PageViewHolder(View view) {
                super(view);
                titleView = (TextView)view.findViewById(R.id.title);
                checkIcon = (ImageView) view.findViewById(R.id.gou);
                itemView = view.findViewById(R.id.url_page_item);
            }
        }
    }

    /**
     * Called by PageAdapter on each row tap, after the adapter has updated its selection state.
     */
    private interface OnUrlSelectListener{
        void onItemSelected(ConfigItem selectedItem);
    }
}
