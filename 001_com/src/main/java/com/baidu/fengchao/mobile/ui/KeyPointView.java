/*
 * Shows the key-keyword optimisation screen as the view side of a presenter pair. onCreate builds
 * a KeyPointPresenter and initView starts the first fetch. The presenter then calls back through
 * the IKeyPointView methods to show a loading dialog, install the list adapter, report the region
 * and per-category counts, or hand over intents for edit screens. Refresh, region changes and edit
 * results all reload through getAoDetail with the stored region id, and shared DataManager fields
 * carry flags between screens. Load time is measured from startTime and reported on a background
 * thread once the adapter arrives.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.AoKeyPointListAdapter;
import com.baidu.melvilix.iview.IKeyPointView;
import com.baidu.melvilix.mobile.ui.BudgetSettingView;
import com.baidu.melvilix.mobile.ui.ChoiceKindsActivity;
import com.baidu.melvilix.mobile.ui.KeySearchView;
import com.baidu.melvilix.mobile.ui.KeywordUpdateBidView;
import com.baidu.melvilix.mobile.ui.PlanBudgetSettingView;
import com.baidu.melvilix.presenter.KeyPointPresenter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 重点词优化
 */
public class KeyPointView extends UmbrellaBaseActiviy implements View.OnClickListener, INonProguard, IKeyPointView {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * stay distinct so a result reaches its own branch.
     */
    private static final int REQUEST_CODE_KEYPOINT = 0;
    private static final int MODIFY_KEYWORD_BID = 1;
    private static final int MODIFY_ACCOUNT_BUDGET = 2;
    private static final int MODIFY_PLAN_BUDGET = 3;
    private static final int REQUEST_CHOICE = 4;

    // top bar
    private TextView title;
    private Button refresh;
    private Button top_bar_back;
    /**
     * Region id passed to every getAoDetail reload; set by the presenter through setCurrentRegion
     * or by the region picker result, and null until one of those runs.
     */
    private String currentRegionId;
    // 查看关键词种类的布局
    private RelativeLayout check_keyword;
    // 查看验关键词 TextView
    private TextView choice_keyword_text;
    // 地理位置
    private TextView locationTxt;
    private RelativeLayout keypointNull;
    private LinearLayout buttons;

    private KeyPointPresenter keyPointPresenter;

    /**
     * True from loadingProgress until resetState; initView starts the first fetch only while it is
     * false.
     */
    private boolean isLoading = false;
    public static boolean isClickMessage;

    /**
     * Per-category list sizes supplied by the presenter through sendListDataSizes and forwarded as
     * extras when the category picker opens.
     */
    private int listDataSearchSize;
    private int listDataBudgetSize;
    private int listDataQualitySize;
    private int listDataNoLeftSize;
    private int listDataNoEffectSize;

    private AoKeyPointListAdapter aoKeyPointListAdapter;

    private ListView mlistview;
    // 修改关键词
    private Button searchBtn;

