/*
 * Runs a bulk bid edit for either ad units or plans, chosen by an intent extra read first in
 * onCreate, because initViews counts the checked rows of the matching static list in
 * FeedBaseTabFragment and startBatchUpdate builds the matching presenter. The user picks a pay
 * mode, which sets bidTypeIndex, and a modify mode (set, raise or lower), both through one shared
 * wheel picker, then types an amount. On confirm, the eligible checked beans get their new bid
 * written into their own *Mod fields and into a request that is sent through the presenter. The
 * presenter callbacks copy those *Mod values back into the shared list's bid fields for the rows
 * that succeeded, and the screen finishes with RESULT_OK so the caller can refresh.
 */
package com.baidu.feed.unit;

import callback.ResponseCallback2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.umbrella.widget.picker.NewWheelData;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.feed.unit.bean.FeedUnitBatchUpdateResponseV2;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUpdatePlanBidBatchUpdateRequest;
import com.baidu.feed.unit.bean.FeedUpdateUnitRequest;
import com.baidu.feed.unit.bean.OCPC;
import com.baidu.feed.unit.presenter.FeedUnitUpdateBatchRequest;
import com.baidu.fengchaolib.R;
import com.google.gson.Gson;

import app.feed.plan.FeedPlanUpdatePresenter;
import feed2.FeedUnitModifyPresenter;
import com.baidu.commonlib.umbrella.widget.picker.CategoryWheelData;
import com.baidu.commonlib.umbrella.widget.picker.WheelPickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedUnitOrderBatchActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {
    /**
     * Shows the count of checked units or plans, filled once in initViews.
     */
    public TextView selectUnitText;

    public TextView modifyTypeText, modifyValueText, modifyUnitText, modeValueText;
    public View modifyTypeLayout, modeLayout;
    public EditText bidEditText;
    public View enterView, closeView;

    /**
     * startBatchUpdate creates at most one of these two presenters, matching editorType; the other
     * stays null.
     */
    public FeedUnitModifyPresenter unitPresenter;
    public FeedPlanUpdatePresenter planPresenter;

    /**
     * 5：单元批量修改；7：计划批量修改
     */
    public int editorType = 5;

    public static final int UNIT_BATCH_REQUEST_CODE = 10086;
    public static final int PLAN_BATCH_REQUEST_CODE = 10087;
    /**
     * Intent extra key that readEditorType reads; when it is absent the default 5 (unit editing)
     * is kept.
     */
    public static final String BATCH_EDITOR_TYPE_EXTRA = "batch_editor_type";

    /**
     * 单元批量修改的结果单元列表
     */
    public List<FeedUnitInfoV3> selectedUnits;

    /**
     * 计划批量操作的结果计划列表
     */
    public List<FeedPlanInfoV3> selectedPlans;

    /**
     * Created lazily by getWheelPicker and reused for both pickers; the request type set just
     * before each show tells the listener which selection arrived.
     */
    public WheelPickerDialog wheelPicker;
    /**
     * Flat bid kind: 0 click bid, 1 exposure bid, 2 target conversion bid, 3 deep conversion bid.
     * It selects the labels, the eligible bidtype and which field gets the *Mod value.
     */
    public int bidTypeIndex = 0;
    /**
     * 0:统一修改 1：各单元均提高 2：各单元均降低
     */
    public int modifyOperation = 0;
    /**
     * Same flat value as bidTypeIndex, kept so showPayMode can reopen the picker on the current
     * choice.
     */
    public int payModeIndex = 0;
    /**
     * Mirrors modifyOperation and restores the modify picker's position.
     */
    public int modifyTypeIndex = 0;

    /**
     * Used by copyOcpc for a JSON round-trip copy.
     */
    public Gson gson = new Gson();
    public List<NewWheelData> payModeItems = new ArrayList<>();
    public Map<String, List<NewWheelData>> payModeGroups = new HashMap<>();
    public List<NewWheelData> modifyTypeItems = new ArrayList<>();
    /**
     * Set in initViews when any checked plan is not newCampaign; applyBidToPlans skips such plans,
     * and this flag only changes the success toast.
     */
    public boolean isStockPlan = false;

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_unit_order_batch;
    }

    @Override
    public String getTitleString() {
        return "批量修改出价";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readEditorType();
        initViews();
        initData();
        startBatchUpdate();
    }

    /**
     * Serializes to JSON and parses back to get a separate OCPC, so the request's ocpc can be
     * edited without touching the bean in the shared list.
     */
    public final OCPC copyOcpc(OCPC ocpc) {
        OCPC copy = new OCPC();
        copy= gson.fromJson(gson.toJson(ocpc),OCPC.class);
        return copy;
    }

    /**
     * Updates the amount label and unit text for a bid kind; values outside 0 to 3 leave the
     * labels as they are.
     */
    public final void setBidModeLabels(int type) {
        switch (type) {
            case 0:
                modifyValueText.setText("修改出价 ¥");
                modifyUnitText.setText("元/点击");
                break;
            case 1:
                modifyValueText.setText("修改转化出价 ¥");
                modifyUnitText.setText("元/曝光");
                break;
            case 2:
                modifyValueText.setText("修改目标转化出价 ¥");
                modifyUnitText.setText("元/转化");
                break;
            case 3:
                modifyValueText.setText("修改深度转化出价 ¥");
                modifyUnitText.setText("元/转化");
                break;
        }

    }

    /**
     * Must run before initViews and startBatchUpdate, since both branch on editorType.
     */
    public final void readEditorType() {
        Intent data = getIntent();
        if (data != null) {
            editorType = data.getIntExtra(BATCH_EDITOR_TYPE_EXTRA, 5);
        }
    }

    /**
     * Fills the picker data. The top level has ids 0 to 2, and only id 2 has a group key, which
     * links it to the two-item subgroup under that key (ids 0 and 1). So a selection maps to
     * bidTypeIndex 2 + sub id: target conversion gives 2 and deep conversion gives 3. The modify
     * items' ids 0 to 2 are used directly as modifyOperation codes.
     */
    public final void initData() {
        for (int i = 0; i < 3; i++) {
            CategoryWheelData data = new CategoryWheelData();
            data.setId(i);
            data.setGroupKey(i == 2 ? "转化" : "");
            data.setName(i == 0 ? "点击" : (i == 1 ? "曝光" : "转化"));
            payModeItems.add(data);
        }

        List<NewWheelData> group2 = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CategoryWheelData data = new CategoryWheelData();
            data.setId(i);
            data.setGroupKey("");
            data.setName(i == 0 ? "目标转化出价" : "深度转化出价");
            group2.add(data);
        }
        payModeGroups.put("转化", group2);
        for (int i = 0; i < 3; i++) {
            CategoryWheelData data = new CategoryWheelData();
            data.setId(i);
            data.setGroupKey("");
            String title = "统一调整出价";
            switch (i) {
                case 0:
                    title = "统一调整出价";
                    break;
                case 1:
                    title = "各单元均提高";
                    break;
                case 2:
                    title = "各单元均降低";
                    break;
            }
            data.setName(title);
            modifyTypeItems.add(data);
        }
    }

    /**
     * Binds views and writes the selection tip. For plans it also sets isStockPlan. For any other
     * editorType no count is added and the tip is only the prefix.
     */
    public final void initViews() {
        selectUnitText = (TextView) findViewById(R.id.activity_feed_batch_select_unit);

        modeLayout = findViewById(R.id.activity_feed_unit_order_mode_layout);
        modeLayout.setOnClickListener(this);
        modifyTypeLayout = findViewById(R.id.activity_feed_unit_order_mod_mode_layout);
        modifyTypeLayout.setOnClickListener(this);
        modeValueText = (TextView) findViewById(R.id.activity_feed_unit_order_mode_tv);
        modifyTypeText = (TextView) findViewById(R.id.activity_feed_unit_order_mod_mode_tv);
        modifyValueText = (TextView) findViewById(R.id.activity_feed_unit_order_mod);
        modifyUnitText = (TextView) findViewById(R.id.activity_feed_unit_order_mod_tv);
        bidEditText = (EditText) findViewById(R.id.activity_feed_unit_bid_edit);
        closeView = findViewById(R.id.activity_feed_batch_close_iv);
        enterView = findViewById(R.id.enter);

        closeView.setOnClickListener(this);
        enterView.setOnClickListener(this);

        int selectCount = 0;
        String tip = "已选择";

        switch (editorType) {
            case 5:
                // Counts checked rows in the static list shared with the tab fragment; this screen
                // reads and later mutates those same bean objects.
                for (FeedUnitInfoV3 unit : FeedBaseTabFragment.unitInfoList) {
                    if (unit.checked) {
                        selectCount++;
                    }
                }
                tip = tip + selectCount + "个单元";
                break;
            case 7:
                for (FeedPlanInfoV3 plan : FeedBaseTabFragment.planInfoList) {
                    if (plan.checked) {
                        if (!plan.newCampaign) {
                            isStockPlan = true;
                        }
                        selectCount++;
                    }
                }
                tip = tip + selectCount + "个计划";
                break;
        }
        selectUnitText.setText(tip);
    }

    @Override
    public void onClick(View v) {
        // The id checks are independent ifs rather than else-ifs, but a view has one id, so only
        // one branch runs per click.
        int id = v.getId();
        if (id == R.id.activity_feed_unit_order_mode_layout) {
            showPayMode(v);
        }
        if (id == R.id.activity_feed_unit_order_mod_mode_layout) {
            showPayType(v);
        }
        if (id == R.id.activity_feed_batch_close_iv) {
            bidEditText.setText("");
        }
        if (id == R.id.enter) {
            Double bid = null;
            try {
                // An empty or non-numeric field makes parseDouble throw; the catch leaves bid null
                // so the check below rejects it.
                bid = Double.parseDouble(bidEditText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Negative amounts are rejected but zero passes; in raise or lower mode the amount is
            // a delta, not a final bid.
            if (bid == null || bid < 0) {
                setToastMessage(R.string.null_bid);
                return;
            }
            switch (editorType) {
                case 5:
                    //批量修改单元
                    applyBidToUnits(bid);
                    break;
                case 7:
                    //批量修改计划
                    applyBidToPlans(bid);
                    break;
                default:
                    setToastMessage("暂不支持该层级操作");
                    break;
            }
        }
    }

    /**
     * Turns the flat payModeIndex back into a primary row and a sub row. Example with 3 primary
     * items: index 3 gives 3 >= 2, so the sub row is 3+1-3 = 1 (deep) and the primary row is 2.
     * Index 2 gives sub 0 and primary 2. Index 1 gives primary 1 and sub 0.
     */
    public void showPayMode(View v) {
        int primarySelectedId = payModeIndex;
        int secondarySelectedId = 0;
        if (primarySelectedId >= payModeItems.size() - 1) {
            secondarySelectedId = payModeIndex+1-payModeItems.size();
            primarySelectedId = payModeItems.size() - 1;
        }

        // Request type 1 sends the result to onPayModeSelected through the listener in
        // getWheelPicker.
        getWheelPicker().setRequestType(1);
        getWheelPicker().show(this, "选择付费模式", payModeItems,
                primarySelectedId, payModeGroups,
                secondarySelectedId, 3);
    }

    public void showPayType(View v) {
        // Request type 2 sends the result to onModifyTypeSelected; this picker has no subgroups.
        getWheelPicker().setRequestType(2);
        getWheelPicker().show(this, "选择修改方式", modifyTypeItems,
                modifyTypeIndex, null,
                0, 1);
    }

    public final WheelPickerDialog getWheelPicker() {
        if (wheelPicker == null) {
            wheelPicker = new WheelPickerDialog(new WheelPickerDialog.WheelPickerListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onSelected(int position, NewWheelData data, NewWheelData subData) {
                    if (position == 1) {
                        onPayModeSelected(data, subData);
                    } else if (position == 2) {
                        onModifyTypeSelected(data, subData);
                    }
                }
            });
        }
        return wheelPicker;
    }

    /**
     * Example: choosing conversion (id 2) with sub item deep conversion (id 1) gives payModeIndex
     * = bidTypeIndex = 3, and the label shows the sub item's name. A sub item is ignored unless
     * the last primary row is chosen. Null data leaves all state unchanged.
     */
    public final void onPayModeSelected(NewWheelData data, NewWheelData sub) {
        if (data == null) {
            return;
        }
        payModeIndex = data.getId();
        bidTypeIndex = data.getId();
        modeValueText.setText(data.getName());
        if (payModeIndex == payModeItems.size() - 1 && sub != null) {
            payModeIndex += sub.getId();
            bidTypeIndex += sub.getId();
            modeValueText.setText(sub.getName());
        }
        setBidModeLabels(bidTypeIndex);
        // Changing the bid kind resets the modify mode to uniform set, so the labels and
        // modifyOperation stay consistent with the new kind.
        modifyOperation = 0;
        modifyTypeIndex = 0;
        modifyTypeText.setText("统一调整出价");
    }

    /**
     * Raise and lower switch the labels to a plain yuan delta; uniform set restores the per-kind
     * labels from bidTypeIndex.
     */
    public final void onModifyTypeSelected(NewWheelData data, NewWheelData sub) {
        if (data == null) {
            return;
        }
        modifyTypeIndex = data.getId();
        modifyOperation = data.getId();
        modifyTypeText.setText(data.getName());
        switch (modifyTypeIndex) {
            case 0:
                setBidModeLabels(bidTypeIndex);
                break;
            case 1:
                modifyValueText.setText("均提高 ¥");
                modifyUnitText.setText("元");
                break;
            case 2:
                modifyValueText.setText("均降低 ¥");
                modifyUnitText.setText("元");
                break;
        }
    }

    /**
     * 处理计划批量更新结果
     *
     * @param success 批量更新成功
     * @param list    成功的计划列表
     * @param errList 失败的计划下标列表
     */
    public final void onPlanBatchResult(boolean success, List<FeedPlanInfoV3> list, List<Failure> errList) {
        List<FeedPlanInfoV3> failurePlan;
        if (success) {
            this.syncPlanBids(list);
        } else {
            if (errList == null) {
                return;
            }
            failurePlan = new ArrayList<>();
            for (Failure f : errList) {
                if (selectedPlans != null) {
                    try {
                        failurePlan.add(selectedPlans.get(Integer.parseInt(f.getPosition())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            List<FeedPlanInfoV3> successList = new ArrayList<>(selectedPlans);
            successList.removeAll(failurePlan);
            // If every sent plan failed, the screen stays open and the user can retry.
            if (successList.isEmpty()) {
                return;
            }
            this.syncPlanBids(successList);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 根据返回的计划出价更新数据
     *
     * @param list 计划列表
     */
    public final void syncPlanBids(List<FeedPlanInfoV3> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (FeedPlanInfoV2 source : FeedBaseTabFragment.planInfoList) {
            if (!source.checked) {
                continue;
            }
            for (FeedPlanInfoV2 target : list) {
                if (source.planid == target.planid) {
                    if (bidTypeIndex == 0 || bidTypeIndex == 1) {
                        source.bid = target.bidMod;
                    }
                    if (bidTypeIndex == 2 && source.ocpc != null && target.ocpc != null) {
                        source.ocpc.ocpcBid = target.ocpc.ocpcBidMod;
                    }
                    if (bidTypeIndex == 3 && source.ocpc != null && target.ocpc != null) {
                        source.ocpc.deepOcpcBid = target.ocpc.deepOcpcBidMod;
                    }
                }
            }
        }
    }


    /**
     * 处理单元批量更新结果
     *
     * @param success 是否全部成功
     * @param list    成功的单元列表
     */
    public final void onUnitBatchResult(boolean success, List<FeedUnitInfoV3> list) {
        if (success) {
            syncUnitBids(list);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 根据返回的单元出价同步列表数据
     *
     * @param result 返回的单元列表
     */
    public final void syncUnitBids(List<FeedUnitInfoV3> result) {
        for (FeedUnitInfoV2 bean : FeedBaseTabFragment.unitInfoList) {
            for (FeedUnitInfoV3 need : result) {
                if (bean.equals(need)) {
                    if (bidTypeIndex == 0 || bidTypeIndex == 1) {
                        bean.bid = need.bidMod;
                    }
                    if (bidTypeIndex == 2 && bean.ocpc != null && need.ocpc != null) {
                        bean.ocpc.ocpcBid = need.ocpc.ocpcBidMod;
                    }
                    if (bidTypeIndex == 3 && bean.ocpc != null && need.ocpc != null) {
                        bean.ocpc.deepOcpcBid = need.ocpc.deepOcpcBidMod;
                    }
                }
            }
        }
    }

    /**
     * 按批量修改的层级初始化presenter
     */
    public final void startBatchUpdate() {
        switch (editorType) {
            case 7:
                initPlanPresenter();
                break;
            case 5:
                initUnitPresenter();
                break;
        }
    }

    /**
     * Builds one request item per eligible unit. A unit needs to be checked, must not be a
     * newAdgroup whose bidSource is other than 1, and must have planType other than 4. Its bidtype
     * must also fit the chosen kind: kind 0 needs bidtype 1, kind 1 needs 2, kind 2 needs 3 with
     * an ocpc, and kind 3 needs a nonzero deepTransType and a deepOcpcBid. Since bidTypeIndex has
     * one value, at most one of the four blocks runs, so each unit is added once.
     */
    public final void applyBidToUnits(Double bid) {
        Utils.statEvent2(getApplicationContext(), "操作_物料_FEED_单元_批量_修改出价");
        FeedUpdateUnitRequest bean;
        Double bidMod;
        FeedUnitUpdateBatchRequest request = new FeedUnitUpdateBatchRequest();
        List<FeedUpdateUnitRequest> bodyList = new ArrayList<>();
        // Holds references to the shared beans, so writing bidMod here also changes the rows in
        // FeedBaseTabFragment.unitInfoList.
        selectedUnits = new ArrayList<>(FeedBaseTabFragment.unitInfoList);
        List<FeedUnitInfoV3> needList = new ArrayList<>();
        for (FeedUnitInfoV3 changeBean : selectedUnits) {
            if (changeBean.checked && !(changeBean.newAdgroup && changeBean.bidSource != 1)&&changeBean.planType!=4) {
                bean = new FeedUpdateUnitRequest();
                bean.unitid = changeBean.unitid;
                bean.bidtype = changeBean.bidtype;
                if (bidTypeIndex == 0 && changeBean.bidtype == 1) {
                    bean.bidtype = null;
                    bean.bid = changeBean.bid;
                    bidMod = changeBean.bid;
                    // Example: current bid 12.5 with amount 0.5 gives 0.5 when set uniformly, 13.0
                    // when raised and 12.0 when lowered.
                    switch (modifyOperation) {
                        case 0:
                            bidMod = bid;
                            break;
                        case 1:
                            bidMod = changeBean.bid + bid;
                            break;
                        case 2:
                            bidMod = changeBean.bid - bid;
                            break;
                    }
                    // The new value is kept on the list bean as bidMod so syncUnitBids can copy it
                    // into bid once the server accepts it.
                    changeBean.bidMod = bidMod;
                    bean.bid = bidMod;
                    bodyList.add(bean);
                    needList.add(changeBean);
                }
                if (bidTypeIndex == 1 && changeBean.bidtype == 2) {
                    bean.bidtype = null;
                    bean.bid = changeBean.bid;
                    bidMod = changeBean.bid;
                    switch (modifyOperation) {
                        case 0:
                            bidMod = bid;
                            break;
                        case 1:
                            bidMod = changeBean.bid + bid;
                            break;
                        case 2:
                            bidMod = changeBean.bid - bid;
                            break;
                    }
                    changeBean.bidMod = bidMod;
                    bean.bid = bidMod;
                    bodyList.add(bean);
                    needList.add(changeBean);
                }
                if (bidTypeIndex == 2 && changeBean.bidtype == 3 && changeBean.ocpc != null) {
                    // The request gets its own copy of ocpc with the new ocpcBid, while the list
                    // bean keeps its old ocpcBid until the sync, holding the new value in
                    // ocpcBidMod.
                    bean.ocpc = copyOcpc(changeBean.ocpc);
                    Double ocpcBidMod = bean.ocpc.ocpcBid;
                    switch (modifyOperation) {
                        case 0:
                            ocpcBidMod = bid;
                            break;
                        case 1:
                            ocpcBidMod = changeBean.ocpc.ocpcBid + bid;
                            break;
                        case 2:
                            ocpcBidMod = changeBean.ocpc.ocpcBid - bid;
                            break;
                    }
                    changeBean.ocpc.ocpcBidMod = ocpcBidMod;
                    bean.ocpc.ocpcBid = ocpcBidMod;
                    bodyList.add(bean);
                    needList.add(changeBean);
                }
                if (bidTypeIndex == 3 && changeBean.ocpc != null && changeBean.ocpc.deepTransType != null && changeBean.ocpc.deepTransType != 0 && changeBean.ocpc.deepOcpcBid != null) {
                    bean.ocpc = copyOcpc(changeBean.ocpc);
                    Double ocpcBidMod = bean.ocpc.deepOcpcBid;
                    switch (modifyOperation) {
                        case 0:
                            ocpcBidMod = bid;
                            break;
                        case 1:
                            ocpcBidMod = changeBean.ocpc.deepOcpcBid + bid;
                            break;
                        case 2:
                            ocpcBidMod = changeBean.ocpc.deepOcpcBid - bid;
                            break;
                    }
                    changeBean.ocpc.deepOcpcBidMod = ocpcBidMod;
                    bean.ocpc.deepOcpcBid = ocpcBidMod;
                    bodyList.add(bean);
                    needList.add(changeBean);
                }
            }
        }
        request.unitModels = bodyList;
        if (!bodyList.isEmpty()) {
            // needList is in the same order as bodyList, so failure positions from the server
            // index into selectedUnits directly.
            selectedUnits = needList;
            unitPresenter.batchUpdateUnits(request);
            loadingProgress(this);
        } else {
            setToastMessage("没有符合的单元，请重新选择");
        }
    }

    /**
     * Does nothing without a plan presenter. A plan is eligible when it is checked, a newCampaign,
     * has a nonzero bidtype and has campaignType other than 4, and its bidtype must fit the chosen
     * kind the same way as for units. Stock plans are skipped here, which is why the success toast
     * names them when isStockPlan is set.
     */
    public final void applyBidToPlans(Double bid) {
        Utils.statEvent2(getApplicationContext(), "操作_物料_FEED_计划_批量_修改出价");
        if (planPresenter == null) {
            return;
        }
        FeedUpdatePlanBidBatchUpdateRequest body = new FeedUpdatePlanBidBatchUpdateRequest();
        FeedUpdatePlanBidBatchUpdateRequest.FeedUpdatePlanBidData bean;
        List<FeedUpdatePlanBidBatchUpdateRequest.FeedUpdatePlanBidData> bodyList = new ArrayList<>();
        // Shared list: setting bidMod and ocpc *Mod fields below changes the same plan objects the
        // tab fragment shows.
        List<FeedPlanInfoV3> planList = FeedBaseTabFragment.planInfoList;
        Double bidMod;
        List<FeedPlanInfoV3> needPlanBeanList = new ArrayList<>();
        for (FeedPlanInfoV3 bean2 : planList) {
            if (bean2.checked && bean2.newCampaign && bean2.bidtype != 0&&bean2.campaignType!=4) {
                bean = new FeedUpdatePlanBidBatchUpdateRequest.FeedUpdatePlanBidData();
                bean.planid = bean2.planid;
                bean.bidtype = bean2.bidtype;
                //点击出价计划 bean2.bidtype == 1
                if (bidTypeIndex == 0 && bean2.bidtype == 1) {
                    bean.bid = bean2.bid;
                    bidMod = bean2.bid;
                    switch (modifyOperation) {
                        case 0:
                            bidMod = bid;
                            break;
                        case 1:
                            bidMod = bean2.bid + bid;
                            break;
                        case 2:
                            bidMod = bean2.bid - bid;
                            break;
                    }
                    // The chained assignment gives the request item and the plan's bidMod the same
                    // computed value.
                    bean2.bidMod = bean.bid = bidMod;
                    bodyList.add(bean);
                    needPlanBeanList.add(bean2);
                }
                //转化出价计划 bean2.bidtype == 2
                if (bidTypeIndex == 1 && bean2.bidtype == 2) {
                    bean.bid = bean2.bid;
                    bidMod = bean2.bid;
                    switch (modifyOperation) {
                        case 0:
                            bidMod = bid;
                            break;
                        case 1:
                            bidMod = bean2.bid + bid;
                            break;
                        case 2:
                            bidMod = bean2.bid - bid;
                            break;
                    }
                    bean2.bidMod = bean.bid = bidMod;
                    bodyList.add(bean);
                    needPlanBeanList.add(bean2);
                }
                //优化转化出价计划 bean2.bidtype == 3
                if (bidTypeIndex == 2 && bean2.bidtype == 3 && bean2.ocpc != null) {
                    bean.ocpc = copyOcpc(bean2.ocpc);
                    Double bidOpt = bean.ocpc.ocpcBid;
                    switch (modifyOperation) {
                        case 0:
                            bidOpt = bid;
                            break;
                        case 1:
                            bidOpt = bean2.ocpc.ocpcBid + bid;
                            break;
                        case 2:
                            bidOpt = bean2.ocpc.ocpcBid - bid;
                            break;
                    }
                    bean2.ocpc.ocpcBidMod = bean.ocpc.ocpcBid = bidOpt;
                    bodyList.add(bean);
                    needPlanBeanList.add(bean2);
                }
                // The deep conversion kind checks only the plan's ocpc data, not its bidtype.
                if (bidTypeIndex == 3 && bean2.ocpc != null && bean2.ocpc.deepTransType != null && bean2.ocpc.deepTransType != 0 && bean2.ocpc.deepOcpcBid!=null) {
                    bean.ocpc = copyOcpc(bean2.ocpc);
                    Double deepOcpcBidMod = bean.ocpc.deepOcpcBid;
                    switch (modifyOperation) {
                        case 0:
                            deepOcpcBidMod = bid;
                            break;
                        case 1:
                            deepOcpcBidMod = bean2.ocpc.deepOcpcBid + bid;
                            break;
                        case 2:
                            deepOcpcBidMod = bean2.ocpc.deepOcpcBid - bid;
                            break;
                    }
                    bean2.ocpc.deepOcpcBidMod = bean.ocpc.deepOcpcBid = deepOcpcBidMod;
                    bodyList.add(bean);
                    needPlanBeanList.add(bean2);
                }
            }
        }
        if (!bodyList.isEmpty()) {
            // needPlanBeanList is in the same order as bodyList, which onPlanBatchResult relies on
            // when it maps failure positions back to plans.
            selectedPlans = needPlanBeanList;
            body.planModels = bodyList;
            planPresenter.updateBidBatch(body);
            loadingProgress(this);
        } else {
            setToastMessage("没有符合的计划，请重新选择");
        }
    }

    /**
     *  初始化批量操作单元的presenter
     */
    public final void initUnitPresenter() {
        unitPresenter = new FeedUnitModifyPresenter();
        unitPresenter.setBatchListener(new FeedUnitModifyPresenter.BatchUnitListener() {
            @Override
            public void onBatchUpdated(FeedUnitBatchUpdateResponseV2 result) {
                hideWaitingDialog();
                setToastMessage(R.string.operation_success);
                if (result.data == null || result.getList() == null) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                onUnitBatchResult(true, selectedUnits);
            }

            @Override
            public void onBatchFailed(long code, ResHeader message) {
                hideWaitingDialog();
                if (message == null || message.getFailures() == null) {
                    return;
                }
                if (message.getStatus() != 1) {
                    return;
                }
                List<FeedUnitInfoV3> failureBeans = new ArrayList<>();
                for (Failure f : message.getFailures()) {
                    if (selectedUnits != null) {
                        try {
                            // Failure positions are string indexes into selectedUnits; unparseable
                            // or out-of-range entries are skipped by the catch.
                            failureBeans.add(selectedUnits.get(Integer.parseInt(f.getPosition())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                List<FeedUnitInfoV3> successList = new ArrayList<>(selectedUnits);
                successList.removeAll(failureBeans);
                //需要同步出价
                syncUnitBids(successList);
                if (successList.isEmpty()) {
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 初始化操作计划的presenter
     */
    public final void initPlanPresenter() {
        planPresenter = new FeedPlanUpdatePresenter(new ResponseCallback2<FeedPlansListResponse>() {
            @Override
            public void onReceivedData(FeedPlansListResponse data) {
                hideWaitingDialog();
                if (data == null || data.isEmptyList()) {
                    String fail = "批量操作失败，请重试！";
                    Toast.makeText(getApplicationContext(), fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                String success = "批量操作成功！";
                // Stock plans were left out of the request, so the message says the other plans
                // were changed.
                if (isStockPlan) {
                    success = "存量计划不支持计划层级批量修改出价，其余计划修改成功。";
                }
                Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                //批量改价成功
                onPlanBatchResult(true, data.getList(), null);
            }

            @Override
            public void onReceivedDataFailed(long code, ResHeader message) {
                hideWaitingDialog();
                if (message == null || message.getStatus() != 1) {
                    return;
                }
                if (message.getFailures() == null) {
                    return;
                }
                onPlanBatchResult(false, null, message.getFailures());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
