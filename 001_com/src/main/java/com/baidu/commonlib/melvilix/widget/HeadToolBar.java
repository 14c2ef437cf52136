/*
 * Provides a toolbar widget with filter, sort, batch and search controls for one of four list
 * pages, chosen by the situation value. Toolbar clicks go through one debounced onClick, which
 * logs an analytics event and hands the click to a HeadToolBarListener. The filter panel, sort
 * panel and search cover open as PopupWindows, and their results come back through the listener's
 * Reply methods. Filter state uses positional Boolean lists in which slot 0 is the "All" button
 * and slot i+1 is the page's i-th status code. setHeadToolBarListener, then setFilterPanelBtn,
 * must run before showFilterPanel does anything.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Must be inflated from a layout that contains every view id looked up in onFinishInflate, because
 * the click handlers dereference those views without checks.
 */
public class HeadToolBar extends LinearLayout implements View.OnClickListener {
    /**
     * Callbacks split in two groups: the plain methods fire when a toolbar control is tapped, and
     * the Reply methods fire when the user confirms a choice inside a panel or the search box.
     */
    public static interface HeadToolBarListener {

        public void onBatchClick(HeadToolBar bar);

        public void onBatchClickReply();

        public void onFilterClick(HeadToolBar bar);

        /**
         * Receives the selected status codes, with every code of the page appended when "All" was
         * chosen, plus whether "All" was selected.
         */
        public void onFilterClickReply(ArrayList<Integer> list, Boolean result);

        public void onSearchBatchClick();

        public void onSearchClick(HeadToolBar bar);

        public void onSearchClickReply(String keyword);

        public void onSearchQuit();

        public void onSortClick(HeadToolBar bar);

        /**
         * Receives the zero-based row index of the chosen sort item. An even index means
         * high-to-low order.
         */
        public void onSortClickReply(Integer type);

    }

    /**
     * Values of situation. They pick the code list, the filter record, the panel container and the
     * analytics page name.
     */
    public static final int PLAN_PAGE = 0;
    public static final int UNIT_PAGE = 1;
    public static final int KEYWORD_PAGE = 2;
    public static final int CREATIVE_PAGE = 3;

    // 按钮对应的状态码不是按按钮编号递增的，所以每个都单独列出来

    /**
     * plan ui
     **/
    public static final ArrayList<Integer> PLAN_INDEX = new ArrayList<Integer>();

    /**
     * unit ui
     **/
    public static final ArrayList<Integer> UNIT_INDEX = new ArrayList<Integer>();

    /**
     * keyword ui
     **/
    public static final ArrayList<Integer> KEYWORD_INDEX = new ArrayList<Integer>();

    /**
     * creative ui
     **/
    public static final ArrayList<Integer> CREATIVE_INDEX = new ArrayList<Integer>();

    static {
        // Position i in each list belongs to filter button i+1 in panel order, because button 0 is
        // "All". For example, the second plan button maps to code 25 and the third maps to 22.
        PLAN_INDEX.add(25);
        PLAN_INDEX.add(22);
        PLAN_INDEX.add(21);
        PLAN_INDEX.add(23);
        PLAN_INDEX.add(24);

        UNIT_INDEX.add(31);
        UNIT_INDEX.add(32);
        UNIT_INDEX.add(33);

        KEYWORD_INDEX.add(41);
        KEYWORD_INDEX.add(40);
        KEYWORD_INDEX.add(45);
        KEYWORD_INDEX.add(46);
        KEYWORD_INDEX.add(42);
        KEYWORD_INDEX.add(48);
        KEYWORD_INDEX.add(43);
        KEYWORD_INDEX.add(47);
        KEYWORD_INDEX.add(50);
        KEYWORD_INDEX.add(44);
        KEYWORD_INDEX.add(49);
        KEYWORD_INDEX.add(58);

        CREATIVE_INDEX.add(51);
        CREATIVE_INDEX.add(57);
        CREATIVE_INDEX.add(55);
        CREATIVE_INDEX.add(52);
        CREATIVE_INDEX.add(53);
        CREATIVE_INDEX.add(54);
        CREATIVE_INDEX.add(56);
    }

    /**
     * Either supplied through setFilterPanel or inflated lazily by showFilterPanel. Once set, it
     * is reused for every later showing.
     */
    private View filterPanel;
    private LinearLayout panelLayout;
    private PopupWindow popupFilterWindow;
    private TextView filterBtnOk;
    private View filterCoverBg;
    // btn list to init
    private ArrayList<Boolean> filterBtnStateList;
    // record all filter selection
    private ArrayList<Boolean> planFilterRecord = new ArrayList<Boolean>();
    private ArrayList<Boolean> unitFilterRecord = new ArrayList<Boolean>();
    private ArrayList<Boolean> keywordFilterRecord = new ArrayList<Boolean>();
    private ArrayList<Boolean> creativeFilterRecord = new ArrayList<Boolean>();

    // used for fengxi statics
    private int situation = -1;

    // block double click
    private long markTime = 0L;

    /**
     * Action codes for addMobileStatics. Each maps to one analytics event id.
     */
    private static final int ACTION_CLICK_FILTER = 1;
    private static final int ACTION_CLICK_SORT = 2;
    private static final int ACTION_CLICK_BATCH = 3;
    private static final int ACTION_CLICK_SEARCH = 4;
    private static final int ACTION_CLICK_FILTER_OK = 5;
    private static final int ACTION_CLICK_SEARCHING_BACK = 6;
    private static final int ACTION_CLICK_SEARCHING_CANCEL = 7;
    private static final int ACTION_CLICK_SEARCHING_OK = 8;

