/*
 * Shows the selectable list of materials (plans, units, keywords or creatives, chosen by the
 * intent's "status") for batch editing. It lets the user pick items one by one or all at once, and
 * keeps the title count and the bottom action buttons in step with the selection. Rows come from
 * the static MaterialCache, which a background loader fills and then pushes to this page through
 * the static instance and reloadData. The start/pause, price, match-pattern and schedule screens
 * are opened for a result. Their returned success and failure counts become a top toast. Leaving
 * the page clears the selection, the cache and the instance.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.adapter.base.BasePullToRefreshAdapter;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.KeyChoiceMatchPatternView;
import com.baidu.melvilix.mobile.ui.TimeScheduleSettingView;
import com.baidu.melvilix.mobile.ui.base.BasePullToRefreshListActivity;
import com.baidu.fengchaolib.R;

import app.batch.ui.PlanBatchAdapter;
import app.net.BaseApiPresenter;
import view.BatchListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物料通投点击后列表页
 */
public class BaseMaterielBatchListActivity extends BasePullToRefreshListActivity implements BatchListView, View.OnClickListener {

    public static final String TAG = "BaseMaterielBatchListActivity";

    public TextView startPauseTextView;
    public TextView matchPatternTextView;
    public TextView modifyPriceTextView;
    public ImageView bottomSplitLine;
    /**
     * One of the STATUS_ constants, read from the intent in onCreate with STATUS_PLAN as the
     * default. It picks the title format, batchName, the bottom-button layout and the stat events,
     * and it is forwarded to the child screens.
     */
    public int status;
    /**
     * Read from the intent in onCreate and passed on only to the start/pause screen under the same
     * extra key.
     */
    public int fromSource = 4;
    /**
     * The page is set in onCreate and cleared by exitActivity or onDestroy. MaterialCache's loader
     * reaches the open page through it.
     */
    public static BaseMaterielBatchListActivity instance;
    
    /**
     * Name of the material kind, filled into every result message in onActivityResult.
     * updateTitleAndButtons sets it again on each call, so it follows status.
     */
    public String batchName="";

    // 启动批量列表页开启批量暂停页面
    public static final int REQUEST_CODE_START_PAUSE = 1;

    // Activity handles requestCode。对应的requestCode
    public static final int REQUEST_CODE_BATCH = 1;
    /**
     * REQUEST_CODE_BATCH has the same value, 1, as REQUEST_CODE_START_PAUSE, so a result under it
     * takes the start/pause branch of onActivityResult.
     */
    public static final int REQUEST_CODE_MATCH_PATTERN = 2;
    public static final int REQUEST_CODE_MODIFY_PRICE = 3;
    public static final int REQUEST_CODE_SCHEDULE = 4;

    
    /**
     * Values for status. updateTitleAndButtons has no case for STATUS_CREATIVE, so creatives get
     * the plan title format and plan batchName.
     */
    public static final int STATUS_PLAN = 1;
    public static final int STATUS_UNIT = 2;
    public static final int STATUS_KEYWORD = 3;
    public static final int STATUS_CREATIVE = 4;
    
	@Override
	public void reloadData() {
		// MaterialCache's loader thread calls this once it has stored the materials. The null
		// check covers a presenter that does not exist yet.
		if (getPresenter() != null) {
			((BatchListPresenter)getPresenter()).requestUpdate();
		}
	}

	@Override
	public HashMap<String, Object> createParams(int page) {
		// The page number is ignored, so every request carries only the material status.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("status", status);
		return params;
	}

	@Override
	public void initData() {
		super.initData();
	}

    /**
     * 退出页面并清空物料缓存
     */
    public final void exitActivity() {
        // The static reference is cleared first, so a loader thread still running no longer
        // reaches this page. Selection is reset through the adapter before the cached list is
        // dropped. The result is always RESULT_OK.
        instance = null;
        getAdapter().setSelectedAllOrClearItem(false);
        MaterialCache.clearMaterials();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // The reference is cleared only if it still points to this page, so a newer instance
        // created in onCreate keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public BasePullToRefreshAdapter createAdapter() {
        return new PlanBatchAdapter();
    }

