/*
 * Shows the ad-group level of a keyword picker: the ad groups under one plan (adgroupMateriel),
 * with a running count of the keywords already chosen in that plan. If the plan's child list is
 * still null, onActivityCreated shows a blocking progress dialog and asks the presenter to load
 * it. onReceivedData then builds the selection trees with Utils.createTree, caches the list on
 * adgroupMateriel and hands it to the adapter. A tap finds or creates the matching node under
 * selectedMateriel and asks SelectKeywordActivity to switch to the next level. The constructor
 * needs a non-null selectedMateriel, and setPlanMateriel and setSelectedKeywords must be called
 * before data arrives, because onReceivedData reads both.
 */
package com.baidu.melvilix.mobile.ui.selectkeyword;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.presenter3.AdgroupListPresenter;

import ui.adapter.MaterielSelectAdapter;

@SuppressLint("ValidFragment")
public class AdgroupListFragment extends Fragment implements NetCallBack<List<SimpleMaterielInfo>>, AdapterView.OnItemClickListener, View.OnClickListener {
    // 该层级的root
    public SimpleMaterielInfo adgroupMateriel;
    public MaterielSelectAdapter adapter;
    public View noDataView;
    public TextView planKeywordCount;
    public ProgressDialog progressDialog;
    public AdgroupListPresenter presenter;

    // 之前选过的
    public SimpleMaterielInfo selectedMateriel;
    // 按推广组id分组的已选词
    public Map<Long, List<SelectedKeyword>> adgroupKeywordMap;

    // 已经选过的 词列表
    public List<SelectedKeyword> selectedKeywords;
    // 计划
    public SimpleMaterielInfo planMateriel;

    /**
     * Leaves every field null: onActivityCreated then returns at once and onCreateView creates no
     * adapter.
     */
    public AdgroupListFragment() {}

    /**
     * selectedMateriel is dereferenced here, so passing null throws a NullPointerException; a
     * missing child list is replaced with an empty one so later indexOf and add calls work.
     */
    public AdgroupListFragment(SimpleMaterielInfo materiel, SimpleMaterielInfo selectedMateriel) {
        this.adgroupMateriel = materiel;
        this.selectedMateriel = selectedMateriel;
        if (selectedMateriel.childrenMaterielList == null) {
            selectedMateriel.childrenMaterielList = new ArrayList<>();
        }
        presenter = new AdgroupListPresenter(this);
    }

    /**
     * Recomputes selectedMateriel.leafCount as the sum of its children's leafCount; for example,
     * children with 2 and 3 give 5.
     */
    public final void updateSelectedLeafCount() {
        selectedMateriel.leafCount = 0;
        int childCount = selectedMateriel.childrenMaterielList.size();
        for (int i = 0; i < childCount; i++) {
            selectedMateriel.leafCount = selectedMateriel.leafCount + selectedMateriel.childrenMaterielList.get(i).leafCount;
        }
    }

    /**
     * Does the same sum for planMateriel, and leaves it unchanged when the plan or its child list
     * is null.
     */
    public final void updateLeafCounts() {
        if (planMateriel == null || planMateriel.childrenMaterielList == null) {
            return;
        }
        int countHaveSelected = planMateriel.childrenMaterielList.size();
        planMateriel.leafCount = 0;
        for (int i = 0; i < countHaveSelected; i++){
            planMateriel.leafCount = planMateriel.leafCount + planMateriel.childrenMaterielList.get(i).leafCount;
        }
    }

    @Override
    public void onReceivedData(List<SimpleMaterielInfo> dataList) {
        // The dialog is dismissed inside try and then nulled, so onDestroyView does not dismiss it
        // a second time.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
        if (selectedMateriel == null) {
            selectedMateriel = new SimpleMaterielInfo();
        }
        // Level 2 marks this as the ad-group layer; the returned map groups the selected keywords
        // by ad group id and is read in onItemClick.
        adgroupKeywordMap = Utils.createTree(selectedMateriel, selectedKeywords, dataList, 2);
        // The same tree is built on planMateriel so that its counts track the selection; the
        // returned map is not kept.
        Utils.createTree(planMateriel, selectedKeywords, dataList, 2);

        // Caching the list means a later onActivityCreated sees a non-null list and skips the
        // network request.
        adgroupMateriel.childrenMaterielList = dataList;
        // The adapter must already exist, which only happens when onCreateView had both materiels.
        adapter.updateMaterials(dataList, selectedMateriel.childrenMaterielList);

        // A null list and an empty list are both shown as "no data".
        if (dataList == null || dataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedDataFailed(long netReqId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
        // A failed load is shown as an empty list; the request id is not used.
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (adgroupMateriel == null) {
            return;
        }
        // Null means the list has never been loaded, while an empty list means it was loaded and
        // had no entries.
        List<SimpleMaterielInfo> dataList = adgroupMateriel.childrenMaterielList;
        if (dataList == null) {
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the dialog stays until a callback or onDestroyView dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.refreshing));
            progressDialog.show();
            // Loads the ad groups of the plan by its id; the result comes back through
            // onReceivedData or onReceivedDataFailed.
            presenter.loadAdgroups(adgroupMateriel.id);
        } else {
            if (dataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyword_select_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if (getResources() != null) {
            // Indents the list so that the ad groups sit under the plan header.
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.param_60_dp);
            listView.setLayoutParams(lp);
        }

        planKeywordCount = (TextView) view.findViewById(R.id.plan_keyword_count);

        RelativeLayout adgroupTitleLayout = (RelativeLayout) view.findViewById(R.id.adgroup_title_layout);
        // The ad-group header belongs to the keyword level, so it is hidden here.
        adgroupTitleLayout.setVisibility(View.GONE);

        if (selectedMateriel != null && !TextUtils.isEmpty(selectedMateriel.name)) {
            TextView planName = (TextView) view.findViewById(R.id.plan_name);
            planName.setText(selectedMateriel.name);
        }
        if (selectedMateriel != null) {
            // Shows the number of keywords already selected in this plan, taken from
            // selectedMateriel.leafCount.
            planKeywordCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.leafCount));
        }

