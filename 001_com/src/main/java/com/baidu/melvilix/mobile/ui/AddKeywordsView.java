/*
 * Runs the keyword search-and-add screen. The typed word is validated and handed to
 * AddKeywordPresenter, which calls back through the ReportListView and StateListener methods here
 * to switch between the intro, no-data and result layouts and to report submission outcomes.
 * selectedCount and hasChanges are shared state. selectedCount is adjusted by one on each checkbox
 * callback and recounted from the presenter's adapter in updateSelectedCount. Together with
 * hasChanges it decides whether leaving needs confirmation. Tapping a row opens
 * IntellectAddKeywordView for a result, and onActivityResult passes the edited or accepted item
 * back to the presenter.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.widget.AddMoreKeywordListView;
import com.baidu.fengchaolib.R;

import app.callback.ReportListView;
import app.intellect.model.CampaignDetail;
import app.presenter3.AddKeywordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关键词页面
 */
public class AddKeywordsView extends UmbrellaBaseActiviy implements
        View.OnClickListener,
        ReportListView,
        AddKeywordPresenter.StateListener {

    /**
     * Created in onCreate before initView, because initView hands it to resultListView; many
     * methods return early while it is null.
     */
    public AddKeywordPresenter presenter;
    //用于保存“有新单元提示”设置的接口请求
    public MelvilixAPIRequest apiRequest;
    public Button searchButton;
    public ImageButton addKeywordButton;
    public EditText keywordEditText;
    public AddMoreKeywordListView resultListView;
    public RelativeLayout keywordIntroLayout;
    public RelativeLayout nullDataLayout;
    /**
     * The row last opened in openKeywordDetail; it is dismissed and cleared when that screen
     * returns RESULT_OK.
     */
    public DetailResItem addedItem;
    /**
     * Read by onClick to allow submitting and by readyToCancle to ask for confirmation.
     */
    public int selectedCount = 0;
    /**
     * Set in showDialog and reset only by the dialog's cancel listener; it stops a second info
     * dialog from opening.
     */
    public boolean dialogShowing = false;
    public LinearLayout searchResultContainer;
    public TextView selectedCountText;
    public Button submitButton;
    //是否有改动,退出时需要确认
    public boolean hasChanges = false;
    /**
     * Extra keys and request codes shared with IntellectAddKeywordView and the confirmation
     * dialog; the request codes tell results apart in onActivityResult.
     */
    public static final String KEY_OPT_TYPE_ID = "opttypeid";
    public static final String KEY_POSITION = "position";
    public static final String KEY_IS_ALREADY_CHECKED = "isalreadychecked";
    public static final String KEY_ADDED_ITEM = "added_item";
    public static final int REQUEST_ADD_KEYWORD = 1;
    public static final int REQUEST_CONFIRM_DIALOG = 2;

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void showNoResult() {
        // Hides the spinner and recounts, then sets hasChanges to whether the adapter has
        // highlighted rows.
        hideWaitingDialog();
        updateSelectedCount();
        // 边界值监测
        if ( null == presenter ) {
            return;
        }
        if (!presenter.getAdapter().hasHighlighted()) {
            hasChanges = false;
        } else {
            hasChanges = true;
        }
    }

    @Override
    public void showErrorResult() {
        //展示搜索结果列表
        nullDataLayout.setVisibility(View.GONE);
        keywordIntroLayout.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);
        searchResultContainer.setVisibility(View.VISIBLE);
        // The dismiss adapter is given the list view first and then installed as its adapter,
        // replacing what the list showed.
        presenter.getDismissAdapter().setListView(resultListView);
        resultListView.setAdapter(presenter.getDismissAdapter());
        updateSelectedCount();
    }

    /**
     * Builds a CampaignDetail from the extras returned with RESULT_EDITED. Null data gives a
     * detail with only default fields; the int extras default to 0 and -1.
     */
    public final CampaignDetail parseAddedItem(Intent data) {
        CampaignDetail detail = new CampaignDetail();

        if( data != null) {
            detail.setTitle(data.getStringExtra("wordid"));
            detail.setPlanName(data.getStringExtra("planid"));
            detail.setPlanId(data.getStringExtra("planname"));
            detail.setUnitName(data.getStringExtra("unitid"));
            detail.setKeyword(data.getStringExtra("unitname"));
            detail.setUrl(data.getStringExtra("wmatch"));
            detail.setRegion(data.getStringExtra("wctrl"));
            detail.setDevice(data.getStringExtra("bid"));
            detail.setBidType(data.getIntExtra(KEY_OPT_TYPE_ID, 0));
            detail.setRank(data.getIntExtra(KEY_POSITION, -1));
            boolean enabled =  data.getBooleanExtra("changed_tag", false);
            detail.setEnabled(enabled);
            // This can only raise hasChanges: changed_tag true sets it, and false leaves the
            // earlier value.
            if(!hasChanges && enabled) hasChanges = true;
        }

        return detail;
    }

    public final void updateSelectedCount() {
        //添加边界检查
        if (null == presenter || null == presenter.getAdapter()) {
            return;
        }
        // A full recount from the adapter, which overwrites any drift in the one-by-one counting
        // done by onStateChanged and clearReport.
        selectedCount = presenter.getAdapter().countChecked();
        updateAddButton();
        selectedCountText.setText(String.format(
                getResources().getString(R.string.intellect_search_selected_word_count),
                selectedCount));
    }

    public final void performSearch() {
        //拿到搜索框内文字
        String keyword = keywordEditText.getText().toString().trim();
        //对搜索词进行检查
        if ( null == presenter || !presenter.isValidKeyword(keyword)) {
            this.setToastMessage(R.string.intellect_invalid_search_word);
            return;
        }
        // 搜索的时候,开始隐藏intro
        keywordIntroLayout.setVisibility(View.GONE);
        //隐藏键盘
        hideSoftInput(keywordEditText);
        //加载起始首页
        presenter.loadInitialPage(keyword);
    }

    /**
     * 3. 更新添加关键词按钮样式
     */
    public final void updateAddButton() {
        // A negative count matches neither branch and leaves the button background as it was.
        if (selectedCount == 0) {
            addKeywordButton.setBackgroundResource(R.drawable.add_keyword_unable);
        } else if (selectedCount > 0) {
            addKeywordButton.setBackgroundResource(R.drawable.add_keyword_btn);
        }

    }

    @Override
    public void onStateChanged(boolean checked, int position) {
        // Adjusts the count by one per checkbox toggle: with 2 checked, unchecking one gives 1.
        if (!checked) {
            selectedCount--;
        } else {
            selectedCount++;
        }
        updateAddButton();
        selectedCountText.setText(String.format(
                getResources().getString(R.string.intellect_search_selected_word_count),
                selectedCount));
    }

    @Override
    public void clearReport() {
        // Adds one to the count and refreshes the button and label in the same way onStateChanged
        // does.
        selectedCount++;
        updateAddButton();
        selectedCountText.setText(String.format(
                getResources().getString(R.string.intellect_search_selected_word_count),
                selectedCount));
    }

    public final void openKeywordDetail(int position) {
        Intent intent = new Intent(this, IntellectAddKeywordView.class);
        // If the row can't be looked up, the detail screen still opens, carrying only the position
        // and whatever addedItem currently holds.
        if (null == presenter || presenter.getAdapter() == null || presenter.getAdapter().getItem(position) == null) {
            intent.putExtra(KEY_POSITION, position);
            intent.putExtra(KEY_ADDED_ITEM, addedItem);
            startActivityForResult(intent, REQUEST_ADD_KEYWORD);
            return;
        }

        Object obj = presenter.getAdapter().getItem(position);
        // The cast assumes adapter items are DetailResItem; any other type throws
        // ClassCastException.
        addedItem = (DetailResItem) obj;
        intent.putExtra(KEY_IS_ALREADY_CHECKED, presenter.getAdapter().isChecked(position));
        List<StringMapItemType> infos = addedItem.getDatas();
        // Copies only the listed keys into extras of the same name and drops all other keys; null
        // data copies nothing. If a key repeats, the later putExtra overwrites the earlier one.
        for (int i = 0; infos != null && i < infos.size(); ++i) {
            StringMapItemType item = infos.get(i);
            String key = item.getKey();
            String value = item.getValue();

            if ( "wordid".equals(key)) {
                intent.putExtra("wordid", value);
            } else if ( "showword".equals(key)) {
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
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_ADDED_ITEM, addedItem);
        startActivityForResult(intent, REQUEST_ADD_KEYWORD);
    }

    @Override
    public void showReportItems(int flag, Object msg, int successCount, boolean isSuccess) {
        // When isSuccess is false, only a toast with successCount appears. When it is true, the
        // confirmation dialog opens with HAS_NEW_UNIT true and add_failed_tag 0.
        if (!isSuccess) {
            this.setToastMessage(getResources().getString(
                    R.string.intellect_all_successful_toast, successCount));
        } else {
            Intent intent = new Intent(this, IntellectConfirmationDialogActivity.class);
            intent.putExtra("COUNT_OF_SUCCESSFULLY_ADDED_WORDS", successCount);
            intent.putExtra("HAS_NEW_UNIT", true);
            intent.putExtra("add_failed_tag", 0);
            startActivityForResult(intent, REQUEST_CONFIRM_DIALOG);
        }

    }

    @Override
    public void showReportHeader(int flag, ResHeader msg,
                                 int countOfSuccess, int countOfFailed, String bidLink,
                                 String failedWordsContent, boolean hasNewUnit) {
        Intent intent = new Intent(this, IntellectConfirmationDialogActivity.class);
        intent.putExtra("COUNT_OF_SUCCESSFULLY_ADDED_WORDS", countOfSuccess);
        intent.putExtra("HAS_NEW_UNIT", hasNewUnit);
        intent.putExtra("FAILED_WORDS_STRING", bidLink);

        // Tag 2 when every selected word failed and 1 otherwise: 3 selected with 3 failed gives 2,
        // and 3 selected with 1 failed gives 1.
        if (countOfFailed == selectedCount) {
            intent.putExtra("add_failed_tag", 2);
        } else {
            intent.putExtra("add_failed_tag", 1);
        }

        intent.putExtra("COUNT_OF_FAILED_ADDED_WORDS", countOfFailed);
        intent.putExtra("FAILED_WORDS_CONTENT", failedWordsContent);
        startActivityForResult(intent, REQUEST_CONFIRM_DIALOG);
    }

    @Override
    public void showReportSummary(int flag, int size, long total) {
        // Forwards size and total to the base class's onIOException.
        super.onIOException(size, total);
    }

    @Override
    public void refreshReport() {
        // Empties the list and leaves only the no-data layout visible, then stops the spinner.
        resultListView.clearList();
        //搜索界面初始化文件隐藏
        resultListView.setVisibility(View.GONE);
        keywordIntroLayout.setVisibility(View.GONE);
        searchResultContainer.setVisibility(View.GONE);
        //显示无数据文字界面
        nullDataLayout.setVisibility(View.VISIBLE);
        hideWaitingDialog();
    }

    @Override
    public void loadMoreReport() {
        //隐藏搜索结果视图
        searchResultContainer.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        //清空resultListView列表
        resultListView.clearList();
        resultListView.setVisibility(View.GONE);
        //显示介绍信息界面
        keywordIntroLayout.setVisibility(View.VISIBLE);
        keywordEditText.setText("");
        // With the count at 0, readyToCancle no longer asks for confirmation because of
        // selections.
        selectedCount = 0;
    }

    @Override
    public void loadingProgress() {
        // Delegates to the base class's loadingProgress with this activity as context.
        loadingProgress(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While the presenter is null, every returned result is ignored.
        if ( null == presenter ) {
            return;
        }
        // An edited keyword is parsed from the returned extras and handed to the presenter to
        // update its row.
        if( requestCode == REQUEST_ADD_KEYWORD
                && resultCode == IntellectAddKeywordView.RESULT_EDITED) {
            presenter.updateKeywordItem(requestCode, resultCode, parseAddedItem(data));
        }  else if (requestCode == REQUEST_ADD_KEYWORD && resultCode == RESULT_OK) {
            // An accepted keyword is dismissed as a one-item list and the count is recomputed.
            // addedItem is then cleared so a later open doesn't reuse it, and hasChanges is set
            // again from the highlighted rows.
            if (addedItem != null) {
                List<DetailResItem> list =  new ArrayList<>();
                list.add(addedItem);
                presenter.dismissItems(list);
                updateSelectedCount();
                addedItem = null;

                if (!presenter.getAdapter().hasHighlighted()) {
                    hasChanges = false;
                } else {
                    hasChanges = true;
                }
            }
        } else if (requestCode == REQUEST_CONFIRM_DIALOG && resultCode == RESULT_OK) {
            // The hint setting is saved as off only when the box was ticked; otherwise it is left
            // unchanged.
            boolean noMoreHint = data.getBooleanExtra("CHECK_OF_NO_MORE_HINT", false);
            if (noMoreHint) {
                //不再提示新单元
                apiRequest.saveIntellectNeedNewUnitHint(false);
            }
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // Back goes through the same confirmation check as any other exit.
        readyToCancle();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        // Ignores the right-button tap while an info dialog is already open.
        if (!dialogShowing) {
            AddKeywordsView.this.showDialog();
        }
    }

    public final void readyToCancle() {
        // Confirmation is needed with either condition: 0 selected but hasChanges true still asks.
        if (selectedCount > 0 || hasChanges) {
            try {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // show() comes first so the window exists; setContentView then replaces the
                // dialog's own layout, and the buttons are looked up in it.
                dialog.show();
                Window window = dialog.getWindow();
                // 设置窗口的内容页面,update_confirm_dialog.xml文件中定义view内容
                window.setContentView(R.layout.update_confirm_dialog);
                TextView tv = (TextView) window.findViewById(R.id.update_confirm_content_et);
                tv.setText(R.string.intellect_exit_search_with_selected_words_message);

                Button btnok = (Button) window.findViewById(R.id.update_confirm_btn);
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the dialog, finishes the screen and hides the
                        // keyboard.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        AddKeywordsView.this.finish();
                        hideSoftInput(keywordEditText);
                    }
                });
                Button btncancl = (Button) window.findViewById(R.id.update_cancle_btn);
                btncancl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                // If building the dialog fails, the error is printed and the screen stays open.
                e.printStackTrace();
            }
        } else {
            //如果没有选中关键词 并且搜索结果界面没有修改添加的词 没有更改情况下,直接finish
            AddKeywordsView.this.finish();
            hideSoftInput(keywordEditText);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //用于点击立即搜索
        if (id == R.id.homepage_search_btton) {
            performSearch();
        } else if (id == R.id.search_word_add_keyword_image) {
            // Submitting needs at least one selected word; otherwise a toast explains why.
            if ( selectedCount <= 0 ) {
                this.setToastMessage(R.string.intellect_no_selected_words);
            } else {
                if ( null != presenter ) {
                    presenter.submitKeywords("212", 505);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features can't be requested once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_add_keyword_layout);
        //实例化业务请求API
        apiRequest = new MelvilixAPIRequest(this);
        //关键词添加模块的逻辑控制核心类
        presenter = new AddKeywordPresenter(this);
        presenter.setStateListener(this);
        initView();
        setTitle();
        // The soft-input mode and the toggle show the keyboard on entry; onDestroy sets the mode
        // back to hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) this.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onDestroy();
        if ( null != presenter ) {
            // Detaches this activity from the presenter so it no longer sends state callbacks to
            // it.
            presenter.clearStateListener();
        }
    }

    public final void setTitle() {
        getTitleContext();
        setTitleText(R.string.add_keyword_title);
        // The left button exits through readyToCancle, and the right button opens the info dialog
        // through showDialog.
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.bank_collecting_produce_selector);
    }

    /**
     * AddKeywordsView 初始化时,依次可见/初始化各个UI组件
     */
    public final void initView() {
        //搜索结果页面无数据提示条
        nullDataLayout = (RelativeLayout) findViewById(R.id.null_data_keywords);
        //立即搜索按钮
        searchButton = (Button) findViewById(R.id.homepage_search_btton);
        searchButton.setOnClickListener(this);
        //搜索框输入框
        keywordEditText = (EditText) findViewById(R.id.homepage_keyword);
        final Drawable clearIcon = getResources().getDrawable(R.drawable.edittext_clear);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size or the icon would draw at zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),  clearIcon.getIntrinsicHeight());
        // 初始不显示清除图标
        keywordEditText.setCompoundDrawables(null, null, null, null);
        keywordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable; when the icon is absent, touches pass
                // straight through.
                if (keywordEditText.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Only a release over the icon area clears the text: with width 600, right padding
                // 20 and icon width 40, x > 540 clears. The method returns false so the EditText
                // still handles the touch.
                if ( event.getX() > keywordEditText.getWidth()
                        - keywordEditText.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    keywordEditText.setText("");
                    keywordEditText.setCompoundDrawables(null, null, null, null);
                }
                return false;
            }
        });
        //给热点词输入框添文本变化监听器
        keywordEditText.addTextChangedListener(new TextWatcher() {
            //beforeTextChanged（CharSequence s,int start,int count,int after）;
            //在s中，从start位置开始的count个字符将被长度为after的新文本所取代。
            //在这个方法中最好不要改变s的内容。所以该方法我们可以不做任何的操作
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            //有文字时显示清除图标
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon shows whenever the box has text; clearing via setText("") also triggers
                // this and hides it.
                keywordEditText.setCompoundDrawables(
                        null, null, keywordEditText.getText().toString().equals("") ?
                                null : clearIcon,
                        null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        keywordEditText.setOnKeyListener(new View.OnKeyListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //键盘监听
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    performSearch();
                }
                return false;
            }
        });
        // 未开始输入进行搜索时介绍界面
        keywordIntroLayout = (RelativeLayout) findViewById(R.id.search_keyword_introduction_layout);
        // 包含已添加关键词数目/已添加关键词列表/添加关键词按钮
        searchResultContainer =
                (LinearLayout) findViewById(R.id.search_word_add_keyword_container);
        //关键词结果列表
        resultListView = (AddMoreKeywordListView) findViewById(R.id.add_keyword_search_result_list);
        //列表需要持有presenter
        resultListView.setPresenter(presenter);
        //设置关键词列表点击事件
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openKeywordDetail(position);
            }
        });
        //已添加 的imageView按钮
        addKeywordButton = (ImageButton) findViewById(R.id.search_word_add_keyword_image);
        addKeywordButton.setOnClickListener(this);
        //已添加 的关键词数目
        selectedCountText =
                (TextView) findViewById(R.id.search_word_already_added_keyword_text);

    }

    public final void showDialog() {
        // Set before the dialog is built so repeated taps don't open more dialogs.
        dialogShowing = true;
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = getString(R.string.add_keyword_info_title);
        param.content = getString(R.string.add_keyword_info_content);
        // The left button has no click listener, and dialogShowing goes back to false only through
        // the cancel listener below.
        param.setLeftButton(getString(R.string.commit), null);
        param.setOnCancelListener(new UmbrellaDialogOnCancelListener() {
            @Override
            public void onCancel(Object data) {
                AddKeywordsView.this.dialogShowing = false;
            }
        });
        UmbrellaDialogManager.showDialogInActivity(this, param);
    }
}