    /**
     * @param action
     *            1:筛选 2:排序 3:批量处理 4:搜索 5:筛选确定 6:搜索输入返回(半透明区) 7:右侧取消 8:搜索确定
     */
    private void addMobileStatics(int action) {
        if (context == null) {
            return;
        }
        String pageName = null;
        switch (situation) {
            case PLAN_PAGE:
                pageName = context.getString(R.string.homepagePlanTab);
                break;
            case UNIT_PAGE:
                pageName = context.getString(R.string.homepageAdgroupTab);
                break;
            case KEYWORD_PAGE:
                pageName = context.getString(R.string.homepageKeyTab);
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        switch (action) {
            case ACTION_CLICK_FILTER:
                StatWrapper.onEvent(context, context.getString(R.string.material_filter_click_id), pageName);
                break;
            case ACTION_CLICK_SORT:
                StatWrapper.onEvent(context, context.getString(R.string.material_sort_click_id), pageName);
                break;
            case ACTION_CLICK_SEARCH:
                StatWrapper.onEvent(context, context.getString(R.string.material_search_click_id), pageName);
                break;
            case ACTION_CLICK_BATCH:
                StatWrapper.onEvent(context, context.getString(R.string.material_batch_click_id), pageName);
                break;
            case ACTION_CLICK_FILTER_OK:
                StatWrapper.onEvent(context, context.getString(R.string.material_filter_click_ok_id), pageName);
                break;
            case ACTION_CLICK_SEARCHING_CANCEL:
                StatWrapper.onEvent(context, context.getString(R.string.material_search_click_cancel_id), pageName);
                break;
            case ACTION_CLICK_SEARCHING_OK:
                StatWrapper.onEvent(context, context.getString(R.string.material_search_click_ok_id), pageName);
                break;
            case ACTION_CLICK_SEARCHING_BACK:
                StatWrapper.onEvent(context, context.getString(R.string.material_search_click_cancel_id), pageName);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one status event per selected code, labelled as page name, underscore, code. For
     * example, codes [25, 21] on the plan page give two events ending in "_25" and "_21".
     */
    private void addFilterStatusMobileStatics(List<Integer> list) {
        if (context == null || list == null || list.size() == 0) {
            return;
        }
        String pageName = null;
        switch (situation) {
            case PLAN_PAGE:
                pageName = context.getString(R.string.homepagePlanTab);
                break;
            case UNIT_PAGE:
                pageName = context.getString(R.string.homepageAdgroupTab);
                break;
            case KEYWORD_PAGE:
                pageName = context.getString(R.string.homepageKeyTab);
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        int filter = -1;
        for (int i = 0; i < list.size(); i++) {
            try {
                // A null element throws on unboxing. It is mapped to -1 and then skipped.
                filter = list.get(i).intValue();
            } catch (Exception e) {
                e.printStackTrace();
                filter = -1;
            }
            if (filter != -1) {
                StatWrapper.onEvent(context, context.getString(R.string.material_filter_click_ok_status_id), pageName + "_" + filter);
            }
        }
    }
    /**
     * Logs the chosen sort row with the same page-name-underscore-value label scheme as the filter
     * codes.
     */
    private void addSortKindMobileStatics(Integer order) {
        if (context == null || order == null) {
            return;
        }
        String pageName = null;
        switch (situation) {
            case PLAN_PAGE:
                pageName = context.getString(R.string.homepagePlanTab);
                break;
            case UNIT_PAGE:
                pageName = context.getString(R.string.homepageAdgroupTab);
                break;
            case KEYWORD_PAGE:
                pageName = context.getString(R.string.homepageKeyTab);
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        StatWrapper.onEvent(context, context.getString(R.string.material_orderkind_click_id), pageName + "_" + order);
    }

    /**
     * Text colours: dark grey for normal text, white on a selected filter button, grey on a
     * disabled one, blue for a highlighted control.
     */
    private static final int BLACK_COLOR = Color.rgb(51, 51, 51);
    private static final int WHITE_COLOR = Color.rgb(255, 255, 255);
    private static final int GRAY_COLOR = Color.rgb(0xb1, 0xb1, 0xb1); // 177
    private static final int BLUE_COLOR = Color.rgb(0, 174, 255);

    private LinearLayout headLayout;
    private LinearLayout searchLayout;
    private RelativeLayout filterBtn;
    private RelativeLayout sortBtn;
    private ImageView searchBtn;
    private ImageView filterArrow;
    private ImageView sortArrow;
    private ImageView filterIndicator;
    private ImageView sortIndicator;
    private TextView filterText;
    private TextView sortText;
    private TextView searchBatchBtn;
    private TextView batchBtn;

    private TextView searchQuitBtn;
    private ImageView searchOKBtn;
    private ImageView searchDelBtn;
    private EditText searchEditor;
    private HeadToolBarListener listener;

    /**
     * Status codes that setBtnStatusList turns into the current page's filter record.
     */
    private ArrayList<Integer> selectedBtn;
    /**
     * Filter buttons in panel order, so index 0 is "All". showFilterPanel clears it and initBtn
     * refills it on each showing.
     */
    private ArrayList<TextView> btnList;

    /**
     * Row index of the last chosen sort item. The sort panel paints this row blue.
     */
    private int selectSortBtn = 0;
    /**
     * Derived from the parity of the chosen sort row. It selects the up or down variant of the
     * sort indicator in every highlight method.
     */
    private boolean isRankFromHighToLow = true;
    private PopupWindow popupSortwindow;
    /**
     * Kept from the constructor because the popups, string lookups and input-method calls all need
     * a Context.
     */
    private Context context;

    private PopupWindow popupSearchWindow;

    /**
     * All three constructors only record the context. Child views are bound later in
     * onFinishInflate.
     */
    public HeadToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public HeadToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HeadToolBar(Context context) {
        super(context);
        this.context = context;
    }

    /* 初始化界面事件 */
    @Override
    public void onFinishInflate() {
        // Binds the child views, puts both filter and sort into their collapsed, unhighlighted
        // look, and routes every control's click to this class.
        super.onFinishInflate();

        headLayout = (LinearLayout) findViewById(R.id.headtoolbar);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        filterBtn = (RelativeLayout) findViewById(R.id.filterblock);
        sortBtn = (RelativeLayout) findViewById(R.id.sortblock);
        batchBtn = (TextView) findViewById(R.id.batchbtn);
        searchBtn = (ImageView) findViewById(R.id.searchbtn);
        filterArrow = (ImageView) findViewById(R.id.filter_arrow);
        sortArrow = (ImageView) findViewById(R.id.sort_arrow);
        filterIndicator = (ImageView) findViewById(R.id.filter_indicator);
        sortIndicator = (ImageView) findViewById(R.id.sort_indicator);
        filterText = (TextView) findViewById(R.id.filter);
        sortText = (TextView) findViewById(R.id.sort);

        searchEditor = (EditText) findViewById(R.id.search_edit);
        searchOKBtn = (ImageView) findViewById(R.id.search_ok);
        searchDelBtn = (ImageView) findViewById(R.id.del_btn);
        searchQuitBtn = (TextView) findViewById(R.id.search_cancel);
        searchBatchBtn = (TextView) findViewById(R.id.search_batchbtn);

        // Runs before any listener is set, so the filter indicator starts unfilled.
        shrinkUpHighLight(false);

        filterBtn.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
        batchBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchDelBtn.setOnClickListener(this);
        searchOKBtn.setOnClickListener(this);
        searchQuitBtn.setOnClickListener(this);
        searchBatchBtn.setOnClickListener(this);
        searchEditor.setOnClickListener(this);
        searchEditor.addTextChangedListener(watcher);
        searchEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action and a hardware Enter both submit the search. Returning
                // true consumes the event, including a submit that the 800 ms guard drops.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER)) {
                    if (System.currentTimeMillis() - markTime < 800) {
                        return true;
                    } else {
                        markTime = System.currentTimeMillis();
                    }
                    searchResult();
                    return true;
                }
                return false;
            }
        });
    }

    /* 控件隐藏时关闭搜索遮罩和搜索面板 */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Hiding the toolbar, with GONE or INVISIBLE, also tears down the search cover and
        // restores the normal toolbar. The cover is otherwise a separate window that would stay on
        // screen.
        super.onVisibilityChanged(changedView, visibility);
        if (popupSearchWindow != null && (visibility == View.GONE || visibility == View.INVISIBLE)) {
            try {
                popupSearchWindow.dismiss();
            } catch (Exception e) {
            }
            // Cleared before hideSearchPanel so that method skips a second dismiss.
            popupSearchWindow = null;
            hideSearchPanel();
        }
    }

