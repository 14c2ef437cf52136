/*
 * Lets the user change the max bid of the checked units in one batch. The user picks a mode (set a
 * value, raise by, or lower by) through SinglePickerActivity, and the typed amount is applied to
 * each unit. The result is sent either as per-unit update requests or, for a tree-sourced uniform
 * bid, as one account-tree batch task. Units are read from the shared static
 * FcBaseTabFragment.unitList. pendingUnits and pendingRequests keep the submitted units and their
 * new bids in the same order, so a partial-failure reply can write the successful bids back into
 * that shared list. Success paths set RESULT_OK and finish.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.FcUnitOrderBean;
import com.baidu.melvilix.bean.FcUnitUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUpdateUnitRequest;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.BatchModAccountTreePresenter;

import app.presenter3.UnitUpdatePresenter;

public class FcUnitOrderBatchActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener
{
    public static final int REQUEST_CODE_BATCH = 100;

    //是否来自树源，全选场景，区分管理投放
    public boolean isTreeFromSource;
    // 查询条件
    public FcListRequest listRequest;
    // 来自查询总数
    public int totalFromSource;
    // 勾选的单元个数
    public int totalSelected;
    // 选中的id
    public List<Long> selectedIds;
    
    /**
     * Created lazily on the first sendMaxPriceRequest call and reused after that.
     */
    public BatchModAccountTreePresenter accountTreeRequester;
    public UnitUpdatePresenter unitBatchUpdater;
    /**
     * When true, the query condition alone defines the target set, so no ids are sent and the
     * raise/lower modes may be hidden.
     */
    public boolean isAllChecked;
    /**
     * Before a submit this is a full copy of the shared list; after a successful build it holds
     * only the units that were actually submitted.
     */
    public List<FcUnitInfoV2> pendingUnits;  // 本次批量操作中，勾选且可编辑状态的单元
    private List<FcUpdateUnitRequest> pendingRequests;  // 与 pendingUnits 顺序一致的新出价
    
    public View hintView;
    public TextView hintTextView; 
    public TextView selectedCountView;
    public View modeLayout;
    public TextView modeTextView;
    public EditText bidEdit;
    public View closeView;
    public View enterView;
    public TextView priceLabelView; 
    public TextView unitView;
    
    public List<WheelData> modeOptions = new ArrayList<>();
    /**
     * Id of the picked option: 0 sets the bid, 1 raises it by the amount, 2 lowers it by the
     * amount; default 0.
     */
    public int selectedMode = 0;
    public static final int REQUEST_CODE_PICK_MODE = 10087;
    /**
     * Row position of the picked option, sent back to the picker so it reopens on the same row.
     */
    public int selectedIndex = 0;

    /**
     * Submits one account-tree batch job with a single uniform price instead of a request per
     * unit. On success the returned task id is passed back to the caller under "batch_task_id".
     */
    public final void sendMaxPriceRequest(double newMaxPrice)
    {
        if(accountTreeRequester == null)
        {
            accountTreeRequester = new BatchModAccountTreePresenter(new NetCallBack<FcBatchModeInAccountTreeResponse>() {

                @Override
                public void onReceivedData(FcBatchModeInAccountTreeResponse data)
                {
                    hideWaitingDialog();
                    if(data == null)
                    {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("batch_task_id", data.getTaskId());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onReceivedDataFailed(long errorCode)
                {
                    hideWaitingDialog();
                    // This error code is still reported as RESULT_OK, with the code itself placed
                    // in "batch_task_id" where a task id would go; other errors only close the
                    // dialog and leave the screen open.
                    if(errorCode == -200400L)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("batch_task_id", errorCode);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
        FcBatchModeInAccountTreeRequest request = new FcBatchModeInAccountTreeRequest(isAllChecked);
        // maxPrice is the number typed in the bid field. Only the uniform bid mode comes here.
        request.items.put("maxPrice", newMaxPrice);
        // 条件
        if(listRequest != null)
        {
            request.condition.startTime = listRequest.startTime;
            request.condition.endTime = listRequest.endTime;
            // Copies the list query's filters except adType ones (matched case-insensitively), so
            // the batch uses the same time range, filters and ids as the list.
            List<FcListRequest.FieldFilter> filters = new ArrayList<>();
            for(FcListRequest.FieldFilter filter : listRequest.fieldFilters)
            {
                if(!filter.field.equalsIgnoreCase("adType"))
                {
                    filters.add(filter);
                }
            }
            request.condition.fieldFilters = filters;
            request.condition.ids = listRequest.ids;
            request.condition.idType = listRequest.idType;
        }
        // 选中的id
        if(!isAllChecked && selectedIds != null)
        {
            request.mtlIds.addAll(selectedIds);
        }
        accountTreeRequester.submitBatchMod(2, request);
    }
    
    /**
     * Fills the source flags, query, counts and ids from the launching intent; missing extras fall
     * back to false, 0 or null. Must run before initData, which reads isTreeFromSource and
     * isAllChecked.
     */
    public final void readIntentExtras()
    {
        if(getIntent() == null)
        {
            return;
        }
        isTreeFromSource = getIntent().getBooleanExtra("batch_is_tree_from_source", false);
        isAllChecked = getIntent().getBooleanExtra("batch_is_all_checked_from_batch", false);
        listRequest = (FcListRequest) getIntent().getSerializableExtra("batch_request_from_source");
        totalFromSource = getIntent().getIntExtra("batch_total_from_source", 0);
        totalSelected = getIntent().getIntExtra("batch_total_current_selected", 0);
        selectedIds =  (List<Long>) getIntent().getSerializableExtra("batch_selected_ids");
    }
    
    /**
     * Copies maxPrice from each pending unit onto every cached unit that equals it, using
     * FcUnitInfo.equals in a nested scan; does nothing if the shared list is empty.
     */
    public final void syncMaxPricesToCache(List<FcUnitInfoV2> pendings)
    {
        if(EmptyUtils.isEmpty(FcBaseTabFragment.unitList))
        {
            return;
        }
        for(FcUnitInfo unit : FcBaseTabFragment.unitList)
        {
            for(FcUnitInfo pend : pendings)
            {
                if(unit.equals(pend))
                {
                    unit.maxPrice = pend.maxPrice;
                }
            }
        }
    }
    
    /**
     * With isFull set and a non-empty cache, overwrites the cached maxPrice of units matching
     * those the server returned, then closes with RESULT_OK in every case.
     */
    public final void finishWithSyncedUnits(boolean isFull, List<FcUnitInfo> updatedUnits)
    {
        if(isFull && EmptyUtils.notEmpty(FcBaseTabFragment.unitList))
        {
            for(FcUnitInfo unit : FcBaseTabFragment.unitList)
            {
                for(FcUnitInfo updated : updatedUnits)
                {
                    if(unit.equals(updated))
                    {
                        unit.maxPrice = updated.maxPrice;
                    }
                }
            }
        }
        
        setResult(RESULT_OK);
        finish();
    }
    
    /**
     * Option 0 is always offered. Raise and lower are added unless the screen came from the tree
     * source with everything checked, so in that case every submit goes through
     * sendMaxPriceRequest.
     */
    public final void initData()
    {
        FcUnitOrderBean option0 = new FcUnitOrderBean();
        option0.setId(0);
        option0.setName("统一调整出价");
        modeOptions.add(option0);
        if(!isTreeFromSource || !isAllChecked)
        {
            FcUnitOrderBean option1 = new FcUnitOrderBean();
            option1.setId(1);
            option1.setName("各单元均提高");

            FcUnitOrderBean option2 = new FcUnitOrderBean();
            option2.setId(2);
            option2.setName("各单元均降低");
            modeOptions.add(option1);
            modeOptions.add(option2);
        }
    }

    public final void initViews()
    {
        selectedCountView = (TextView) findViewById(R.id.activity_feed_batch_select_unit);
        hintView = findViewById(R.id.sxt_hint);
        hintTextView = (TextView) findViewById(R.id.sxt_hint_tv);

        modeLayout = findViewById(R.id.activity_feed_unit_order_mod_mode_layout);
        modeLayout.setOnClickListener(this);
        modeTextView = (TextView) findViewById(R.id.activity_feed_unit_order_mod_mode_tv);
        priceLabelView = (TextView) findViewById(R.id.activity_feed_unit_order_mod);
        unitView = (TextView) findViewById(R.id.activity_feed_unit_order_mod_tv);
        bidEdit = (EditText) findViewById(R.id.activity_feed_unit_bid_edit);
        closeView = findViewById(R.id.activity_feed_batch_close_iv);

        enterView = findViewById(R.id.enter);
        closeView.setOnClickListener(this);
        enterView.setOnClickListener(this);

        List<? extends FcUnitInfo> data = FcBaseTabFragment.unitList;
        
        // 勾选信息：
        // 1. 已经选择 n个单元：显示处理中的单元数量
        // 2. 勾选 全部单元：显示处理中的单元数量；而且，如果有省心投单元，显示：x省心投单元不支持修改出价
        int unitSelectedCount = 0;
        // Counts checked units whose semiManaged is not 1. Example: 10 units, all checked, 3 with
        // semiManaged 1 gives "已选择7个单元" and, when isAllChecked, the hint "3省心投单元不支持修改出价".
        if(EmptyUtils.notEmpty(data))
        {
            for (FcUnitInfo unit : data)
            {
                if (unit.checked)
                {
                    if(unit.semiManaged != 1)
                    {
                        unitSelectedCount++;
                    }
                }
            }
        }
        selectedCountView.setText("已选择" + unitSelectedCount + "个单元");

        // 全选，且当前“已勾选”和“全选”不等的情况下，显示：x省心投单元不支持修改出价
        if(isAllChecked && data != null && data.size() != unitSelectedCount)
        {
            int semiManagedCount = data.size() - unitSelectedCount;
            String semiHint = semiManagedCount + "省心投单元不支持修改出价";
            hintTextView.setText(semiHint);
            hintView.setVisibility(View.VISIBLE);
        }
        else
        {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Extras must be read first, because initData branches on them; views must exist before any
     * picker result can relabel them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        initData();
        initBatchUpdater();
    }

    @Override
    public String getTitleString()
    {
        return "批量修改出价";
    }

    @Override
    public int getContentResId()
    {
        return R.layout.activity_fc_unit_order_batch;
    }

    /**
     * Only the mode picker result is handled, and resultCode is not checked. A null data intent,
     * as on a cancel, keeps the current mode. Mode 0 labels the amount as a price per click; modes
     * 1 and 2 label it as a yuan delta.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
        {
            if (requestCode == REQUEST_CODE_PICK_MODE)
            {
                selectedIndex = data.getIntExtra("current_index1", 0);
                FcUnitOrderBean item = (FcUnitOrderBean) data.getSerializableExtra("return_selected1");
                selectedMode = item.getId();
                modeTextView.setText(item.getName());
                switch (item.getId())
                {
                case 0:
                    priceLabelView.setText("修改出价 ¥");
                    unitView.setText("元/点击");
                    break;
                case 1:
                    priceLabelView.setText("均提高 ¥");
                    unitView.setText("元");
                    break;
                case 2:
                    priceLabelView.setText("均降低 ¥");
                    unitView.setText("元");
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.activity_feed_unit_order_mod_mode_layout)
        {
            showPayType(v);
        }
        else if (id == R.id.activity_feed_batch_close_iv)
        {
            // The close icon only clears the amount field.
            bidEdit.setText("");
        }
        else if (id == R.id.enter)
        {
        	Utils.statEvent2(getApplicationContext(), "操作_物料_FC_单元_批量_修改出价");
            // Stays null when the text is empty or not a number; null or negative input shows the
            // null-bid toast, while zero is accepted.
            Double num = null;
            try
            {
                num = Double.parseDouble(bidEdit.getText().toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (num == null || num < 0)
            {
                setToastMessage(R.string.null_bid);
            }
            else
            {
                final FcUnitUpdateBatchRequest request = new FcUnitUpdateBatchRequest();
                List<FcUpdateUnitRequest> requestDatas = new ArrayList<>();
                
                if(FcBaseTabFragment.unitList == null)
                {
                    pendingUnits = new ArrayList<>();
                }
                else
                {
                    // Copies the shared list so that filtering pendingUnits leaves the cache
                    // untouched.
                    pendingUnits = new ArrayList<>(FcBaseTabFragment.unitList);
                }
                // 勾选的并且非省心投物料才提交
                List<FcUnitInfoV2> newPendings = new ArrayList<>();
                // Example: num 0.5 on a unit bid of 1.2 gives 0.5 in mode 0, 1.7 in mode 1 and 0.7
                // in mode 2.
                for(FcUnitInfoV2 unit: pendingUnits)
                {
                    if(unit.checked && (unit.semiManaged != 1))
                    {
                        FcUpdateUnitRequest unitRequest = new FcUpdateUnitRequest();
                        unitRequest.adgroupId = unit.adgroupId;
                        unitRequest.maxPrice = unit.maxPrice;
                        switch (selectedMode)
                        {
                        case 0:
                            unitRequest.maxPrice = num;
                            break;
                        case 1:
                            unitRequest.maxPrice = unitRequest.maxPrice + num;
                            break;
                        case 2:
                            unitRequest.maxPrice = unitRequest.maxPrice - num;
                            break;
                        }
                        requestDatas.add(unitRequest);
                        newPendings.add(unit);
                    }
                }
                request.adgroupModels = requestDatas;
                // If nothing is eligible, a toast is shown and nothing is sent.
                if(requestDatas.isEmpty())
                {
                    setToastMessage("没有符合的单元，请重新选择");
                    return;
                }
                // Both lists are built in the same loop, so index i in each, and in the server's
                // failure positions, refers to the same unit.
                pendingUnits = newPendings;
                pendingRequests = requestDatas;
                // Tree-source uniform bids go as one account-tree job; every other case sends the
                // per-unit list.
                if(isFromTreeSource() && selectedMode == 0)
                {
                    sendMaxPriceRequest(num);
                }
                else
                {
                    unitBatchUpdater.submitUnitUpdate(request);
                }
                // The dialog shown here is hidden by each presenter callback.
                loadingProgress(this);
            }
        }
    }

    /**
     * Handles the per-unit update reply. A full success writes the server's prices into the cache
     * and finishes. A partial failure applies the new bids only to the units that succeeded.
     */
    public final void initBatchUpdater()
    {
        unitBatchUpdater = new UnitUpdatePresenter(new UnitUpdatePresenter.UnitUpdateListener()
        {
            @Override
            public void onUnitsUpdated(FcUnitListResponse result)
            {
                hideWaitingDialog();
                if(result == null)
                {
                    return;
                }
                setToastMessage(R.string.operation_success);
                // A non-empty reply list is synced into the cache; an empty one just closes with
                // RESULT_OK.
                if(!result.isEmptyList())
                {
                    finishWithSyncedUnits(true, result.getList());
                }
                else
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onUpdateError(ResHeader error)
            {
                hideWaitingDialog();
                // Only status 1 with a failure list is treated as a partial result; anything else
                // shows the generic failure toast.
                if(error == null || error.getFailures() == null || error.getStatus() != 1)
                {
                    setToastMessage(R.string.operation_fail);
                    return;
                }
                //成功的计算方法
                List<FcUnitInfo> errodUnits = new ArrayList<FcUnitInfo>();
                for (Failure errFailure : error.getFailures()) {
                	if(pendingUnits != null)
                    {
                		try
                		{
                			// A failure position is an index into pendingUnits, matching the order
                			// of adgroupModels; positions that cannot be parsed or are out of
                			// range are skipped.
                			errodUnits.add(pendingUnits.get(Integer.parseInt(errFailure.getPosition())));
                		}
                		catch (Exception e)
                		{
							e.printStackTrace();
						}
                    }
				}
                // Example: 3 pending units with a failure at "1" leaves units 0 and 2, which take
                // their new bids from pendingRequests at indexes 0 and 2; removeAll and contains
                // use equals.
                List<FcUnitInfoV2> updatedUnits = new ArrayList<FcUnitInfoV2>(pendingUnits);
                updatedUnits.removeAll(errodUnits);
                for (int i = 0; i < pendingUnits.size(); i++)
                {
                    if (updatedUnits.contains(pendingUnits.get(i)))
                    {
                        pendingUnits.get(i).maxPrice = pendingRequests.get(i).maxPrice;
                    }
                }

                // Successful bids reach the cache before the toast is chosen, so they are kept
                // even though the screen reports failure.
                syncMaxPricesToCache(updatedUnits);
                if(updatedUnits.isEmpty())
                {
                    setToastMessage(R.string.operation_fail);
                    return;
                }

                // The first failure with one of these three codes shows its own message and closes
                // the screen; otherwise the generic failure toast shows and the screen stays open.
                for (Failure failure : error.getFailures()) {
                    if(failure.getCode() == 909507)
                    {
                        setToastMessage("单元出价低于0.3元");
                        finish();
                        return;
                    }
                    else if(failure.getCode() == 909508)
                    {
                        setToastMessage("单元出价过高");
                        finish();
                        return;
                    }
                    else if(failure.getCode() == 909592)
                    {
                        setToastMessage("有部分单元属于闪投物料");
                        finish();
                        return;
                    }
                }

                setToastMessage(R.string.operation_fail);
            }
        });
    }
    
    public final boolean isFromTreeSource()
    {
        return isTreeFromSource;
    }

    /**
     * Opens the mode picker. onActivityResult reads back "current_index1" and "return_selected1"
     * under REQUEST_CODE_PICK_MODE.
     */
    public void showPayType(View v)
    {
        SinglePickerActivity.Data payTypeData = new SinglePickerActivity.Data();
        payTypeData.listData = modeOptions;
        Intent intent = new Intent(this, SinglePickerActivity.class);
        intent.putExtra("display_data1", payTypeData);
        intent.putExtra("current_index1", selectedIndex);
        intent.putExtra("picker_title", "选择修改方式");
        startActivityForResult(intent, REQUEST_CODE_PICK_MODE);
    }
}
