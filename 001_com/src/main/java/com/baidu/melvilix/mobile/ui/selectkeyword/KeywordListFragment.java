/*
 * Shows the keyword level of the picker: the keywords of one ad group (adgroupMateriel), which the
 * user can tick one by one or all at once. Each tick is recorded in
 * selectedMateriel.childrenMaterielList. The counts are then pushed up through parentMateriel and
 * planMateriel by updateLeafCounts, the labels are refreshed, and updateRightButton enables the
 * activity's confirm button when any plan has a selected keyword. Keywords are loaded by the
 * presenter only when the ad group's list is still null. When they arrive, the selected keywords
 * are removed from the activity's backupKeywordList. onCreateView must run before the data
 * callbacks, because they use checkBox, adgroupCount, noDataView and the adapter.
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
import android.widget.ImageView;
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

import app.presenter3.KeywordLookupPresent;

import ui.adapter.MaterielSelectAdapter;

@SuppressLint("ValidFragment")
public class KeywordListFragment extends Fragment implements NetCallBack<List<SimpleMaterielInfo>>, AdapterView.OnItemClickListener, View.OnClickListener {
    // 该分组下的所有词
    public SimpleMaterielInfo adgroupMateriel;
    /**
     * Keywords chosen earlier, passed in through setSelectedKeywords and used to rebuild the
     * selection tree and to prune backupKeywordList.
     */
    public List<SelectedKeyword> selectedKeywords;
    // 之前已选中的词,带入
    public SimpleMaterielInfo selectedMateriel;
    public MaterielSelectAdapter adapter;
    public View noDataView;
    public TextView adgroupCount;
    public ProgressDialog progressDialog;
    public RelativeLayout checkBoxLayout;
    public KeywordLookupPresent presenter;

    public TextView planKeywordCount;
    // 计划
    public SimpleMaterielInfo planMateriel;

    public KeywordListFragment() {}

    /**
     * selectedMateriel is dereferenced, so null throws a NullPointerException; a missing child
     * list becomes an empty list, which the toggle code relies on.
     */
    public KeywordListFragment(SimpleMaterielInfo adgroup, SimpleMaterielInfo selectedMateriel) {
        this.adgroupMateriel = adgroup;
        this.selectedMateriel = selectedMateriel;
        if (selectedMateriel.childrenMaterielList == null) {
            selectedMateriel.childrenMaterielList = new ArrayList<>();
        }
        presenter = new KeywordLookupPresent(this);

    }

    /**
     * Select-all indicator: its selected state means every keyword of the ad group is chosen.
     */
    public ImageView checkBox;

    /**
     * The ad-group count is the number of selected keywords; the plan count is the sum over its ad
     * groups, skipping null entries. For example, if this ad group now has 2 and a sibling has 3,
     * the plan shows 5. planMateriel is recalculated the same way, but only when the selected node
     * has a parent with a child list.
     */
    public void updateLeafCounts() {
        selectedMateriel.leafCount = selectedMateriel.childrenMaterielList.size();
        if (selectedMateriel.parentMateriel != null && selectedMateriel.parentMateriel.childrenMaterielList != null) {
            selectedMateriel.parentMateriel.leafCount = 0;
            List<SimpleMaterielInfo> dataList = selectedMateriel.parentMateriel.childrenMaterielList;
            for (SimpleMaterielInfo mater : dataList) {
                if (mater != null) {
                    selectedMateriel.parentMateriel.leafCount += mater.leafCount;
                }
            }
            if (planMateriel == null || planMateriel.childrenMaterielList == null) {
                return;
            }
            planMateriel.leafCount =  planMateriel.childrenMaterielList.size();
            if (planMateriel.parentMateriel != null && planMateriel.parentMateriel.childrenMaterielList != null) {
                planMateriel.parentMateriel.leafCount = 0;
                List<SimpleMaterielInfo> dataListTemp = planMateriel.parentMateriel.childrenMaterielList;
                for (SimpleMaterielInfo mater : dataListTemp) {
                    if (mater != null) {
                        planMateriel.parentMateriel.leafCount += mater.leafCount;
                    }
                }
            }
        }
    }
    //减去待添加的词
    public final void removeSelectedFromBackup() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof SelectKeywordActivity)) {
            return;
        }
        List<SelectedKeyword> backupKeywordList =
            ((SelectKeywordActivity) activity).backupKeywordList;
        if (selectedKeywords == null || backupKeywordList == null) {
            return;
        }
        for (int i = 0; i < selectedKeywords.size(); i++) {
            SelectedKeyword selected = selectedKeywords.get(i);
            if (selected == null) {
                continue;
            }
            for (int j = 0; j < backupKeywordList.size(); j++) {
                SelectedKeyword backup = backupKeywordList.get(j);
                if (backup != null) {
                    if (selected.getKeywordId() == backup.getKeywordId()) {
                        // After a removal, j is stepped back so that the element shifted into slot
                        // j is checked too. For example, selected id 5 turns the backup list [5,
                        // 7, 5] into [7].
                        backupKeywordList.remove(j);
                        j--;
                    }
                }
            }

        }
    }

    /**
     * Adds up leafCount over the children of selectedMateriel's grandparent, skipping null
     * entries. It returns 0 whenever a link in that chain or the child list is missing.
     */
    public final int sumSiblingLeafCount() {
        int sumSiblingLeafCount = 0;
        if (selectedMateriel == null) {
            return sumSiblingLeafCount;
        }
        if (selectedMateriel.parentMateriel == null) {
            return sumSiblingLeafCount;
        }
        if (selectedMateriel.parentMateriel.parentMateriel == null) {
            return sumSiblingLeafCount;
        }
        List<SimpleMaterielInfo> siblingMaterialList = selectedMateriel.parentMateriel.parentMateriel.childrenMaterielList;
        if (siblingMaterialList == null) {
            return sumSiblingLeafCount;
        }
        for (int i = 0; i < siblingMaterialList.size(); i++) {
            SimpleMaterielInfo simpleMaterielInfo = siblingMaterialList.get(i);
            if (simpleMaterielInfo == null) {
                continue;
            }
            sumSiblingLeafCount = sumSiblingLeafCount + simpleMaterielInfo.leafCount;
        }
        return sumSiblingLeafCount;
    }

    @Override
    public void onReceivedData(List<SimpleMaterielInfo> dataList) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
        // A null adapter also means onCreateView never built the list, so there is nothing to
        // fill.
        if (adgroupMateriel == null || selectedMateriel == null || adapter == null) {
            // 请求回来页面之前请求的数据已经不在了
            return;
        }
        if (selectedMateriel == null) {
            selectedMateriel = new SimpleMaterielInfo();
        }
        // Level 3 marks the keyword layer; both trees are rebuilt from the loaded keywords, and
        // the returned maps are not kept.
        Utils.createTree(selectedMateriel, selectedKeywords, dataList, 3);
        Utils.createTree(planMateriel, selectedKeywords, dataList, 3);
        List<SimpleMaterielInfo> keywordList = dataList;
        // Runs after the trees are built, so the backup list loses exactly the keywords that are
        // selected now.
        removeSelectedFromBackup();
        if (selectedMateriel != null && selectedMateriel.childrenMaterielList != null) {
            adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.childrenMaterielList.size()));
        }
        // Cached so that returning to this fragment reuses the list without another request.
        adgroupMateriel.childrenMaterielList = dataList;
        adapter.updateMaterials(dataList, selectedMateriel.childrenMaterielList);

        if (keywordList == null || keywordList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, 0));
            // With no keywords, select-all has no meaning, so the box is hidden and the count is
            // forced to 0.
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            if (selectedMateriel != null && selectedMateriel.childrenMaterielList != null) {
                // Only the sizes are compared: if every loaded keyword is selected, the box is
                // ticked. Otherwise it is left as it is.
                if (dataList.size() == selectedMateriel.childrenMaterielList.size()) {
                    checkBox.setSelected(true);
                }
            }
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
        noDataView.setVisibility(View.VISIBLE);
        // On failure the screen shows the same empty state as a load that returns no keywords.
        adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, 0));
        checkBox.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (adgroupMateriel == null) {
            return;
        }
        List<SimpleMaterielInfo> dataList = adgroupMateriel.childrenMaterielList;
        // Null means not loaded yet; this dialog cannot be cancelled, so it stays until a callback
        // or onDestroyView closes it.
        if (dataList == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.refreshing));
            progressDialog.show();

            // Loads the keywords of this ad group by its id.
            presenter.loadWordById(adgroupMateriel.id);
        } else {
            if (dataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, 0));
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                // For a cached list, the select-all box is restored the same way as after a fresh
                // load.
                if (selectedMateriel != null && selectedMateriel.childrenMaterielList != null) {
                    if (dataList.size() == selectedMateriel.childrenMaterielList.size()) {
                        checkBox.setSelected(true);
                    }
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyword_select_fragment, container, false);
        //关键词列表
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        checkBox = (ImageView) view.findViewById(R.id.adgroup_check_box);
        checkBoxLayout = (RelativeLayout) view.findViewById(R.id.adgroup_check_box_layout);
        checkBox.setOnClickListener(this);
        checkBoxLayout.setOnClickListener(this);
        //已选推广组词数
        adgroupCount = (TextView) view.findViewById(R.id.adgroup_count);
        planKeywordCount = (TextView) view.findViewById(R.id.plan_keyword_count);
        // Both counts need the parent plan node; without it, both labels show the no-data text
        // instead of numbers.
        if (selectedMateriel != null && selectedMateriel.childrenMaterielList != null && selectedMateriel.parentMateriel != null) {
            adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.childrenMaterielList.size()));
            planKeywordCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.parentMateriel.leafCount));
        } else {
            adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.no_data_str));
            planKeywordCount.setText(DataManager.getInstance().getContext().getString(R.string.no_data_str));
        }
        //计划名称
        if (selectedMateriel != null) {
            if (selectedMateriel.parentMateriel != null && !TextUtils.isEmpty(selectedMateriel.parentMateriel.name)) {
                TextView planName = (TextView) view.findViewById(R.id.plan_name);
                planName.setText(selectedMateriel.parentMateriel.name);
            }
        }
        if (adgroupMateriel != null && !TextUtils.isEmpty(adgroupMateriel.name)) {
            TextView adgroupName = (TextView) view.findViewById(R.id.adgroup_name);
            adgroupName.setText(adgroupMateriel.name);
        }

        RelativeLayout planTitleLayout = (RelativeLayout) view.findViewById(R.id.plan_title_layout);
        planTitleLayout.setOnClickListener(this);
        RelativeLayout adgroupTitleLayout = (RelativeLayout) view.findViewById(R.id.adgroup_title_layout);
        // The two headers take the user back by different amounts; see onClick.
        adgroupTitleLayout.setOnClickListener(this);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if (getResources() != null) {
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.param_52_dp);
            listView.setLayoutParams(lp);
        }
        if (adgroupMateriel != null && selectedMateriel != null) {

            // Level 3 tells the adapter these rows are keywords; the selected list is shared, so
            // later changes show after notifyDataSetChanged.
            adapter = new MaterielSelectAdapter(adgroupMateriel.childrenMaterielList, selectedMateriel.childrenMaterielList, 3, getActivity());
            listView.setAdapter(adapter);
        }
        noDataView = view.findViewById(R.id.no_data);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && adapter != null) {
            if (selectedMateriel != null && selectedMateriel.childrenMaterielList != null) {
                SimpleMaterielInfo currentMateriel = adapter.getItem(position);
                if (currentMateriel == null) {
                    return;
                }
                // A tap toggles the keyword: it is added if absent and removed if present. indexOf
                // uses the elements' equals.
                int selectedIndex = selectedMateriel.childrenMaterielList.indexOf(currentMateriel);
                if (selectedIndex < 0) {
                    selectedMateriel.childrenMaterielList.add(currentMateriel);
                    // The box is ticked when the selection reaches the full list; for example,
                    // tapping the fourth of four keywords with three selected makes both sizes 4.
                    if (selectedMateriel.childrenMaterielList.size() == adgroupMateriel.childrenMaterielList.size()) {
                        checkBox.setSelected(true);
                    }
                } else {
                    selectedMateriel.childrenMaterielList.remove(selectedIndex);
                    // Removing any keyword means not all of them are selected any more.
                    checkBox.setSelected(false);
                }
                adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.childrenMaterielList.size()));
                // The counts are refreshed before the plan label is set, so the label shows the
                // new total.
                updateLeafCounts();
                if (selectedMateriel != null && selectedMateriel.parentMateriel != null) {
                    planKeywordCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.parentMateriel.leafCount));
                }
                // The adapter holds the same selected list, so a redraw is enough to show the
                // change.
                adapter.notifyDataSetChanged();
                updateRightButton();
            }
        }
    }

    public final void updateRightButton() {
        if (selectedMateriel == null) {
            return;
        }
        if (selectedMateriel.parentMateriel == null ||
                selectedMateriel.parentMateriel.parentMateriel == null) {
            return;
        }
        if (!(getActivity() instanceof SelectKeywordActivity)) {
            return;
        }
        // Counts are refreshed first, because the sum below reads leafCount values that the last
        // change may have altered.
        updateLeafCounts();

        int leafSum = sumSiblingLeafCount();

        // The confirm button is enabled only when at least one keyword is selected in any of the
        // summed nodes.
        if (leafSum <= 0) {
            ((SelectKeywordActivity) getActivity()).setRightButtonEnable(false);
        } else {
            ((SelectKeywordActivity) getActivity()).setRightButtonEnable(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.adgroup_check_box || id == R.id.adgroup_check_box_layout) {
            // The box is flipped before the list checks, so when either list is null only the icon
            // changes.
            checkBox.setSelected(!checkBox.isSelected());
            if (adgroupMateriel == null || adgroupMateriel.childrenMaterielList == null) {
                return;
            }
            if (selectedMateriel == null || selectedMateriel.childrenMaterielList == null) {
                return;

            }
            // If everything is selected, the selection is cleared. Otherwise it is replaced by the
            // full list, and clearing first avoids duplicates; for example, 2 of 5 selected
            // becomes 5.
            if (selectedMateriel.childrenMaterielList.size() == adgroupMateriel.childrenMaterielList.size()) { //已全选,清空
                selectedMateriel.childrenMaterielList.clear();
            } else { //未全选,全选
                selectedMateriel.childrenMaterielList.clear();
                selectedMateriel.childrenMaterielList.addAll(adgroupMateriel.childrenMaterielList);
            }
            adgroupCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.childrenMaterielList.size()));
            updateLeafCounts();
            if (selectedMateriel != null && selectedMateriel.parentMateriel != null) {
                planKeywordCount.setText(DataManager.getInstance().getContext().getString(R.string.slected_count, selectedMateriel.parentMateriel.leafCount));

            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateRightButton();
        } else if (id == R.id.adgroup_title_layout) {
            // The ad-group header goes back one level, to the ad-group list.
            if (getActivity() instanceof SelectKeywordActivity) {
                ((SelectKeywordActivity) getActivity()).onBackPressed();
            }
        } else if (id == R.id.plan_title_layout) {
            if (getActivity() instanceof SelectKeywordActivity) {
                // The plan header sets the activity's static flag before going back, which tells
                // SelectKeywordActivity to return to the plan list.
                SelectKeywordActivity.isBackToPlanList = true;
                ((SelectKeywordActivity) getActivity()).onBackPressed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing, so it does not outlive the view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isRemoving() || selectedMateriel == null) {
            return;
        }
        // When the fragment is being removed, the counts are brought up to date before checkEmpty
        // is called.
        updateLeafCounts();
        selectedMateriel.checkEmpty();
    }

    public void setPlanMateriel(SimpleMaterielInfo planMateriel) {
        this.planMateriel = planMateriel;
    }

    public void setSelectedKeywords(List<SelectedKeyword> selectedKeywords) {
        this.selectedKeywords = selectedKeywords;
    }
}
