/*
 * Activity screen for searching keywords: the user types text and presses Enter or the search
 * button, and KeySearchPresenter fetches the results. The presenter calls back through
 * IKeySearchView to show or hide the progress dialog, hide the keyboard, install the result
 * adapter and show error dialogs. keywordSearch is the single entry for both triggers; it switches
 * the screen from the default layout to the result list before asking the presenter. Network and
 * server errors end in resetState, which clears the loading flag and dismisses the dialog.
 */
package com.baidu.melvilix.mobile.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.adapter.AoKeySearchListAdapter;
import com.baidu.melvilix.iview.IKeySearchView;
import com.baidu.melvilix.presenter.KeySearchPresenter;
import com.baidu.fengchaolib.R;

import java.util.List;

/**
 * Desc：关键词的搜索页面
 * 
 */
public class KeySearchView extends UmbrellaBaseActiviy implements View.OnClickListener,
        INonProguard, IKeySearchView {
    private KeySearchPresenter keySearchPresenter;
    private EditText search_keyword;
    private Button search_btton;
    private RelativeLayout search_default_layout;
    private RelativeLayout search_list;
    private ListView mlistview;
    private AoKeySearchListAdapter aoKeySearchListAdapter;
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        initView();
        // The presenter is created after initView, which is safe because it is only used from key
        // and click handlers that run after onCreate.
        keySearchPresenter = new KeySearchPresenter(this);
    }
   
    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.search_title);
    } 
    
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    public void initView() {
        setTitle();
        search_keyword = (EditText) findViewById(R.id.search_keyword);
        search_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	// The statistics event is sent for every key event that reaches this listener, not
            	// only for Enter.
            	StatWrapper.onEvent(KeySearchView.this, getString(R.string.keypointview_statistics_prefix) + getString(R.string.keypointview_search_keypoint));
            	if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter first clears the loading state and then searches, once per press (on
                    // key down). The button path does not reset first.
                    resetState();
                    keywordSearch();
                }
                // Returning false lets the EditText still process the key.
                return false;
            }
        });
        search_btton = (Button) findViewById(R.id.search_btton);
        search_btton.setOnClickListener(this);
        search_default_layout = (RelativeLayout) findViewById(R.id.search_default_layout);
        search_list = (RelativeLayout) findViewById(R.id.search_list);
        mlistview = (ListView) findViewById(R.id.search_keypoint_listview);
        // Opens the soft keyboard when the screen appears, so typing can start right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btton) {
            keywordSearch();
        }
    }

    @Override
    public void onIOException(int type, long resultCode) {
        resetState();
        super.onIOException(type, resultCode);
    }

    @Override
    public void onError(int type, ResHeader resHeader) {
        // Only the first failure's code is used; with no failures errCode stays -1 and no message
        // is shown, only resetState runs.
        List<Failure> failures = resHeader.getFailures();
        long errCode = -1;
        if (EmptyUtils.notEmpty(failures)) {
            errCode = failures.get(0).getCode();
        }

        if (errCode != -1) {
            // Code 8206 is sent to DataManager.netFailedGoLogin; every other code goes to
            // ConstantFunctions.appBaseErrorCode with the request type.
            if (errCode == 8206L) {
                DataManager.getInstance().netFailedGoLogin();
            } else {
                ConstantFunctions.appBaseErrorCode(this, type, errCode);
            }
        }
        resetState();
    }

    @Override
    public void resetState() {
        isLoading = false;
        // The dialog is touched only while the activity is not finishing, and any exception from
        // dismiss is caught and printed, so resetState never throws from here.
        if (KeySearchView.this.isFinishing() == false) {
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
    public void setInputMethodManager() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_keyword.getWindowToken(), 0);
    }

    @Override
    public void setAlertDialogOnErrorcodes(int HandlerType) {
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = getString(R.string.add_key_failure);
        param.setLeftButton(getString(R.string.dialog_btn_i_know), null);

        // Only types 1 and 4 produce a dialog, each with its own message; any other type returns
        // without showing anything.
        switch (HandlerType) {
            case 1:
                param.content = getString(R.string.keyword_wanna_add_deleted);
                break;
            case 4:
                param.content = getString(R.string.keyword_over_the_limit);
                break;
            default:
                return;
        }
        UmbrellaDialogManager.showDialogInActivity(KeySearchView.this, param);

    }

    @Override
    public void loadingProgress() {
        isLoading = true;
        // The dialog is kept in mProgressDialog so resetState can dismiss it later.
        mProgressDialog = loadingProgress(KeySearchView.this);

    }

    @Override
    public void setListViewApdater(AoKeySearchListAdapter aoKeySearchListAdapter) {
        // Each call replaces the list's adapter with the new one.
        this.aoKeySearchListAdapter = aoKeySearchListAdapter;
        mlistview.setAdapter(this.aoKeySearchListAdapter);
        aoKeySearchListAdapter.notifyDataSetChanged();

    }

    private void keywordSearch() {
    	StatWrapper.onEvent(KeySearchView.this, getString(R.string.zdcUpdate_search), getString(R.string.zdcUpdate_searchLabel), 1);
        LogUtil.I("search_btton", "search_btton==============================");
        // The empty check uses the trimmed text, but the presenter gets the untrimmed text; "
        // shoes " searches for "  shoes ", while "   " only shows the toast.
        if (search_keyword.getText().toString().trim().equals("")) {
            ConstantFunctions.setToastMessage(getApplicationContext(),"请输入查询内容");
        } else {
            // The default layout is hidden and the result list shown before the request is made,
            // so the list area is visible while results load.
            search_default_layout.setVisibility(View.GONE);
            search_list.setVisibility(View.VISIBLE);
            keySearchPresenter.setSearchKeywordString(search_keyword.getText().toString());
            keySearchPresenter.getSearchKeyPoint();
        }
    }

}