    private String statEventId;
    private RelativeLayout check_location;
    /**
     * Wall-clock milliseconds marking the start of a measured load; setListViewApdater subtracts
     * it from the current time.
     */
    private long startTime;
    /**
     * Region ids handed to the region list screen; starts empty and is replaced whole by
     * sendRegionIdList.
     */
    private ArrayList<String> regionIdList = new ArrayList<String>();
    /**
     * Chooses which timing label setListViewApdater reports; becomes true after the first region
     * picked by the user and stays true.
     */
    private boolean isRegionChoosed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the layout is built, so the reported time covers view setup as well as
        // the data load.
        startTime = Calendar.getInstance().getTimeInMillis();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.optimize_keypoint_layout);
        hideActionBar();
        // The presenter must exist before initView, which calls getNetData on it.
        keyPointPresenter = new KeyPointPresenter(this);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // Kept so setListViewApdater can pass it on to the adapter.
            statEventId = intent.getStringExtra("stat_event_id");
        }

        StatWrapper.onEvent(KeyPointView.this, getString(R.string.keypointview_statistics_prefix)
                + getString(R.string.ao_homepage_load));
    }

    public void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            // Writes the shared DataManager flag, not this class's static isClickMessage field.
            DataManager.isClickMessage = intent.getBooleanExtra("isClickMessage", false);
        }
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.package_zdcyh_name);
        // 刷新 按钮
        refresh = (Button) findViewById(R.id.top_second_bar_refresh);
        refresh.setOnClickListener(this);
        // 返回 按钮
        top_bar_back = (Button) findViewById(R.id.top_bar_back);
        top_bar_back.setOnClickListener(this);
        // 地理位置
        locationTxt = (TextView) findViewById(R.id.location_text);
        // 重点词种类
        choice_keyword_text = (TextView) findViewById(R.id.choice_keyword_text);
        // 查看关键词种类
        check_keyword = (RelativeLayout) findViewById(R.id.check_keyword);
        check_keyword.setOnClickListener(this);
        // 修改关键词按钮
        searchBtn = (Button) findViewById(R.id.update_btn);
        searchBtn.setOnClickListener(this);

        check_location = (RelativeLayout) findViewById(R.id.location_text_layout);
        check_location.setOnClickListener(this);

        keypointNull = (RelativeLayout) findViewById(R.id.keypoint_null);
        // 网络访问
        if (!isLoading) {
            keyPointPresenter.getNetData();
        }
        mlistview = (ListView) findViewById(R.id.keypoint_listview);
        // item 单击事件
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the button row inside the tapped list row and records the open position
                // in DataManager.displayKeyPointId, with -1 meaning no row is open.
                buttons = (LinearLayout) view.findViewById(R.id.keypoint_button);
                if (buttons.getVisibility() == View.GONE) {
                    buttons.setVisibility(View.VISIBLE);
                    DataManager.displayKeyPointId = position;
                } else {
                    buttons.setVisibility(View.GONE);
                    DataManager.displayKeyPointId = -1;
                }
                // Makes the list rebuild its rows after the open position changes.
                aoKeyPointListAdapter.notifyDataSetInvalidated();
                // Only when the last row is tapped, for example position 9 of 10 rows, does the
                // list scroll to that row.
                if (aoKeyPointListAdapter.getCount() == (position + 1)) {
                    mlistview.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the region picker: updates the label and id, then reloads for that region.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_KEYPOINT) {
            if (data == null) {
                return;
            }
            String region = data.getStringExtra("KEY_CURRENT_REGION_NAME");
            // A null, empty or literal "null" region name all clear the label.
            if (null != region && !region.equals("") && !region.equals("null")) {
                locationTxt.setText(region);
            } else {
                locationTxt.setText("");
            }
            currentRegionId = data.getStringExtra("KEY_CURRENT_REGION_ID");
            keyPointPresenter.getAoDetail(currentRegionId);
            // Marks the next timing report as a region change and restarts the clock so it
            // measures only this reload.
            isRegionChoosed = true;
            startTime = Calendar.getInstance().getTimeInMillis();
        } else if (resultCode == RESULT_OK && requestCode == MODIFY_KEYWORD_BID) {
            // Each edit screen reloads only when it returns 1 under its own key; before reloading,
            // DataManager.flag is set to that screen's value (3 for bid, 5 for account budget, 4
            // for plan budget).
            if (null != data && data.getExtras().getInt("keypoint") == 1) {
                DataManager.flag = 3;
                keyPointPresenter.getAoDetail(currentRegionId);
            }
        } else if (resultCode == RESULT_OK && requestCode == MODIFY_ACCOUNT_BUDGET) {
            Bundle extras = data.getExtras();
            if (null != extras && extras.getInt("keypointbudget") == 1) {
                DataManager.flag = 5;
                keyPointPresenter.getAoDetail(currentRegionId);
            }
        } else if (resultCode == RESULT_OK && requestCode == MODIFY_PLAN_BUDGET) {
            Bundle extras = data.getExtras();
            if (null != extras && extras.getInt("keypointbid") == 1) {
                DataManager.flag = 4;
                keyPointPresenter.getAoDetail(currentRegionId);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CHOICE) {
            Bundle extras = data.getExtras();
            if (null != extras) {
                // Maps the picked category index to its label. onClick maps labels back to
                // indexes, so the two mappings must stay in step. An unknown index leaves the
                // label as it was, but it is still passed on.
                switch (extras.getInt("choiceTypeExtra")) {
                case 0:
                    choice_keyword_text.setText(getString(R.string.check_kinds));
                    break;
                case 1:
                    choice_keyword_text.setText(getString(R.string.kinds_budget));
                    break;
                case 2:
                    choice_keyword_text.setText(getString(R.string.kinds_noleft));
                    break;
                case 3:
                    choice_keyword_text.setText(getString(R.string.kinds_low_quality));
                    break;
                case 4:
                    choice_keyword_text.setText(getString(R.string.kinds_noeffect));
                    break;
                case 5:
                    choice_keyword_text.setText(getString(R.string.kinds_low_search));
                    break;

                default:
                    break;
                }
                // Presenter and adapter receive the label text, not the index, as the filter.
                keyPointPresenter.geChoiceKeywordText(choice_keyword_text.getText().toString());
                if (aoKeyPointListAdapter != null) {
                    aoKeyPointListAdapter.setChoiceKeywordText(choice_keyword_text.getText().toString());
                    aoKeyPointListAdapter.notifyDataSetChanged();
                    // The empty-state layout shows when the filtered list has no rows.
                    if (aoKeyPointListAdapter.getCount() != 0) {
                        keypointNull.setVisibility(View.GONE);
                    } else {
                        keypointNull.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_bar_back) {
            // Sends a broadcast through ConstantFunctions before closing the page.
            ConstantFunctions.sendBroadCastToOpt1(this);
            finish();
        } else if (id == R.id.check_keyword) {
            StatWrapper.onEvent(this, getString(R.string.keypointview_statistics_prefix)
                    + getString(R.string.keypointview_select_keypoint));
            StatWrapper.onEvent(KeyPointView.this, getString(R.string.choice_keyword),
                    getString(R.string.choice_keyword_label), 1);
            Intent intent = new Intent(this, ChoiceKindsActivity.class);

            // Turns the current label back into the picker's index; if the label matches none of
            // the six strings, no choiceType extra is sent.
            if (choice_keyword_text.getText().toString().equals(getString(R.string.check_kinds))) {
                intent.putExtra("choiceType", 0);
            } else if (choice_keyword_text.getText().toString()
                    .equals(getString(R.string.kinds_budget))) {
                intent.putExtra("choiceType", 1);
            } else if (choice_keyword_text.getText().toString()
                    .equals(getString(R.string.kinds_noleft))) {
                intent.putExtra("choiceType", 2);
            } else if (choice_keyword_text.getText().toString()
                    .equals(getString(R.string.kinds_low_quality))) {
                intent.putExtra("choiceType", 3);
            } else if (choice_keyword_text.getText().toString()
                    .equals(getString(R.string.kinds_noeffect))) {
                intent.putExtra("choiceType", 4);
            } else if (choice_keyword_text.getText().toString()
                    .equals(getString(R.string.kinds_low_search))) {
                intent.putExtra("choiceType", 5);
            }
            // The picker gets the current count for each category along with the selection.
            intent.putExtra("listDataBudget", listDataBudgetSize);
            intent.putExtra("listDataNoLeft", listDataNoLeftSize);
            intent.putExtra("listDataQuality", listDataQualitySize);
            intent.putExtra("listDataNoEffect", listDataNoEffectSize);
            intent.putExtra("listDataSearch", listDataSearchSize);
            startActivityForResult(intent, REQUEST_CHOICE);
        } else if (id == R.id.location_text_layout) {
            // The region picker opens only while the label differs from the choice_location
            // string.
            if (!locationTxt.getText().equals(getString(R.string.choice_location))) {
                StatWrapper.onEvent(this, getString(R.string.keypointview_statistics_prefix)
                        + getString(R.string.wm_group_detail_select_region));
                StatWrapper.onEvent(KeyPointView.this, getString(R.string.selectLocationID),
                        getString(R.string.selectLocationLabel), 1);
                Intent mIntent = new Intent();
                // The region screen is started by class name through PluginManager, and its result
                // comes back under REQUEST_CODE_KEYPOINT.
                mIntent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.RegionListView");
                mIntent.putExtra("KEY_CURRENT_REGION_ID", currentRegionId);
                if (null != regionIdList) {
                    mIntent.putStringArrayListExtra("KEY_REGION_ID_LIST", regionIdList);
                }
                PluginManager.getInstance().startActivityForResult(this, mIntent,
                        REQUEST_CODE_KEYPOINT);
            }
        } else if (id == R.id.top_second_bar_refresh) {
            // A manual refresh resets DataManager.flag to 0 before reloading the current region.
            DataManager.flag = 0;
            keyPointPresenter.getAoDetail(currentRegionId);
        } else if (id == R.id.update_btn) {
            StatWrapper.onEvent(KeyPointView.this, getString(R.string.keypointview_statistics_prefix)
                    + getString(R.string.search_title));
            StatWrapper.onEvent(KeyPointView.this, getString(R.string.zdcUpdate_update),
                    getString(R.string.zdcUpdate_updateLabel), 1);
            startActivity(new Intent(this, KeySearchView.class));
        }

    }

    @Override
    public void resetState() {
        isLoading = false;
        // The dialog is dismissed only while the activity is not finishing; any exception from the
        // dismiss is caught and printed.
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
    public void onIOException(int viewType, long requestCode) {
        resetState();
        super.onIOException(viewType, requestCode);
    }

    @Override
    public void onError(int viewType, ResHeader header) {
        // Only the first failure's code is used; -1 means the header listed no failures, and then
        // only resetState runs.
        List<Failure> failures = header.getFailures();
        long failureCode = -1;
        if (failures != null && failures.size() > 0) {
            failureCode = failures.get(0).getCode();
        }

        // Code 8206 closes the app through DataManager, opens the login screen by class name and
        // finishes this page; every other code goes to appBaseErrorCode.
        if (failureCode != -1) {

            // 会话失效, 重新登录
            if (failureCode == 8206L) {
                DataManager.getInstance().closeApp();
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.LoginActivity");
                PluginManager.getInstance().startActivity(intent);
                finish();
            } else {
                ConstantFunctions.appBaseErrorCode(this, viewType, failureCode);
            }
        }
        resetState();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Flags set by other screens trigger one reload on return and are cleared so it runs once.
        // When both are 1, only KEYWORD_ADD is handled and cleared on this resume.
        if (DataManager.KEYWORD_ADD == 1) {
            keyPointPresenter.getAoDetail(currentRegionId);
            DataManager.KEYWORD_ADD = 0;
        } else if (DataManager.KEYWORD_UPDATE_BID == 1) {
            keyPointPresenter.getAoDetail(currentRegionId);
            DataManager.KEYWORD_UPDATE_BID = 0;
        }

    }

    @Override
    public void loadingProgress() {
        isLoading = true;
        // Stores the dialog in the inherited mProgressDialog field, which resetState later
        // dismisses.
        mProgressDialog = loadingProgress(this);
    }

    @Override
    public void setListViewApdater(AoKeyPointListAdapter mAdapter) {
        // Called by the presenter with a filled adapter; both branches attach it and differ only
        // in whether the empty-state layout is shown.
        aoKeyPointListAdapter = mAdapter;
        aoKeyPointListAdapter.setStatEventId(statEventId);
        if (mAdapter.getCount() == 0) {
            mAdapter.notifyDataSetChanged();
            mlistview.setAdapter(mAdapter);
            keypointNull.setVisibility(View.VISIBLE);
        } else {
            mAdapter.notifyDataSetChanged();
            mlistview.setAdapter(mAdapter);
            keypointNull.setVisibility(View.GONE);
        }
        long endTime = Calendar.getInstance().getTimeInMillis();
        String mes = null;
        if (isRegionChoosed) {
            // Builds "label|seconds"; for example, with start 1000 ms and end 3500 ms the message
            // is "corewordpageshowtimes|2.5".
            mes = "corewordchangeshowtimes|" + ((endTime - startTime) / 1000.0);
        } else {
            mes = "corewordpageshowtimes|" + ((endTime - startTime) / 1000.0);
        }
        // The timing report runs on a new thread, off the UI thread.
        ThreadManager.runOnNewThread(new PerformanceThreadTask(mes));
    }

    @Override
    public void modifyBid(Intent intent) {
        // The presenter supplies the intent with its data; this sets the target screen, marks it
        // as opened from this page and waits for MODIFY_KEYWORD_BID.
        intent.putExtra("isFromKeyPoint", true);
        intent.setClass(this, KeywordUpdateBidView.class);
        startActivityForResult(intent, MODIFY_KEYWORD_BID);
    }

    @Override
    public void modifyAccountBudget(Intent intent) {
        // Opens budget settings for the account, with setFrom 1, and waits for
        // MODIFY_ACCOUNT_BUDGET.
        intent.setClass(this, BudgetSettingView.class);
        intent.putExtra("isFromKeyPoint", true);
        // 区分账户预算与 推广计划预算 1 为帐户预算
        intent.putExtra("setFrom", 1);
        startActivityForResult(intent, MODIFY_ACCOUNT_BUDGET);
    }

    @Override
    public void modifyPlanBudget(Intent intent) {
        // Opens plan budget settings and waits for MODIFY_PLAN_BUDGET.
        intent.putExtra("isFromKeyPoint", true);
        intent.setClass(this, PlanBudgetSettingView.class);
        startActivityForResult(intent, MODIFY_PLAN_BUDGET);

    }

    @Override
    public void setCurrentRegion(String name, String id) {
        // Lets the presenter set the label and the id used by later reloads.
        locationTxt.setText(name);
        currentRegionId = id;
    }

    @Override
    public void sendListDataSizes(int searchRateSize, int budgetSize, int qualitySize,
            int noLeftSize,
            int noEffectSize) {
        // The parameters arrive in the order search, budget, quality, noLeft, noEffect, which
        // differs from the field order here, so match them by name.
        listDataSearchSize = searchRateSize;
        listDataBudgetSize = budgetSize;
        listDataNoLeftSize = noLeftSize;
        listDataQualitySize = qualitySize;
        listDataNoEffectSize = noEffectSize;
    }

    @Override
    public void addStatWrapper() {
        StatWrapper.onEvent(KeyPointView.this, getString(R.string.keyword_optimize_mesID),
                getString(R.string.keyword_optimize_mesLabel), 1);
    }

    @Override
    public void sendRegionIdList(ArrayList<String> regionIdList) {
        // Stores the list as given, which may be null; onClick adds it to the intent only when it
        // is not null.
        this.regionIdList = regionIdList;
    }
}
