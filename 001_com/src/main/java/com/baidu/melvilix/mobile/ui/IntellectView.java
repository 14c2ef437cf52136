/*
 * Runs a screen of four recommended-keyword tabs (ids 501 to 504) and a keyword search shown in a
 * sliding drawer, which uses the pseudo tab id 505. Loading, selection counts and adding are
 * handed to an IntellectPresenter that receives this activity as its view and as its state
 * listener. The overridden callbacks update lists, footers, badges and dialogs as results arrive.
 * Per-tab flags (CanAutoLoad, LoadingMore, Requested), the shared requesting and refreshEnabled
 * guards, currentTab, selectedWordCount and hasChanges carry state between these callbacks, the
 * click and scroll listeners, and the exit checks. The presenter must exist before initView runs,
 * because initView hands it to the search list.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.widget.AutoLoadMoreListView;
import com.baidu.fengchaolib.R;

import app.callback.ManagementView;

import java.util.ArrayList;
import java.util.List;

import app.intellect.model.CampaignDetail;

import app.presenter3.IntellectPresenter;

// 标签页 id：501 hot_keyword，502 potential_keyword，503 better_keyword，504 trade_keyword，505 搜索
public class IntellectView extends UmbrellaBaseActiviy implements View.OnClickListener, ManagementView,
        IntellectPresenter.StateListener {
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. EXIT_CLOSE comes
     * from the back key in dispatchKeyEvent and closes the drawer when searching. EXIT_FINISH
     * comes from readyToCancel and finishes the activity.
     */
    public static final int REQUEST_EXIT_CLOSE = 3;
    public static final String LOG_TAG = "IntellectActivity";
    public static final int REQUEST_EXIT_FINISH = 4;
    public static final int REQUEST_ADD_WORD = 1;
    public static final int REQUEST_CONFIRM_ADD = 2;
    /**
     * Search is handled as a fifth tab id. It is stored in currentTab while the drawer is open and
     * is passed to the presenter's adapter lookups.
     */
    public static final int SEARCH_TAB_ID = 505;
    // 智能推词页面
    public TextView titleText;
    /**
     * Closes the search drawer when tapped; onDrawerClosed then restores the previous tab.
     */
    public ImageView backButton;
    /**
     * Holds the selection summary that setViewMode composes from a tab-specific prefix, the count
     * and a fixed suffix.
     */
    public TextView addedItem;
    /**
     * Footer buttons of the four tab lists. Their text switches between the load-more and the
     * no-more-words strings in updateLoadMoreButton.
     */
    public Button hotMoreButton, potentialMoreButton, betterMoreButton, tradeMoreButton;
    /**
     * Footer spinners. autoLoadMore shows one while a page loads, and updateLoadMoreButton or
     * onLoadMoreFailed hide it again.
     */
    public ProgressBar hotMoreProgress, potentialMoreProgress, betterMoreProgress, tradeMoreProgress;

    public Button topBackButton, refreshButton;
    /**
     * Raised from the adapter's highlighted state and from edited results. While true,
     * readyToCancel asks for confirmation instead of finishing.
     */
    public boolean hasChanges = false;
    /**
     * Holds 0 before any tab is chosen, 501 to 504 for a tab, and SEARCH_TAB_ID while the drawer
     * is open.
     */
    public int currentTab = 0;

    // 搜索页面
    public EditText searchKeywordInput;
    /**
     * Submits the checked search results; the onClick branch for it is guarded by addingWords.
     */
    public ImageView searchAddKeywordImage;
    public TextView alreadyAddedText;
    public AutoLoadMoreListView searchResultList;
    /**
     * Shown in the search panel while no result list is visible, and hidden once a search starts.
     */
    public RelativeLayout introductionLayout;

    public ImageButton addKeywordImageButton;
    public View addKeywordContainer;
    public Button searchButton;
    /**
     * Opening the drawer switches the screen into search mode and closing it switches back. Both
     * listeners are set in initView.
     */
    public SlidingDrawer drawer;
    public TextView handleImage;
    public LinearLayout searchContentPanel;

    /**
     * Tab saved while the drawer is open, so that onDrawerClosed can restore it. It is -1 while
     * the drawer is closed.
     */
    public int previousTab = -1;

    public LinearLayout addKeywordCountLayout;
    public TextView hotKeywordText, potentialKeywordText, betterKeywordText, tradeKeywordText;
    public RelativeLayout hotKeywordLayout, potentialKeywordLayout, betterKeywordLayout, tradeKeywordLayout;
    public ListView hotList, potentialList, betterList, tradeList;
    /**
     * Markers of the selected tab. setViewMode and showFirstPage read which marker is visible to
     * tell the current tab, so setTabSelected keeps exactly one of them visible for a known tab.
     */
    public ImageView hotPointImage, potentialPointImage, betterPointImage, tradePointImage;

    public TextView noDataText;
    public RelativeLayout noDataLayout;
    /**
     * The click on this button is ignored while infoDialogShowing is true.
     */
    public Button addKeywordInfoButton;// 添加关键词页面点击痘痘

    /**
     * Made visible by clearManagement and hidden when the search panel opens, when a search
     * starts, or when search data arrives.
     */
    public RelativeLayout nullDataLayout;
    /**
     * New-content badges. showNewBadge can only show them, and clicking a tab hides its badge.
     */
    public ImageView hotNewImage, potentialNewImage, tradeNewImage, betterNewImage;

    public IntellectPresenter presenter = null;
    /**
     * Set by requestKeywords and cleared by resetState. While true, refresh clicks only toast and
     * new full requests are refused. Its value is also handed to requestAoDetail.
     */
    public boolean requesting = false;
    /**
     * While true, reaching the bottom of that tab's list may start a page load. autoLoadMore and
     * requestKeywords clear it; showPage and resetState set it back.
     */
    public boolean hotCanAutoLoad = true;
    public boolean potentialCanAutoLoad = true;
    public boolean betterCanAutoLoad = true;
    public boolean tradeCanAutoLoad = true;
    public boolean refreshEnabled = true;
    /**
     * True while a next page is loading for that tab. requestKeywords refuses to start while any
     * of the four is set.
     */
    public boolean hotLoadingMore = false;
    public boolean potentialLoadingMore = false;
    public boolean betterLoadingMore = false;
    public boolean tradeLoadingMore = false;
    /**
     * Guards per tab so that requestTabData issues a request only once. showPage clears them.
     */
    public boolean hotRequested;
    public boolean potentialRequested;
    public boolean betterRequested;
    public boolean tradeRequested;
    /**
     * Prevents a second search submit until setPageIndex or setPageSize for SEARCH_TAB_ID releases
     * it.
     */
    public boolean addingWords = false;
    /**
     * Number of checked search results. onStateUpdated and loadMoreManagement step it,
     * refreshCount overwrites it from the adapter, and a new search or refreshManagement sets it
     * to 0.
     */
    public int selectedWordCount = 0;
    /**
     * Used here only to save the new-unit hint choice returned by the confirmation dialog.
     */
    public MelvilixAPIRequest apiRequest;

    // 添加关键词页面“痘痘”是否已经显示
    public boolean infoDialogShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.intellect_keyowrd_layout);
        hideActionBar();
        apiRequest = new MelvilixAPIRequest(IntellectView.this);
        // Created before initView, because initView passes the presenter to the search result
        // list.
        presenter = new IntellectPresenter(this);
        presenter.setStateListener(this);
        initView();
        // 0 means no tab is chosen yet, so showLastPage later falls back to the first visible
        // tab.
        currentTab = 0;
        // Starts the first full load. requestKeywords shows the progress dialog and blocks
        // auto-loading and refreshing until resetState runs.
        requestKeywords("139");
        StatWrapper.onEvent(this, getString(R.string.intellectview_statistics_prefix)
                        + getString(R.string.ao_homepage_load));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity as the presenter's state listener before the activity goes away.
        presenter.clearStateListener();
        // Asks for the soft keyboard to be hidden, since the search input may still hold focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // dispatchKeyEvent consumes the first back press when searching or when the presenter
        // reports a total above 0. Only the other back presses reach this point.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            readyToCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up every view and attaches all listeners. It must run after setContentView and after
     * the presenter is created.
     */
    public void initView() {

        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getString(R.string.intellect_title));

        searchKeywordInput = (EditText) findViewById(R.id.search_keyword_et);
        searchKeywordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // resetState runs first so that a dialog left over from an earlier request is
                    // dismissed before doSearch opens a new one. Returning false below lets the
                    // EditText handle Enter as well.
                    resetState();
                    doSearch();
                }
                return false;
            }
        });

        final Drawable clearIcon = getResources().getDrawable(R.drawable.edittext_clear);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are fixed to the
        // icon's own size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The clear icon starts hidden; onTextChanged shows it only when the input holds text.
        searchKeywordInput.setCompoundDrawables(null, null, null, null);
        searchKeywordInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-side drawable. With no icon shown
                // there, there is nothing to hit.
                if (searchKeywordInput.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Hit test for the clear icon: the touch x must lie past the width minus the right
                // padding minus the icon width. With width 600, padding 20 and an icon of 40, only
                // x > 540 clears the text.
                if (event.getX() > searchKeywordInput.getWidth() - searchKeywordInput.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    StatWrapper.onEvent(IntellectView.this, getString(R.string.intellect_clearSearchTextID),
                            getString(R.string.intellect_clearSearchTextLabel), 1);
                    searchKeywordInput.setText("");
                    searchKeywordInput.setCompoundDrawables(null, null, null, null);
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // cursor behave normally.
                return false;
            }
        });

        searchKeywordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Toggles the clear icon on each change: empty text removes it, any other text
                // shows it at the right.
                searchKeywordInput.setCompoundDrawables(null, null, searchKeywordInput.getText().toString().equals("") ? null : clearIcon, null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        handleImage = (TextView) findViewById(R.id.handle);

        drawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
        backButton = (ImageView) findViewById(R.id.button_back);

        topBackButton = (Button) findViewById(R.id.top_bar_back);
        topBackButton.setOnClickListener(this);
        addKeywordImageButton = (ImageButton) findViewById(R.id.add_keyword_image);
        addKeywordImageButton.setOnClickListener(this);
        searchButton = (Button) findViewById(R.id.intellect_search);
        searchButton.setOnClickListener(this);

        addKeywordContainer = findViewById(R.id.search_word_add_keyword_container);
        searchAddKeywordImage = (ImageView) findViewById(R.id.search_word_add_keyword_image);
        searchAddKeywordImage.setOnClickListener(this);
        alreadyAddedText = (TextView) findViewById(R.id.search_word_already_added_keyword_text);

        hotKeywordLayout = (RelativeLayout) findViewById(R.id.hot_keyword_layout);
        potentialKeywordLayout = (RelativeLayout) findViewById(R.id.potential_keyword_layout);
        tradeKeywordLayout = (RelativeLayout) findViewById(R.id.trade_keyword_layout);
        betterKeywordLayout = (RelativeLayout) findViewById(R.id.better_keyword_layout);

        refreshButton = (Button) findViewById(R.id.top_second_bar_refresh);
        refreshButton.setOnClickListener(this);
        hotKeywordText = (TextView) findViewById(R.id.hot_keyword);
        hotKeywordText.setOnClickListener(this);
        potentialKeywordText = (TextView) findViewById(R.id.potential_keyword);
        potentialKeywordText.setOnClickListener(this);
        tradeKeywordText = (TextView) findViewById(R.id.trade_keyword);
        tradeKeywordText.setOnClickListener(this);
        betterKeywordText = (TextView) findViewById(R.id.better_keyword);
        betterKeywordText.setOnClickListener(this);
        addedItem = (TextView) findViewById(R.id.add_keyword_text);
        addKeywordCountLayout = (LinearLayout) findViewById(R.id.add_keyword_count);
        noDataText = (TextView) findViewById(R.id.no_date_string);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_date_layout);

        hotPointImage = (ImageView) findViewById(R.id.hot_point);
        potentialPointImage = (ImageView) findViewById(R.id.potential_point);
        tradePointImage = (ImageView) findViewById(R.id.trade_point);
        betterPointImage = (ImageView) findViewById(R.id.better_point);

        hotNewImage = (ImageView) findViewById(R.id.hot_new_image);
        potentialNewImage = (ImageView) findViewById(R.id.potential_new_image);
        tradeNewImage = (ImageView) findViewById(R.id.trade_new_image);
        betterNewImage = (ImageView) findViewById(R.id.better_new_image);


        hotList = (ListView) findViewById(R.id.hot_list);
        hotList.setVisibility(View.VISIBLE);
        potentialList = (ListView) findViewById(R.id.potential_list);
        tradeList = (ListView) findViewById(R.id.trade_list);
        betterList = (ListView) findViewById(R.id.list_503);
        // Each tab list gets its own inflated footer holding a spinner and a more button. The
        // footer is attached here, before setFilterType installs the adapters.
        View moreButtonViewHotWord = LayoutInflater.from(this).inflate(R.layout.more_button, null);
        hotMoreProgress = (ProgressBar) moreButtonViewHotWord.findViewById(R.id.refresh_progress);
        hotMoreProgress.setVisibility(View.GONE);
        hotMoreButton = (Button) moreButtonViewHotWord.findViewById(R.id.mb_more_Btn);
        hotMoreButton.setText(R.string.intellect_load_more_words_text);
        // The footer is added as selectable, and it counts in totalItemCount, which the scroll
        // listeners below allow for.
        hotList.addFooterView(moreButtonViewHotWord, null, true);
        hotMoreButton.setVisibility(View.VISIBLE);

        View moreButtonViewPotentialWord = LayoutInflater.from(this).inflate(R.layout.more_button, null);
        potentialMoreProgress = (ProgressBar) moreButtonViewPotentialWord.findViewById(R.id.refresh_progress);
        potentialMoreProgress.setVisibility(View.GONE);
        potentialMoreButton = (Button) moreButtonViewPotentialWord.findViewById(R.id.mb_more_Btn);
        potentialMoreButton.setText(R.string.intellect_load_more_words_text);
        potentialList.addFooterView(moreButtonViewPotentialWord, null, true);
        potentialMoreButton.setVisibility(View.VISIBLE);

        View moreButtonViewBetterWord = LayoutInflater.from(this).inflate(R.layout.more_button, null);
        betterMoreProgress = (ProgressBar) moreButtonViewBetterWord.findViewById(R.id.refresh_progress);
        betterMoreProgress.setVisibility(View.GONE);
        betterMoreButton = (Button) moreButtonViewBetterWord.findViewById(R.id.mb_more_Btn);
        betterMoreButton.setText(R.string.intellect_load_more_words_text);
        betterList.addFooterView(moreButtonViewBetterWord, null, true);
        betterMoreButton.setVisibility(View.VISIBLE);

        View moreButtonViewTradeWord = LayoutInflater.from(this).inflate(R.layout.more_button, null);
        tradeMoreProgress = (ProgressBar) moreButtonViewTradeWord.findViewById(R.id.refresh_progress);
        tradeMoreProgress.setVisibility(View.GONE);
        tradeMoreButton = (Button) moreButtonViewTradeWord.findViewById(R.id.mb_more_Btn);
        tradeMoreButton.setText(R.string.intellect_load_more_words_text);
        tradeList.addFooterView(moreButtonViewTradeWord, null, true);
        tradeMoreButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer(selectedWordCount);
            }
        });

        searchContentPanel = (LinearLayout) findViewById(R.id.search_keyword_content_panel);
        introductionLayout = (RelativeLayout) searchContentPanel.findViewById(R.id.search_keyword_introduction_layout);
        // The listener does nothing itself, but attaching it makes the layout clickable, so taps
        // on the introduction stop there.
        introductionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        searchResultList = (AutoLoadMoreListView) searchContentPanel.findViewById(R.id.search_result_list);
        // Hands the presenter to the search list, which is why the presenter must already exist at
        // this point.
        searchResultList.setIntellectPresenter(presenter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search rows open the detail screen with SEARCH_TAB_ID, so the item is read from
                // the search adapter.
                openAddKeywordView(SEARCH_TAB_ID, position);
            }
        });
        hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAddKeywordView(501, position);
                StatWrapper.onEvent(IntellectView.this,getString(R.string.intellectview_add_prefix) +
                        getString(R.string.hot_keyword));
            }
        });
        potentialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAddKeywordView(502, position);
                StatWrapper.onEvent(IntellectView.this,getString(R.string.intellectview_add_prefix) +
                        getString(R.string.potential_keyword));
            }
        });
        betterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAddKeywordView(503, position);
                StatWrapper.onEvent(IntellectView.this,getString(R.string.intellectview_add_prefix) +
                        getString(R.string.trade_keyword));
            }
        });
        tradeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAddKeywordView(504, position);
                StatWrapper.onEvent(IntellectView.this,getString(R.string.intellectview_add_prefix) +
                        getString(R.string.better_keyword));
            }
        });

        drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                // Entering search mode moves focus to the input and raises the keyboard.
                searchKeywordInput.requestFocus();
                showSoftInput(searchKeywordInput);
                handleImage.setBackgroundResource(R.drawable.intellect_bg_sec);
                // Saves the tab before switching; getPageCount returns currentTab. Tab labels are
                // made unclickable so that currentTab stays at SEARCH_TAB_ID while searching.
                previousTab = getPageCount();
                currentTab = SEARCH_TAB_ID;
                setTabsClickable(false);
                showSearchPanel();
                StatWrapper.onEvent(IntellectView.this, getString(R.string.intellect_goToSearchID),
                        getString(R.string.intellect_goToSearchLabel), 1);
            }
        });

        drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                searchKeywordInput.clearFocus();
                hideSoftInput(searchKeywordInput);
                handleImage.setBackgroundResource(R.drawable.intellect_search);
                // Restores the tab saved on opening and resets previousTab to -1. Tab labels
                // become clickable again and the refresh button returns.
                currentTab = previousTab;
                previousTab = -1;
                setTabsClickable(true);
                showRefreshPanel();
            }
        });

        hotList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row. With first 10, visible 5 and
                // total 15, 10 + 5 = 15, so the list is at the bottom.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Because the footer counts as one item, totalItemCount - 1 > 0 needs at least
                    // one real row, so a list holding only the footer never loads. The flags keep
                    // repeated scroll callbacks from starting a second load.
                    if (totalItemCount - 1 > 0 && hotMoreButton.getVisibility() == View.VISIBLE && !hotLoadingMore
                                    && hotCanAutoLoad) {
                        autoLoadMore(501);
                    }
                }
            }
        });

        potentialList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same bottom-of-list rule as the hot list, for tab 502.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (totalItemCount - 1 > 0 && potentialMoreButton.getVisibility() == View.VISIBLE
                                    && !potentialLoadingMore && potentialCanAutoLoad) {
                        autoLoadMore(502);
                    }
                }
            }
        });

        betterList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same bottom-of-list rule as the hot list, for tab 503.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (totalItemCount - 1 > 0 && betterMoreButton.getVisibility() == View.VISIBLE
                                    && !betterLoadingMore && betterCanAutoLoad) {
                        autoLoadMore(503);
                    }
                }
            }
        });

        tradeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same bottom-of-list rule as the hot list, for tab 504.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (totalItemCount - 1 > 0 && tradeMoreButton.getVisibility() == View.VISIBLE
                                    && !tradeLoadingMore && tradeCanAutoLoad) {
                        autoLoadMore(504);
                    }
                }
            }
        });

        nullDataLayout = (RelativeLayout) findViewById(R.id.null_intellect_data_keywords);
        addKeywordInfoButton = (Button) this.findViewById(R.id.add_keyword_info);
        // Opens the info dialog through onClick; the click is ignored while that dialog is
        // showing.
        addKeywordInfoButton.setVisibility(View.VISIBLE);
        addKeywordInfoButton.setOnClickListener(this);
    }

    /**
     * Starts loading the next page of one tab, but only when presenter.hasFirstPage reports one.
     * The tab's CanAutoLoad is cleared and LoadingMore is set so scroll callbacks cannot start
     * again; showPage clears both once the page lands or fails. Other type values do nothing.
     */
    public final void autoLoadMore(int type) {
        LogUtil.I(LOG_TAG, "===autoLoadMore====" + type);
        switch (type) {
            case 501:
                if (presenter.hasFirstPage(501)) {
                    hotCanAutoLoad = false;
                    hotLoadingMore = true;
                    LogUtil.I(LOG_TAG, "===autoLoadMore====" + true);
                    hotMoreProgress.setVisibility(View.VISIBLE);
                    // The method code is passed through as is, and getStartIndex2 supplies the
                    // offset at which the new page starts.
                    presenter.loadNextPage("161", 501, presenter.getStartIndex2(501));
                }
                break;
            case 502:
                LogUtil.I(LOG_TAG, "===autoLoadMore====");
                // Same sequence as tab 501, with this tab's own flags, spinner and method code.
                if (presenter.hasFirstPage(502)) {
                    potentialCanAutoLoad = false;
                    potentialLoadingMore = true;
                    LogUtil.I(LOG_TAG, "===autoLoadMore====" + true);
                    potentialMoreProgress.setVisibility(View.VISIBLE);
                    presenter.loadNextPage("162", 502, presenter.getStartIndex2(502));
                }
                break;
            case 503:
                LogUtil.I(LOG_TAG, "===autoLoadMore====");
                if (presenter.hasFirstPage(503)) {
                    betterCanAutoLoad = false;
                    betterLoadingMore = true;
                    LogUtil.I(LOG_TAG, "===autoLoadMore====" + true);
                    betterMoreProgress.setVisibility(View.VISIBLE);
                    presenter.loadNextPage("163", 503, presenter.getStartIndex2(503));
                }
                break;
            case 504:
                LogUtil.I(LOG_TAG, "===autoLoadMore====");
                if (presenter.hasFirstPage(504)) {
                    tradeCanAutoLoad = false;
                    tradeLoadingMore = true;
                    LogUtil.I(LOG_TAG, "===autoLoadMore====" + true);
                    tradeMoreProgress.setVisibility(View.VISIBLE);
                    presenter.loadNextPage("164", 504, presenter.getStartIndex2(504));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the refresh button for the search panel. The introduction shows only while no result
     * list is visible, so an earlier result stays on screen when the drawer reopens.
     */
    public final void showSearchPanel() {
        refreshButton.setVisibility(View.GONE);
        searchContentPanel.setVisibility(View.VISIBLE);
        nullDataLayout.setVisibility(View.GONE);
        if (searchResultList.getVisibility() == View.VISIBLE) {
            introductionLayout.setVisibility(View.GONE);
        } else {
            introductionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes showSearchPanel when the drawer closes, showing the refresh button and hiding the
     * search panel.
     */
    public final void showRefreshPanel() {
        refreshButton.setVisibility(View.VISIBLE);
        searchContentPanel.setVisibility(View.GONE);
    }

    public final void doSearch() {
        // currentTab becomes SEARCH_TAB_ID even when the keyword turns out to be invalid.
        currentTab = SEARCH_TAB_ID;
        StatWrapper.onEvent(IntellectView.this, getString(R.string.intellectview_statistics_prefix)
                        + getString(R.string.button_search));
        String keyword = searchKeywordInput.getText().toString();
        if (presenter.isValidKeyword(keyword)) {
            StatWrapper.onEvent(this, getString(R.string.intellect_searchWordsID),
                            getString(R.string.intellect_searchWordsNormal), 1);
            hideSoftInput(searchKeywordInput);
            introductionLayout.setVisibility(View.GONE);
            // The earlier results are cleared, so the old selection count no longer applies and is
            // reset to 0 below.
            searchResultList.clearList();
            nullDataLayout.setVisibility(View.GONE);

            selectedWordCount = 0;
            presenter.sendSearchRequest(keyword);

            // The add container stays hidden until setItemChecked for SEARCH_TAB_ID shows it with
            // the new results.
            addKeywordContainer.setVisibility(View.GONE);
            // This dialog is dismissed by setPageIndex, setPageSize or resetState.
            mProgressDialog = loadingProgress(this);
        } else {
            StatWrapper.onEvent(this, getString(R.string.intellect_searchWordsID),
                            getString(R.string.intellect_searchWordsNotValid), 1);
            setToastMessage(R.string.intellect_invalid_search_word);
        }
    }

    @Override
    public int getPageCount() {
        // Returns currentTab, which the drawer listener and the back key handling read.
        return currentTab;
    }

    @Override
    public void setFilterType(int type) {
        // Binds the presenter's dismiss adapter for the type to its list and shows that list. The
        // chain setSortOrder, then updateLoadMoreButton, then showPage then refreshes the data,
        // the footer and the flags. showTabList ignores SEARCH_TAB_ID, so the search list's
        // visibility is left to setItemChecked.
        showTabList(type);
        LogUtil.I(LOG_TAG, "setViewAdapter==id====" + type);
        switch (type) {
            case 501:
                presenter.getDismissAdapter(501).setListView(hotList);
                hotList.setAdapter(presenter.getDismissAdapter(501));
                break;
            case 502:
                presenter.getDismissAdapter(502).setListView(potentialList);
                potentialList.setAdapter(presenter.getDismissAdapter(502));
                break;
            case 503:
                presenter.getDismissAdapter(503).setListView(betterList);
                betterList.setAdapter(presenter.getDismissAdapter(503));
                break;
            case 504:
                presenter.getDismissAdapter(504).setListView(tradeList);
                tradeList.setAdapter(presenter.getDismissAdapter(504));
                break;
            case SEARCH_TAB_ID:
                presenter.getDismissAdapter(SEARCH_TAB_ID).setListView(searchResultList);
                searchResultList.setAdapter(presenter.getDismissAdapter(SEARCH_TAB_ID));
                break;
            default:
                break;
        }
        setSortOrder(type);
    }

    @Override
    public void setSortOrder(int type) {
        // Notifies the presenter's adapter for the type that its data changed. The call to
        // updateLoadMoreButton after the switch then runs for every type, including unknown ones.
        switch (type) {
            case 501:
                (presenter.getAdapter(501)).notifyDataSetChanged();
                break;
            case 502:
                (presenter.getAdapter(502)).notifyDataSetChanged();
                break;
            case 503:
                (presenter.getAdapter(503)).notifyDataSetChanged();
                break;
            case 504:
                (presenter.getAdapter(504)).notifyDataSetChanged();
                break;
            case SEARCH_TAB_ID:
                (presenter.getAdapter(SEARCH_TAB_ID)).notifyDataSetChanged();
                break;
            default:
                break;
        }
        updateLoadMoreButton(type);
    }

    @Override
    public void setSelectedTab(int type) {
        // Shows the tab's list and refreshes its footer and flags without rebinding the adapter,
        // which is the difference from setFilterType.
        showTabList(type);
        updateLoadMoreButton(type);
    }

    public void showTabList(int type) {
        // For 501 to 504 exactly one tab list is made visible. Any other type leaves all four
        // lists unchanged.
        switch (type) {
            case 501:
                hotList.setVisibility(View.VISIBLE);
                potentialList.setVisibility(View.GONE);
                betterList.setVisibility(View.GONE);
                tradeList.setVisibility(View.GONE);
                break;
            case 502:
                hotList.setVisibility(View.GONE);
                potentialList.setVisibility(View.VISIBLE);
                betterList.setVisibility(View.GONE);
                tradeList.setVisibility(View.GONE);
                break;
            case 503:
                hotList.setVisibility(View.GONE);
                potentialList.setVisibility(View.GONE);
                betterList.setVisibility(View.VISIBLE);
                tradeList.setVisibility(View.GONE);
                break;
            case 504:
                hotList.setVisibility(View.GONE);
                potentialList.setVisibility(View.GONE);
                betterList.setVisibility(View.GONE);
                tradeList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public final void updateLoadMoreButton(int type) {
        // The footer reads load more while presenter.hasFirstPage is true; otherwise it reads no
        // more words and the spinner is hidden. The button itself stays visible, so autoLoadMore's
        // own hasFirstPage check is what stops further requests.
        switch (type) {
            case 501:
                if (presenter.hasFirstPage(501)) {
                    hotMoreButton.setText(R.string.intellect_load_more_words_text);
                } else {
                    hotMoreButton.setText(R.string.intellect_no_more_words);
                    hotMoreProgress.setVisibility(View.GONE);
                }
                break;
            case 502:
                if (presenter.hasFirstPage(502)) {
                    potentialMoreButton.setText(R.string.intellect_load_more_words_text);
                } else {
                    potentialMoreButton.setText(R.string.intellect_no_more_words);
                    potentialMoreProgress.setVisibility(View.GONE);
                }
                break;
            case 503:
                if (presenter.hasFirstPage(503)) {
                    betterMoreButton.setText(R.string.intellect_load_more_words_text);
                } else {
                    betterMoreButton.setText(R.string.intellect_no_more_words);
                    betterMoreProgress.setVisibility(View.GONE);
                }
                break;
            case 504:
                if (presenter.hasFirstPage(504)) {
                    tradeMoreButton.setText(R.string.intellect_load_more_words_text);
                } else {
                    tradeMoreButton.setText(R.string.intellect_no_more_words);
                    tradeMoreProgress.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Every call ends in showPage, so the tab's loading flags are cleared. For SEARCH_TAB_ID
        // or unknown types this becomes resetState, which also dismisses the progress dialog.
        showPage(type);
    }

    @Override
    public void setViewMode(int mode) {
        // The prefix follows the visible marker in the order hot, potential, trade; otherwise the
        // fourth text is used. With the potential marker visible and mode 3, the result is the
        // second prefix, then 3, then the suffix.
        String keywordText = "";
        if (hotPointImage.getVisibility() == View.VISIBLE) {
            keywordText = getStringInR(R.string.add_keyword_text_first);
        } else if (potentialPointImage.getVisibility() == View.VISIBLE) {
            keywordText = getStringInR(R.string.add_keyword_text_second);
        } else if (tradePointImage.getVisibility() == View.VISIBLE) {
            keywordText = getStringInR(R.string.add_keyword_text_third);
        } else {
            keywordText = getStringInR(R.string.add_keyword_text_fourth);
        }
        addedItem.setText(keywordText + mode + getString(R.string.add_keyword_text_lastest));
        updateAddButtonIcon(mode);
    }

    public final void updateAddButtonIcon(int mode) {
        // 0 shows the disabled icon and any positive count the enabled one. A negative value
        // leaves the icon as it was.
        if (mode == 0) {
            addKeywordImageButton.setBackgroundResource(R.drawable.add_keyword_unable);
        } else if (mode > 0) {
            addKeywordImageButton.setBackgroundResource(R.drawable.add_keyword_btn);
        }
    }

    public final void setTabsClickable(boolean clickable) {
        // Used to stop tab switches while the search drawer is open.
        hotKeywordText.setClickable(clickable);
        tradeKeywordText.setClickable(clickable);
        potentialKeywordText.setClickable(clickable);
        betterKeywordText.setClickable(clickable);
    }

    @Override
    public void showFirstPage() {
        // Records one statistics event for the tab whose marker is visible. If no marker is
        // visible, nothing is recorded.
        if (hotPointImage.getVisibility() == View.VISIBLE) {
            StatWrapper.onEvent(this, getString(R.string.hotKeywordAddCountID),
                            getString(R.string.hotKeywordAddCountLabel), 1);
        } else if (potentialPointImage.getVisibility() == View.VISIBLE) {
            StatWrapper.onEvent(this, getString(R.string.potentialKeywordAddCountID),
                            getString(R.string.potentialKeywordAddCountLabel), 1);
        } else if (tradePointImage.getVisibility() == View.VISIBLE) {
            StatWrapper.onEvent(this, getString(R.string.tradeKeywordAddCountID),
                            getString(R.string.tradeKeywordAddCountLabel), 1);
        } else if (betterPointImage.getVisibility() == View.VISIBLE) {
            StatWrapper.onEvent(this, getString(R.string.betterKeywordAddCountID),
                            getString(R.string.betterKeywordAddCountLabel), 1);
        }
    }

    @Override
    public void refreshManagement() {
        // Returns the search panel to its starting state: no results, no add bar, introduction
        // shown, empty input and a selection count of 0.
        addKeywordContainer.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        searchResultList.clearList();
        searchResultList.setVisibility(View.GONE);
        introductionLayout.setVisibility(View.VISIBLE);
        searchKeywordInput.setText("");
        selectedWordCount = 0;
        nullDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPage(int type) {
        // Clears the loading and requested flags of one tab so it can load again and
        // requestTabData can request it again. Any other type, SEARCH_TAB_ID included, falls to
        // resetState.
        switch (type) {
            case 501:
                hotCanAutoLoad = true;
                hotLoadingMore = false;
                hotRequested = false;
                break;
            case 502:
                potentialCanAutoLoad = true;
                potentialLoadingMore = false;
                potentialRequested = false;
                break;
            case 503:
                betterCanAutoLoad = true;
                betterLoadingMore = false;
                betterRequested = false;
                break;
            case 504:
                tradeCanAutoLoad = true;
                tradeLoadingMore = false;
                tradeRequested = false;
                break;
            default:
                resetState();
                break;
        }
    }

    @Override
    public void showLastPage() {
        // Re-selects currentTab when its label is visible. Labels become visible through
        // setItemChecked, and a tab whose label is still GONE falls to selectFirstVisibleTab.
        // currentTab 0, as set in onCreate, also takes the fallback.
        LogUtil.I(LOG_TAG, "====defaultVisible==========" + currentTab);
        switch (currentTab) {
            case 501:
                if (hotKeywordText.getVisibility() != View.GONE) {
                    addKeywordCountLayout.setVisibility(View.VISIBLE);
                    // The request goes out only if the tab's Requested flag is clear; the count
                    // view is refreshed regardless.
                    requestTabData("153", 501);
                    presenter.updateCountView(501);
                } else {
                    selectFirstVisibleTab();
                }
                break;
            case 502:
                if (potentialKeywordText.getVisibility() != View.GONE) {
                    addKeywordCountLayout.setVisibility(View.VISIBLE);
                    requestTabData("154", 502);
                    presenter.updateCountView(502);
                } else {
                    selectFirstVisibleTab();
                }
                break;
            case 503:
                if (betterKeywordText.getVisibility() != View.GONE) {
                    addKeywordCountLayout.setVisibility(View.VISIBLE);
                    requestTabData("155", 503);
                    presenter.updateCountView(503);
                } else {
                    selectFirstVisibleTab();
                }
                break;
            case 504:
                if (tradeKeywordText.getVisibility() != View.GONE) {
                    addKeywordCountLayout.setVisibility(View.VISIBLE);
                    requestTabData("156", 504);
                    presenter.updateCountView(504);
                    LogUtil.I(LOG_TAG, "====defaultVisible==========" + currentTab);
                } else {
                    selectFirstVisibleTab();
                    LogUtil.I(LOG_TAG, "====defaultVisibleReq==========" + currentTab);
                }
                break;
            default:
                selectFirstVisibleTab();
                break;
        }
    }

    // 选中第一个可见的标签页
    public final void selectFirstVisibleTab() {
        // The first visible label wins in the order 501, 502, 504, 503, so trade comes before
        // better. If all four labels are GONE, nothing is selected and currentTab keeps its value.
        if (hotKeywordText.getVisibility() != View.GONE) {
            currentTab = 501;
            setTabSelected(501);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            requestTabData("157", 501);
            presenter.updateCountView(501);
        } else if (hotKeywordText.getVisibility() == View.GONE && potentialKeywordText.getVisibility() != View.GONE) {
            currentTab = 502;
            setTabSelected(502);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            requestTabData("158", 502);
            presenter.updateCountView(502);
        } else if (hotKeywordText.getVisibility() == View.GONE && potentialKeywordText.getVisibility() == View.GONE
                && tradeKeywordText.getVisibility() != View.GONE) {
            currentTab = 504;
            setTabSelected(504);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            requestTabData("160", 504);
            presenter.updateCountView(504);
        } else if (hotKeywordText.getVisibility() == View.GONE && potentialKeywordText.getVisibility() == View.GONE
                && tradeKeywordText.getVisibility() == View.GONE && betterKeywordText.getVisibility() != View.GONE) {
            currentTab = 503;
            setTabSelected(503);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            requestTabData("159", 503);
            presenter.updateCountView(503);
        }
    }

    @Override
    public void resetState() {
        // Re-enables all auto-loading and refreshing and releases the requesting guard. The
        // LoadingMore and Requested flags are left untouched.
        hotCanAutoLoad = true;
        potentialCanAutoLoad = true;
        betterCanAutoLoad = true;
        tradeCanAutoLoad = true;
        refreshEnabled = true;
        requesting = false;
        // Dismissing is skipped while the activity is finishing, and any exception thrown by
        // dismiss is caught and printed rather than raised.
        if (!this.isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showManagementSummary(int type, int errorCode, long errorId) {
        // Passes the error code and id to the base activity's IO error handling.
        super.onIOException(errorCode, errorId);
    }

    @Override
    public void setPageIndex(int type) {
        try {
            // Dismisses the dialog that doSearch or requestKeywords opened, then takes hasChanges
            // from the adapter's highlighted state.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            hasChanges = presenter.getAdapter(type).hasHighlighted();
            // Updates the selection count for the type. The catch below covers a missing string
            // resource used while formatting the count text.
            refreshCount(type);
            if (type == SEARCH_TAB_ID) {
                addingWords = false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPageSize(int type) {
        // A failure dismisses any progress dialog and shows the generic error toast before the
        // per-type handling below.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        setToastMessage(R.string.system_errror);
        // For search only the adding guard is released. For a tab, false goes to
        // presenter.setBusy.
        if (type == SEARCH_TAB_ID) {
            if (addingWords) {
                addingWords = false;
            }
        } else {
            presenter.setBusy(type, false);
        }
    }

    @Override
    public void showManagementItems(int type, Object result, int successCount, boolean hasNewUnit) {
        // Without a new unit, only a toast shows the success count. Otherwise the confirmation
        // activity opens with tag 0, and its result comes back under REQUEST_CONFIRM_ADD.
        if (!hasNewUnit) {
            setToastMessage(getResources().getString(R.string.intellect_all_successful_toast, successCount));
        } else {
            Intent intent = new Intent(this, IntellectConfirmationDialogActivity.class);
            intent.putExtra("COUNT_OF_SUCCESSFULLY_ADDED_WORDS", successCount);
            intent.putExtra("HAS_NEW_UNIT", true);
            intent.putExtra("add_failed_tag", 0);
            startActivityForResult(intent, REQUEST_CONFIRM_ADD);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_bar_back) {
            readyToCancel();
        } else if (id == R.id.top_second_bar_refresh) {
            // Refresh runs only when no full request is pending. Each tab sends its own method
            // code and statistics event, and currentTab 0 uses its own code. SEARCH_TAB_ID matches
            // no case, but the refresh button is hidden while the search panel is shown.
            if (refreshEnabled && !requesting) {
                if (currentTab != 0) {
                    switch (currentTab) {
                        case 501:
                            StatWrapper.onEvent(IntellectView.this, getString(R.string.hotKeywordAddCountID),
                                            getString(R.string.hotKeywordAddCountLabel), 1);
                            requestKeywords("140");
                            break;
                        case 502:
                            StatWrapper.onEvent(IntellectView.this, getString(R.string.potentialKeywordAddCountID),
                                            getString(R.string.potentialKeywordAddCountLabel), 1);
                            requestKeywords("141");
                            break;
                        case 503:
                            StatWrapper.onEvent(IntellectView.this, getString(R.string.betterKeywordAddCountID),
                                            getString(R.string.betterKeywordAddCountLabel), 1);
                            requestKeywords("142");
                            break;
                        case 504:
                            StatWrapper.onEvent(IntellectView.this, getString(R.string.tradeKeywordAddCountID),
                                            getString(R.string.tradeKeywordAddCountLabel), 1);
                            requestKeywords("143");
                            break;
                        default:
                            break;
                    }
                } else {
                    requestKeywords("167");
                }
                LogUtil.I(LOG_TAG, "==========top_bar_refresh=========");
            } else {
                // The same busy toast that requestKeywords shows when it refuses to start.
                setToastMessage(R.string.loadingMoreKeywords);
            }
        } else if (id == R.id.intellect_search) {
            doSearch();
        } else if (id == R.id.search_word_add_keyword_image) {
            // addingWords blocks a second submit until setPageIndex or setPageSize for
            // SEARCH_TAB_ID clears it.
            if (!addingWords) {
                // With nothing checked, only a toast is shown and addingWords stays false.
                if (selectedWordCount <= 0) {
                    setToastMessage(R.string.intellect_no_selected_words);
                } else {
                    StatWrapper.onEvent(IntellectView.this, getString(R.string.intellectview_statistics_prefix) +
                            getString(R.string.intellectview_add_word));
                    StatWrapper.onEvent(this, getString(R.string.intellect_addWordsID),
                            getString(R.string.intellect_addWordsLabelOfSearch), 1);
                    addingWords = true;
                    presenter.addKeywords("134", SEARCH_TAB_ID);
                }
            }
        } else if (id == R.id.add_keyword_image) {
            // The presenter decides what to add for the current tab.
            presenter.onAddSelectedClick(currentTab);

        } else if (id == R.id.hot_keyword) {
            // A tab click selects the tab, shows its list, requests its data once, refreshes its
            // count, clears its new badge and records statistics. Repeated clicks do not refetch
            // until showPage clears the tab's Requested flag.
            currentTab = 501;
            setTabSelected(501);
            hotList.setVisibility(View.VISIBLE);
            potentialList.setVisibility(View.GONE);
            betterList.setVisibility(View.GONE);
            tradeList.setVisibility(View.GONE);
            requestTabData("149", 501);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            presenter.updateCountView(501);

            hotNewImage.setVisibility(View.INVISIBLE);// 消除表示新的小红点
            StatWrapper.onEvent(IntellectView.this, getString(R.string.intellectview_check_prefix) +
                    getString(R.string.hot_keyword));
            StatWrapper.onEvent(IntellectView.this, getString(R.string.hotKeywordCountID),
                            getString(R.string.hotKeywordCountLabel), 1);

        } else if (id == R.id.potential_keyword) {
            // Same steps as the hot tab, for tab 502.
            currentTab = 502;
            setTabSelected(502);
            hotList.setVisibility(View.GONE);
            potentialList.setVisibility(View.VISIBLE);
            betterList.setVisibility(View.GONE);
            tradeList.setVisibility(View.GONE);
            requestTabData("150", 502);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            presenter.updateCountView(502);

            potentialNewImage.setVisibility(View.INVISIBLE);
            StatWrapper.onEvent(IntellectView.this, getString(R.string.intellectview_check_prefix) +
                    getString(R.string.potential_keyword));
            StatWrapper.onEvent(IntellectView.this, getString(R.string.potentialKeywordCountID),
                            getString(R.string.potentialKeywordCountLabel), 1);

        } else if (id == R.id.trade_keyword) {
            // Same steps for the trade label, which maps to id 504.
            currentTab = 504;
            setTabSelected(504);
            hotList.setVisibility(View.GONE);
            potentialList.setVisibility(View.GONE);
            betterList.setVisibility(View.GONE);
            tradeList.setVisibility(View.VISIBLE);
            requestTabData("152", 504);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            presenter.updateCountView(504);

            tradeNewImage.setVisibility(View.INVISIBLE);
            StatWrapper.onEvent(IntellectView.this, getString(R.string.intellectview_check_prefix) +
                    getString(R.string.trade_keyword));
            StatWrapper.onEvent(IntellectView.this, getString(R.string.tradeKeywordCountID),
                            getString(R.string.tradeKeywordCountLabel), 1);

        } else if (id == R.id.better_keyword) {
            // Same steps for the better label, which maps to id 503.
            currentTab = 503;
            setTabSelected(503);
            hotList.setVisibility(View.GONE);
            potentialList.setVisibility(View.GONE);
            betterList.setVisibility(View.VISIBLE);
            tradeList.setVisibility(View.GONE);
            requestTabData("151", 503);
            addKeywordCountLayout.setVisibility(View.VISIBLE);
            presenter.updateCountView(503);

            betterNewImage.setVisibility(View.INVISIBLE);
            StatWrapper.onEvent(IntellectView.this, getString(R.string.intellectview_check_prefix) +
                    getString(R.string.better_keyword));
            StatWrapper.onEvent(IntellectView.this, getString(R.string.betterKeywordCountID),
                            getString(R.string.betterKeywordCountLabel), 1);

        } else if (id == R.id.add_keyword_info && !infoDialogShowing) {
            showDialog();
        }
    }

    public void setTabSelected(int type) {
        // Shows the marker of the chosen tab and hides the other three. The chosen label is drawn
        // in rgb(59, 60, 66) and the rest in rgb(102, 102, 102). Unknown types change nothing.
        switch (type) {
            case 501:
                hotPointImage.setVisibility(View.VISIBLE);
                potentialPointImage.setVisibility(View.GONE);
                tradePointImage.setVisibility(View.GONE);
                betterPointImage.setVisibility(View.GONE);
                hotKeywordText.setTextColor(Color.rgb(59, 60, 66));
                potentialKeywordText.setTextColor(Color.rgb(102, 102, 102));
                tradeKeywordText.setTextColor(Color.rgb(102, 102, 102));
                betterKeywordText.setTextColor(Color.rgb(102, 102, 102));
                break;
            case 502:
                hotPointImage.setVisibility(View.GONE);
                potentialPointImage.setVisibility(View.VISIBLE);
                tradePointImage.setVisibility(View.GONE);
                betterPointImage.setVisibility(View.GONE);
                hotKeywordText.setTextColor(Color.rgb(102, 102, 102));
                potentialKeywordText.setTextColor(Color.rgb(59, 60, 66));
                tradeKeywordText.setTextColor(Color.rgb(102, 102, 102));
                betterKeywordText.setTextColor(Color.rgb(102, 102, 102));
                break;
            case 503:
                hotPointImage.setVisibility(View.GONE);
                potentialPointImage.setVisibility(View.GONE);
                tradePointImage.setVisibility(View.GONE);
                betterPointImage.setVisibility(View.VISIBLE);
                hotKeywordText.setTextColor(Color.rgb(102, 102, 102));
                potentialKeywordText.setTextColor(Color.rgb(102, 102, 102));
                tradeKeywordText.setTextColor(Color.rgb(102, 102, 102));
                betterKeywordText.setTextColor(Color.rgb(59, 60, 66));
                break;
            case 504:
                hotPointImage.setVisibility(View.GONE);
                potentialPointImage.setVisibility(View.GONE);
                tradePointImage.setVisibility(View.VISIBLE);
                betterPointImage.setVisibility(View.GONE);
                hotKeywordText.setTextColor(Color.rgb(102, 102, 102));
                potentialKeywordText.setTextColor(Color.rgb(102, 102, 102));
                tradeKeywordText.setTextColor(Color.rgb(59, 60, 66));
                betterKeywordText.setTextColor(Color.rgb(102, 102, 102));
                break;
            default:
                break;
        }
    }

    // 每个标签页的数据只请求一次，直到 showPage 重置标记
    public void requestTabData(String method, int type) {
        switch (type) {
            case 501:
                // The flag is set before the request goes out, so another click or a showLastPage
                // call for this tab is ignored until showPage clears it.
                if (!hotRequested) {
                    hotRequested = true;
                    presenter.requestAoDetail(method, type, requesting);
                }
                break;
            case 502:
                if (!potentialRequested) {
                    potentialRequested = true;
                    presenter.requestAoDetail(method, type, requesting);
                }
                break;
            case 503:
                if (!betterRequested) {
                    betterRequested = true;
                    presenter.requestAoDetail(method, type, requesting);
                }
                break;
            case 504:
                if (!tradeRequested) {
                    tradeRequested = true;
                    presenter.requestAoDetail(method, type, requesting);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void clearManagement() {
        // Shows the null-data layout in the search panel and hides the introduction, the result
        // list and the add bar.
        nullDataLayout.setVisibility(View.VISIBLE);
        introductionLayout.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        addKeywordContainer.setVisibility(View.GONE);
    }

    @Override
    public void notifyItemsAppended(int type) {
        // An appended page redraws the tab's list and its more button like a first page does.
        setSortOrder(type);
    }

    @Override
    public void onLoadMoreFailed(int type) {
        // A failed append hides the tab's spinner and clears its loading flags, so scrolling can retry.
        ProgressBar progress = type == 501 ? hotMoreProgress : type == 502 ? potentialMoreProgress
                        : type == 503 ? betterMoreProgress : type == 504 ? tradeMoreProgress : null;
        // Only 501 to 504 have a spinner. For other types showPage falls to resetState.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        showPage(type);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the first back press, search mode closes the drawer. Otherwise, if the presenter
        // reports a total above 0, a confirmation opens with REQUEST_EXIT_CLOSE. All remaining
        // cases go on to onKeyDown.
        if (isBackKey(event)) {
            if (getPageCount() == SEARCH_TAB_ID) {
                closeDrawer(selectedWordCount);
                return true;
            }
            if (presenter.getTotalCount() > 0) {
                showExitConfirmation(true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final boolean isBackKey(KeyEvent event) {
        // Only the first down event counts: held keys, with a repeat count above 0, and the up
        // event pass through.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0;
    }

    public final void requestKeywords(String method) {
        // Refused while any tab is loading a page or another full request is pending. Once
        // started, auto-loading and refreshing stay off and requesting stays true until resetState
        // runs.
        if (!hotLoadingMore && !potentialLoadingMore && !betterLoadingMore && !tradeLoadingMore && !requesting) {
            presenter.resetCounts();
            hotCanAutoLoad = false;
            potentialCanAutoLoad = false;
            betterCanAutoLoad = false;
            tradeCanAutoLoad = false;

            refreshEnabled = false;
            requesting = true;
            mProgressDialog = loadingProgress(this);
            // The method code and the number 5 are passed unchanged to the presenter's polling.
            presenter.startAbstractPolling(method, 5);
        } else {
            setToastMessage(R.string.loadingMoreKeywords);
        }
    }

    @Override
    public void onStateUpdated(int pageType, boolean isAdding, int adjustedPositionIndex) {
        // For search, each check adds 1 and each uncheck subtracts 1, and the button icon and
        // count text are refreshed: with 2 checked, one more check makes 3. Other page types are
        // forwarded to presenter.onAddKeywordsResult.
        switch (pageType) {
            case SEARCH_TAB_ID:
                if (isAdding) {
                    StatWrapper.onEvent(IntellectView.this, getString(R.string.checkedKeywordCountID),
                                    getString(R.string.checkedKeywordCountLabel) + pageType, 1);
                    selectedWordCount++;
                } else {
                    StatWrapper.onEvent(IntellectView.this, getString(R.string.uncheckedKeywordCountID),
                                    getString(R.string.uncheckedKeywordCountLabel) + pageType, 1);
                    selectedWordCount--;
                }
                updateAddButtonView();
                alreadyAddedText.setText(String.format(getResources().getString(
                                R.string.intellect_search_selected_word_count), selectedWordCount));
                break;
            default:
                presenter.onAddKeywordsResult(pageType, isAdding, adjustedPositionIndex);
        }
    }

    @Override
    public void loadMoreManagement() {
        // Adds one selection without a statistics event and refreshes the add button and the count
        // text.
        selectedWordCount++;
        updateAddButtonView();
        alreadyAddedText.setText(String.format(getResources().getString(
                        R.string.intellect_search_selected_word_count), selectedWordCount));
    }

    @Override
    public void showManagementHeader(int type, ResHeader mResHeader, int retryTimesToAddKeywords,
                    int adKeywordNumsLeft, String adKeywordNumsLeftStr,
                    String wordLeftList, boolean showNewUnitConfirmation) {
        Intent intent = new Intent(this, IntellectConfirmationDialogActivity.class);
        intent.putExtra("COUNT_OF_SUCCESSFULLY_ADDED_WORDS", retryTimesToAddKeywords);
        intent.putExtra("HAS_NEW_UNIT", showNewUnitConfirmation);
        intent.putExtra("FAILED_WORDS_STRING", adKeywordNumsLeftStr);

        // && binds tighter than ||, so this reads as: (search and the failed count equals the
        // selected count) or (a tab and it equals presenter.getCount2 for that tab). Tag 2 marks
        // the all-failed case and 1 a partial one; showManagementItems sends 0. With 5 selected
        // in search, 5 failed gives 2 and 3 failed gives 1.
        if ((type == SEARCH_TAB_ID && adKeywordNumsLeft == selectedWordCount) || type != SEARCH_TAB_ID
                        && adKeywordNumsLeft == presenter.getCount2(type)) {
            intent.putExtra("add_failed_tag", 2);
        } else {
            intent.putExtra("add_failed_tag", 1);
        }

        // The failed count and the failed word list go to the dialog as well. Its result returns
        // under REQUEST_CONFIRM_ADD, where only the no-more-hint choice is used.
        intent.putExtra("COUNT_OF_FAILED_ADDED_WORDS", adKeywordNumsLeft);
        intent.putExtra("FAILED_WORDS_CONTENT", wordLeftList);
        IntellectView.this.startActivityForResult(intent, REQUEST_CONFIRM_ADD);

    }

    @Override
    public void loadingProgress() {
        // Kept in mProgressDialog so that setPageIndex, setPageSize or resetState can dismiss it
        // later.
        mProgressDialog = loadingProgress(this);
    }

    @Override
    public void showManagementEmpty() {
        // Shows the shared empty view; hideEmptyViews hides it again when tab data arrives.
        noDataText.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    public final void hideEmptyViews(int type) {
        // Only tab data clears the empty view; search data and unknown types leave it as it is.
        switch (type) {
            case 501:
            case 502:
            case 503:
            case 504:
                if (noDataText.getVisibility() == View.VISIBLE) {
                    noDataText.setVisibility(View.GONE);
                }
                if (noDataLayout.getVisibility() == View.VISIBLE) {
                    noDataLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setItemChecked(int type, boolean hasChecked) {
        // Data for a tab makes its label and layout visible. showLastPage and
        // selectFirstVisibleTab rely on that visibility to decide which tabs can be chosen.
        hideEmptyViews(type);
        LogUtil.I(LOG_TAG, "===setVisibility id===" + type);
        switch (type) {
            case 501:
                hotKeywordText.setVisibility(View.VISIBLE);
                hotKeywordLayout.setVisibility(View.VISIBLE);
                break;
            case 502:
                potentialKeywordText.setVisibility(View.VISIBLE);
                potentialKeywordLayout.setVisibility(View.VISIBLE);
                break;
            case 503:
                betterKeywordText.setVisibility(View.VISIBLE);
                betterKeywordLayout.setVisibility(View.VISIBLE);
                break;
            case 504:
                tradeKeywordText.setVisibility(View.VISIBLE);
                tradeKeywordLayout.setVisibility(View.VISIBLE);
                break;
            case SEARCH_TAB_ID:
                // Search data shows the result list and the add bar, hides the null-data layout
                // and refreshes the selection count text.
                searchResultList.setVisibility(View.VISIBLE);
                addKeywordContainer.setVisibility(View.VISIBLE);
                nullDataLayout.setVisibility(View.GONE);
                alreadyAddedText.setText(String.format(getResources().getString(
                                R.string.intellect_search_selected_word_count), selectedWordCount));
                break;
            default:
                break;
        }
        // A badge is shown only when hasChecked is true; a false value does not hide one.
        showNewBadge(type, hasChecked);
    }

    public final void showNewBadge(int type, boolean hasChecked) {
        if (hasChecked) {
            // Badges are only ever shown here; clicking a tab in onClick is what hides its badge.
            switch (type) {
                case 501:
                    hotNewImage.setVisibility(View.VISIBLE);
                    break;
                case 502:
                    potentialNewImage.setVisibility(View.VISIBLE);
                    break;
                case 503:
                    betterNewImage.setVisibility(View.VISIBLE);
                    break;
                case 504:
                    tradeNewImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public final void openAddKeywordView(int type, int position) {
        Intent intent = new Intent(IntellectView.this, IntellectAddKeywordView.class);
        // Reads the clicked row from the presenter's adapter for the type, so position must match
        // that adapter's items.
        DetailResItem item =
                        (DetailResItem) presenter.getAdapter(type).getItem(position);
        List<StringMapItemType> itemList = item.getDatas();
        // Copies the listed keys into extras and ignores any other keys. A key that appears twice
        // keeps the later value, since putExtra replaces the earlier one.
        for (int i = 0; i < itemList.size(); i++) {
            StringMapItemType itemType = itemList.get(i);
            String key = itemType.getKey();
            String value = itemType.getValue();
            if ("wordid".equals(key)) {
                intent.putExtra("wordid", value);
            } else if ("showword".equals(key)) {
                intent.putExtra("showword", value);
            } else if ("recmplanid".equals(key)) {
                intent.putExtra("recmplanid", value);
            } else if ("recmplanname".equals(key)) {
                intent.putExtra("recmplanname", value);
            } else if ("recmunitid".equals(key)) {
                intent.putExtra("recmunitid", value);
            } else if ("recmunitname".equals(key)) {
                intent.putExtra("recmunitname", value);
            } else if ("recmwmatch".equals(key)) {
                intent.putExtra("recmwmatch", value);
            } else if ("recmbid".equals(key)) {
                intent.putExtra("recmbid", value);
            } else if ("kwc".equals(key)) {
                intent.putExtra("kwc", value);
            } else if ("dailypv".equals(key)) {
                intent.putExtra("dailypv", value);
            } else if ("recmwctrl".equals(key)) {
                intent.putExtra("recmwctrl", value);
            }
        }
        // Type and position are sent so that onActivityResult can read them back and find the same
        // row.
        intent.putExtra("opttypeid", type);
        intent.putExtra("position", position);
        intent.putExtra("added_item", item);
        intent.putExtra("isalreadychecked", (presenter.getAdapter(type)).isChecked(position));
        IntellectView.this.startActivityForResult(intent, REQUEST_ADD_WORD);
    }

    public final void showDialog() {
        // Set before the dialog is shown, and cleared only by the cancel listener below.
        infoDialogShowing = true;
        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
        dialogParameter.title = getString(R.string.add_keyword_info_title);
        dialogParameter.content = getString(R.string.add_keyword_info_content);
        dialogParameter.setLeftButton(getString(R.string.commit), null);
        dialogParameter.setOnCancelListener(new UmbrellaDialogOnCancelListener() {
            @Override
            public void onCancel(Object item) {
                infoDialogShowing = false;
            }
        });
        UmbrellaDialogManager.showDialogInActivity(this, dialogParameter);
    }

    public final void closeDrawer(int count) {
        // Animates the drawer shut; onDrawerClosed then restores the tab, the clickable labels and
        // the refresh panel.
        drawer.animateClose();
    }

    public final void readyToCancel() {
        // Finishes at once only when the presenter's total plus the search selection is 0 or less
        // and hasChanges is false. With a total of 0 and 2 words selected, the confirmation opens
        // with REQUEST_EXIT_FINISH.
        if ((presenter.getTotalCount() + selectedWordCount) <= 0 && !hasChanges) {
            hideSoftInput(searchKeywordInput);
            finish();
        } else {
            showExitConfirmation(false);
        }
    }

    public final void showExitConfirmation(boolean isClosing) {
        // The keyboard is hidden before the confirmation activity opens. isClosing chooses which
        // request code onActivityResult receives.
        hideSoftInput(searchKeywordInput);
        Intent intent = new Intent(IntellectView.this, IntellectExitConfirmationDialogActivity.class);
        startActivityForResult(intent, isClosing ? REQUEST_EXIT_CLOSE : REQUEST_EXIT_FINISH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without a data Intent is ignored, whatever its request or result code.
        if (data != null) {
            if (REQUEST_ADD_WORD == requestCode) {
                if (resultCode == IntellectAddKeywordView.RESULT_EDITED) {
                    // An edited keyword is parsed into a CampaignDetail and handed to the
                    // presenter.
                    presenter.updateRecommendInfo(requestCode, resultCode, parseAddKeywordParams(data));
                } else if (resultCode == RESULT_OK) {
                    // Finds the row by the type and position sent in openAddKeywordView, both
                    // defaulting to 0. If the row is found, it is dismissed from its tab, the
                    // count is refreshed and hasChanges is taken from the adapter again.
                    int tabType = data.getIntExtra("opttypeid", 0);
                    int positionInType = data.getIntExtra("position", 0);
                    DetailResItem item = null;
                    if (presenter != null && presenter.getAdapter(tabType) != null) {
                        item = (DetailResItem) presenter.getAdapter(tabType).getItem(positionInType);
                    }
                    if (item != null) {
                        List<DetailResItem> removed = new ArrayList<>();
                        removed.add(item);
                        presenter.dismissRemovedItems(removed, tabType);
                        refreshCount(tabType);
                        hasChanges = presenter.getAdapter(tabType).hasHighlighted();
                    }
                }
            } else if (requestCode == REQUEST_CONFIRM_ADD) {
                if (resultCode == RESULT_OK) {
                    // Only a checked no-more-hint box has an effect: it saves false as the
                    // new-unit hint setting.
                    boolean noHint = data.getBooleanExtra("CHECK_OF_NO_MORE_HINT", false);
                    if (noHint) {
                        apiRequest.saveIntellectNeedNewUnitHint(false);
                    }
                }
            } else if (requestCode == REQUEST_EXIT_CLOSE) {
                if (resultCode == RESULT_OK) {
                    // When searching, confirming only closes the drawer; on a tab it finishes the
                    // activity.
                    if (getPageCount() == SEARCH_TAB_ID) {
                        drawer.animateClose();
                    } else {
                        finish();
                    }
                }
            } else if (requestCode == REQUEST_EXIT_FINISH) {
                if (resultCode == RESULT_OK) {
                    hideSoftInput(searchKeywordInput);
                    finish();
                }
            }
        }
    }

    public final void refreshCount(int type) {
        // Takes the checked count from the type's adapter. Search stores it in selectedWordCount
        // and refreshes the text and button; a tab hands it to the presenter and refreshes the
        // count view. If the adapter is null, nothing changes.
        if (presenter.getAdapter(type) != null) {
            int count = (presenter.getAdapter(type)).getCheckedCount();
            if (SEARCH_TAB_ID == type) {
                selectedWordCount = count;
                alreadyAddedText.setText(String.format(getResources().getString(
                                R.string.intellect_search_selected_word_count), selectedWordCount));
                updateAddButtonView();
            } else {
                presenter.setCount(type, count);
                presenter.updateCountView(type);
            }
        }
    }

    public final void updateAddButtonView() {
        // Same rule as updateAddButtonIcon, applied to the search add image: a negative count
        // leaves the image unchanged.
        if (selectedWordCount == 0) {
            searchAddKeywordImage.setBackgroundResource(R.drawable.add_keyword_unable);
        } else if (selectedWordCount > 0) {
            searchAddKeywordImage.setBackgroundResource(R.drawable.add_keyword_btn);
        }
    }

    public final CampaignDetail parseAddKeywordParams(Intent data) {

        CampaignDetail bean = new CampaignDetail();
        if (data != null) {
            bean.setUrl(data.getStringExtra("wordid"));
            bean.setPlanId(data.getStringExtra("planid"));
            bean.setPlanName(data.getStringExtra("planname"));
            bean.setUnitName(data.getStringExtra("unitid"));
            bean.setKeyword(data.getStringExtra("unitname"));
            bean.setTitle(data.getStringExtra("wmatch"));
            bean.setRegion(data.getStringExtra("wctrl"));
            bean.setDevice(data.getStringExtra("bid"));
            // A missing type defaults to 0 and a missing position to -1.
            int type = data.getIntExtra("opttypeid", 0);
            int position = data.getIntExtra("position", -1);
            bean.setBidType(type);
            bean.setRank(position);
            boolean changed = data.getBooleanExtra("changed_tag", false);
            bean.setEnabled(changed);
            // changed_tag can raise hasChanges but never lowers it.
            if (!hasChanges && changed) {
                hasChanges = true;
            }
        }
        return bean;
    }

}