    @Override
    public BaseApiPresenter createPresenter() {
        return new BatchListPresenter(this);
    }

    /**
     * 设置标题栏左右按钮
     */
    public final void setTitle() {
        getTitleContext();
        setLeftButtonText("");
        setRightButtonText(R.string.complete);
        setTitleText(R.string.plan_name_setting);
    }

    /**
     * 设置顶部左按钮样式
     */
    public final void setInfoFoTopLeftBtn(boolean isFull) {
        if (!isFull) {
            setLeftButtonText(R.string.all_selected);
        } else {
            setLeftButtonText(R.string.all_unselected);
        }
    }
    
    @Override
    public void updateListView(List<HashMap<String, Object>> list) {
        // A null list is ignored. Otherwise the adapter gets the list and is reattached, and the
        // footer is shown while the adapter reports that not all data is loaded.
        if (list != null) {
            getAdapter().setListDate(list);
            getAdapter().notifyDataSetChanged();
            setAdapter(getAdapter());
            boolean isLoadedAll = getAdapter().getIsDataLoaded();
            if (!isLoadedAll) {
                getListView().showFootView();
            }
        }
    }
    
    @Override
    public void loadNextPage() {
        // Nothing more is requested here; the method only recounts the selection and refreshes the
        // select-all button.
        getAdapter().changeSelectedCount();
        changeAllSelectedState();
    }

    /**
     * 根据是否全选更新顶部左按钮
     */
    public final void changeAllSelectedState() {
        // The left button offers "unselect all" when every item is selected and "select all"
        // otherwise.
        boolean isAllSelected = getAdapter().isSelectedAllItem();
        setInfoFoTopLeftBtn(isAllSelected);
    }

    /**
     * Selecting all puts the adapter's full count in the title, for example 12 rows give a count
     * of 12. Clearing puts 0 in the title, which also disables the bottom buttons.
     */
    public final void switchSelectedOrClear(boolean selectAll) {
        if (getAdapter() != null) {
            getAdapter().setSelectedAllOrClearItem(selectAll);
            getAdapter().notifyDataSetChanged();
            setInfoFoTopLeftBtn(selectAll);
            if (selectAll) {
                updateTitleAndButtons(getAdapter().getCount());
            } else {
                updateTitleAndButtons(0);
            }
        }
    }