    /**
     * Shows the clear button only while the search box holds text.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (searchEditor != null && searchDelBtn != null) {
                if (TextUtils.isEmpty(searchEditor.getText().toString())) {
                    searchDelBtn.setVisibility(View.INVISIBLE);
                } else {
                    searchDelBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /** 设置按钮列表
     * 
     * @param selectedBtn 已选中按钮 */
    public void setSelectedBtn(ArrayList<Integer> selectedBtn) {
        // The list is stored as given, without a copy. setBtnStatusList reads it later.
        this.selectedBtn = selectedBtn;
    }

    /** 设置半透明面板，供按钮使用
     * 
     * @param filterPanel 筛选面板
     * @param filterPanelLayout 筛选面板内容
     * @param filterBtn 确认按钮
     * @param filterPlate 筛选面板半透明面板 */
    public void setFilterPanel(View filterPanel, LinearLayout filterPanelLayout, TextView filterBtn, View filterPlate) {
        // A panel supplied here makes showFilterPanel skip its lazy inflation. The containing
        // layout is used as given, whatever the page.
        this.filterPanel = filterPanel;
        this.panelLayout = filterPanelLayout;
        this.filterCoverBg = filterPlate;
        this.filterBtnOk = filterBtn;
    }

    /** 设置监听器和当前页面
     * 
     * @param listener 点击监听器 */
    public void setHeadToolBarListener(HeadToolBarListener listener, int situation) {
        // Switching page resets the filter state: a fresh button list, no enabled flags until
        // setFilterPanelBtn runs, and the toolbar highlight redrawn from the new page's record.
        this.listener = listener;
        this.situation = situation;

        btnList = new ArrayList<TextView>();
        filterBtnStateList = null;
        popDismissHighLight();
    }

    /** 设置Filter按钮状态集合
     * 
     * @param btnState Filter按钮状态 */
    public void setFilterPanelBtn(HashMap<Integer, Boolean> btnState) {
        // Ignored until setHeadToolBarListener has run. The page set there picks which code list
        // the map is read against.
        if (listener == null || btnState == null) {
            return;
        }

        switch (situation) {
            case PLAN_PAGE:
                initFilterBtnList(PLAN_INDEX, btnState);
                break;
            case UNIT_PAGE:
                initFilterBtnList(UNIT_INDEX, btnState);
                break;
            case KEYWORD_PAGE:
                initFilterBtnList(KEYWORD_INDEX, btnState);
                break;
            case CREATIVE_PAGE:
                initFilterBtnList(CREATIVE_INDEX, btnState);
                break;
            default:
                break;
        }
    }

    /** 直接设置Filter按钮状态集合
     * 
     * @param btnState Filter按钮状态 */
    public void setFilterPanelBtn(ArrayList<Boolean> btnState) {
        // The caller's list becomes the enabled-flag list directly, so it must already start with
        // the "All" slot and follow the page's code order.
        if (listener == null || btnState == null) {
            return;
        }
        filterBtnStateList = btnState;
    }

    /**
     * Builds the enabled list as "All" followed by one flag per code. "All" turns on when any code
     * is enabled. Example on the plan page with map {22: true, 21: false}: the codes 25, 22, 21,
     * 23, 24 give [true, false, true, false, false, false].
     */
    private void initFilterBtnList(ArrayList<Integer> indexList, HashMap<Integer, Boolean> stateMap) {
        filterBtnStateList = new ArrayList<Boolean>();
        // 添加默认是否全部的按钮状态
        filterBtnStateList.add(false);
        int size = indexList.size();
        Boolean status = false;
        for (int i = 0; i < size; i++) {
            status = stateMap.get(indexList.get(i));
            // 状态返回null则按不可用处理
            if (status == null) {
                filterBtnStateList.add(false);
            } else {
                if (status) {
                    filterBtnStateList.set(0, true);
                }
                filterBtnStateList.add(status);
            }
        }
    }

