/*
 * Hosts a fragment stack for picking keywords level by level. It starts with PlanListFragment, and
 * switchFragment pushes AdgroupListFragment and then KeywordListFragment. All levels write into
 * the shared plan, adgroup and keyword tree under selectedKeywordRoot. The right title button
 * flattens that tree with Utils.transferTreeToList and appends the keywords received in the
 * intent. It then either returns the list or, when isToPreview is set, opens
 * PreviewSelectedKeywordActivity and forwards that screen's result. Back pops one level, and
 * leaving from the plan level saves the backup tree through SearchKeySelectBeanManager before
 * finishing.
 */
package com.baidu.melvilix.mobile.ui.selectkeyword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.SearchKeySelectBeanManager;

/**
 * @ClassName: SelectKeywordActivity
 * @Description: 风车词包批量排名选择词
 */
public class SelectKeywordActivity extends UmbrellaBaseActiviy implements IFcProduct {

    public static final String TAG = "SelectKeywordActivity";
    /**
     * Created in the constructor and handed to PlanListFragment, which fills its child list with
     * plans.
     */
    private SimpleMaterielInfo dataRoot;
    private SimpleMaterielInfo selectedKeywordRoot;
    /**
     * Separate tree handed to PlanListFragment as its backup root and saved when back leaves the
     * activity.
     */
    private SimpleMaterielInfo backupSelectedKeywordRoot;
    /**
     * Read from the intent; it decides whether the right button opens the preview screen or
     * returns the list directly.
     */
    private boolean isToPreview;
    private FragmentManager manager;
    private String topbarRightText;
    /**
     * Static flag read in onBackPressed: when set, it is cleared and one extra back step follows
     * the current pop.
     */
    public static boolean isBackToPlanList;
    private static final int REQUEST_SKIP_TO_PREVIEW_CODE = 1;
    // 已经选择过的关键字列表
    private ArrayList<SelectedKeyword> keywordList;
    /**
     * Copy of the incoming list, appended to the flattened tree on submit.
     */
    public List<SelectedKeyword> backupKeywordList;

    public SelectKeywordActivity() {
        this.dataRoot = new SimpleMaterielInfo();
    }