    /***
     * 根据不同的状态展示不同的样式
     */
    public final void updateStatusViews() {
        // For plans, the price button becomes a budget change and the match-pattern button becomes
        // the time schedule, which matches onClick launching the schedule screen when status is 1.
        // Keyword and creative keep the layout's labels.
        if (status == STATUS_PLAN) {
            modifyPriceTextView.setText(R.string.main_budget_chage);
            matchPatternTextView.setText(getString(R.string.plan_detail_time_schedule_title));
        }

        // 修改bottom显示的内容
        if (status == STATUS_UNIT) {
            // Units have neither match pattern nor schedule, so that button and its divider are
            // hidden.
            bottomSplitLine.setVisibility(View.GONE);
            matchPatternTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the list and the title as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The selection is recounted on every OK result before the toast is built, so the title
        // and the buttons match the adapter's current state.
        int selectCount = 0;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
            // 统计勾选项总和
            getAdapter().changeSelectedCount();
            selectCount = getAdapter().getSelectedCount();
        }
        updateTitleAndButtons(selectCount);
        changeAllSelectedState();

        // The extra keys must match, spelling included, the ones
        // BaseMaterielBatchStarPauseActivity writes. Missing extras read as 0 and false.
        int failedCount = data.getIntExtra(
                "KEY_FAILED_UPDATE_ITEM_COUNT", 0);
        int successCount = data.getIntExtra(
                "KEY_SUCCESS_UPDATE_ITEM_CONUT", 0);
        boolean isPause = data.getBooleanExtra(
                "KEY_IS_PAUSE", false);
        String successStr = null;
        String failedStr = null;
        switch (requestCode) {
            case REQUEST_CODE_START_PAUSE:
                successStr = isPause ?  getString(R.string.keys_pause_success_format, successCount, batchName) :
                	getString(R.string.keys_start_success_format, successCount, batchName);
                failedStr = isPause ? getString(R.string.keys_pause_fail_format, failedCount, batchName) :
                	getString(R.string.keys_start_fail_format, failedCount, batchName);

                break;
            case REQUEST_CODE_MATCH_PATTERN:
                successStr = getString(R.string.keys_matchpattern_success_format, successCount, batchName);
                failedStr = getString(R.string.keys_matchpattern_fail_format, failedCount, batchName);
                break;
            case REQUEST_CODE_MODIFY_PRICE:
                successStr =  getString(R.string.batch_update_price_success, successCount, batchName);
                failedStr = getString(R.string.batch_update_price_failed, failedCount, batchName);
                // Only a unit price change tells MaterialsManager that unit info changed.
                if (status == STATUS_UNIT) {
                    MaterialsManager.notifyUnitInfoChanged();
                }
                break;
            case REQUEST_CODE_SCHEDULE:
                successStr =  getString(R.string.batch_update_schedule_success,successCount,batchName);
                failedStr = getString(R.string.batch_update_schedule_failed,failedCount,batchName);
                break;

            // An unknown request code leaves both strings null, and the check below then returns
            // without a toast.
            default:
                break;
        }
        if (successStr == null || failedStr == null) {
            return;
        }
        String resultInfo = null;
        // Examples: 3 succeeded and 2 failed join both messages with a comma; 3 and 0 show only
        // the success message; 0 and 2 show only the failure message; 0 and 0 leave resultInfo
        // null, so no toast appears.
        if (successCount > 0 && failedCount > 0) {
            resultInfo = successStr + "," + failedStr;
        } else {
            if (successCount > 0 && failedCount <= 0) {
                resultInfo = successStr;
            } else if (successCount <= 0 && failedCount > 0) {
                resultInfo = failedStr;
            }
        }
        if (resultInfo != null && getListView() != null) {
            getListView().showTopToast(resultInfo);
        }
    }