    /** 设置排序按钮是否可用 */
    public void setSortBtnEnable(boolean enable) {
        // Each enable setter also sets clickable, so a disabled control stops receiving taps. Each
        // one is a no-op before onFinishInflate has bound the view.
        if (sortBtn == null) {
            return;
        }
        sortBtn.setEnabled(enable);
        sortBtn.setClickable(enable);
    }

    /** 设置筛选按钮是否可用 */
    public void setFilterBtnEnable(boolean enable) {
        if (filterBtn == null) {
            return;
        }
        filterBtn.setEnabled(enable);
        filterBtn.setClickable(enable);
    }

    /** 设置批量处理按钮是否可用 */
    public void setBatchBtnEnable(boolean enable) {
        if (batchBtn == null) {
            return;
        }
        batchBtn.setEnabled(enable);
        batchBtn.setClickable(enable);
    }

    /** 设置搜索按钮是否可用 */
    public void setSearchBtnEnable(boolean enable) {
        if (searchBtn == null) {
            return;
        }
        searchBtn.setEnabled(enable);
        searchBtn.setClickable(enable);
    }

    /** 设置搜索结果面板批量处理按钮是否可用 */
    public void setSearchBatchBtnEnable(boolean enable) {
        if (searchBatchBtn == null) {
            return;
        }
        searchBatchBtn.setEnabled(enable);
        searchBatchBtn.setClickable(enable);
    }

    public void setSearchHint(String hint) {
        if (searchEditor == null) {
            return;
        }
        searchEditor.setHint(hint);
    }

    /**
     * Resolves a string resource and delegates to the String overload.
     */
    public void setSearchHint(int resid) {
        setSearchHint(getResources().getString(resid));
    }

