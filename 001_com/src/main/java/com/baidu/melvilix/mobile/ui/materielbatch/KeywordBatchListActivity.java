/*
 * Keyword version of the batch material list: it loads keywords from MaterialsManager, tracks the
 * chosen ids in idList, and drives three bottom buttons that open start/pause, price and
 * match-mode screens for a result. The overrides fill hooks of the base class, which owns the
 * shared fields (idList, adapter, dataList, sourceType, the button views). updateBottom and
 * updateTitle both read the size of idList, so the button state and the title count follow the
 * same selection. When a child screen returns OK, onActivityResult turns its success and failure
 * counts into one top toast.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.controller.MaterialsManager.Materials;
import com.baidu.commonlib.melvilix.controller.MaterialsManager.Page;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.melvilix.mobile.ui.KeyChoiceMatchPatternView;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import app.batch.ui.KeywordBatchAdapter;

public class KeywordBatchListActivity extends BaseBatchMaterialListActivity<KeywordInfo>
        implements View.OnClickListener, IFcProduct {

    @Override
    public void updateBottom() {
        // A missing list is replaced by an empty one, so size 0 disables and greys out every
        // button instead of failing.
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
        matchPatternTextView.setEnabled(enable);
        // Enabled buttons use the tab text colour and disabled ones gray; the enabled flag and the
        // colour are always set together.
        if(enable) {
            startPauseTextView.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
            matchPatternTextView.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        }else{
            startPauseTextView.setTextColor(getResources().getColor(R.color.color_gray));
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.color_gray));
            matchPatternTextView.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the buttons reflect the selection from the start; with no
        // ids they begin disabled.
        updateBottom();
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        // Until an adapter exists, the title keeps the zero count set in initTitle; after that it
        // shows the number of selected ids, e.g. 4 selected fills the format with 4.
        if(adapter ==null)
            return;
        if (idList == null) {
            idList = new ArrayList<Long>();
        }
        int size = idList.size();
        setTitleText(String.format(getString(R.string.key_count_format_type), size));
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleText(String.format(getString(R.string.key_count_format_type), 0));
    }

    @Override
    public void initBottomLayout() {
        modifyPriceTextView.setOnClickListener(this);
        matchPatternTextView.setOnClickListener(this);
        startPauseTextView.setOnClickListener(this);
    }

    @Override
    public void prepareData() {
        // sourceType 0 reads the MAIN page cache and any other value reads TEMP;
        // launchMatchPatterActivity makes the same choice, so both look at the same list.
        Page cache = Page.MAIN;
        if(sourceType != 0){
            cache = Page.TEMP;
        }
        dataList = (List<KeywordInfo>) MaterialsManager.getMaterialsInfoList(Materials.KEYWORD, cache);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens show nothing; count extras that are absent default to 0.
        if (resultCode!= Activity.RESULT_OK) {
            return;
        }
        int failCount = data.getIntExtra("KEY_FAILED_UPDATE_ITEM_COUNT",0);
        int successCount = data.getIntExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT",0);
        String successTip = null;
        String failTip = null;
        boolean flag = false;
        switch (requestCode) {
            case ACTION_MODIFY_PRICE_STRING:
                successTip = getString(R.string.batch_update_price_success,successCount,getString(R.string.batch_keyword));
                failTip = getString(R.string.batch_update_price_failed,failCount,getString(R.string.batch_keyword));
                break;
            case ACTION_START_PAUSE_SETTING:
                showAll = true;
                // A missing KEY_IS_PAUSE extra reads as false, which picks the start wording.
                flag = data.getBooleanExtra("KEY_IS_PAUSE", false);
                if (flag){
                    successTip = getString(R.string.keys_pause_success_format,successCount,getString(R.string.batch_keyword));
                    failTip = getString(R.string.keys_pause_fail_format,failCount,getString(R.string.batch_keyword));
                }else {
                    successTip = getString(R.string.keys_start_success_format,successCount,getString(R.string.batch_keyword));
                    failTip = getString(R.string.keys_start_fail_format,failCount,getString(R.string.batch_keyword));
                 }
                break;
            case ACTION_MATCH_PATTER_SETTING:
                successTip = getString(R.string.keys_matchpattern_success_format,successCount,getString(R.string.batch_keyword));
                failTip = getString(R.string.keys_matchpattern_fail_format,failCount,getString(R.string.batch_keyword));
                break;
            // Unknown request codes leave both tips null, so no toast is shown.
            default:
                break;
        }
        if (successTip != null && failTip != null) {
            String tip = null;
            // Example: 5 succeeded and 2 failed shows both tips joined by a comma; 5 and 0 shows
            // only the success tip; 0 and 0 shows nothing.
            if (successCount > 0 && failCount > 0) {
                tip = successTip + "," + failTip;
            } else if (successCount > 0 && failCount <= 0) {
                tip = successTip;
            } else if (successCount <= 0 && failCount>0) {
                tip = failTip;
            }
            if (tip != null) {
                showTopToast(tip);
            }
        }

    }

    @Override
    public void createAdapter() {
        if(adapter == null)
            adapter = new KeywordBatchAdapter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_pause_textview) {
            launchBatchStartPauseActivity();
        } else if (id == R.id.modify_price_textview) {
            launchModifyPriceActivity();
        } else if (id == R.id.match_pattern_textview) {
            launchMatchPatterActivity();
        }
    }

    private void launchBatchStartPauseActivity() {
        // Opens only when something is selected; the selection count, status 3 and sourceType go
        // as extras, and the reply arrives in onActivityResult under ACTION_START_PAUSE_SETTING.
        if (getSelectedCount() > 0) {
            Intent intent = new Intent(this, BaseMaterielBatchStarPauseActivity.class);
            intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", getSelectedCount());
            intent.putExtra("status", 3);
            intent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE",sourceType);
            startActivityForResult(intent, ACTION_START_PAUSE_SETTING);
        }
    }

    private void launchModifyPriceActivity() {
        // Uses the same selection guard; the reply comes back under ACTION_MODIFY_PRICE_STRING.
        if(getSelectedCount()>0  ){
            Intent intent = new Intent(this, BatchUpdateMaterialPriceActivity.class);
            intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT",getSelectedCount());
            intent.putExtra("status", 3);
            startActivityForResult(intent, ACTION_MODIFY_PRICE_STRING);
        }
    }

    private void launchMatchPatterActivity() {
        Page dataCache = Page.MAIN;
        if (sourceType != 0) {
            dataCache = Page.TEMP;
        }
        List<KeywordInfo> keywordInfoList = (List<KeywordInfo>) MaterialsManager.getMaterialsInfoList(Materials.KEYWORD
                , dataCache);
        // A null cache list means the match-mode screen is not opened at all.
        if (keywordInfoList == null) {
            return;
        }
        int size = 0;
        String matchKeywordName = "";
        // Scans every cached keyword, skips null entries, and counts the selected ones whose
        // getDisableChangeMatchMode() is 1; matchKeywordName ends up holding the last such name in
        // list order. Example: selected ids 7, 8 and 9, with 8 and 9 flagged and 9 later in the
        // list, gives size 2 and the name of keyword 9.
        for (KeywordInfo info : keywordInfoList) {
            if (info == null) {
                continue;
            }
            // 先判断是否禁止批量匹配模式
            if (idList != null && idList.contains(info.getId()) && info.getDisableChangeMatchMode() == 1) {
                size++;
                matchKeywordName = info.getName();
            }
        }

        // One flagged keyword blocks the whole batch: the toast names one of them and gives the
        // total count, and the screen is not opened.
        if (size > 0) {
            // toast 提示 暂不允许批量。。。。
            ConstantFunctions.setToastMessage(this, getString(R.string.not_support_modify_match_mode_toast, matchKeywordName, size));
            return;
        }

        Intent intent = new Intent(this, KeyChoiceMatchPatternView.class);
        intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT",getSelectedCount());
        startActivityForResult(intent, ACTION_MATCH_PATTER_SETTING);
        // The statistics event is sent only after the screen has been started.
        StatWrapper.onEvent(this,getString(R.string.fc_keyword_batchpattern));
    }

    @Override
    public void addAllId() {
        // Rebuilds idList from every row the adapter currently holds. The contains check keeps
        // each id once when rows repeat. The method expects idList and adapter to be non-null.
        idList.clear();
        int i = 0;
        int count = adapter.getCount();
        while(i < count) {
            KeywordInfo info = adapter.getItem(i);
            if(!idList.contains(info.getId())) {
                idList.add(info.getId());
            }
            i++;
        }
    }
}
