/*
 * Lets the user pick one option for a task whose id comes in the intent, then accept it.
 * ChooseBagPresenter loads the task and calls back onDataLoaded, which takes the presenter's
 * options, sorts them by type, selects the first row and fills the adapter. A tap on a row moves
 * the selection, and the bottom button sends acceptTask for the selected option. Success ends the
 * activity with RESULT_OK, while a missing task id or the left title button ends it with
 * RESULT_CANCELED.
 */
package com.baidu.salesarea.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.onesitelib.R;
import com.baidu.salesarea.iview.IChooseBagActivity;
import com.baidu.salesarea.presenter.ChooseBagPresenter;
import com.baidu.salesarea.bean.SaleChooseBagDetailData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SaleEventChooseBagActivity extends UmbrellaBaseActiviy implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullRefreshContainer.RefreshListener, IChooseBagActivity {

    /**
     * The caller must pass the task id as a long extra; a missing extra reads as -1, which closes
     * the activity with RESULT_CANCELED.
     */
    public static final String EXTRA_TASK_ID = "taskId";

    public static final int CHOOSE_BAG_REQUEST_CODE = 1;

    private PullRefreshContainer refreshContainer;

    private ChooseBagPresenter chooseBagPresenter;
    private ChooseBagAdapter optionAdapter;

    /**
     * Kept so pull-to-refresh can reload the same task's options.
     */
    private Long taskId;
    /**
     * Options from the presenter's last successful load, sorted by type. The same list is given to
     * the adapter, and onClick reads the chosen option from it by the adapter's selected index.
     */
    private List<SaleChooseBagDetailData> options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_events_list_layout);
        setupTitle();

        refreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        refreshContainer.setRefreshListener(this);
        ListView listView = (ListView) findViewById(R.id.list_container);
        listView.setOnItemClickListener(this);
        LinearLayout bottomBtn = (LinearLayout) findViewById(R.id.sale_event_list_bottom_btn);
        bottomBtn.setVisibility(View.VISIBLE);
        // The layout's bottom button is made visible here and relabelled as the confirm button;
        // onClick handles its taps.
        bottomBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.sale_event_enroll_text)).setText(R.string.confirm_join);

        // The adapter is attached before loading starts, so onDataLoaded only has to fill it.
        optionAdapter = new ChooseBagAdapter();
        listView.setAdapter(optionAdapter);

        loadTaskFromIntent();

    }

    /**
     * Without an intent or a task id, shows a system-error toast and cancels. Otherwise it shows
     * the wait dialog and asks the presenter for the task, whose answer arrives in onDataLoaded,
     * onDataLoadFailed or onLoadException.
     */
    private void loadTaskFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.system_errror));
            setResult(RESULT_CANCELED);
            finish();
        } else {
            taskId = intent.getLongExtra(EXTRA_TASK_ID, -1);
            if (taskId == -1) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        getString(R.string.system_errror));
                setResult(RESULT_CANCELED);
                finish();
            } else {
                if (chooseBagPresenter == null) {
                    chooseBagPresenter = new ChooseBagPresenter(this);
                }
                showWaitingDialog();
                chooseBagPresenter.getInfo(taskId);
            }
        }
    }

    private void setupTitle() {
        getTitleContext();
        setTitleText(R.string.sale_event_choose_bag);
        setLeftButtonText(R.string.no);
    }

    /**
     * Sorts options ascending by type, with null entries and null types last; for example types 3,
     * null, 1 become 1, 3, null. Collections.sort is stable, so options of equal type keep the
     * order they arrived in.
     */
    private void sortOptionsByType() {
        if (options != null) {
            Comparator<SaleChooseBagDetailData> comparator = new Comparator<SaleChooseBagDetailData>() {

                @Override
                public int compare(SaleChooseBagDetailData data1, SaleChooseBagDetailData data2) {
                    return compareByType(data1, data2);
                }

                public int compareByType(SaleChooseBagDetailData oneData, SaleChooseBagDetailData secData) {
                    // The starting -1 is the answer for the one case no branch sets: the first
                    // type is smaller than the second.
                    int result = -1;
                    if ((oneData == null || oneData.type == null) && (secData == null || secData.type == null)) {
                        result = 0;
                    } else if (oneData == null || oneData.type == null) {
                        result = 1;
                    } else if (secData == null || secData.type == null) {
                        result = -1;
                    } else if (oneData.type >= secData.type) {
                        // intValue makes the equality numeric, because == on two Integer objects
                        // compares references.
                        if (oneData.type.intValue() == secData.type.intValue()) {
                            result = 0;
                        } else if (oneData.type > secData.type) {
                            result = 1;
                        }
                    }
                    return result;
                }
            };
            Collections.sort(options, comparator);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDataLoaded() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
        if (chooseBagPresenter != null && chooseBagPresenter.data != null) {
            options = chooseBagPresenter.data.options;
            sortOptionsByType();
            if (optionAdapter != null) {
                optionAdapter.setSelectedIndex(0);
                optionAdapter.setDatas(options);
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    @Override
    public void onLoadException() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    @Override
    public void onEnrollSuccess() {
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                getString(R.string.sale_event_enroll_success));
        StatWrapper.onEvent(this, getString(R.string.sale_event_event_detail_enroll_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEnrollFailed() {
        hideWaitingDialog();
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.sale_event_list_bottom_btn) {
            if (optionAdapter != null) {
                int selectedIndex = optionAdapter.getSelectedIndex();
                if (selectedIndex < 0) {
                    ConstantFunctions.setToastMessage(this, getString(R.string.sale_event_choose_please));
                } else if (options != null && selectedIndex < options.size()) {
                    StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_bag_choose));
                    SaleChooseBagDetailData option = options.get(selectedIndex);
                    if (option == null || option.type == null) {
                        ConstantFunctions.setToastMessage(this, getString(R.string.sale_event_choose_please));
                        return;
                    }
                    if (chooseBagPresenter == null) {
                        chooseBagPresenter = new ChooseBagPresenter(this);
                    }
                    showWaitingDialog();
                    chooseBagPresenter.acceptTask(option.taskOptionId, option.type.intValue());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (optionAdapter != null && optionAdapter.getDatas() != null) {
            if (index >= 0 && index < optionAdapter.getCount() && index != optionAdapter.getSelectedIndex()) {
                optionAdapter.setSelectedIndex(index);
                optionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer layout) {
        if (chooseBagPresenter == null) {
            chooseBagPresenter = new ChooseBagPresenter(this);
        }
        showWaitingDialog();
        chooseBagPresenter.getInfo(taskId);
    }
}