    @Override
    public void onClick(View v) {
        // Without a listener, no toolbar control reacts, including the clear and search-box taps.
        if (listener == null) {
            return;
        }

        // A tap within 800 ms of the last accepted action is dropped. Only accepted taps move
        // markTime forward.
        if (System.currentTimeMillis() - markTime < 800) {
            return;
        }
        markTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.filterblock) {
            addMobileStatics(ACTION_CLICK_FILTER);
            listener.onFilterClick(this);
        } else if (id == R.id.sortblock) {
            addMobileStatics(ACTION_CLICK_SORT);
            listener.onSortClick(this);
        } else if (id == R.id.batchbtn) {
            addMobileStatics(ACTION_CLICK_BATCH);
            listener.onBatchClick(this);
        } else if (id == R.id.searchbtn) {
            addMobileStatics(ACTION_CLICK_SEARCH);
            listener.onSearchClick(this);
        } else if (id == R.id.search_cancel) {
            // Restores the toolbar before telling the listener that search ended.
            addMobileStatics(ACTION_CLICK_SEARCHING_CANCEL);
            hideSearchPanel();
            listener.onSearchQuit();
        } else if (id == R.id.search_ok) {
            searchResult();
        } else if (id == R.id.del_btn) {
            if (searchEditor == null || searchDelBtn == null) {
                return;
            }
            searchDelBtn.setVisibility(View.INVISIBLE);
            // Clearing the text also triggers the watcher. The explicit INVISIBLE above makes the
            // change immediate anyway.
            searchEditor.setText("");
        } else if (id == R.id.search_edit) {
            // Tapping the search box puts the dimming cover back when it is not showing.
            popupCoverLayer();
        } else if (id == R.id.search_batchbtn) {
            listener.onSearchBatchClick();
        }
    }

    /**
     * Shows a full-width dimmed layer below the sort button as a search backdrop, then focuses the
     * search box. The early return keeps a second cover from stacking on the first.
     */
    private void popupCoverLayer() {
        if (searchEditor == null || context == null) {
            return;
        }
        if (popupSearchWindow != null && popupSearchWindow.isShowing()) {
            return;
        }

        // 半透明区域
        LinearLayout layout = new LinearLayout(context);

        View coverLayout = new View(context);
        coverLayout.setBackgroundResource(R.color.color_transparent_40);

        layout.addView(coverLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The window is made non-focusable and set to INPUT_METHOD_NEEDED, so key input and the
        // soft keyboard stay with the search box under it.
        popupSearchWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupSearchWindow.setFocusable(false);
        popupSearchWindow.setOutsideTouchable(true);
        popupSearchWindow.setInputMethodMode(android.widget.PopupWindow.INPUT_METHOD_NEEDED);
        popupSearchWindow.update();
        try {
            // The popup is registered with the StatsFengxi instance before it is shown. Any
            // failure to register or show is swallowed, and focusing the box still goes ahead.
            StatsFengxi.getInstance().setPopUpwindow(popupSearchWindow);
            popupSearchWindow.showAsDropDown(sortBtn);
        } catch (Exception e) {
        }
        // 先设置可获得焦点
        searchEditor.setFocusable(true);
        searchEditor.setFocusableInTouchMode(true);
        // 请求获得焦点
        searchEditor.requestFocus();

        searchEditor.findFocus();

    }

    /**
     * Logs the submit even when the box is empty, and returns before notifying for an empty
     * keyword. On success it hides the keyboard and drops the cover but keeps the search layout
     * visible.
     */
    private void searchResult() {
        if (listener == null || searchEditor == null || context == null) {
            return;
        }
        addMobileStatics(ACTION_CLICK_SEARCHING_OK);
        String keyword = searchEditor.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        listener.onSearchClickReply(keyword);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditor
                .getWindowToken(), 0);
        if (popupSearchWindow != null) {
            try {
                popupSearchWindow.dismiss();
            } catch (Exception e) {
            }
            popupSearchWindow = null;
        }
    }

    /**
     * Returns the shared static code list for the page, not a copy. An unknown page gets a new
     * empty list.
     */
    private ArrayList<Integer> getAllSelectList(int situation) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        switch (situation) {
            case PLAN_PAGE:
                list = PLAN_INDEX;
                break;
            case UNIT_PAGE:
                list = UNIT_INDEX;
                break;
            case KEYWORD_PAGE:
                list = KEYWORD_INDEX;
                break;
            case CREATIVE_PAGE:
                list = CREATIVE_INDEX;
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Walks the panel's rows and their TextView children as one flat index. Each button is enabled
     * from filterBtnStateList and its selection tag is set from isSelectList. Appends to btnList,
     * so the caller must clear btnList first.
     */
    private void initBtn(LinearLayout panelLayout, ArrayList<Boolean> isSelectList) {
        if (panelLayout == null || filterBtnStateList == null || isSelectList == null) {
            return;
        }
        // 根据不同的状态初始化按钮状态
        int stateSize = filterBtnStateList.size();
        // Expects every child of panelLayout to be a LinearLayout whose children are TextViews.
        int row = panelLayout.getChildCount();
        LinearLayout layout;
        TextView btn;
        Boolean isSelect;
        Boolean isUsing;
        int column = 0;
        int index = 0;
        int listSize = isSelectList.size();
        for (int i = 0; i < row; i++) {
            layout = (LinearLayout) panelLayout.getChildAt(i);
            column = layout.getChildCount();
            for (int j = 0; j < column; j++) {
                // 防止状态列表越界
                if (index >= stateSize) {
                    return;
                }
                btn = (TextView) layout.getChildAt(j);
                isUsing = filterBtnStateList.get(index);
                btn.setEnabled(isUsing);
                // Every visited button gets a Boolean tag, which the confirm handler later
                // unboxes.
                btn.setTag(false);
                if (isUsing) {
                    // isSelectList为空代表默认未选中任何按钮的初始化，此时选中第一个按钮
                    if (listSize == 0 && i == 0 && j == 0) {
                        btn.setTag(true);
                        btn.setBackgroundResource(R.drawable.panel_btn_selector_bg);
                        btn.setTextColor(WHITE_COLOR);
                    } else if (listSize != 0) {// 按已记录的选中状态初始化
                        // A record shorter than the flag list ends the setup early, like the bound
                        // check above.
                        if (index >= listSize) {
                            return;
                        }
                        isSelect = isSelectList.get(index);
                        if (isSelect) {
                            btn.setTag(true);
                            btn.setBackgroundResource(R.drawable.panel_btn_selector_bg);
                            btn.setTextColor(WHITE_COLOR);
                        } else {
                            btn.setBackgroundResource(R.drawable.panel_btn_able_bg);
                            btn.setTextColor(BLACK_COLOR);
                        }
                    } else {
                        btn.setBackgroundResource(R.drawable.panel_btn_able_bg);
                        btn.setTextColor(BLACK_COLOR);
                    }
                    // Only enabled buttons get a toggle listener. The tag carries the selection
                    // state that the confirm handler reads.
                    btn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TextView btn = (TextView) v;
                            //如果被选中后再点就置成未选中
                            Boolean tag = (Boolean) btn.getTag();
                            // btnList.get(0) is the "All" button, because initBtn appends in panel
                            // order starting at index 0.
                            TextView allBtn = btnList.get(0);

                            if (tag) {
                                btn.setTag(false);
                                btn.setBackgroundResource(R.drawable.panel_btn_able_bg);
                                btn.setTextColor(BLACK_COLOR);
                                // Unselecting the last selected code button switches the indicator
                                // back to unfilled. Unselecting "All" leaves the indicator as it
                                // is.
                                if (btn != allBtn && !isBtnListSelect(btnList)) {
                                    spreadHighLight(true, false);
                                }
                            } else {
                                // 按钮0是“全部”按钮，选中的时候其它按钮都不选中
                                if (btn == allBtn) {
                                    // Choosing "All" clears every enabled button, then marks only
                                    // "All" as selected further down.
                                    selectAllBtn(false);
                                    spreadHighLight(true, false);
                                } else {
                                    spreadHighLight(true, true);
                                }
                                allBtn.setTag(false);
                                allBtn.setBackgroundResource(R.drawable.panel_btn_able_bg);
                                allBtn.setTextColor(BLACK_COLOR);
                                btn.setTag(true);
                                btn.setBackgroundResource(R.drawable.panel_btn_selector_bg);
                                btn.setTextColor(WHITE_COLOR);
                            }
                        }
                    });
                } else {
                    btn.setBackgroundResource(R.drawable.panel_btn_unable_bg);
                    btn.setTextColor(GRAY_COLOR);
                }
                index++;
                btnList.add(btn);
            }
        }

        // Leaves the filter side highlighted while the panel opens. The indicator is filled only
        // when the record has a selected code besides "All".
        spreadHighLight(true, isRecordSelect(isSelectList));
    }

    /**
     * Maps status codes to button slots and then prepends the "All" slot. "All" is true only when
     * no code matched. Returns null when either list is null or empty.
     */
    private ArrayList<Boolean> getBtnStatus(ArrayList<Integer> uiList, ArrayList<Integer> statusList) {

        if (uiList == null || uiList.size() == 0 || statusList == null || statusList.size() == 0) {
            return null;
        }
        ArrayList<Boolean> isBtnStatus = new ArrayList<Boolean>();

        int uiSize = uiList.size();
        int statusSize = statusList.size();

        // init array
        for (int i = 0; i < uiSize; i++) {
            isBtnStatus.add(false);
        }
        // set status array
        boolean isSelect = false;
        for (int i = 0; i < statusSize; i++) {
            for (int j = 0; j < uiSize; j++) {
                if (statusList.get(i) == uiList.get(j)) {
                    isBtnStatus.set(j, true);
                    isSelect = true;
                }
            }
        }
        // 若没有选中任何按钮，表示选中第一个按钮（全部）
        if (isSelect) {
            isBtnStatus.add(0, false);
        } else {
            isBtnStatus.add(0, true);
        }

        return isBtnStatus;
    }

    /**
     * Sets the tag and look of every enabled button at once: reset true selects them all, false
     * clears them. Disabled buttons stay unchanged.
     */
    private void selectAllBtn(boolean reset) {
        int size = btnList.size();
        // Guards the parallel read of filterBtnStateList by index below.
        if (size > filterBtnStateList.size()) {
            return;
        }
        int res;
        int color;
        if (reset) {
            res = R.drawable.panel_btn_selector_bg;
            color = WHITE_COLOR;
        } else {
            res = R.drawable.panel_btn_able_bg;
            color = BLACK_COLOR;
        }
        TextView btn;
        for (int i = 0; i < size; i++) {
            btn = btnList.get(i);
            if (filterBtnStateList.get(i)) {
                btn.setTag(reset);
                btn.setBackgroundResource(res);
                btn.setTextColor(color);
            }
        }
    }

    /**
     * Starts at 1 to skip "All". The result is true when any code button carries a true tag.
     */
    private boolean isBtnListSelect(ArrayList<TextView> testList) {
        if (testList == null) {
            return false;
        }
        boolean ret = false;
        Boolean tag;
        int size = testList.size();
        for (int i = 1; i < size; i++) {
            tag = (Boolean) testList.get(i).getTag();
            if (tag != null && tag) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Also skips slot 0, so an empty or one-element record counts as nothing selected.
     */
    private boolean isRecordSelect(ArrayList<Boolean> testList) {
        if (testList == null) {
            return false;
        }
        boolean isSelect = false;
        int size = testList.size();
        for (int i = 1; i < size; i++) {
            if (testList.get(i)) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    /** 累缩下框复原
     * 
     * @param lightFilter 是否打开过筛选界面 */
    private void shrinkUpHighLight(boolean lightFilter) {
        // Collapsed state for both controls: dark text and down arrows. The filter indicator is
        // filled when lightFilter is set, and the sort indicator points by the current order.
        if (filterText == null || filterArrow == null || filterIndicator == null || sortText == null || sortArrow == null
                || sortIndicator == null) {
            return;
        }
        filterText.setTextColor(BLACK_COLOR);
        filterArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
        if (lightFilter) {
            filterIndicator.setImageResource(R.drawable.head_toolbar_filter_fill_shrinkup);
        } else {
            filterIndicator.setImageResource(R.drawable.head_toolbar_filter_nofill_shrinkup);
        }

        sortText.setTextColor(BLACK_COLOR);
        sortArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
        if (isRankFromHighToLow) {
            sortIndicator.setImageResource(R.drawable.head_toolbar_sort_shrinkup);
        } else {
            sortIndicator.setImageResource(R.drawable.head_toolbar_sort_shrinkup_up);
        }
    }

    /** 撑开下框高亮效果
     * 
     * @param selectFilter 是否选择筛选（否则为排序）
     * @param lightFilter 是否打开过筛选界面 */
    private void spreadHighLight(boolean selectFilter, boolean lightFilter) {
        // Highlights one control in blue with an up arrow and resets the other to its collapsed
        // look. The filter indicator fill follows lightFilter on both branches.
        if (filterText == null || filterArrow == null || filterIndicator == null || sortText == null || sortArrow == null
                || sortIndicator == null) {
            return;
        }

        if (selectFilter) {// 选择筛选
            filterText.setTextColor(BLUE_COLOR);
            filterArrow.setImageResource(R.drawable.top_bar_arrow_up);
            // 选中过筛选按钮
            if (lightFilter) {
                filterIndicator.setImageResource(R.drawable.head_toolbar_filter_fill_spread);
            } else {
                filterIndicator.setImageResource(R.drawable.head_toolbar_filter_nofill_spread);
            }

            sortText.setTextColor(BLACK_COLOR);
            sortArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
            if (isRankFromHighToLow) {
                sortIndicator.setImageResource(R.drawable.head_toolbar_sort_shrinkup);
            } else {
                sortIndicator.setImageResource(R.drawable.head_toolbar_sort_shrinkup_up);
            }
        } else {// 选择排序
            sortText.setTextColor(BLUE_COLOR);
            sortArrow.setImageResource(R.drawable.top_bar_arrow_up);
            if (isRankFromHighToLow) {
                sortIndicator.setImageResource(R.drawable.head_toolbar_sort_spread);
            } else {
                sortIndicator.setImageResource(R.drawable.head_toolbar_sort_spread_up);
            }

            filterText.setTextColor(BLACK_COLOR);
            filterArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
            // 选中过筛选按钮
            if (lightFilter) {
                filterIndicator.setImageResource(R.drawable.head_toolbar_filter_fill_shrinkup);
            } else {
                filterIndicator.setImageResource(R.drawable.head_toolbar_filter_nofill_shrinkup);
            }
        }
    }

    /**
     * Clears the record of the page passed in, which may differ from the current one. The
     * highlight is still redrawn from the current page's record.
     */
    public void cleanFilterRecord(int situation) {
        ArrayList<Boolean> recordList = null;
        switch (situation) {
            case PLAN_PAGE:
                recordList = planFilterRecord;
                break;
            case UNIT_PAGE:
                recordList = unitFilterRecord;
                break;
            case KEYWORD_PAGE:
                recordList = keywordFilterRecord;
                break;
            case CREATIVE_PAGE:
                recordList = creativeFilterRecord;
                break;
            default:
                break;
        }
        if (recordList != null) {
            recordList.clear();
            popDismissHighLight();
        }
    }

    /**
     * Marks the buttons of the status codes given by setSelectedBtn as the page's filter selection
     * (slot 0 "All" when every code is chosen), so the panel opens with them and the filter
     * indicator shows.
     */
    public void setBtnStatusList() {
        ArrayList<Integer> indexList = null;
        ArrayList<Boolean> recordList = null;
        switch (situation) {
            case PLAN_PAGE:
                indexList = PLAN_INDEX;
                recordList = planFilterRecord;
                break;
            case UNIT_PAGE:
                indexList = UNIT_INDEX;
                recordList = unitFilterRecord;
                break;
            case KEYWORD_PAGE:
                indexList = KEYWORD_INDEX;
                recordList = keywordFilterRecord;
                break;
            case CREATIVE_PAGE:
                indexList = CREATIVE_INDEX;
                recordList = creativeFilterRecord;
                break;
            default:
                break;
        }
        if (indexList == null || selectedBtn == null) {
            return;
        }
        // The record gets one slot for "All" plus one per page code, matching the button count
        // that the confirm handler checks.
        recordList.clear();
        boolean isAll = selectedBtn.containsAll(indexList);
        recordList.add(isAll);
        for (Integer code : indexList) {
            recordList.add(!isAll && selectedBtn.contains(code));
        }
        popDismissHighLight();
    }

    /** The batch entry: hands on to the page's batch editing (onBatchClickReply). */
    public void showBatchPanel() {
        if (listener != null) {
            listener.onBatchClickReply();
        }
    }

    /** 搜索结果点击返回键 */
    public boolean isSearching() {
        // Has a side effect: whenever the search layout is visible it logs the back event before
        // returning true.
        if (searchLayout == null || searchLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        addMobileStatics(ACTION_CLICK_SEARCHING_BACK);
        return true;
    }

    public void hideSearchPanel() {
        if (context == null || searchEditor == null || headLayout == null || searchLayout == null) {
            return;
        }
        // Hides the keyboard before the search layout goes away, while the search box still has a
        // window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditor.getWindowToken(), 0);
        headLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        if (popupSearchWindow != null) {
            try {
                popupSearchWindow.dismiss();
            } catch (Exception e) {
            }
            popupSearchWindow = null;
        }
    }

    /**
     * Clears the filter and sort highlight, slides the search layout in over the toolbar, lays the
     * cover down, and forces the soft keyboard for the search box.
     */
    public void showSearchPanel() {
        if (context == null || searchEditor == null) {
            return;
        }

        // 搜索时去掉筛选和排序的文字与箭头高亮
        sortText.setTextColor(BLACK_COLOR);
        sortArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
        filterText.setTextColor(BLACK_COLOR);
        filterArrow.setImageResource(R.drawable.head_toolbar_arrow_down);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.search_slidein_right);
        headLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.startAnimation(animation);
        popupCoverLayer();
        ((android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                searchEditor, android.view.inputmethod.InputMethodManager.SHOW_FORCED);
    }

    public void showFilterPanel() {
        // Does nothing until a page is set and setFilterPanelBtn has supplied enabled flags.
        if (context == null || btnList == null || filterBtnStateList == null) {
            return;
        }
        if (filterPanel == null) {
            // 处理不同分辨率的panel
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int filterRes = R.layout.filter_panel;
            // Screens with density 1.5 or lower get the alternate layout. The page's container is
            // then picked from it by getFilterPanel.
            if (dm.density <= 1.5) {
                filterRes = R.layout.filter_panel_h;
            }
            filterPanel = LayoutInflater.from(context).inflate(filterRes, null);
            panelLayout = getFilterPanel(filterPanel);
            filterBtnOk = (TextView) filterPanel.findViewById(R.id.filter_ok);
            filterCoverBg = filterPanel.findViewById(R.id.filter_cover_plate);
            panelLayout.setVisibility(View.VISIBLE);
        }

        // 复用btnList，先清空
        btnList.clear();
        if (panelLayout == null || filterBtnOk == null || filterCoverBg == null) {
            return;
        }

        switch (situation) {
            case PLAN_PAGE:
                initBtn(panelLayout, planFilterRecord);
                break;
            case UNIT_PAGE:
                initBtn(panelLayout, unitFilterRecord);
                break;
            case KEYWORD_PAGE:
                initBtn(panelLayout, keywordFilterRecord);
                break;
            case CREATIVE_PAGE:
                initBtn(panelLayout, creativeFilterRecord);
                break;
            default:
                return;
        }

        // 按钮“确定”事件
        filterBtnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the selection straight from the button tags, stores it as the page's
                // record, and reports the chosen codes.
                if (listener == null || btnList == null || popupFilterWindow == null) {
                    return;
                }
                ArrayList<Integer> status = new ArrayList<Integer>();
                Boolean isSelectAll = false;
                TextView btn;
                Boolean isSelect;
                ArrayList<Integer> uiIndexList = null;
                ArrayList<Boolean> btnRecord = null;
                int size = btnList.size();
                status.clear();
                switch (situation) {
                    case PLAN_PAGE:
                        uiIndexList = PLAN_INDEX;
                        btnRecord = planFilterRecord;
                        break;
                    case UNIT_PAGE:
                        uiIndexList = UNIT_INDEX;
                        btnRecord = unitFilterRecord;
                        break;
                    case KEYWORD_PAGE:
                        uiIndexList = KEYWORD_INDEX;
                        btnRecord = keywordFilterRecord;
                        break;
                    case CREATIVE_PAGE:
                        uiIndexList = CREATIVE_INDEX;
                        btnRecord = creativeFilterRecord;
                        break;
                    default:
                        return;
                }

                // 按钮数量须与状态列表（加“全部”按钮）一致
                if (uiIndexList.size() + 1 != size) {
                    return;
                }

                //处理被选中的按钮
                btnRecord.clear();
                // Button i maps to code i-1. For example, on the plan page, tags [false, true,
                // false, true, false, false] give status [25, 21] and isSelectAll false.
                for (int i = 0; i < size; i++) {
                    btn = btnList.get(i);
                    isSelect = (Boolean) btn.getTag();
                    btnRecord.add(isSelect);
                    if (isSelect) {
                        if (i != 0) {
                            status.add(uiIndexList.get(i - 1));
                        } else {
                            isSelectAll = true;
                        }
                    }
                }

                // 若选择了全部，那么需要添加该页面的所有状态码
                if (isSelectAll) {
                    // "All" expands to the page's full code list, unless "All" is the only slot,
                    // in which case status stays empty.
                    if (filterBtnStateList != null
                            && filterBtnStateList.size() > 1) {
                        ArrayList<Integer> allIndex = getAllSelectList(situation);
                        status.addAll(allIndex);
                    }
                }

                addMobileStatics(ACTION_CLICK_FILTER_OK);
                addFilterStatusMobileStatics(status);
                listener.onFilterClickReply(status, isSelectAll);
                try {
                    // Dismissing fires the OnDismissListener, which redraws the toolbar highlight
                    // from the record just saved.
                    popupFilterWindow.dismiss();
                } catch (Exception e) {
                }
                popupFilterWindow = null;
            }
        });

        // 点击半区隐藏
        filterCoverBg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the dimmed area closes the panel and keeps the previous record.
                if (popupFilterWindow != null && popupFilterWindow.isShowing()) {
                    // dismiss则会回调OnDismisListener
                    try {
                        popupFilterWindow.dismiss();
                    } catch (Exception e) {
                    }
                    popupFilterWindow = null;
                }
            }

        });

        // The window is built only when none is held. It is nulled after a confirm or cover tap,
        // so those paths rebuild it next time.
        if (popupFilterWindow == null) {
            popupFilterWindow = new PopupWindow(filterPanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popupFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    popDismissHighLight();
                }

            });
            popupFilterWindow.setFocusable(true);
            // Gives the window a background drawable alongside setOutsideTouchable.
            popupFilterWindow.setBackgroundDrawable(new BitmapDrawable());
            popupFilterWindow.setOutsideTouchable(true);

        }
        popupFilterWindow.update();
        try {
            StatsFengxi.getInstance().setPopUpwindow(popupFilterWindow);
            popupFilterWindow.showAsDropDown(filterBtn);
        } catch (Exception e) { // 忽略弹出层显示时的异常
        }
    }

    /** LinearLayout = (左/中/右)筛选按钮 LinearLayout = (子)筛选按钮
     * 
     * @param filterPanel 筛选面板 */
    private LinearLayout getFilterPanel(View filterPanel) {
        // Picks the page's button container from the inflated panel. An unknown page returns null.
        LinearLayout outLayout = null;
        if (filterPanel == null) {
            return null;
        }

        switch (situation) {
            case PLAN_PAGE:
                outLayout = (LinearLayout) filterPanel.findViewById(R.id.plan_filter);
                break;
            case UNIT_PAGE:
                outLayout = (LinearLayout) filterPanel.findViewById(R.id.unit_filter);
                break;
            case KEYWORD_PAGE:
                outLayout = (LinearLayout) filterPanel.findViewById(R.id.keyword_filter);
                break;
            case CREATIVE_PAGE:
                outLayout = (LinearLayout) filterPanel.findViewById(R.id.creative_filter);
                break;
            default:
                break;
        }

        return outLayout;
    }

    /** 筛选面板消失要复原筛选高亮状态 */
    private void popDismissHighLight() {
        // Redraws both controls collapsed. The filter indicator is filled when the current page's
        // record holds a selected code.
        ArrayList<Boolean> recordList = null;
        switch (situation) {
            case PLAN_PAGE:
                recordList = planFilterRecord;
                break;
            case UNIT_PAGE:
                recordList = unitFilterRecord;
                break;
            case KEYWORD_PAGE:
                recordList = keywordFilterRecord;
                break;
            case CREATIVE_PAGE:
                recordList = creativeFilterRecord;
                break;
            default:
                break;
        }
        shrinkUpHighLight(isRecordSelect(recordList));
    }

    /**
     * Inflates a fresh sort panel on every call. Each row's first TextView is tagged with its row
     * index, and the current choice is painted blue.
     */
    public void showSortPanel() {

        if (context == null) {
            return;
        }
        // 撑开下框
        ArrayList<Boolean> recordList = null;
        switch (situation) {
            case PLAN_PAGE:
                recordList = planFilterRecord;
                break;
            case UNIT_PAGE:
                recordList = unitFilterRecord;
                break;
            case KEYWORD_PAGE:
                recordList = keywordFilterRecord;
                break;
            case CREATIVE_PAGE:
                recordList = creativeFilterRecord;
                break;
            default:
                break;
        }
        // Highlights the sort control while keeping the filter indicator's fill from the page
        // record.
        spreadHighLight(false, isRecordSelect(recordList));
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.sort_panel_layout, null);

        LinearLayout panelLayout = (LinearLayout) root.findViewById(R.id.sort_panel);
        View sortCoverPlate = root.findViewById(R.id.sort_cover_plate);

        TextView sortItem;
        LinearLayout linearLayout;
        int row = panelLayout.getChildCount();
        for (int i = 0; i < row; i++) {
            linearLayout = (LinearLayout) panelLayout.getChildAt(i);
            // Expects each row to be a LinearLayout whose first child is the sort TextView.
            sortItem = (TextView) linearLayout.getChildAt(0);
            sortItem.setTag(Integer.valueOf(i));
            if (i == selectSortBtn) {
                sortItem.setTextColor(BLUE_COLOR);
            } else {
                sortItem.setTextColor(BLACK_COLOR);
            }
            sortItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener == null || popupSortwindow == null) {
                        return;
                    }
                    TextView btn = (TextView) v;
                    btn.setTextColor(BLUE_COLOR);
                    Integer type = (Integer) btn.getTag();
                    selectSortBtn = type;
                    // Even rows mean high-to-low. For example, row 3 sets the order to
                    // low-to-high, and the collapsed indicator then uses the up variant.
                    isRankFromHighToLow = (type % 2) == 0;
                    addSortKindMobileStatics(type);
                    listener.onSortClickReply(type);
                    try {
                        // Dismissing runs popDismissHighLight, which redraws the sort indicator
                        // with the order just set.
                        popupSortwindow.dismiss();
                    } catch (Exception e) {
                    }
                    popupSortwindow = null;
                }
            });
        }

        sortCoverPlate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupSortwindow != null && popupSortwindow.isShowing()) {
                    // dismiss则会回调OnDismisListener
                    try {
                        popupSortwindow.dismiss();
                    } catch (Exception e) {
                    }
                    popupSortwindow = null;
                }
            }
        });

        // A new focusable window each time, with outside touch enabled, anchored below the sort
        // button like the search cover.
        popupSortwindow = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupSortwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popDismissHighLight();
            }
        });
        popupSortwindow.setFocusable(true);
        popupSortwindow.setBackgroundDrawable(new BitmapDrawable());
        popupSortwindow.setOutsideTouchable(true);
        popupSortwindow.update();
        try {
            StatsFengxi.getInstance().setPopUpwindow(popupSortwindow);
            popupSortwindow.showAsDropDown(sortBtn);
        } catch (Exception e) { // 忽略弹出层显示时的异常
        }
    }

}