    /**
     * 初始化传递过来的参数
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        topbarRightText = intent.getStringExtra("key_select_keyword_topbar_right_text");
        // Defaults to false when the extra is absent.
        isToPreview = intent.getBooleanExtra("key_select_keyword_is_to_preview", false);

        if (intent.getSerializableExtra("intent_keyword_list_selected") instanceof ArrayList<?>) {
            try {
                keywordList = (ArrayList<SelectedKeyword>) intent
                        .getSerializableExtra("intent_keyword_list_selected");
                // The clone is shallow, so backupKeywordList holds the same SelectedKeyword
                // objects in a separate list.
                Object cloneObject = keywordList;
                if(cloneObject instanceof List<?>) {
                    backupKeywordList = (List<SelectedKeyword>) ((ArrayList<SelectedKeyword>) cloneObject).clone();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Title: initTitle
     * @Description: 初始化标题栏
     */
    private void initTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);

        // An empty or missing right-button text falls back to the commit string.
        if (TextUtils.isEmpty(topbarRightText)) {
            topbarRightText = getString(R.string.commit);
        }

        setRightButtonText(topbarRightText);
    }

    /**
     * @Title: initView
     * @Description:初始化view层
     */
    private void initView() {
        initTitle();

        // 进入到的第一个页面是计划列表
        PlanListFragment fragment = new PlanListFragment(dataRoot, selectedKeywordRoot);

        // Set before the transaction so the fragment has both values when its campaign data
        // arrives.
        fragment.setBackupRoot(backupSelectedKeywordRoot);
        fragment.setKeywordList(keywordList);

        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, at the
        // cost of this transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * @Title: switchFragment
     * @Description: 转化当前选择项的fragment
     */
    public void switchFragment(SimpleMaterielInfo planMateriel, SimpleMaterielInfo rootAdgroupMateriel,
            SimpleMaterielInfo unSelectedAdgroupRoot, List<SelectedKeyword> unSelectedKewordList) {

        Fragment fragment = null;
        FragmentTransaction transaction = manager.beginTransaction();

        // Back stack depth picks the level. With only the plan list shown and nothing stacked, a
        // click opens the adgroup level; once one entry is stacked, the next click opens the
        // keyword level.
        if (manager.getBackStackEntryCount() > 0) {
            fragment = new KeywordListFragment(planMateriel, rootAdgroupMateriel);
            ((KeywordListFragment) fragment).setPlanMateriel(unSelectedAdgroupRoot);
            // 把暂存的关键字，传入词fragment
            ((KeywordListFragment) fragment).setSelectedKeywords(unSelectedKewordList);
        } else {
            fragment = new AdgroupListFragment(planMateriel, rootAdgroupMateriel);
            ((AdgroupListFragment) fragment).setPlanMateriel(unSelectedAdgroupRoot);
            // 把暂存的关键字，传入单元fragment
            ((AdgroupListFragment) fragment).setSelectedKeywords(unSelectedKewordList);
        }

        transaction.replace(R.id.fragment_container, fragment);
        // Each switch is stacked so that onBackPressed can pop back one level.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyword_select_activity);
        initIntent();
        // initIntent never sets selectedKeywordRoot, so the tree starts empty; these checks give
        // PlanListFragment a root with a non-null child list.
        if (selectedKeywordRoot == null) {
            selectedKeywordRoot = new SimpleMaterielInfo();
        }
        if (selectedKeywordRoot.childrenMaterielList == null) {
            selectedKeywordRoot.childrenMaterielList = new ArrayList<SimpleMaterielInfo>();
        }
        // PlanListFragment builds the keywords passed in under this root too; back saves it.
        backupSelectedKeywordRoot = new SimpleMaterielInfo();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SKIP_TO_PREVIEW_CODE:
                // An OK preview result is forwarded as this activity's result, with an empty list
                // when the preview sent none. Any other result closes this activity without
                // setting one.
                if (resultCode == RESULT_OK) {
                    ArrayList<SelectedKeyword> list = new ArrayList<SelectedKeyword>();
                    if (data != null && data.getSerializableExtra("intent_keyword_list_selected") != null && data.getSerializableExtra("intent_keyword_list_selected") instanceof ArrayList) {
                        list = (ArrayList<SelectedKeyword>) data
                                .getSerializableExtra("intent_keyword_list_selected");
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_keyword_list_selected", list);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Cancel finishes without a result and without saving the backup tree, unlike leaving
        // through back.
        this.finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        Fragment fragment = manager.findFragmentById(R.id.fragment_container);
        // Leaf counts in the keyword fragment are refreshed before the tree is flattened.
        if (fragment instanceof KeywordListFragment) {
            ((KeywordListFragment) fragment).updateLeafCounts();
        }
        ArrayList<SelectedKeyword> list = Utils.transferTreeToList(selectedKeywordRoot);
        // The incoming keywords are appended unchanged, so the result holds both those and the
        // ones picked in the tree.
        if(list != null && backupKeywordList != null && !backupKeywordList.isEmpty()){
            list.addAll(backupKeywordList);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_keyword_list_selected", list);
        Intent intent = new Intent();
        intent.putExtras(bundle);

        if (isToPreview) {
            LogUtil.I(TAG, "skip to preview page");
            intent.setClass(this, PreviewSelectedKeywordActivity.class);
            this.startActivityForResult(intent, REQUEST_SKIP_TO_PREVIEW_CODE);
        } else {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void setTitle(int resId) {
        // Both setTitle overloads go to the base title bar; the fragments call the int form from
        // onResume.
        this.setTitleText(resId);
    }

    public void setTitle(String title) {
        this.setTitleText(title);
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false at the plan level, where leaving saves the backup
        // tree and finishes.
        if (!manager.popBackStackImmediate()) {
            saveSelectedKeyword(backupSelectedKeywordRoot);
            finish();
        }
        // For example, from the keyword level with the flag set, the first pop reaches adgroups
        // and the recursive call reaches the plan list.
        if (isBackToPlanList) {
            isBackToPlanList = false;
            this.onBackPressed();
        }
    }

    /**
     * @Title: saveSelectedKeyword
     * @Description: 保存进pm的关键字树
     */
    private void saveSelectedKeyword(SimpleMaterielInfo selectedKeywordRoot) {
        // Walks the plan, adgroup and keyword levels, skipping null nodes and null child lists. It
        // collects each non-null keyword's id and the id of each plan that has at least one
        // keyword. The tree and both id lists are saved in either branch; the lists are empty when
        // the root or its child list is null.
        List<Long> selectedIdList = new ArrayList<Long>();
        List<Long> selectedKeywordIdList = new ArrayList<Long>();
        if (null != selectedKeywordRoot && null != selectedKeywordRoot.childrenMaterielList) {
            int planSize = selectedKeywordRoot.childrenMaterielList.size();
            for (int i = 0; i < planSize; i++) {
                SimpleMaterielInfo plan = selectedKeywordRoot.childrenMaterielList.get(i);
                if (null != plan && null != plan.childrenMaterielList) {
                    int adgroupSize = plan.childrenMaterielList.size();
                    boolean isPlanSelected = true;
                    for (int j = 0; j < adgroupSize; j++) {
                        SimpleMaterielInfo adgroup = plan.childrenMaterielList.get(j);
                        if (null != adgroup && null != adgroup.childrenMaterielList) {
                            int keywordSize = adgroup.childrenMaterielList.size();
                            for (int k = 0; k < keywordSize; k++) {
                                SimpleMaterielInfo keyword = adgroup.childrenMaterielList.get(k);
                                if (null != keyword) {
                                    isPlanSelected = false;
                                    selectedKeywordIdList.add(keyword.id);
                                }
                            }
                        }
                    }

                    // isPlanSelected turns false at the first keyword found, so a plan whose
                    // adgroups hold 2 and 0 keywords adds its id once, along with 2 keyword ids.
                    if (!isPlanSelected) {
                        selectedIdList.add(plan.id);
                    }
                }
            }
            SearchKeySelectBeanManager.saveSelectedKeywordTree(selectedKeywordRoot);
            SearchKeySelectBeanManager.saveSelectedKeywords(selectedIdList, selectedKeywordIdList);

        } else {
            SearchKeySelectBeanManager.saveSelectedKeywordTree(selectedKeywordRoot);
            SearchKeySelectBeanManager.saveSelectedKeywords(selectedIdList, selectedKeywordIdList);
        }
    }

}
