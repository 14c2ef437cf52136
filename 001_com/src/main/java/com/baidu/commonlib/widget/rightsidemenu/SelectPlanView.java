/*
 * A side panel that fetches campaigns through GetCampaignPresenter as soon as it is built, lists
 * them with SelectPlanAdapter and reports the chosen campaign ids. init inflates the layout, sends
 * the request and shows the loading view; onReceivedData or onReceivedDataFailed then hides that
 * view. On success, the campaigns become SimpleMaterielInfo items, ids preset through setInitData
 * are preselected, and an adapter is built over the same selectedData list. Row clicks and the
 * select-all button edit selectedData in place and refresh the adapter. The create-report button
 * turns the selection into a long array, hands it to the listener and hides the panel.
 */
package com.baidu.commonlib.widget.rightsidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignResponse;
import com.baidu.commonlib.fengchao.presenter.GetCampaignPresenter;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择计划UI
 */
public class SelectPlanView extends RelativeLayout implements NetCallBack<GetCampaignResponse>, AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;

    /**
     * Replaced by the loaded list in onReceivedData and empty until then, so the select-all button
     * does nothing before data arrives.
     */
    private List<SimpleMaterielInfo> data = new ArrayList<>();
    /**
     * The same list object is given to the adapter, so the in-place edits made here show up as row
     * checks after notifyDataSetChanged.
     */
    private List<SimpleMaterielInfo> selectedData = new ArrayList<>();

    private View backBtn;
    private View loadingDataView;
    private View createReport;
    private TextView button;
    private ListView planList;
    /**
     * Null until a non-empty response has been received; onItemClick returns early while it is
     * null.
     */
    private SelectPlanAdapter adapter;
    private View noDataView;
    private GetCampaignPresenter presenter;
    /**
     * Holds the preset ids from setInitData on the way in, and the ids rebuilt by makeResult on
     * the way out.
     */
    private long[] result;
    private OnPlansSelectedListener onPlansSelectedListener;

    public SelectPlanView(Context context) {
        super(context);
        init(context);
    }

    public SelectPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rightside_select_plan_layout, this);
        this.context = context;

        initView();
        presenter = new GetCampaignPresenter(this);
        presenter.getCampaign(new Long[]{}, new String[]{"campaignName"}, "searchwordreportCampaignList");
        // Runs after initView because it changes the visibility of planList, button and
        // loadingDataView.
        showWaitingDialog();
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        planList = (ListView) findViewById(R.id.list);
        planList.setOnItemClickListener(this);

        noDataView = findViewById(R.id.no_data);
        noDataView.setVisibility(GONE);
        loadingDataView = findViewById(R.id.loading_data);
        loadingDataView.setVisibility(GONE);
        button = (TextView) findViewById(R.id.button);
        button.setText(R.string.all_selected);
        button.setOnClickListener(this);

        createReport = findViewById(R.id.create_report);
        createReport.setOnClickListener(this);
        // Stays disabled until at least one plan is selected.
        createReport.setEnabled(false);
    }

    public void setBlueTitle(String title) {


    }

    /**
     * Copies the ids in list order. For null or empty input it returns without touching result, so
     * any earlier value, such as the preset ids, is kept.
     */
    private void makeResult(List<SimpleMaterielInfo> simpleMaterielInfoList) {

        if (simpleMaterielInfoList == null || simpleMaterielInfoList.isEmpty()) {
            return;
        }

        result = new long[simpleMaterielInfoList.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = simpleMaterielInfoList.get(i).id;
        }
    }

    /**
     * Only affects preselection if it is called before the response arrives, because result is
     * read just inside onReceivedData.
     */
    public void setInitData(long[] result) {

        this.result = result;
    }

    /**
     * Maps each loaded item by its id string, then walks result in order, so selectedData follows
     * the order of result. Example: loaded ids 5, 7, 9 with result {9, 3, 5} give [9, 5], and 3 is
     * skipped because it was not loaded.
     */
    private void setSelectedPlan(List<SimpleMaterielInfo> data) {

        if (data == null || data.isEmpty()) {
            return;
        }

        if (result == null || result.length == 0) {
            return;
        }

        Map<String, SimpleMaterielInfo> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            // If two loaded items share an id, the later one replaces the earlier one in the map.
            if (data.get(i) != null)
                map.put(String.valueOf(data.get(i).id), data.get(i));
        }

        for (int i = 0; i < result.length; i++) {
            if (map.containsKey(String.valueOf(result[i]))) {
                selectedData.add(map.get(String.valueOf(result[i])));
            }
        }
    }

    /**
     * Chooses between the list with its select-all button and the no-data view; it does not touch
     * the loading view.
     */
    private void showDataView(boolean hasData) {
        if (hasData) {
            planList.setVisibility(VISIBLE);
            button.setVisibility(VISIBLE);
            noDataView.setVisibility(GONE);
        } else {
            planList.setVisibility(GONE);
            button.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
        }
    }


    /**
     * Makes the list and button visible as well, so callers follow it with showDataView to set the
     * final state.
     */
    public void hideWaitingDialog() {

        planList.setVisibility(VISIBLE);
        button.setVisibility(VISIBLE);
        loadingDataView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            if (data == null || data.isEmpty()) {
                return;
            }

            if (selectedData == null) {
                return;
            }

            // The sizes match only when everything is selected, because selectedData holds only
            // items taken from data. Example: with 3 loaded and 2 selected, a click selects all 3
            // and enables create; a second click clears the selection and disables it.
            if (data.size() == selectedData.size()) {
                selectedData.clear();
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_unselected, 0, 0, 0);
                createReport.setEnabled(false);
                // The title is set from a fixed string when the selection is empty and from a
                // string formatted with the count otherwise.
                setBlueTitle("\u9009\u62e9\u8ba1\u5212");
            } else {
                selectedData.clear();
                selectedData.addAll(data);
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_selected, 0, 0, 0);
                createReport.setEnabled(true);
                setBlueTitle(String.format(Locale.getDefault(), "\u5df2\u9009%d\u4e2a\u8ba1\u5212", selectedData.size()));
            }
            // adapter is non-null here, since data only becomes non-empty in the same call that
            // builds the adapter.
            adapter.notifyDataSetChanged();
        } else if (id == R.id.create_report) {
            makeResult(selectedData);
            if (onPlansSelectedListener != null) {
                onPlansSelectedListener.onPlansSelected(result);
            }
            // The panel hides itself; showing it again does not reload, because the request is
            // only sent from init.
            setVisibility(GONE);
        } else if (id == R.id.back_btn) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row clicks before the data has loaded are ignored.
        if (data == null || adapter == null) {
            return;
        }

        if (selectedData == null) {
            selectedData = new ArrayList<>();
        }

        SimpleMaterielInfo info = (SimpleMaterielInfo) adapter.getItem(position);
        // Toggles the item's membership: it is added if absent and removed if present.
        int j = selectedData.indexOf(info);
        if (j < 0) { // not exist
            selectedData.add(info);
        } else {
            selectedData.remove(j);
        }
        if (selectedData.isEmpty()) {
            createReport.setEnabled(false);
        } else {
            createReport.setEnabled(true);
        }

        // Keeps the select-all icon matching whether every row is selected.
        if (selectedData.size() == data.size()) {
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_selected, 0, 0, 0);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_unselected, 0, 0, 0);
        }

        setBlueTitle(selectedData.size() == 0 ? "\u9009\u62e9\u8ba1\u5212" : String.format(Locale.getDefault(), "\u5df2\u9009%d\u4e2a\u8ba1\u5212", selectedData.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceivedData(GetCampaignResponse data) {

        hideWaitingDialog();

        if (data == null) {
            showDataView(false);
            return;
        }

        List<SimpleMaterielInfo> simpleMaterielInfoList = new ArrayList<>();
        CampaignType[] dataArray = data.data;

        if (dataArray != null && dataArray.length > 0) {
            for (CampaignType campaignType : dataArray) {
                // Entries without a campaignId are dropped, so they are never listed and cannot be
                // preselected.
                if (campaignType == null || campaignType.campaignId == null) {
                    continue;
                }
                SimpleMaterielInfo simpleMaterielInfo = new SimpleMaterielInfo();
                simpleMaterielInfo.id = campaignType.campaignId;
                simpleMaterielInfo.name = campaignType.campaignName;

                simpleMaterielInfoList.add(simpleMaterielInfo);
            }
        }

        // When nothing usable arrives, the panel shows the no-data view and leaves data,
        // selectedData and adapter as they were.
        if (simpleMaterielInfoList.isEmpty()) {
            showDataView(false);
            return;
        } else {
            showDataView(true);
        }

        this.data = simpleMaterielInfoList;
        // A fresh list is used so that preselection starts empty; the adapter built below gets
        // this same list.
        selectedData = new ArrayList<>();

        setSelectedPlan(simpleMaterielInfoList);

        if (selectedData != null && !selectedData.isEmpty()) {
            createReport.setEnabled(true);
            setBlueTitle(String.format(Locale.getDefault(), "\u5df2\u9009%d\u4e2a\u8ba1\u5212", selectedData.size()));
            // Only switches the icon to the selected state; otherwise the icon keeps its current
            // drawable.
            if (selectedData.size() == simpleMaterielInfoList.size()) {
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_batch_op_selected, 0, 0, 0);
            }
        }

        adapter = new SelectPlanAdapter(context, simpleMaterielInfoList, selectedData);
        if (planList != null) {
            planList.setAdapter(adapter);
        }
    }

    @Override
    public void onReceivedDataFailed(long ret) {

        // Drops any preset ids.
        result = null;
        hideWaitingDialog();
        showDataView(false);
    }

    public void showWaitingDialog() {

        planList.setVisibility(GONE);
        button.setVisibility(GONE);
        loadingDataView.setVisibility(VISIBLE);
    }

    public void setOnPlansSelectedListener(OnPlansSelectedListener onPlansSelectedListener) {
        this.onPlansSelectedListener = onPlansSelectedListener;
    }

    public interface OnPlansSelectedListener {
        /**
         * Receives the ids of the selected plans, in the order they were selected.
         */
        void onPlansSelected(long[] result);
    }
}