    @Override
    public void initView() {
        // Binds the three bottom buttons and the divider, starts the left button on "select all"
        // and batchName on the plan name. updateTitleAndButtons later replaces batchName according
        // to status.
        setContentView(R.layout.activity_base_materiel_batch);
        setTitle();
        startPauseTextView = (TextView) findViewById(R.id.start_pause_textview);
        matchPatternTextView = (TextView) findViewById(R.id.match_pattern_textview);
        modifyPriceTextView = (TextView) findViewById(R.id.modify_price_textview);
        // 第二根分割线
        bottomSplitLine = (ImageView) findViewById(R.id.bottom_splite_line_first);

        startPauseTextView.setOnClickListener(this);
        matchPatternTextView.setOnClickListener(this);
        modifyPriceTextView.setOnClickListener(this);

        setInfoFoTopLeftBtn(false);
        batchName = getString(R.string.batch_plan);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selected count is taken before status is read from the intent; it is used for the
        // first title at the end of onCreate.
        int selectCount = 0;
        if (getAdapter() != null) {
            selectCount = getAdapter().getSelectedCount();
        }
        
        // 读取物料状态和来源
        if (getIntent() != null) {
            // The status is also written to the static PlanBatchAdapter.displayMode, so the
            // adapter shows rows in the same mode.
            PlanBatchAdapter.displayMode = status = getIntent().getIntExtra("status",
                    STATUS_PLAN);
            fromSource = getIntent().getIntExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", 4);
        }
        // The reference is set before the cache check, so a loader thread that finishes afterwards
        // can call reloadData on this page.
        instance = this;
        LogUtil.D("MaterialCache", "activity is null ? " + Boolean.toString(instance == null));
        LogUtil.D("MaterialCache", "isLoaded in activity is " + MaterialCache.isLoaded());

        // With a loaded cache the rows are shown at once. Otherwise a non-cancelable progress
        // dialog waits for the loader; loadMaterials calls hideWaitingDialog itself for an empty
        // list.
        if (MaterialCache.isLoaded()) {
            updateListView(MaterialCache.getMaterials());
        } else {
            if (!isFinishing()) {
                mProgressDialog = loadingProgress(this);
                mProgressDialog.setCancelable(false);
            }
        }
        
        // 根据不同的状态调整底部按钮
        updateStatusViews();

        // 此页屏蔽下拉刷新
        setAllowPullToRefresh(false);
        updateTitleAndButtons(selectCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter count, such as a footer, are ignored.
        if (getAdapter() != null && position < getAdapter().getCount()) {
            Object item = getAdapter().getItem(position);
            if (item instanceof HashMap) {
                // 切换该项的选中状态
                HashMap<String, Object> map = (HashMap<String, Object>) item;
                Object isSelected = map.get("isSelected");
                // A missing or non-Boolean flag counts as unselected, so the first click sets it
                // to true. MaterialCache.getSelectedMaterials reads this same "isSelected" key.
                map.put("isSelected", !(isSelected instanceof Boolean && (Boolean) isSelected));
                getAdapter().notifyDataSetChanged();
                getAdapter().changeSelectedCount();
                updateTitleAndButtons(getAdapter().getSelectedCount());
                changeAllSelectedState();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) exits; the key still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        // The right title button ("complete") always leaves through exitActivity.
        exitActivity();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Toggles: if every item is selected, all are cleared, otherwise all are selected. With no
        // adapter the call clears.
        switchSelectedOrClear(getAdapter() != null && !getAdapter().isSelectedAllItem());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.start_pause_textview) {
            launchBatchStartPauseActivity();
        } else if (id == R.id.modify_price_textview) {
            launchModifyPriceActivity();
        } else if (id == R.id.match_pattern_textview) {
            // Status 1 (STATUS_PLAN) relabels this button as the time schedule, so plans open the
            // schedule screen instead of match pattern.
            if (1 == status) {
                StatWrapper.onEvent(this, getString(R.string.fc_plan_batch_timeset));
                launchScheduleActivity();
            } else {
                launchMatchPatterActivity();
            }

        }
    }

    public final void launchMatchPatterActivity() {
        if (getAdapter() != null) {
            // The selection is read from MaterialCache and not from the adapter, so the cached
            // maps must carry the current "isSelected" flags.
            List<HashMap<String, Object>> selectedList = MaterialCache.getSelectedMaterials();
            int count = 0;
            String firstName = "";
            if (selectedList != null && !selectedList.isEmpty()) {

                for (HashMap<String, Object> map : selectedList) {
                    if (map == null) {
                        continue;
                    }
                    Object disableChangeMatchModeObj = map.get("disableChangeMatchMode");
                    // An item blocks the action only when "disableChangeMatchMode" is the Integer
                    // 1. Example: of 3 selected items, the second and third are flagged; firstName
                    // is the second item's name, count is 2, a toast is shown and nothing is
                    // launched.
                    if (disableChangeMatchModeObj instanceof Integer && (int)disableChangeMatchModeObj == 1) {
                        if (count == 0 && map.get("name") instanceof String) {
                            firstName = (String)(map.get("name"));
                        }
                        count++;
                    }
                }
                // A null or empty selection also launches nothing.
                if (count > 0) {
                    ConstantFunctions.setToastMessage(this, getString(R.string.not_support_modify_match_mode_toast, firstName, count));
                    return;
                }
                Intent intent = new Intent(this, KeyChoiceMatchPatternView.class);
                intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", getAdapter().getSelectedCount());
                LogUtil.D(TAG, "selected count:" + getAdapter().getSelectedCount());
                startActivityForResult(intent, REQUEST_CODE_MATCH_PATTERN);
                StatWrapper.onEvent(this, getString(R.string.fc_keyword_batchpattern));
            }
        }
    }

    public final void launchScheduleActivity() {
        if (getAdapter() != null) {
            // The "batchView" flag is the only thing passed; the schedule screen gets no selected
            // count.
            Intent intent = new Intent(this, TimeScheduleSettingView.class);
            intent.putExtra("batchView", true);
            startActivityForResult(intent, REQUEST_CODE_SCHEDULE);
        } else {
            LogUtil.W(TAG, "launchScheduleActivity failed: getBaseAdapter is null!");
        }
    }
    
    /**
     * 修改批量页面的title以及按钮状态
     * 
     * @param selectCount 已选条数
     */
    public final void updateTitleAndButtons(int selectCount) {
        // The title format and batchName follow status: unit and keyword have their own; plan and
        // every other value, creative included, use the plan ones. The first key-format assignment
        // is always replaced in the switch.
        String titleName = String.format(getString(R.string.key_count_format_type), selectCount);
        switch (status) {
            case STATUS_UNIT:
                titleName = String.format(getString(R.string.unit_count_format_type), selectCount);
                batchName = getString(R.string.batch_unit);
                break;
            case STATUS_KEYWORD:
            	titleName = String.format(getString(R.string.key_count_format_type), selectCount);
            	batchName = getString(R.string.batch_keyword);
                break;
            case STATUS_PLAN:
            default:
                titleName = String.format(getString(R.string.plan_count_format_type), selectCount);
                batchName = getString(R.string.batch_plan);
        }

        setTitleText(titleName);
        // A count of zero or below disables all three bottom buttons and greys them; any positive
        // count enables them in black.
        if (selectCount <= 0) {
            startPauseTextView.setEnabled(false);
            matchPatternTextView.setEnabled(false);
            modifyPriceTextView.setEnabled(false);

            startPauseTextView.setTextColor(getResources().getColor(R.color.color_gray));
            matchPatternTextView.setTextColor(getResources().getColor(R.color.color_gray));
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.color_gray));
        } else {
            startPauseTextView.setEnabled(true);
            matchPatternTextView.setEnabled(true);
            modifyPriceTextView.setEnabled(true);

            startPauseTextView.setTextColor(getResources().getColor(R.color.color_black));
            matchPatternTextView.setTextColor(getResources().getColor(R.color.color_black));
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.color_black));
        }

    }

    public final void launchBatchStartPauseActivity() {
        if (getAdapter() != null) {
            // The selected count, status and fromSource go under the keys that
            // BaseMaterielBatchStarPauseActivity.initView reads.
            Intent intent = new Intent(this, BaseMaterielBatchStarPauseActivity.class);
            intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", getAdapter().getSelectedCount());
            intent.putExtra("status", status);
            intent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", fromSource);
            startActivityForResult(intent, REQUEST_CODE_START_PAUSE);
        }
    }

    public final void launchModifyPriceActivity() {
        if (getAdapter() != null) {

            Intent intent = new Intent(this, BatchUpdateMaterialPriceActivity.class);
            intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", getAdapter().getSelectedCount());
            intent.putExtra("status", status);
            startActivityForResult(intent, REQUEST_CODE_MODIFY_PRICE);
            // The stat event is sent after the launch and depends on status; creatives send none.
            switch (status) {
                case STATUS_UNIT:
                    StatWrapper.onEvent(this, getString(R.string.fc_unit_batchprice));
                    break;
                case STATUS_KEYWORD:
                	StatWrapper.onEvent(this, getString(R.string.fc_keyword_batchprice));
                    break;
                case STATUS_PLAN:
                    StatWrapper.onEvent(this, getString(R.string.fc_plan_batchprice));
                    break;
                default:
                    break;
            }
        } else {
            LogUtil.W(TAG, "launchModifyPriceActivity failed: getBaseAdapter is null!");
        }
    }

    /**
     * 当前页面实例，页面未打开时为null
     */
    public static BaseMaterielBatchListActivity getInstance() {
        return instance;
    }


    /**
     * 保存所有物料转换结果
     */
    public static class MaterialCache {
        /**
         * Process-wide static state shared by the list page and the loader thread: the converted
         * rows and a flag saying whether loading has finished.
         */
        public static List<HashMap<String, Object>> materials;
        public static boolean loaded;

        /**
         * Resets to the not-loaded state, so the next page opened shows the progress dialog until
         * a new load finishes.
         */
        public static void clearMaterials(){
            materials = null;
            loaded = false;
        }

        /**
         * Returns null when nothing is cached. Otherwise it returns a new list of the maps whose
         * "isSelected" is Boolean true, skipping null maps, and that list is empty when none are
         * selected.
         */
        public static List<HashMap<String, Object>> getSelectedMaterials() {
            if (materials == null) {
                return null;
            }
            List<HashMap<String, Object>> resultList = new ArrayList<HashMap<String,Object>>();
            int size = materials.size();
            for (int i = 0; i < size; i++) {
                HashMap<String, Object> map = materials.get(i);
                if (map == null) {
                    continue;
                }
                if ((map.get("isSelected") instanceof Boolean)
                        && (Boolean) map.get("isSelected")) {
                    resultList.add(map);
                }
            }
            return resultList;
        }

        public static void loadMaterials(final List<? extends Object> list) {
            // The flag is cleared first, so a page opened during loading shows the progress dialog
            // instead of stale rows.
            loaded = false;
            LogUtil.D("MaterialCache", "isLoaded in thread is set false");
            // A null or empty list leaves materials as they were, marks loading done at once and
            // hides the open page's dialog without starting a thread.
            if (list == null || list.size() <= 0) {
                loaded = true;
                if (BaseMaterielBatchListActivity.getInstance() != null) {
                    BaseMaterielBatchListActivity.getInstance().hideWaitingDialog();
                }
                return;
            }
            Thread thread = new Thread(){
                @Override
                public void run() {
                    // The first element alone decides the path. A list of HashMaps is stored as
                    // the same list object; anything else is converted element by element with
                    // Utils.transBean2Map. Both paths call reloadData on the open page, from this
                    // background thread.
                    if (list.get(0) instanceof HashMap) {
                        setMaterials((List<HashMap<String, Object>>)list);
                        if (BaseMaterielBatchListActivity.getInstance() != null) {
                            BaseMaterielBatchListActivity.getInstance().reloadData();
                        }
                    } else {
                        List<HashMap<String, Object>> res = new ArrayList<HashMap<String, Object>>();
                        for (int i = 0; i < list.size(); i++) {
                            res.add(Utils.transBean2Map(list.get(i)));
                        }

                        setMaterials(res);
                        LogUtil.D("MaterialCache", "activity is null in thread ? "
                                + (BaseMaterielBatchListActivity.getInstance() == null));
                        if (BaseMaterielBatchListActivity.getInstance() != null) {
                            BaseMaterielBatchListActivity.getInstance().reloadData();
                        }
                    }
                    // The flag turns true only after the rows are stored and reloadData has run,
                    // so a page opened sooner still waits with its dialog.
                    setLoaded(true);
                    LogUtil.D("MaterialCache", "isLoaded in thread is set true");
                }
            };
            thread.start();
        }
        
        public static boolean isLoaded() {
            return loaded;
        }

        public static boolean setLoaded(boolean loaded) {
            MaterialCache.loaded = loaded;
            return loaded;
        }

        /**
         * Stores the given list reference itself, unchecked, and returns it.
         */
        public static List setMaterials(List materials) {
            MaterialCache.materials = materials;
            return materials;
        }

        public static List<HashMap<String, Object>> getMaterials() {
            return materials;
        }
    }

	@Override
	public void onHeaderFailed(int responseCode, ResHeader resHeader) {
		// Header errors are passed to the base class's onError.
		super.onError(responseCode, resHeader);
	}

	@Override
	public void onIoFailed(int responseCode, long timeStamp) {
		// IO failures are passed to the base class's onIOException.
		super.onIOException(responseCode, timeStamp);
	}

	/**
	 * Data responses need no handling here; the body is empty.
	 */
	@Override
	public void onDataSuccess(int responseCode, Object obj) {
		
	}
}
