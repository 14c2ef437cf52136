/*
 * Lets the user change the bids of the keywords selected in the static
 * FcBaseTabFragment.keywordList in one batch. The bid mode (keyword bid or unit bid) and the
 * adjustment type (set, raise or lower) are chosen in SinglePickerActivity. Each answer comes back
 * through onActivityResult and reshapes the price inputs. Pressing enter filters the shared list
 * and stores each new price in priceMod. It then sends either a per-keyword request through
 * KeywordUpdater or, when the screen was opened from the tree, a condition-based request through
 * BatchModAccountTreePresenter. The success callbacks write priceMod back into the shared list's
 * prices and finish with RESULT_OK.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword;

import callback.ResponseCallback2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.presenter2.BatchModAccountTreePresenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.SinglePickerActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeRequest;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeResponse;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.mobile.ui.fc.FcBaseTabFragment;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcUpdateKeywordRequest;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import presenter.KeywordUpdater;

import com.baidu.melvilix.bean.FcUnitOrderBean;

/**
 * Keeps the picker choices and the last submitted keyword list in fields that the click handler
 * and the network callbacks share.
 */
public class FcKeywordOrderBatchActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the two pickers; onActivityResult compares against them to tell which
     * picker answered.
     */
    public static final int PAY_MODE_REQUEST_CODE = 10086;
    public static final int PAY_TYPE_REQUEST_CODE = 10087;
    public static final int MAX_SELECTED_KEYWORDS = 500;

    public TextView selectedCountText;
    public View hintLayout;
    public TextView hintText;
    public View payModeLayout;
    public View payTypeLayout;
    public TextView payModeText;
    public TextView payTypeText;
    public TextView priceModeText;
    public TextView priceUnitText;
    public EditText bidEdit;
    public View closeView;
    public View enterView;
    public View priceModeLayout;
    public View divider1;
    public View divider2;
    public View changeModeLayout;

    // Data
    public List<WheelData> payModeItems = new ArrayList<WheelData>();
    public List<WheelData> payTypeItems = new ArrayList<WheelData>();
    public int payModeId = 0; // 0=keyword, 1=adgroup
    public int payTypeId = 0; // 0=unified, 1=increase, 2=decrease
    /**
     * Positions in the picker lists, passed back to SinglePickerActivity so it opens on the
     * current choice; the ids, not these, drive the price logic.
     */
    public int payModeIndex = 0;
    public int payTypeIndex = 0;

    public KeywordUpdater keywordUpdater;
    /**
     * Set on each enter press to a copy of the shared list, then narrowed to only the keywords
     * actually sent, in request order; the update callbacks read it to apply prices and to look up
     * failure positions.
     */
    public List<FcKeywordInfoV2> keywordList;
    /**
     * Set only in tree mode, and then true if any keyword in the shared list, selected or not, is
     * semi-managed; it adds the helper flags to the tree request.
     */
    public boolean semiManagedSelected = false;

    /**
     * Filled from the intent extras; when treeFromSource is false only keywordUpdater is used and
     * the rest are ignored.
     */
    public boolean treeFromSource;
    public boolean allCheckedFromBatch;
    public FcListRequest sourceRequest;
    public int totalFromSource;
    public int totalCurrentSelected;
    public List<Long> selectedIds;

    /**
     * Created on the first tree submission and reused by later ones.
     */
    public BatchModAccountTreePresenter batchModeService;

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_keyword_order_batch;
    }

    @Override
    public String getTitleString() {
        return "批量修改出价";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before anything uses them; submitKeywordUpdate runs last but still
        // before onClick can be reached, and onClick needs keywordUpdater on the non-tree path.
        getIntentData();
        initViews();
        initData();
        submitKeywordUpdate();
    }

    public final void getIntentData() {
        if (getIntent() == null) return;
        treeFromSource = getIntent().getBooleanExtra("batch_is_tree_from_source", false);
        allCheckedFromBatch = getIntent().getBooleanExtra("batch_is_all_checked_from_batch", false);
        // Missing extras leave sourceRequest and selectedIds null and the totals 0;
        // submitTreeBatchUpdate checks both objects for null before using them.
        sourceRequest = (FcListRequest) getIntent().getSerializableExtra("batch_request_from_source");
        totalFromSource = getIntent().getIntExtra("batch_total_from_source", 0);
        totalCurrentSelected = getIntent().getIntExtra("batch_total_current_selected", 0);
        selectedIds = (List<Long>) getIntent().getSerializableExtra("batch_selected_ids");
        // Scan for semi-managed items
        if (treeFromSource) {
            // Every entry is checked, not only the selected ones, so a single unselected
            // semi-managed keyword is enough to set the flag.
            List<FcKeywordInfoV2> list = FcBaseTabFragment.keywordList;
            if (EmptyUtils.notEmpty(list)) {
                for (FcKeywordInfoV2 keywordInfoV2 : list) {
                    if (keywordInfoV2 != null && keywordInfoV2.semiManaged == 1) {
                        semiManagedSelected = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The ids set here are the only values payModeId (0, 1) and payTypeId (0 to 2) can take, and
     * the list order matches the ids, so a picker index equals its bean id.
     */
    public final void initData() {
        FcUnitOrderBean payModeStatusModel = new FcUnitOrderBean();
        payModeStatusModel.setId(0);
        payModeStatusModel.setName("关键词出价");

        FcUnitOrderBean payModeStatusModel1 = new FcUnitOrderBean();
        payModeStatusModel1.setId(1);
        payModeStatusModel1.setName("使用单元出价");

        payModeItems.add(payModeStatusModel);
        payModeItems.add(payModeStatusModel1);

        FcUnitOrderBean payTypeModelUnified = new FcUnitOrderBean();
        payTypeModelUnified.setId(0);
        payTypeModelUnified.setName("统一调整出价");

        FcUnitOrderBean payTypeModelIncrease = new FcUnitOrderBean();
        payTypeModelIncrease.setId(1);
        payTypeModelIncrease.setName("各关键词均提高");

        FcUnitOrderBean payTypeModelDecrease = new FcUnitOrderBean();
        payTypeModelDecrease.setId(2);
        payTypeModelDecrease.setName("各关键词均降低");

        payTypeItems.add(payTypeModelUnified);
        payTypeItems.add(payTypeModelIncrease);
        payTypeItems.add(payTypeModelDecrease);
    }

    public final void initViews() {
        selectedCountText = (TextView) findViewById(R.id.activity_feed_batch_select_unit);
        hintLayout = findViewById(R.id.sxt_hint);
        hintText = (TextView) findViewById(R.id.sxt_hint_tv);
        payModeLayout = findViewById(R.id.activity_feed_unit_order_mode_layout);
        payModeLayout.setOnClickListener(this);
        payTypeLayout = findViewById(R.id.activity_feed_unit_order_mod_mode_layout);
        payTypeLayout.setOnClickListener(this);
        payModeText = (TextView) findViewById(R.id.activity_feed_unit_order_mode_tv);
        payTypeText = (TextView) findViewById(R.id.activity_feed_unit_order_mod_mode_tv);
        priceModeText = (TextView) findViewById(R.id.activity_feed_unit_order_mod);
        priceUnitText = (TextView) findViewById(R.id.activity_feed_unit_order_mod_tv);
        bidEdit = (EditText) findViewById(R.id.activity_feed_unit_bid_edit);
        closeView = findViewById(R.id.activity_feed_batch_close_iv);
        enterView = findViewById(R.id.enter);
        priceModeLayout = findViewById(R.id.activity_feed_unit_order_mod_layout);
        divider1 = findViewById(R.id.line1);
        divider2 = findViewById(R.id.line2);
        changeModeLayout = findViewById(R.id.activity_feed_unit_order_change_mod_layout);

        closeView.setOnClickListener(this);
        enterView.setOnClickListener(this);

        // Count selected keywords, separating semi-managed ones whose bid cannot be changed
        List<FcKeywordInfoV2> keywordInfoV2List = FcBaseTabFragment.keywordList;
        // Uses the same test as the enter handler's filter, so the count shown equals the number
        // of keywords later sent. For example, 5 selected keywords with 2 semi-managed and
        // DataManager.semiWordBidUser false show 3 selected and a hint for 2; with the flag true
        // they show 5 and the hint is hidden.
        int allCheckedAmount = 0;
        int semiManagedCount = 0;
        if (EmptyUtils.notEmpty(keywordInfoV2List)) {
            for (FcKeywordInfo keywordInfoV2 : keywordInfoV2List) {
                if (keywordInfoV2.isSelected
                        && (keywordInfoV2.semiManaged != 1 || DataManager.semiWordBidUser)) {
                    allCheckedAmount++;
                }
                if (keywordInfoV2.isSelected && keywordInfoV2.semiManaged == 1 && !DataManager.semiWordBidUser) {
                    semiManagedCount++;
                }
            }
        }
        String str = "已选择" + allCheckedAmount + "个关键词";
        selectedCountText.setText(str);
        if (semiManagedCount > 0) {
            String semiManagedHint = "含有" + semiManagedCount + "个省心投关键词不支持修改出价";
            hintText.setText(semiManagedHint);
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen position as current_index1 and the chosen bean as
        // return_selected1.
        if (data != null && requestCode == PAY_MODE_REQUEST_CODE) {
            payModeIndex = data.getIntExtra("current_index1", 0);
            FcUnitOrderBean payModeStatusModel = (FcUnitOrderBean) data.getSerializableExtra("return_selected1");
            payModeId = payModeStatusModel.getId();
            payModeText.setText(payModeStatusModel.getName());
            updatePayModeViews(payModeStatusModel.getId());
            // A new bid mode resets the adjustment type to its first entry, so both its id and
            // picker index return to 0 and the label is set to match.
            payTypeId = 0;
            payTypeIndex = 0;
            payTypeText.setText("统一调整出价");
        }

        if (data != null && requestCode == PAY_TYPE_REQUEST_CODE) {
            payTypeIndex = data.getIntExtra("current_index1", 0);
            FcUnitOrderBean payTypeModel = (FcUnitOrderBean) data.getSerializableExtra("return_selected1");
            payTypeId = payTypeModel.getId();
            payTypeText.setText(payTypeModel.getName());
            // Type 0 hands the layout back to the bid mode, so in unit mode the inputs hide again;
            // types 1 and 2 always show the amount field, labelled as a yuan amount to add or
            // subtract.
            switch (payTypeModel.getId()) {
                case 0: // 统一调整出价
                    updatePayModeViews(payModeId);
                    break;
                case 1: // 各关键词均提高
                    priceModeText.setText("均提高 ¥");
                    priceUnitText.setText("元");
                    setPriceEditVisible(false);
                    break;
                case 2: // 各关键词均降低
                    priceModeText.setText("均降低 ¥");
                    priceUnitText.setText("元");
                    setPriceEditVisible(false);
                    break;
            }
        }
    }

    public final void updatePayModeViews(int modeId) {
        // Mode 1 passes true, which hides and clears the amount field; mode 0 shows it. The labels
        // are reset in both cases because types 1 and 2 overwrote them.
        setPriceEditVisible(modeId == 1);

        priceModeText.setText("修改出价");
        priceUnitText.setText("元/点击");
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs, but each view id matches only one of
        // them.
        final int id = v.getId();

        if (id == R.id.activity_feed_unit_order_mode_layout) {
            showPayMode(v);
            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_keyword_order_batch_switch_click));
        }

        if (id == R.id.activity_feed_unit_order_mod_mode_layout) {
            showPayType(v);
            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_keyword_order_batch_switch_price_click));
        }

        if (id == R.id.activity_feed_batch_close_iv) {
            bidEdit.setText("");
        }

        if (id == R.id.enter) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_关键词_批量_修改出价");

            // An empty or non-numeric field makes parseDouble throw and leaves bid at 0.0, which
            // the next check treats as missing.
            Double bid = 0.0;
            try {
                bid = Double.parseDouble(bidEdit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A bid is required unless the unit price is used as it is
            if ((payModeId == 0 || (payModeId == 1 && payTypeId != 0)) && (bid == null || bid.doubleValue() == 0)) {
                // Reached, for example, in keyword mode with an empty field; unit mode with type 0
                // passes even with an empty field and then sends a price of 0 for every keyword.
                setToastMessage(R.string.null_bid);
                return;
            }

            FcKeywordUpdateBatchRequest request = new FcKeywordUpdateBatchRequest();
            List<FcUpdateKeywordRequest> keywordUpRequestList = new ArrayList<>();

            // A shallow copy, so the loop below writes priceMod onto the same keyword objects that
            // the shared list holds.
            if (FcBaseTabFragment.keywordList == null) {
                keywordList = new ArrayList<>();
            } else {
                keywordList = new ArrayList<>(FcBaseTabFragment.keywordList);
            }

            // Grows in step with keywordUpRequestList, so index i of one matches index i of the
            // other; the failure callback reads failure positions as indices into this list.
            List<FcKeywordInfoV2> result = new ArrayList<>();

            for (FcKeywordInfoV2 fcKeywordInfo : keywordList) {
                // Applies the same selection rule as initViews: semi-managed keywords are skipped
                // unless the user is DataManager.semiWordBidUser.
                if (fcKeywordInfo.isSelected && (fcKeywordInfo.semiManaged != 1 || DataManager.semiWordBidUser)) {
                    FcUpdateKeywordRequest requestBean = new FcUpdateKeywordRequest();
                    requestBean.keywordId = fcKeywordInfo.getKeywordId();

                    // 出价模式为关键词出价
                    if (payModeId == 0) {
                        // Starts from the keyword's own price. For example, a price of 1.5 with a
                        // bid of 0.3 becomes 0.3 for type 0, 1.8 for type 1 and 1.2 for type 2.
                        requestBean.price = fcKeywordInfo.getPrice();
                        switch (payTypeId) {
                            case 0:// 统一调整出价
                                requestBean.price = bid;
                                break;
                            case 1:// 各关键词均提高
                                requestBean.price = requestBean.price + bid;
                                break;
                            case 2:// 各关键词均降低
                                requestBean.price = requestBean.price - bid;
                                break;
                        }
                        fcKeywordInfo.priceMod = requestBean.price;
                        keywordUpRequestList.add(requestBean);
                        result.add(fcKeywordInfo);
                    }

                    // 出价模式为使用单元出价
                    if (payModeId == 1) {
                        // Starts from the unit price instead. Type 0 sends 0, and types 1 and 2
                        // add or subtract the bid; for example, a unit price of 2.0 lowered by 0.5
                        // gives 1.5.
                        requestBean.price = fcKeywordInfo.getAdgroupPrice();
                        switch (payTypeId) {
                            case 0:// 统一调整出价
                                requestBean.price = 0d;
                                break;
                            case 1:// 各关键词均提高
                                requestBean.price = requestBean.price + bid;
                                break;
                            case 2:// 各关键词均降低
                                requestBean.price = requestBean.price - bid;
                                break;
                        }
                        fcKeywordInfo.priceMod = requestBean.price;
                        keywordUpRequestList.add(requestBean);
                        result.add(fcKeywordInfo);
                    }
                }
            }

            request.keyWordModels = keywordUpRequestList;
            // Empty when no selected keyword passes the filter, for example when every selected
            // one is semi-managed and the flag is off; a toast is shown and nothing is sent.
            if (keywordUpRequestList.isEmpty()) {
                setToastMessage("没有符合的关键词，请重新选择");
            } else {
                // Replaces the copy with only the submitted keywords, so the callbacks see the
                // same order as the request.
                keywordList = result;
                // 来源树形结构过来，且操作为修改出价
                if (isTreeFromSource()) {
                    submitTreeBatchUpdate(payModeId, payTypeId, bid);
                } else {
                    keywordUpdater.updateBatch(request);
                }
                // Both submission paths call hideWaitingDialog in their callbacks to close what
                // this opens.
                loadingProgress(this);
            }
        }
    }

    public void showPayMode(View v) {
        // Opens the picker on the current position; its answer arrives in onActivityResult under
        // PAY_MODE_REQUEST_CODE.
        SinglePickerActivity.Data data1 = new SinglePickerActivity.Data();
        data1.listData = payModeItems;
        Intent myIntent = new Intent(this, SinglePickerActivity.class);
        myIntent.putExtra("display_data1", data1);
        myIntent.putExtra("current_index1", payModeIndex);
        myIntent.putExtra("picker_title", "");

        startActivityForResult(myIntent, PAY_MODE_REQUEST_CODE);
    }

    public void showPayType(View v) {
        // Works like showPayMode, but for the adjustment type list and PAY_TYPE_REQUEST_CODE.
        SinglePickerActivity.Data data1 = new SinglePickerActivity.Data();
        data1.listData = payTypeItems;
        Intent myIntent = new Intent(this, SinglePickerActivity.class);
        myIntent.putExtra("display_data1", data1);
        myIntent.putExtra("current_index1", payTypeIndex);
        myIntent.putExtra("picker_title", "");

        startActivityForResult(myIntent, PAY_TYPE_REQUEST_CODE);
    }

    public final void setPriceEditVisible(boolean isUnitMode) {
        // True hides priceModeLayout, changeModeLayout and both dividers and clears the field, so
        // a stale amount is not parsed later; false shows them again and re-enables the clear
        // button.
        if (isUnitMode) {
            bidEdit.setText("");
            priceModeLayout.setVisibility(View.GONE);
            changeModeLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        } else {
            closeView.setEnabled(true);
            priceModeLayout.setVisibility(View.VISIBLE);
            changeModeLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        }
    }

    public final void applyModifiedPrices(List<FcKeywordInfoV2> keywordList) {
        // Does nothing when the shared list is empty. Each shared entry that equals a given
        // keyword takes that keyword's priceMod as its price; the nested loop makes shared-size
        // times list-size comparisons.
        if (EmptyUtils.isEmpty(FcBaseTabFragment.keywordList)) return;
        for (FcKeywordInfo keywordInfoV2 : FcBaseTabFragment.keywordList) {
            for (FcKeywordInfo keyword : keywordList) {
                if (keywordInfoV2.equals(keyword)) {
                    keywordInfoV2.setPrice(keyword.priceMod);
                }
            }
        }
    }

    public final void submitKeywordUpdate() {
        // Called once from onCreate. The callback reads the keywordList field when the response
        // arrives, so it sees the list from the latest submission.
        keywordUpdater = new KeywordUpdater();
        keywordUpdater.setCallback(new ResponseCallback2<FcKeywordListResponse>() {
            @Override
            public void onReceivedData(FcKeywordListResponse response) {
                hideWaitingDialog();
                setToastMessage(R.string.operation_success);
                // Prices are written back only when the response carries data and a list; the
                // screen finishes with RESULT_OK either way.
                if (response.data != null && response.getList() != null) {
                    applyModifiedPrices(keywordList);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long l, ResHeader resHeader) {
                hideWaitingDialog();
                // Only a header with status 1 and a failure list is handled; any other failure
                // just closes the dialog and leaves the screen open with prices untouched.
                if (resHeader == null || resHeader.getFailures() == null || resHeader.getStatus() != 1) {
                    return;
                }
                List<FcKeywordInfo> badList = new ArrayList<>();
                for (Failure failure : resHeader.getFailures()) {
                    if (keywordList != null) {
                        try {
                            // Each failure position is parsed as an index into the submitted list,
                            // and a position that is not a number or is out of range is skipped by
                            // the catch. For example, positions "0" and "2" out of four keywords
                            // leave keywords 1 and 3 to be updated.
                            badList.add(keywordList.get(Integer.parseInt(failure.getPosition())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // removeAll drops every entry equal to a failed one, and the rest get their new
                // prices; the screen stays open.
                List<FcKeywordInfoV2> updateList = new ArrayList<>(keywordList);
                updateList.removeAll(badList);
                applyModifiedPrices(updateList);
                if (!updateList.isEmpty()) {
                    return;
                }
            }
        });
    }

    public final boolean isTreeFromSource() {
        return treeFromSource;
    }

    /**
     * Takes the current picker ids and the parsed bid. No per-keyword prices are sent: the request
     * names the targets by the source condition and, if needed, by the selected ids.
     */
    public final void submitTreeBatchUpdate(int payModeId, int payTypeId, double bidValue) {
        if (batchModeService == null) {
            batchModeService = new BatchModAccountTreePresenter(new NetCallBack<FcBatchModeInAccountTreeResponse>() {
                @Override
                public void onReceivedData(FcBatchModeInAccountTreeResponse response) {
                    hideWaitingDialog();
                    if (response != null) {
                        Intent intent = new Intent();
                        // A non-null response returns its task id to the caller as batch_task_id;
                        // a null response only closes the dialog.
                        intent.putExtra("batch_task_id", response.getTaskId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    hideWaitingDialog();
                    // Only this error code finishes the screen, and the code itself is returned as
                    // batch_task_id; any other code only closes the dialog.
                    if (errorCode == -200400) {
                        Intent intent = new Intent();
                        intent.putExtra("batch_task_id", errorCode);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
        FcBatchModeInAccountTreeRequest request = new FcBatchModeInAccountTreeRequest(allCheckedFromBatch);
        // Unit mode sends a null price. Otherwise type 0 sends the plain number, and types 1 and 2
        // send a signed value with six decimals: a bid of 0.3 gives "0.3", "+0.300000" or
        // "-0.300000". Locale.US keeps a dot as the decimal separator.
        String price = "";
        if (payModeId == 1) {
            price = null;
        } else {
            if (payTypeId == 0) {
                price = String.valueOf(bidValue);
            } else if (payTypeId == 1) {
                price = String.format(Locale.US, "+%f", bidValue);
            } else if (payTypeId == 2) {
                price = String.format(Locale.US, "-%f", bidValue);
            }
        }
        request.items.put("price", price);
        // The helper flags are added when getIntentData found a semi-managed keyword anywhere in
        // the shared list.
        if (semiManagedSelected) {
            HashMap<String, Object> helper = new HashMap<>();
            helper.put("fromAix", true);
            helper.put("fromSemiManage", true);
            request.helper = helper;
        }
        if (sourceRequest != null) {
            // Copies the time range, ids and id type from the list request that produced the
            // selection, leaving out any filter on the field adType in any letter case.
            FcBatchModeInAccountTreeRequest.Condition condition = request.condition;
            condition.startTime = sourceRequest.startTime;
            condition.endTime = sourceRequest.endTime;
            List<FcListRequest.FieldFilter> filters = new ArrayList<>();
            for (FcListRequest.FieldFilter iFilter : sourceRequest.fieldFilters) {
                if (!iFilter.field.equalsIgnoreCase("adType")) {
                    filters.add(iFilter);
                }
            }
            condition.fieldFilters = filters;
            condition.ids = sourceRequest.ids;
            condition.idType = sourceRequest.idType;
        }
        // When all were checked, the condition alone describes the targets; otherwise the selected
        // ids from the intent are added as well.
        if (!allCheckedFromBatch && selectedIds != null) {
            request.mtlIds.addAll(selectedIds);
        }
        batchModeService.submitBatchMod(3, request);
    }
}
