/*
 * Shows the creatives of one materials page as a selectable list and lets the user start or pause
 * the selected ones in a single batch. It fills in the base list activity's hooks: prepareData
 * loads the list, createAdapter builds the adapter, and idList holds the selected ids that set the
 * title count and enable the start/pause button. That button opens
 * BaseMaterielBatchStarPauseActivity with request code 1. onActivityResult then turns the returned
 * success and failure counts into one top toast.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import app.batch.ui.CreativeBatchAdapter;

public class CreativeBatchListActivity extends BaseBatchMaterialListActivity<CreativeInfo> implements View.OnClickListener, IFcProduct {

    @Override
    public void createAdapter() {
        // Built only once, so later calls keep the same adapter and its items.
        if (adapter == null) {
            adapter = new CreativeBatchAdapter();
        }
    }

    @Override
    public void prepareData() {
        // A sourceType of 0 reads the main materials page and any other value reads the temp page;
        // the returned list is cast unchecked to CreativeInfo.
        dataList = (List<CreativeInfo>) MaterialsManager.getMaterialsInfoList(MaterialsManager.Materials.CREATIVE,
                sourceType == 0 ? MaterialsManager.Page.MAIN : MaterialsManager.Page.TEMP);
    }

    @Override
    public void initBottomLayout() {
        // Only the start/pause action applies to creatives, so the other bottom actions and both
        // dividers are hidden.
        matchPatternTextView.setVisibility(View.GONE);
        modifyPriceTextView.setVisibility(View.GONE);
        splitLineSecond.setVisibility(View.GONE);
        splitLineFirst.setVisibility(View.GONE);
        startPauseTextView.setOnClickListener(this);
    }

    @Override
    public void updateBottom() {
        // idList may not exist yet when this runs from onCreate, so it is created empty, which
        // leaves the button disabled.
        if (idList == null) {
            idList = new ArrayList<Long>();
        }
        enableBottomButtons(idList.size() > 0);
    }

    @Override
    public void addAllId() {
        // Rebuilds the selection from every adapter item and skips ids already added, so each id
        // appears once.
        idList.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            CreativeInfo info = adapter.getItem(i);
            if (!idList.contains(info.getId())) {
                idList.add(info.getId());
            }
        }

    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title starts at a count of 0, before anything is selected.
        setTitleText(String.format(getString(R.string.creative_count_format_type), 0));
    }

    private void enableBottomButtons(boolean enable) {
        startPauseTextView.setEnabled(enable);
        if (enable) {
            startPauseTextView.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        } else {
            startPauseTextView.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_pause_textview) {
            launchBatchStartPauseActivity();
            StatWrapper.onEvent(this, getString(R.string.creative_batch_start_pause_click));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list and show no toast; data is only read after
        // this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        int failCount = data.getIntExtra("KEY_FAILED_UPDATE_ITEM_COUNT", 0);
        int successCount = data.getIntExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", 0);
        boolean isPause = data.getBooleanExtra("KEY_IS_PAUSE", false);

        String resultString = null;
        String successString = null;
        String failString = null;
        String type = getString(R.string.batch_creative);

        // Only request code 1, the code launchBatchStartPauseActivity uses, produces messages;
        // other codes leave both strings null, so nothing is shown.
        switch (requestCode) {
        case 1:
            /**
             * 恢复或者暂停后，打开全部消费
             */
            showAll = true;
            if (isPause) {
                successString = getString(R.string.keys_pause_success_format, successCount, type);
                failString = getString(R.string.keys_pause_fail_format, failCount, type);
            } else {
                successString = getString(R.string.keys_start_success_format, successCount, type);
                failString = getString(R.string.keys_start_fail_format, failCount, type);
            }

            break;

        default:
            break;
        }

        if (successString != null && failString != null) {
            // Example: 3 successes and 2 failures join both messages with a comma, 3 and 0 show
            // only the success message, and 0 and 0 show nothing.
            if (successCount > 0 && failCount > 0) {
                resultString = successString + "," + failString;
            } else if (successCount > 0 && failCount <= 0) {
                resultString = successString;
            } else if (successCount <= 0 && failCount > 0) {
                resultString = failString;
            }

            if (resultString != null) {
                showTopToast(resultString);
            }
        }

    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        // With no adapter yet, the title is left as the base class set it.
        if (adapter == null) {
            return;
        }

        if (idList == null) {
            idList = new ArrayList<Long>();
        }
        setTitleText(String.format(getString(R.string.creative_count_format_type), idList.size()));
    }

    private void launchBatchStartPauseActivity() {
        // Does nothing when no item is selected; otherwise it passes the selected count, status 4
        // and sourceType, and waits for a result under code 1.
        if (getSelectedCount() > 0) {
            Intent intent = new Intent(this, BaseMaterielBatchStarPauseActivity.class);
            intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", getSelectedCount());
            intent.putExtra("status", 4);
            intent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", sourceType);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the start/pause button matches the initial selection.
        updateBottom();
    }
}
