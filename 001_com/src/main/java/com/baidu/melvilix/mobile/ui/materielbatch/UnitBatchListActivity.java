/*
 * Batch list of AdgroupInfo rows taken from the UNIT materials in MaterialsManager, offering two
 * actions: start/pause and price, both started for a result. initBottomLayout hides the
 * match-pattern button and its divider, so enableBottomButtons and onClick handle only the two
 * remaining views. Selected ids live in idList, whose size sets the title count and whether the
 * buttons can be used. onActivityResult turns a child screen's success and failure counts into one
 * top toast.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.controller.MaterialsManager.Materials;
import com.baidu.commonlib.melvilix.controller.MaterialsManager.Page;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import app.batch.ui.AdgroupListAdapter;

public class UnitBatchListActivity extends BaseBatchMaterialListActivity<AdgroupInfo> implements View.OnClickListener,
        IFcProduct {

    @Override
    public void updateBottom() {
        // Null becomes an empty list, so with nothing selected both buttons are disabled and gray.
        if (idList == null) {
            idList = new ArrayList<Long>();
        }
        int size = idList.size();
        boolean enable = size > 0 ? true : false;
        enableBottomButtons(enable);
    }

    private void enableBottomButtons(boolean enable) {
        startPauseTextView.setEnabled(enable);
        modifyPriceTextView.setEnabled(enable);
        // The hidden match-pattern view is left untouched here.
        if (enable) {
            startPauseTextView.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        } else {
            startPauseTextView.setTextColor(getResources().getColor(R.color.color_gray));
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateBottom();
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        // Until an adapter exists the title keeps the zero from initTitle; after that it shows the
        // size of idList, e.g. 6 selected units fill the format with 6.
        if(adapter == null){
            return;
        }
        if (idList == null) {
            idList = new ArrayList<Long>();
        }
        int size = idList.size();
        setTitleText(String.format(getString(R.string.unit_count_format_type), size));
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleText(String.format(getString(R.string.unit_count_format_type), 0));
    }

    @Override
    public void initBottomLayout() {
        // Hiding this view and splitLineSecond removes the third button and its separator; no
        // click listener is set on it.
        matchPatternTextView.setVisibility(View.GONE);
        splitLineSecond.setVisibility(View.GONE);
        modifyPriceTextView.setOnClickListener(this);
        startPauseTextView.setOnClickListener(this);
    }

    @Override
    public void prepareData() {
        Page cache = Page.MAIN;
        // sourceType 0 means the MAIN cache; any other value means TEMP.
        if (sourceType != 0) {
            cache = Page.TEMP;
        }
        dataList = (List<AdgroupInfo>) MaterialsManager.getMaterialsInfoList(Materials.UNIT, cache);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results show nothing; count extras default to 0 when absent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        int failCount = data.getIntExtra("KEY_FAILED_UPDATE_ITEM_COUNT", 0);
        int successCount = data.getIntExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", 0);
        String successTip = null;
        String failTip = null;
        switch (requestCode) {
            case 3:
                successTip = getString(R.string.batch_update_price_success, successCount, getString(R.string.batch_unit));
                failTip = getString(R.string.batch_update_price_failed, failCount, getString(R.string.batch_unit));
                break;
            // Request code 1 is the start/pause reply; it also sets showAll, and an absent
            // KEY_IS_PAUSE picks the start wording.
            case 1:
                showAll = true;
                boolean flag = data.getBooleanExtra("KEY_IS_PAUSE", false);
                if (flag) {
                    successTip = getString(R.string.keys_pause_success_format, successCount, getString(R.string.batch_unit));
                    failTip = getString(R.string.keys_pause_fail_format, failCount, getString(R.string.batch_unit));
                } else {
                    successTip = getString(R.string.keys_start_success_format, successCount, getString(R.string.batch_unit));
                    failTip = getString(R.string.keys_start_fail_format, failCount, getString(R.string.batch_unit));
                }
                break;
            // Other codes leave both tips null, so no toast appears.
            default:
                break;
        }
        if (successTip != null && failTip != null) {
            String tip = null;
            // For example, 4 succeeded and 0 failed shows only the success tip; 0 and 2 shows only
            // the failure tip; 0 and 0 shows nothing.
            if (successCount > 0 && failCount > 0) {
                tip = successTip + "," + failTip;
            } else if (successCount > 0 && failCount <= 0) {
                tip = successTip;
            } else if (successCount <= 0 && failCount > 0) {
                tip = failTip;
            }
            if (tip != null) {
                showTopToast(tip);
            }
        }
    }

    @Override
    public void createAdapter() {
        // Made once and reused.
        if (adapter == null) {
            adapter = new AdgroupListAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_pause_textview) {
            launchBatchStartPauseActivity();
        } else if (id == R.id.modify_price_textview) {
            launchModifyPriceActivity();
        }
    }

    private void launchBatchStartPauseActivity() {
        // Opens only when something is selected; passes the count, status 2 and sourceType, and
        // the reply comes back under code 1.
        if (getSelectedCount() > 0) {
            Intent intent = new Intent(this, BaseMaterielBatchStarPauseActivity.class);
            intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", getSelectedCount());
            intent.putExtra("status", 2);
            intent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", sourceType);
            startActivityForResult(intent, 1);
        }
    }

    private void launchModifyPriceActivity() {
        // Uses the same guard; passes the count and status 2, and the reply comes back under code
        // 3.
        if (getSelectedCount() > 0) {
            Intent intent = new Intent(this, BatchUpdateMaterialPriceActivity.class);
            intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", getSelectedCount());
            intent.putExtra("status", 2);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void addAllId() {
        // Rebuilds idList from every adapter row, adding each id once even when rows repeat;
        // adapter and idList must already exist.
        idList.clear();
        int i = 0;
        int count = adapter.getCount();
        while(i < count) {
            AdgroupInfo info = adapter.getItem(i);
            if(!idList.contains(info.getId())) {
                idList.add(info.getId());
            }
            i++;
        }
    }
}
