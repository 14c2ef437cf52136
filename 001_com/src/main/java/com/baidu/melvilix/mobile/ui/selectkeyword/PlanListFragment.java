/*
 * Shows the plan level of a selection tree as a clickable list, pairing all plans in dataRoot with
 * the chosen plans in selectedKeywordRoot through MaterielSelectAdapter. When the plan list has
 * not been loaded, it asks GetCampaignPresenter for it. The callback turns each campaign into a
 * SimpleMaterielInfo and rebuilds both the selected tree and the backup tree from the stored
 * keyword list with Utils.createTree. Clicking a plan finds or creates that plan's node in the
 * selected tree, looks up its backup node and its stored keywords, and hands all three to
 * SelectKeywordActivity.switchFragment. The activity's right button is enabled or disabled from
 * the selected tree's leafCount.
 */
package com.baidu.melvilix.mobile.ui.selectkeyword;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignResponse;
import com.baidu.commonlib.fengchao.presenter.GetCampaignPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.adapter.MaterielSelectAdapter;

/**
 * @ClassName: PlanListFragment
 * @Description: 这个计划列表fragment
 */
@SuppressLint("ValidFragment")
public class PlanListFragment extends Fragment implements AdapterView.OnItemClickListener,
        NetCallBack<GetCampaignResponse> {

    /**
     * Tree whose children are the plans shown in the list; a null child list means they are not
     * loaded yet.
     */
    public SimpleMaterielInfo dataRoot;
    /**
     * Root of the user's selection, whose children are the selected plans; list rows are matched
     * to these by indexOf, so SimpleMaterielInfo equality decides a match.
     */
    public SimpleMaterielInfo selectedKeywordRoot;
    public MaterielSelectAdapter adapter;
    /**
     * Second tree built from the same keyword list in onReceivedData; onItemClick passes its
     * matching plan node on as the unselected adgroup root.
     */
    public SimpleMaterielInfo backupRoot;
    /**
     * Keywords chosen before this screen opened; they are read only when campaign data arrives and
     * are fed to Utils.createTree.
     */
    public List<SelectedKeyword> keywordList;
    /**
     * Returned by Utils.createTree for the selected tree and read by plan id in onItemClick; stays
     * null until this fragment receives campaign data.
     */
    public Map<Long, List<SelectedKeyword>> keywordMap;
    public ProgressDialog progressDialog;
    public View emptyView;
    /**
     * Created only by the two-argument constructor, with this fragment as its callback; the
     * no-argument constructor leaves it null.
     */
    public GetCampaignPresenter presenter;

    /**
     * With this constructor every field stays null, so onActivityCreated logs an event and returns
     * on its null dataRoot check.
     */
    public PlanListFragment() {}

    /**
     * @param dataRoot
     *            所有的计划信息
     * @param selectedKeywordRoot
     *            已经选中的计划信息
     */
    public PlanListFragment(SimpleMaterielInfo dataRoot, SimpleMaterielInfo selectedKeywordRoot) {
        // Both roots are kept by reference, so the changes made here to their child lists are seen
        // by the caller holding the same objects.
        this.dataRoot = dataRoot;
        this.selectedKeywordRoot = selectedKeywordRoot;
        this.presenter = new GetCampaignPresenter(this);
    }

    public void setBackupRoot(SimpleMaterielInfo backupRoot) {
        this.backupRoot = backupRoot;
    }

    public void setKeywordList(List<SelectedKeyword> keywordList) {
        this.keywordList = keywordList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.keyword_select_fragment, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.list);

        // 左边距12dp
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if (getResources() != null) {
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.param_12_dp);
            listView.setLayoutParams(layoutParams);
        }

        // 隐藏计划，单元的抬头
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.plan_title_layout);
        titleLayout.setVisibility(View.GONE);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.adgroup_title_layout);
        titleLayout.setVisibility(View.GONE);

        listView.setOnItemClickListener(this);
        // Without both roots no adapter is created; onReceivedData later calls updateMaterials on
        // this adapter.
        if (dataRoot != null && selectedKeywordRoot != null) {
            adapter = new MaterielSelectAdapter(dataRoot.childrenMaterielList,
                    selectedKeywordRoot.childrenMaterielList, 1, getActivity());
            listView.setAdapter(adapter);
        }
        // Kept so onActivityCreated and both load callbacks can show the no-data view when there
        // are no plans.
        emptyView = rootView.findViewById(R.id.no_data);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no data tree was given, a stat event is logged and loading is skipped.
        if (dataRoot == null) {
            StatWrapper.onEvent(getActivity(), "dataInfo_is_null");
            return;
        }

        // A null child list means plans were never loaded and must be fetched; an empty list means
        // they were loaded and there are none. The dialog can't be cancelled and is cleared by
        // either callback or by onDestroyView.
        if (dataRoot.childrenMaterielList == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.refreshing));
            progressDialog.show();

            // An empty id array with the single campaignName field is sent to the presenter; the
            // reply arrives in onReceivedData or onReceivedDataFailed.
            Long[] planId = new Long[0];
            String[] req = {
                "campaignName"
            };
            this.presenter.getCampaign(planId, req, "searchwordreportCampaignList");

        } else {
            if (dataRoot.childrenMaterielList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        if (selectedKeywordRoot == null) {
            return;
        }

        // Guarantees a non-null child list so onItemClick can add newly opened plans to it.
        if (selectedKeywordRoot.childrenMaterielList == null) {
            selectedKeywordRoot.childrenMaterielList = new ArrayList<SimpleMaterielInfo>();
        }
        if (!(getActivity() instanceof SelectKeywordActivity)) {
            return;
        }

        // The finish button is enabled only while the selection holds at least one leaf: a
        // leafCount of 0 disables it, and 3 enables it.
        if (selectedKeywordRoot.leafCount <= 0) {
            ((SelectKeywordActivity) getActivity()).setRightButtonEnable(false);
        }
        else {
            ((SelectKeywordActivity) getActivity()).setRightButtonEnable(true);
        }
    }

    @Override
    public void onResume() {
        // Runs each time this fragment comes to the front, including after popping back from a
        // deeper level, and restores the plan list's title and a text-only cancel button.
        super.onResume();
        FragmentActivity activity = getActivity();
        if (!(activity instanceof SelectKeywordActivity)) {
            return;
        }
        SelectKeywordActivity keywordActivity = (SelectKeywordActivity) activity;
        keywordActivity.setTitle(R.string.key_selector);
        if (getResources() != null){
            keywordActivity.setLeftButtonDrawable(null);
            keywordActivity.setLeftButtonText(getResources().getString(R.string.cancle));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof SelectKeywordActivity)) {
            return;
        }
        // Rows with a negative position, no adapter or a null item are ignored.
        if (position < 0 || null == adapter || null == adapter.getItem(position)) {
            return;
        }

        SimpleMaterielInfo planMateriel = adapter.getItem(position);
        // Placeholder node, replaced by the existing selected plan node when one matches.
        SimpleMaterielInfo rootAdgroupMateriel = new SimpleMaterielInfo();
        if (selectedKeywordRoot == null) {
            return;
        }
        List<SimpleMaterielInfo> planList = selectedKeywordRoot.childrenMaterielList;

        if ((null != planList) && (null != planMateriel)) {
            // 找出adapter的这个计划里面所有选中的单元
            int selectedPlanIndex = planList.indexOf(planMateriel);
            // An already selected plan's node is reused with its adgroups. Otherwise a new empty
            // node copying the plan's id and name is linked under the root and added to it, so the
            // next fragment writes into the shared tree.
            if (selectedPlanIndex > -1) {
                rootAdgroupMateriel = selectedKeywordRoot.childrenMaterielList.get(selectedPlanIndex);
            }
            else {
                rootAdgroupMateriel.id = planMateriel.id;
                rootAdgroupMateriel.name = planMateriel.name;
                rootAdgroupMateriel.parentMateriel = selectedKeywordRoot;
                rootAdgroupMateriel.childrenMaterielList = new ArrayList<SimpleMaterielInfo>();
                selectedKeywordRoot.childrenMaterielList.add(rootAdgroupMateriel);
            }

            SimpleMaterielInfo unSelectedAdgroupRoot = null;
            // The backup tree's node for the same plan, if present, is passed on; it is null when
            // the backup tree is empty or lacks this plan.
            if (backupRoot != null && backupRoot.childrenMaterielList != null) {
                int unselectedPlanIndex = backupRoot.childrenMaterielList.indexOf(planMateriel);
                if (unselectedPlanIndex > -1) {
                    unSelectedAdgroupRoot = backupRoot.childrenMaterielList.get(unselectedPlanIndex);
                }
            }
            List<SelectedKeyword> unSelectedKeywordList = null;
            // The plan's stored keywords are found by its id in the map from createTree; the
            // result is null when no campaign data has been received here.
            if (keywordMap != null) {
                unSelectedKeywordList = keywordMap.get(Long.valueOf(planMateriel.id));
            }
            ((SelectKeywordActivity) activity).switchFragment(planMateriel, rootAdgroupMateriel, unSelectedAdgroupRoot,
                    unSelectedKeywordList);
        }
    }

    @Override
    public void onReceivedData(GetCampaignResponse data) {
        // Dismiss errors are caught and printed so the data is still applied; the field is cleared
        // so onDestroyView does not dismiss the dialog again.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
        // 初始化selected的根节点
        if (selectedKeywordRoot == null) {
            selectedKeywordRoot = new SimpleMaterielInfo();
        }
        // A null response shows the empty view and leaves the list, the trees and the button
        // unchanged.
        if (null == data) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        List<SimpleMaterielInfo> planList = new ArrayList<SimpleMaterielInfo>();
        CampaignType[] planes = data.data;
        if (planes != null && planes.length > 0) {
            SimpleMaterielInfo info = null;
            // Campaigns that are null or have no id are skipped; for example, three entries with
            // one missing campaignId yield two plan nodes.
            for (CampaignType campaignType : planes) {
                if (null == campaignType) {
                    continue;
                }
                if (null == campaignType.campaignId) {
                    continue;
                }
                info = new SimpleMaterielInfo();
                info.id = campaignType.campaignId;
                info.name = campaignType.campaignName;
                planList.add(info);
            }
        }

        // 构造backUp的树结构，需要用到暂存的keywordList
        keywordMap = Utils.createTree(selectedKeywordRoot, keywordList, planList, 1);
        Utils.createTree(backupRoot, keywordList, planList, 1);
        // Storing the list marks the plans as loaded, so a later onActivityCreated on the same
        // dataRoot takes the non-fetch branch.
        dataRoot.childrenMaterielList = planList;

        // The selected plans are passed along with the new list so the adapter can match the two.
        adapter.updateMaterials(planList, selectedKeywordRoot.childrenMaterielList);
        // 获取计划信息失败
        if (planList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (selectedKeywordRoot == null) {
            return;
        }

        // 返回此时选择word中是否已经有单元或词，没有，则diable完成按钮
        if (getActivity() instanceof SelectKeywordActivity) {
            if (selectedKeywordRoot.leafCount <= 0) {
                ((SelectKeywordActivity) getActivity()).setRightButtonEnable(false);
            }
            else {
                ((SelectKeywordActivity) getActivity()).setRightButtonEnable(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onReceivedDataFailed(long serviceCode) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            progressDialog = null;
        }

        emptyView.setVisibility(View.VISIBLE);

    }

}
