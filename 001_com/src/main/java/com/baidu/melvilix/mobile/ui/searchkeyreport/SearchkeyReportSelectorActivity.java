/*
 * Lets the user pick keywords by drilling through plan, adgroup and keyword fragments that edit a
 * shared selection tree. onCreate loads the saved tree once as the working root and a second time
 * as a backup. Fragments call switchFragment to go down one level, and the back-stack depth
 * decides which level comes next. The right title button saves the working tree and returns
 * RESULT_OK. Back or the left button pops one level, or at the top level saves the backup and
 * finishes. saveSelectedKeyword walks the three-level tree to collect keyword ids and campaign
 * ids.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.SearchKeySelectBeanManager;
import com.baidu.melvilix.mobile.ui.selectkeyword.AdgroupListFragment;
import com.baidu.melvilix.mobile.ui.selectkeyword.KeywordListFragment;
import com.baidu.melvilix.mobile.ui.selectkeyword.PlanListFragment;

public class SearchkeyReportSelectorActivity extends UmbrellaBaseActiviy implements IFcProduct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchkey_report_selector);
        selectedKeywordRoot = SearchKeySelectBeanManager.loadSelectedKeywordTree();
        // Only the working root is given an empty tree and child list when none is stored; the
        // backup is left as loaded.
        if (selectedKeywordRoot == null) {
            selectedKeywordRoot = new SimpleMaterielInfo();
        }

        if (selectedKeywordRoot.childrenMaterielList == null) {
            selectedKeywordRoot.childrenMaterielList = new ArrayList<SimpleMaterielInfo>();
        }
        backupSelectedKeywordRoot = SearchKeySelectBeanManager.loadSelectedKeywordTree();
        initView();
    }

    private void initTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.create_report);
        setTitleText(R.string.key_selector);
    }

    private void initView() {
        initTitle();
        // 添加第一个fragment
        PlanListFragment fragment = new PlanListFragment(this.dataRoot, this.selectedKeywordRoot);
        fragment.setBackupRoot(this.backupSelectedKeywordRoot);
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void setTitle(String title) {
        setTitleText(title);
    }


    /**
     * With an empty back stack the next level is adgroups; otherwise it is keywords. For example,
     * the first call pushes AdgroupListFragment (count 0) and the second pushes
     * KeywordListFragment (count 1). Each call adds to the back stack so that back returns one
     * level.
     */
    public void switchFragment(SimpleMaterielInfo simpleMaterielInfo, SimpleMaterielInfo selectedRoot,
                               SimpleMaterielInfo backShowInfo) {
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment;

        if (manager.getBackStackEntryCount() > 0) {
            fragment = new KeywordListFragment(simpleMaterielInfo, selectedRoot);
            ((KeywordListFragment) fragment).setPlanMateriel(backShowInfo);
        } else {
            fragment = new AdgroupListFragment(simpleMaterielInfo, selectedRoot);
            ((AdgroupListFragment) fragment).setPlanMateriel(backShowInfo);
        }

        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);

        // The keyword list updates its leaf counts before the tree is saved.
        Fragment fragment = manager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof KeywordListFragment) {
            ((KeywordListFragment) fragment).updateLeafCounts();
        }
        saveSelectedKeyword(selectedKeywordRoot);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setTitle(int resId) {
        setTitleText(resId);
    }

    /**
     * Walks campaign, adgroup and keyword levels. Each non-null keyword adds its id, and a
     * campaign id is added once if any keyword under it was found. For example, a campaign with
     * two adgroups holding 2 and 1 keywords adds three keyword ids and one campaign id, while a
     * campaign with only empty adgroups adds none. A null root saves two empty lists.
     */
    private void saveSelectedKeyword(SimpleMaterielInfo root) {
        List<Long> selectedCampaigns = new ArrayList<Long>();
        List<Long> selectedKeywords = new ArrayList<Long>();
        int campaignSize, adgroupSize, keywordSize;
        SimpleMaterielInfo campaignInfo, adgroupInfo, keywordInfo;
        boolean isAllRight = true;

        if (root != null && root.childrenMaterielList != null) {
            campaignSize = root.childrenMaterielList.size();
            for (int i = 0; i < campaignSize; i++) {
                campaignInfo = root.childrenMaterielList.get(i);
                if (campaignInfo != null && campaignInfo.childrenMaterielList != null) {
                    adgroupSize = campaignInfo.childrenMaterielList.size();
                    // Reset for each campaign; any non-null keyword below it sets it to false.
                    isAllRight = true;
                    for (int j = 0; j < adgroupSize; j++) {
                        adgroupInfo = campaignInfo.childrenMaterielList.get(j);
                        if (adgroupInfo != null && adgroupInfo.childrenMaterielList != null) {
                            keywordSize = adgroupInfo.childrenMaterielList.size();
                            for (int k = 0; k < keywordSize; k++) {
                                keywordInfo = adgroupInfo.childrenMaterielList.get(k);
                                if (keywordInfo != null) {
                                    selectedKeywords.add(keywordInfo.id);
                                    isAllRight = false;
                                }
                            }
                        }

                    }
                    if (!isAllRight) {
                        selectedCampaigns.add(campaignInfo.id);
                    }
                }
            }
            SearchKeySelectBeanManager.saveSelectedKeywordTree(root);
            SearchKeySelectBeanManager.saveSelectedKeywords(selectedCampaigns, selectedKeywords);
        } else {
            SearchKeySelectBeanManager.saveSelectedKeywordTree(root);
            SearchKeySelectBeanManager.saveSelectedKeywords(selectedCampaigns, selectedKeywords);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // popBackStackImmediate returns false at the plan level. Only then is the backup saved
        // over the working edits, and the activity finishes without setting a result.
        if (!manager.popBackStackImmediate()) {
            saveSelectedKeyword(backupSelectedKeywordRoot);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the system back key follows the same pop-or-restore path as the
        // left button.
        if (!manager.popBackStackImmediate()) {
            saveSelectedKeyword(backupSelectedKeywordRoot);
            finish();
        }
    }

    /**
     * manager is set in initView, and every later fragment call depends on it.
     */
    private FragmentManager manager;
    private SimpleMaterielInfo selectedKeywordRoot;
    private SimpleMaterielInfo backupSelectedKeywordRoot;
    private SimpleMaterielInfo dataRoot = new SimpleMaterielInfo();
}
