/*
 * Shows a list of keywords that the user selects for a batch bid change, sliding up from the
 * bottom. The rows come from the static PendingKeywordCache. If it is already loaded on open, the
 * list is filled at once; otherwise a waiting dialog shows, and setItems closes it when it gets an
 * empty list. Tapping a row flips its FcKeywordInfoV2.isSelected flag. The title count, the price
 * button and the select-all toggle are then read again from the adapter. The price button opens
 * BatchUpdateMaterialPriceActivity, and its result counts become a toast. finish clears the
 * selection, the cache and the static instance reference.
 */
package com.baidu.melvilix.mobile.ui.livepromotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.materielbatch.BatchUpdateMaterialPriceActivity;
import com.baidu.fengchaolib.R;

import app.adapters.PromotionBatchUpdateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromotionBatchUpdateListActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        AdapterView.OnItemClickListener, IFcProduct {

    /**
     * Request code for BatchUpdateMaterialPriceActivity. onActivityResult checks only resultCode,
     * not this code.
     */
    private static final int ACTION_START_MODIFY_CHARGE = 1;

    private ListView listView;
    private PromotionBatchUpdateAdapter batchModifyAdapter;

    private View infoToast;
    private TextView infoToastTextView;

    private TextView modifyPriceTextView;

    /**
     * Base title from the KEY_NAME extra; it stays empty when the extra is missing.
     */
    private String titleNameStr = "";

    /**
     * Points to the open screen so that the static PendingKeywordCache.setItems can close its
     * waiting dialog. It is set in onCreate and cleared in onDestroy and clearCache.
     */
    private static PromotionBatchUpdateListActivity promotionBatchUpdateListActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation; finish plays the matching slide-down exit.
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list_promotion_update);
        if (getIntent() !=null && getIntent().getStringExtra("KEY_NAME")!=null)
        titleNameStr = getIntent().getStringExtra("KEY_NAME");
        promotionBatchUpdateListActivity = this;
        initView();
    }

    @Override
    public void onDestroy() {
        // Cleared only if it still points to this instance, so a newer screen that already took
        // its place keeps its reference.
        if (promotionBatchUpdateListActivity == this) {
            promotionBatchUpdateListActivity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        setTitle();
        batchModifyAdapter = new PromotionBatchUpdateAdapter();
        listView = (ListView) findViewById(R.id.keys_listview);
        listView.setAdapter(batchModifyAdapter);
        listView.setOnItemClickListener(this);

        modifyPriceTextView = (TextView) findViewById(R.id.modify_price_textview);
        infoToastTextView = (TextView) findViewById(R.id.toast_textview);
        infoToast = findViewById(R.id.toast);

        modifyPriceTextView.setOnClickListener(this);

        // Sets the title count and the price button state from the current selection, then sets
        // the left button to select-all.
        setTopTitleInfo(batchModifyAdapter != null ? batchModifyAdapter
                .countSelected() : 0);
        setInfoFoTopLeftBtn(false);

        // A loaded cache with no items still takes this branch, and the adapter gets a null list.
        if (PendingKeywordCache.isLoaded()) {
            updateListView(PendingKeywordCache.getItems());
        } else {
            showWaitingDialog();
        }
    }

    private void setTitle() {
        getTitleContext();
        // setInfoFoTopLeftBtn and setTopTitleInfo replace the left label and the title text set
        // here.
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.complete);
        setTitleText(R.string.plan_name_setting);
    }

    /**
     * True means everything is selected, so the button offers to unselect all.
     */
    private void setInfoFoTopLeftBtn(boolean selectedOrUnselectedInfo) {
        if (!selectedOrUnselectedInfo) {
            setLeftButtonText(R.string.all_selected);
        } else {
            setLeftButtonText(R.string.all_unselected);
        }
    }

    /**
     * For example, a base title "Plan" with 3 selected shows "Plan(3)". With zero selected, the
     * price button is disabled and grey, so the price screen cannot open with nothing selected.
     */
    private void setTopTitleInfo(int selectKeysCount) {
        String title = titleNameStr;
        if (selectKeysCount > 0) {
            title = title + String.format("(%d)", selectKeysCount);
        }
        setTitleText(title);
        if (selectKeysCount <= 0) {
            modifyPriceTextView.setEnabled(false);
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.color_gray));
        } else {
            modifyPriceTextView.setEnabled(true);
            modifyPriceTextView.setTextColor(getResources().getColor(R.color.color_black));
        }
    }

    /**
     * Selecting all sets the count to the adapter's full item count; clearing sets it to 0.
     */
    private void switchSelectedOrClear(boolean selectOrClear) {
        if (batchModifyAdapter != null) {
            batchModifyAdapter.selectAll(selectOrClear);
            batchModifyAdapter.notifyDataSetChanged();

            setInfoFoTopLeftBtn(selectOrClear);
            if (selectOrClear) {
                setTopTitleInfo(batchModifyAdapter.getCount());
            } else {
                setTopTitleInfo(0);
            }
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Works as a toggle: if every row is selected it clears them all, otherwise it selects
        // all.
        switchSelectedOrClear(batchModifyAdapter != null ? !batchModifyAdapter.isAllSelected() : false);
    }

    private void launchModifyChargeActivity() {
        Intent intent = new Intent(this, BatchUpdateMaterialPriceActivity.class);
        // Sends the selected count with the status and KEY_FROM_TYPE values as given here.
        intent.putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", batchModifyAdapter.countSelected());
        intent.putExtra("status", 3);
        intent.putExtra("KEY_FROM_TYPE", 2);
        startActivityForResult(intent, ACTION_START_MODIFY_CHARGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //改价返回后，提示结果并刷新列表
        if (resultCode == RESULT_OK && data != null) {
            // For example, 2 failed and 5 succeeded gives the success text, a comma, then the
            // failure text. With 0 failed, the plain success text shows whatever successCount is.
            int failedCount = data.getIntExtra("KEY_FAILED_UPDATE_ITEM_COUNT", 0);
            int successCount = data.getIntExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", 0);
            String toastMsg = null;
            if (failedCount > 0) {
                if (successCount > 0) {
                    String front = String.format(getString(R.string.keys_modify_charge_fail_format), failedCount);
                    String end = String.format(getString(R.string.keys_modify_charge_success_format), successCount);
                    toastMsg = end + "," +front;
                } else {
                    toastMsg = String.format(getString(R.string.keys_modify_charge_fail_format), failedCount);
                }
            } else {
                toastMsg = getString(R.string.keys_modify_charge_sucess);
            }
            if (toastMsg != null) {
                setToastMessage(toastMsg);
            }

            // After the price change, the list redraws and the title count and toggle label are
            // synced with the selection again.
            batchModifyAdapter.notifyDataSetChanged();
            batchModifyAdapter.enterEditMode();
            setTopTitleInfo(batchModifyAdapter != null ? batchModifyAdapter.countSelected() : 0);
            changeAllSelectedState();
        }
    }

    private void changeAllSelectedState() {
        if (batchModifyAdapter != null) {
            setInfoFoTopLeftBtn(batchModifyAdapter.isAllSelected());
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_price_textview) {
            launchModifyChargeActivity();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions beyond the adapter's count, and items that are not FcKeywordInfoV2, are
        // ignored.
        if (batchModifyAdapter != null && position < batchModifyAdapter.getCount()) {
            Object object = batchModifyAdapter.getItem(position);
            if (object != null && object instanceof FcKeywordInfoV2) {
                FcKeywordInfoV2 curItem = (FcKeywordInfoV2) object;
                curItem.isSelected = !curItem.isSelected;
                batchModifyAdapter.notifyDataSetChanged();
                batchModifyAdapter.enterEditMode();
                setTopTitleInfo(batchModifyAdapter.countSelected());
                changeAllSelectedState();
            }
        }
    }

    @Override
    public void finish() {
        // Every close, including the Complete button, clears the selection and the cache before
        // the exit animation.
        clearCache();
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    private void clearCache() {
        promotionBatchUpdateListActivity = null;
        if (batchModifyAdapter != null) {
            // Deselects every row through the adapter before the cached list is dropped.
            batchModifyAdapter.selectAll(false);
        }
        PendingKeywordCache.clear();
    }

    /**
     * Shows msg in the top toast view; it does nothing before initView has found that view.
     */
    public void showTopToast(String msg) {
        if (infoToast != null) {
            infoToastTextView.setText(msg);
            AnimUtil.showLastestDataToast(infoToast, this);
        }
    }


    /**
     * Static store shared between whatever loads the keywords and this screen. loaded means
     * setItems has run since the last clear.
     */
    public static class PendingKeywordCache {
        public static boolean retainItems = false;
        public static boolean loaded = false;
        public static List<FcKeywordInfoV2> items;
        public static List<FcKeywordInfoV2> selectedItems;

        /**
         * Whatever the first branch does, items always ends null and loaded ends false.
         */
        public static void clear() {
            if (retainItems && items != null) {
                retainItems = false;
                items = null;
            }
            loaded = false;
            items = null;
        }

        /**
         * Refills and returns the same list object on every call, so a list returned earlier
         * changes on the next call. For example, items [a selected, b, c selected] gives [a, c].
         * Returns null when no items are cached.
         */
        public static List<FcKeywordInfoV2> getSelectedItems() {
            if (items != null) {
                if (selectedItems == null) {
                    selectedItems = new ArrayList<FcKeywordInfoV2>();
                } else {
                    selectedItems.clear();
                }
                int len = items.size();
                FcKeywordInfo item;
                for (int i = 0; i < len; i++) {
                    item = items.get(i);
                    if (((FcKeywordInfoV2)item).isSelected) {
                        selectedItems.add(((FcKeywordInfoV2)item));
                    }
                }
                return selectedItems;
            }
            return null;
        }

        /**
         * A null or empty argument still sets loaded, keeps any earlier items and closes the open
         * screen's waiting dialog. A non-empty list is stored as the same list object, not a copy.
         */
        public static void setItems(List<FcKeywordInfoV2> items) {
            loaded = false;
            if (items != null && items.size() > 0) {
                PendingKeywordCache.items = items;
                retainItems = false;
                loaded = true;
            } else {
                //没有数据时，loaded依然置为true
                loaded = true;
                if(promotionBatchUpdateListActivity!=null) {
                    promotionBatchUpdateListActivity.hideWaitingDialog();
                }
            }
        }

        public static boolean isLoaded() {
            return loaded;
        }

        public static List<FcKeywordInfoV2> getItems() {
            return items;
        }
    }

    /**
     * Only hands the list to the adapter; it does not close the waiting dialog or change the title
     * count.
     */
    public void updateListView(List<FcKeywordInfoV2> datas){
        if(batchModifyAdapter!=null){
            batchModifyAdapter.setKeywords(datas);
        }
    }

}