        RelativeLayout planTitleLayout = (RelativeLayout) view.findViewById(R.id.plan_title_layout);
        planTitleLayout.setOnClickListener(this);
        if (adgroupMateriel != null && selectedMateriel != null) {
            // Level 2 tells the adapter it is listing ad groups; the adapter gets both the full
            // list and the selected list so it can mark the chosen rows.
            adapter = new MaterielSelectAdapter(adgroupMateriel.childrenMaterielList, selectedMateriel.childrenMaterielList, 2, getActivity());
            listView.setAdapter(adapter);
        }
        // noDataView is assigned last, but before onActivityCreated and the data callbacks use it.
        noDataView = view.findViewById(R.id.no_data);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof SelectKeywordActivity)) {
            return;
        }
        if (position < 0) {
            return;
        }
        if (adapter == null || adapter.getItem(position) == null) {
            return;
        }

        if (selectedMateriel != null && selectedMateriel.childrenMaterielList != null) {
            SimpleMaterielInfo current = adapter.getItem(position);
            int indexOfSelected;
            //selectedKeywordDate为我们需要返回的结果
            SimpleMaterielInfo selectedKeywordDate = new SimpleMaterielInfo();
            // indexOf relies on the elements' equals to find the ad group among those already
            // selected.
            indexOfSelected = selectedMateriel.childrenMaterielList.indexOf(current);
            if (indexOfSelected > -1) {//在选中的队列中
                selectedKeywordDate = selectedMateriel.childrenMaterielList.get(indexOfSelected);
            } else {//不在选中的队列中
                // A new node copies only the id and name, links back to the plan node, and gets an
                // empty keyword list. Adding it to the plan's selected children now lets the
                // keyword level record its choices under this node.
                selectedKeywordDate.id = current.id;
                selectedKeywordDate.name = current.name;
                selectedKeywordDate.parentMateriel = selectedMateriel;
                selectedKeywordDate.childrenMaterielList = new ArrayList<SimpleMaterielInfo>();
                selectedMateriel.childrenMaterielList.add(selectedKeywordDate);
            }
            int indexOfPlan ;

            //planMateriel用来统计已经选中的词数
            SimpleMaterielInfo allKeywordDate ;
            // The plan-side node is only looked up, never created, so null is passed on when the
            // plan tree has no entry for this ad group.
            if (planMateriel != null && planMateriel.childrenMaterielList != null) {
                indexOfPlan = planMateriel.childrenMaterielList.indexOf(current);
                if (indexOfPlan > -1) {
                    allKeywordDate = planMateriel.childrenMaterielList.get(indexOfPlan);
                } else {
                    allKeywordDate = null;
                }
            } else {
                allKeywordDate = null;
            }
            List<SelectedKeyword> keywordsAll = null;
            if (this.adgroupKeywordMap != null) {
                // Selected keywords for this ad group, or null when no map has been built yet or
                // the id has no entry.
                keywordsAll = this.adgroupKeywordMap.get(current.id);
            }

            ((SelectKeywordActivity) activity).switchFragment(current, selectedKeywordDate, allKeywordDate, keywordsAll);

        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the plan header returns to the previous screen.
        if (v.getId() == R.id.plan_title_layout) {
            if (getActivity() instanceof SelectKeywordActivity) {
                ((SelectKeywordActivity) getActivity()).onBackPressed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps a showing dialog from outliving the fragment's view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // checkEmpty runs only when the fragment is being removed, not on every pause such as when
        // the app goes to the background.
        if (!isRemoving() || selectedMateriel == null) {
            return;
        }
        selectedMateriel.checkEmpty();
    }

    public void setPlanMateriel(SimpleMaterielInfo planMateriel) {
        this.planMateriel = planMateriel;
    }

    public void setSelectedKeywords(List<SelectedKeyword> selectedKeywords) {
        this.selectedKeywords = selectedKeywords;
    }
}
