/*
 * Activity screen that searches ad groups by text, either across the whole account or inside one
 * plan, and lists the matches. initView reads the search scope and plan id from the intent, wires
 * the search box, its clear icon, the cancel and search buttons, and attaches a footer to the
 * result list. performSearch passes the trimmed text, the plan id and a scope code to
 * AdgroupSearchPresenter, which answers through the IAdgroupSearchView callbacks:
 * onEmptyAdgroupSearchResult shows the empty layout, and onAdgroupSearchResult installs the
 * adapter and the count title. Tapping a row asks the presenter for that ad group and opens
 * AdgroupDetailView with its id.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.AdgroupListAdapter;
import com.baidu.melvilix.iview.IAdgroupSearchView;
import com.baidu.fengchaolib.R;

/**
 * Desc：搜索界面ui实现类
 * 
 */
public class AdgroupSearchView extends UmbrellaBaseActiviy implements
        IAdgroupSearchView {
    private TextView cancelView;
    private EditText searchEdit;
    private Button searchButton;
    private ListView resultList;
    private View mFooter;
    private TextView mFooterHint;// footer的提示语
    private TextView searchResultTitle;
    private RelativeLayout nullSearchDataLayout;
    private LinearLayout mSearchResultTitleContainer;// 记录搜索结果的条数的view
    private com.baidu.melvilix.presenter.AdgroupSearchPresenter presenter;
    /**
     * Holds 2 until initView reads the intent extra; a value other than 2 or 3 sets no hint, sends
     * no search and sets no result title.
     */
    private int searchFlag = 2;// 搜索范围的标志位，默认是2
    /**
     * Null means no plan filter; it is set from the "plan_id" extra in initView.
     */
    private Long planId;

    public static final String SEARCH_FLAG = "search_flag";// 搜索范围标记的变量
    public static final int FLAG_SEARCH_ALL_ADGROUPS = 2;// 搜索全部单元
    public static final int FLAG_SEARCH_IN_PLAN = 3;// 在某个计划内搜索

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists; it is only called later from
        // performSearch and the row click listener.
        presenter = new com.baidu.melvilix.presenter.AdgroupSearchPresenter(this);
        // requestWindowFeature must run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_view);
        hideActionBar();
        initView();

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // plan_id为-2时搜索全部单元，否则搜索该计划内的单元
        long value = getIntent().getLongExtra("plan_id", -2);
        // -2 is the default when the extra is missing, so no extra and an explicit -2 both give a
        // null planId; any other value, such as 57, becomes planId 57.
        if (value == -2) {
            planId = null;
        } else {
            planId =  value;
        }
        searchFlag = getIntent().getIntExtra(SEARCH_FLAG, FLAG_SEARCH_ALL_ADGROUPS);
        nullSearchDataLayout = (RelativeLayout) findViewById(R.id.null_search_data_keywords);
        TextView hintText = (TextView) findViewById(R.id.no_search_data_hint);

        searchButton = (Button) findViewById(R.id.search_btton);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to the intrinsic
        // size here, or the icon would draw with empty bounds.
        final Drawable clearIcon = getResources().getDrawable(
                R.drawable.edittext_clear);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());

        //根据不同的搜索标记，设置不同的文案
        if(searchFlag == FLAG_SEARCH_ALL_ADGROUPS) {
        	hintText.setText(R.string.no_in_search_adgroup_result);
        	searchEdit.setHint(R.string.adgroup_search_string);
        } else if(searchFlag == FLAG_SEARCH_IN_PLAN) {
        	hintText.setText(R.string.no_in_search_adgroup_result_in_plan);
        	searchEdit.setHint(R.string.search_adgroup_in_plan);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The field starts empty, so the clear icon starts hidden; the TextWatcher below shows it
        // once text is typed.
        searchEdit.setCompoundDrawables(null, null, null, null);
        // 点击右侧清除图标时清空输入内容
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable; with no icon shown, a touch is never treated
                // as a clear tap.
                if (searchEdit.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // A tap counts as a clear tap when it lands in the icon's strip at the right edge;
                // for example, with a width of 600, right padding 20 and an icon 40 wide, releases
                // at x above 540 clear the text.
                if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    searchEdit.setText("");
                    searchEdit.setCompoundDrawables(null, null, null, null);
                }
                // Returning false lets the EditText handle the touch too, so cursor placement and
                // focus still work.
                return false;
            }

        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is shown only while the field holds text, so deleting the last
                // character by hand also hides it.
                boolean isEmpty = searchEdit.getText().toString().equals("");
                searchEdit.setCompoundDrawables(null, null, isEmpty ? null : clearIcon, null);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey receives both the down and the up event of Enter; only the up event
                // reaches performSearch. Returning false lets the EditText process
                // the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {// 点击回车开始搜索
                    performSearch();
                }
                return false;
            }
        });

        resultList = (ListView) findViewById(R.id.search_result_list);
        cancelView = (TextView) findViewById(R.id.search_top_cancel);
        searchResultTitle = (TextView) findViewById(R.id.search_result_title);
        mSearchResultTitleContainer = (LinearLayout) findViewById(R.id.search_result_title_container);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(searchEdit);
                // Leaving through cancel reports RESULT_OK, the same as the back key in onKeyDown.
                setResult(RESULT_OK);
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        // The footer is added to the list in initView, before onAdgroupSearchResult sets any
        // adapter.
        mFooter = LayoutInflater.from(this).inflate(
                R.layout.search_footer, null);
        mFooterHint = (TextView) mFooter
                .findViewById(R.id.footer_hint);
        resultList.addFooterView(mFooter);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back hides no keyboard here but still finishes with RESULT_OK; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /*
     * 搜索操作
     */
    private void performSearch() {
        // Text is trimmed, so input of only spaces counts as empty and shows the toast instead of
        // searching.
        String text = searchEdit.getText().toString().trim();
        if (text.length() > 0) {
            hideSoftInput(searchEdit);
            findViewById(R.id.search_layout).setBackgroundColor(Color.WHITE);
            // The scope flag picks both the statistics label and the scope code passed to the
            // presenter; planId is passed as read, so it is null when the intent carried no plan.
            if(searchFlag == FLAG_SEARCH_ALL_ADGROUPS) {
            	StatWrapper.onEvent(this, getString(R.string.search_adgroup_click_id), getString(R.string.search_adgroup_from_adgroup_fragment_click_label), 1);
            	presenter.searchAdgroup(text,planId, "234");

            } else if(searchFlag == FLAG_SEARCH_IN_PLAN) {
            	StatWrapper.onEvent(this, getString(R.string.search_adgroup_click_id), getString(R.string.search_adgroup_from_adgroups_in_plan_click_label), 1);
            	presenter.searchAdgroup(text, planId, "237");
            }
        } else {
            setToastMessage("请输入查询内容");
        }
    }

    @Override
    public void onEmptyAdgroupSearchResult() {
        // The waiting dialog is closed first, then the title and list are hidden so only the
        // empty-result layout is visible.
        resetState();
        mSearchResultTitleContainer.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        nullSearchDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdgroupSearchResult(final AdgroupListAdapter adapter, final int size, int flag) {
        nullSearchDataLayout.setVisibility(View.GONE);
        // The adapter's list is recorded with MaterialsManager under the unit type and the search
        // page.
        if (adapter != null) {
            MaterialsManager.saveMaterialsInfoList(adapter.getList(),
                    MaterialsManager.Materials.UNIT, MaterialsManager.Page.SEARCH);
        }

        mSearchResultTitleContainer.setVisibility(View.VISIBLE);
        // The count in the title is the size argument, not the adapter's row count; for example,
        // size 5 gives a title ending in a blue 5.
        if (searchFlag == FLAG_SEARCH_ALL_ADGROUPS) {
            searchResultTitle.setText(Html.fromHtml("搜索到账户内的推广单元<font color=\"#4780AF\">"
                    + size + "</font>个"));
        } else if (searchFlag == FLAG_SEARCH_IN_PLAN) {
            searchResultTitle.setText(Html.fromHtml("搜索到推广计划内相关的单元<font color=\"#4780AF\">"
                    + size + "</font>个"));
        }
        resultList.setVisibility(View.VISIBLE);
        if (adapter != null) {
            resultList.setAdapter(adapter);
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or beyond size are ignored, which keeps taps on rows after the
                    // results, such as the footer, from reaching the presenter.
                    if (position >= 0 && position < size) {
                        if (presenter.getTargetAdgroup(position) != null) {
                            Intent intent = new Intent(AdgroupSearchView.this,
                                    AdgroupDetailView.class);
                            intent.putExtra("unit_id", presenter.getTargetAdgroup(position).getId());
                            startActivity(intent);
                        }
                    }
                }
            });
            // Flag 1 shows the footer hint and 0 hides it; any other value leaves the hint as it
            // was.
            if (flag == 1) {
                // 更新ListView的Footer View
                mFooterHint.setVisibility(View.VISIBLE);
            } else if (flag == 0) {
                mFooterHint.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
        // The waiting dialog is closed after the list is updated, also when the adapter is null.
        resetState();
    }

    @Override
    public void resetState() {
        hideWaitingDialog();
    }

    @Override
    public void showLoading(int message) {
        // The dialog is kept in the inherited mProgressDialog field.
        mProgressDialog = loadingProgress(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resultList != null) {
            // Redraws the visible rows from the adapter's current data when the screen comes back
            // to the front.
            resultList.invalidateViews();
        }
    }
}
