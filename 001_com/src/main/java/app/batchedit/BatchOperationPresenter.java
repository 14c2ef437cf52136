/*
 * Runs a batch start/pause (or auto-targeting on/off) action for plans, units, keywords or ideas
 * from a popup, chosen by `type` (1 to 4). The constructor fixes the type and page size and builds
 * only the matching updater. Callers then pass batch settings, list filters and a result listener.
 * A button click sets `isPaused`, shows the waiting dialog, then either sends one account-tree
 * batch job or builds per-item requests from the checked entries of the shared `FcBaseTabFragment`
 * lists. Per-item responses are written back into those same shared lists before
 * `notifyListener(type)` is called.
 */
package app.batchedit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeRequest;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeResponse;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.FcUnitUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUpdatePlanRequest;
import com.baidu.melvilix.bean.FcUpdateUnitRequest;
import com.baidu.melvilix.idea.IdeaInfo;
import com.baidu.melvilix.idea.IdeaUpdatePresenter;
import com.baidu.melvilix.idea.IdeaUpdateRequest;
import com.baidu.melvilix.idea.IdeaUpdateResponse;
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

import app.presenter2.BatchModAccountTreePresenter;
import batch.BatchDialogListener;
import callback.ResponseCallback2;
import presenter.KeywordUpdater;
import app.presenter3.CampaignPlanPresenter;
import app.presenter3.UnitUpdatePresenter;
import popup.startpause.StartPausePopup;

/**
 * 批量编辑 弹窗处理类 继承于启动/暂停popup
 **/
public class BatchOperationPresenter extends StartPausePopup {

    /**
     * Only the updater that matches `type` is created by `initUpdater`. The other three stay null,
     * so their update methods return without sending anything.
     */
    public CampaignPlanPresenter planUpdater;
    public UnitUpdatePresenter unitUpdater;
    public IdeaUpdatePresenter ideaUpdater;
    /**
     * Number of items in the action. An error header whose failure count equals it counts as a
     * total failure and leaves local state unchanged.
     */
    public int itemCount;

    // 1 计划, 2 单元, 3 关键词, 4 创意
    public int type = 0;

    /**
     * The constructor picks the page size once: keywords (type 3) get `LARGE_PAGE_SIZE`, every
     * other type gets `SMALL_PAGE_SIZE`.
     */
    public final static int LARGE_PAGE_SIZE = 500;
    public final static int SMALL_PAGE_SIZE = 100;

    public final int pageSize;
    /**
     * When 1, unit requests, unit result writes and account-tree requests use an auto-targeting
     * status instead of a pause flag, and unit buttons are relabelled. Plan, keyword and idea
     * per-item requests ignore it.
     */
    public int displayMode = 0;

    public KeywordUpdater keywordUpdater;

    /**
     * Set by whichever button was clicked, before any request is built. Every request reads it,
     * and auto-targeting status is sent as its negation.
     */
    public boolean isPaused = false;
    public boolean isBatchMode = false;

    public BatchDialogListener callback;

    public int pageIndex;
    public int pageCount;

    /**
     * These IDs are copied into account-tree requests only when `isMtlMode` is false.
     */
    public List<Long> mtlIds;
    public boolean isMtlMode;

    /**
     * When set, supplies the time range, ids, id type and field filters for the account-tree batch
     * condition.
     */
    public FcListRequest listRequest;
    public BatchModAccountTreePresenter accountTreeUpdater;
    /**
     * Turned on by `setBatchParams` when any loaded keyword is semi-managed. Nothing in this class
     * sets it back to false.
     */
    public boolean isSemiManaged = false;


    /**
     * `initUpdater` runs before `pageSize` is assigned, but it only reads `type`, which is already
     * set.
     */
    public BatchOperationPresenter(Activity context, int type, int itemCount,
                                   ActionListener actionListener) {
        super( context, actionListener );
        this.type = type;
        this.itemCount = itemCount;
        initUpdater();

        // For example, type 3 gives a page size of 500 and type 2 gives 100.
        pageSize = type == 3 ? LARGE_PAGE_SIZE : SMALL_PAGE_SIZE;
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_RUNNING = 1;

    /**
     * The unit callbacks always close the waiting dialog first. A usable response copies the
     * returned units into the local list; a partial failure marks only the units that did not
     * fail.
     */
    public final void initUnitUpdater() {
        unitUpdater = new UnitUpdatePresenter( new UnitUpdatePresenter.UnitUpdateListener() {
            @Override
            public void onUnitsUpdated(FcUnitListResponse response) {
                dismissWaitingDialog();
                // A null or empty list is shown as a failure. Nothing is written back and
                // `notifyListener` is not called.
                if (response == null || response.isEmptyList()) {
                    Toast.makeText( getAppContext(), "批量操作失败，请重试！", Toast.LENGTH_SHORT ).show();
                    return;
                }

                // 更新成功，更新本地成员
                Toast.makeText( getAppContext(), "批量操作成功！", Toast.LENGTH_SHORT ).show();
                applyUnitResult( true, response.getList(), null );

            }
            @Override
            public void onUpdateError(ResHeader header) {

                dismissWaitingDialog();
                // Only status 1 with fewer failures than `itemCount` is a partial success. For
                // example, 5 items with 2 failures updates the other 3 locally. 5 failures out of
                // 5, or any other status, changes nothing and shows no message.
                if (header != null && header.getStatus() == 1
                        && header.getFailures().size() != itemCount) {
                    applyUnitResult( false, null, header.getFailures() );
                }
            }
        } );
    }

    /**
     * Same success and error handling as the unit updater, applied to plans through
     * `applyPlanResult`.
     */
    public final void initPlanUpdater() {
        planUpdater = new CampaignPlanPresenter( new CampaignPlanPresenter.CampaignPlanListener() {
            @Override
            public void onUpdateSuccess(FcPlanListResponse response) {

                dismissWaitingDialog();
                if (response == null || response.isEmptyList()) {
                    Toast.makeText( getAppContext(), "批量操作失败，请重试！", Toast.LENGTH_SHORT ).show();
                    return;
                }

                // 更新成功，更新本地成员
                Toast.makeText( getAppContext(), "批量操作成功！", Toast.LENGTH_SHORT ).show();
                applyPlanResult( true, response.getList(), null );

            }

            @Override
            public void onUpdateError(ResHeader header) {
                dismissWaitingDialog();

                if (header != null && header.getStatus() == 1
                        && header.getFailures().size() != itemCount) {

                    applyPlanResult( false, null, header.getFailures() );
                }

            }
        }
        );
    }

    /**
     * Same handling as the other updaters, for ideas. The request count passed to each callback is
     * not used.
     */
    public final void initIdeaUpdater() {
        ideaUpdater = new IdeaUpdatePresenter( new IdeaUpdatePresenter.IdeaUpdateCallback<IdeaUpdateResponse>() {

            @Override
            public void onUpdated(long reqCount, IdeaUpdateResponse response) {

                dismissWaitingDialog();

                if (response == null || response.isEmptyList()) {
                    Toast.makeText( getAppContext(), "批量操作失败，请重试！", Toast.LENGTH_SHORT ).show();
                    return;
                }

                // 更新成功，更新本地成员
                Toast.makeText( getAppContext(), "批量操作成功！", Toast.LENGTH_SHORT ).show();
                applyIdeaResult( true, response.getList(), null );

            }

            @Override
            public void onUpdateFailed(long reqCount, ResHeader header) {
                dismissWaitingDialog();

                if (header != null && header.getStatus() == 1
                        && header.getFailures().size() != itemCount) {

                    applyIdeaResult( false, null, header.getFailures() );
                }

            }
        } );
    }

    /**
     * Same handling as the other updaters, for keywords, through `applyKeywordResult`.
     */
    public final void initKeywordUpdater() {

        keywordUpdater = new KeywordUpdater();
        keywordUpdater.setCallback(new ResponseCallback2<FcKeywordListResponse>() {
            @Override
            public void onReceivedData(FcKeywordListResponse data) {
                dismissWaitingDialog();

                if (data == null || data.isEmptyList()) {
                    Toast.makeText( getAppContext(), "批量操作失败，请重试！", Toast.LENGTH_SHORT ).show();
                    return;
                }

                // 更新成功，更新本地成员
                Toast.makeText( getAppContext(), "批量操作成功！", Toast.LENGTH_SHORT ).show();
                applyKeywordResult( true, data.getList(), null );
            }

            @Override
            public void onReceivedDataFailed(long errorCode, ResHeader resHeader) {

                dismissWaitingDialog();

                if (resHeader != null && resHeader.getStatus() == 1
                        && resHeader.getFailures().size() != itemCount) {

                    applyKeywordResult( false, null, resHeader.getFailures() );
                }
            }
        } );
    }

    /**
     * Types outside 1 to 4 create no updater, so `dispatchUpdate` later sends nothing for them.
     */
    public final void initUpdater() {
        switch (type) {
            case 1: // 计划
                initPlanUpdater();
                break;
            case 2: // 单元
                initUnitUpdater();
                break;
            case 3: // 关键词
                initKeywordUpdater();
                break;
            case 4: // 创意
                initIdeaUpdater();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before a button is clicked, because `isBatchEnabled` and
     * `submitAccountTreeBatch` read these values. `pageIndex` and `pageCount` are only stored
     * here.
     */
    public void setBatchParams(boolean batchMode, int pageIndex, int pageCount, boolean mtlMode, List<Long> mtlIds) {
        this.isBatchMode = batchMode;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.isMtlMode = mtlMode;
        this.mtlIds = mtlIds;
        // 如果是关键词并且是半托管的整托管全部批量处理
        if (batchMode && type == 3) {
            List<FcKeywordInfoV2> keywordList = FcBaseTabFragment.keywordList;
            if (EmptyUtils.notEmpty( keywordList )) {
                for (FcKeywordInfoV2 keywordInfo : keywordList) {
                    if (null != keywordInfo && keywordInfo.semiManaged == 1) {
                        isSemiManaged = true;
                        break;
                    }
                }
            }
        }
    }

    public void setCallback(BatchDialogListener callback) {
        this.callback = callback;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Relabels the buttons only for units (type 2). `mRootView` must already be non-null at that
     * point, because the buttons are looked up in it.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        if (type == 2) {
            final View root = mRootView;
            TextView btnOpen = root.findViewById( R.id.start_btn );
            // For example, displayMode 1 gives 开启/关闭; any other value gives 启用/暂停.
            btnOpen.setText( buildButtonLabel( displayMode, 2 ) );

            TextView btnClose = root.findViewById( R.id.pause_btn );
            btnClose.setText( buildButtonLabel( displayMode, 1 ) );
        }
    }

    // state: 0 取消, 1 关闭/暂停, 2 开启/启用
    public final String buildButtonLabel(int displayMode, int state) {
        // State 0 is cancel, 1 is close/pause and 2 is open/enable. Unknown states return an empty
        // string.
        switch (state) {
            case 0:
                return "取消";
            case 1:
                return displayMode == 1 ? "关闭" : "暂停";
            case 2:
                return displayMode == 1 ? "开启" : "启用";
            default:
                return "";
        }
    }

    /**
     * `isPaused` is set before either path runs, since both build their requests from it.
     */
    @Override
    public void onStartClicked() {
        isPaused = false;
        showWaitingDialog();
        if(isBatchEnabled()){
            submitAccountTreeBatch();
        }else {
            dispatchUpdate();
        }
    }

    @Override
    public void onPauseClicked() {
        isPaused = true;
        showWaitingDialog();
        if(isBatchEnabled()){
            submitAccountTreeBatch();
        }else {
            dispatchUpdate();
        }
    }

    /**
     * Plans (type 1) always go through per-item updates, even in batch mode, which matches
     * `toBatchType` mapping plans to 0.
     */
    public final boolean isBatchEnabled() {
        return isBatchMode && type != 1;
    }

    /**
     * The account-tree presenter is created on first use and then reused. Its callbacks read the
     * `callback` field when a response arrives, so a listener set later is still reached.
     */
    public final void submitAccountTreeBatch() {
        if(null == accountTreeUpdater){
            accountTreeUpdater = new BatchModAccountTreePresenter(new NetCallBack<FcBatchModeInAccountTreeResponse>() {
                @Override
                public void onReceivedData(FcBatchModeInAccountTreeResponse fcBatchModeInAccountTreeResponse) {
                    dismissWaitingDialog();
                    // On success the listener gets only the returned task ID. The local lists are
                    // not touched on this path.
                    if(fcBatchModeInAccountTreeResponse != null && callback != null){
                        callback.onResult(fcBatchModeInAccountTreeResponse.getTaskId());
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorType) {
                    dismissWaitingDialog();
                    // Only error -200400 is forwarded, and the error code itself is passed as the
                    // result. Any other error just closes the dialog.
                    if(callback != null && errorType == -200400){
                        callback.onResult(errorType);
                    }
                }
            });
        }
        FcBatchModeInAccountTreeRequest request = new FcBatchModeInAccountTreeRequest(isMtlMode);
        // displayMode 为 1 时切换自动定向状态
        if (displayMode == 1) {
            // Starting sends auto-targeting true and pausing sends false. Otherwise the pause flag
            // carries `isPaused` as is.
            request.items.put( "adgroupAutoTargetingStatus", !isPaused );
        } else {
            request.items.put( "pause", isPaused );
        }
        // Semi-managed batches carry the `fromAix` and `fromSemiManage` markers in the request's
        // helper map.
        if (isSemiManaged){
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put( "fromAix",true );
            map.put( "fromSemiManage",true );
            request.helper = map;
        }

        if (listRequest != null) {
            request.condition.startTime = listRequest.startTime;
            request.condition.endTime = listRequest.endTime;
            List<FcListRequest.FieldFilter> filters = new ArrayList<FcListRequest.FieldFilter>();
            for (FcListRequest.FieldFilter filter : listRequest.fieldFilters) {
                // `adType` filters are dropped, compared case-insensitively; every other filter is
                // kept in its original order.
                if(!filter.field.equalsIgnoreCase("adType")){
                    filters.add(filter);
                }
            }
            request.condition.fieldFilters = filters;
            request.condition.ids = listRequest.ids;
            request.condition.idType = listRequest.idType;

        }

        // `mtlIds` are added only outside mtl mode, and a null list adds nothing.
        if(!isMtlMode){
            if(null != mtlIds){
                request.mtlIds.addAll( mtlIds );
            }

        }

        // For example, type 4 (ideas) is sent as batch type 1, while type 2 stays 2.
        accountTreeUpdater.submitBatchMod(toBatchType(type), request );
    }

    /**
     * Maps the popup type to the batch service type: 2→2, 3→3, 4→1, and 1 or any other value →0.
     */
    public final int toBatchType(int opType){
        int result = 0;
        switch (opType){
            case 1:
                result  = 0; // plan不做批量处理
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 1;
                break;
            default:
                break;
        }

        return result;
    }

    public final void dispatchUpdate() {
        switch (type) {
            case 1:
                updatePlans();
                break;
            case 2:
                updateUnits();
                break;
            case 3:
                updateKeywords();
                break;
            case 4:
                updateIdeas();
                break;

            default:
                break;
        }
    }

    /**
     * Sends one entry per checked plan, in list order. That order is what the failure positions in
     * `applyPlanResult` refer to.
     */
    public final void updatePlans() {

        if (planUpdater == null || !EmptyUtils.notEmpty( FcBaseTabFragment.planList )) {
            return;
        }

        FcPlanUpdateBatchRequest request = new FcPlanUpdateBatchRequest();

        List<FcUpdatePlanRequest> data = new ArrayList<FcUpdatePlanRequest>();

        FcUpdatePlanRequest updateRequest = null;
        for (FcPlanInfo planInfo : FcBaseTabFragment.planList) {
            if (planInfo.checked) {
                updateRequest = new FcUpdatePlanRequest();
                updateRequest.campaignId = planInfo.campaignId;
                // Plans always use the pause flag, whatever `displayMode` is.
                updateRequest.pause = isPaused;
                data.add( updateRequest );
            }
        }

        request.campaignModels = data;
        planUpdater.updatePlans( request );

    }

    public final void updateUnits() {
        if (unitUpdater == null || !EmptyUtils.notEmpty( FcBaseTabFragment.unitList )) {
            return;
        }

        FcUnitUpdateBatchRequest request = new FcUnitUpdateBatchRequest();

        List<FcUpdateUnitRequest> data = new ArrayList<FcUpdateUnitRequest>();

        // Request entries follow the order of checked units. `applyUnitResult` rebuilds the same
        // order to read failure positions.
        FcUpdateUnitRequest updateRequest = null;
        for (FcUnitInfo unitInfo : FcBaseTabFragment.unitList) {
            if (unitInfo.checked) {
                updateRequest = new FcUpdateUnitRequest();
                updateRequest.adgroupId = unitInfo.adgroupId;
                // With displayMode 1, starting sends auto-targeting true and pausing sends false,
                // and no pause flag is set.
                if (displayMode == 1) {
                    updateRequest.adgroupAutoTargetingStatus = !isPaused;
                } else {
                    updateRequest.pause = isPaused;
                }
                data.add( updateRequest );
            }
        }

        request.adgroupModels = data;

        unitUpdater.updateUnits( request );
    }

    /**
     * Builds one entry per checked idea, in list order, and adds them to the request's creative
     * list.
     */
    public final void updateIdeas() {
        if (ideaUpdater == null || !EmptyUtils.notEmpty( FcBaseTabFragment.ideaList )) {
            return;
        }

        IdeaUpdateRequest request = new IdeaUpdateRequest();

        List<IdeaUpdateRequest.IdeaInfoUpdate> data = new ArrayList<IdeaUpdateRequest.IdeaInfoUpdate>();
        IdeaUpdateRequest.IdeaInfoUpdate ideaUpdate;
        for (IdeaInfo ideaInfo : FcBaseTabFragment.ideaList) {
            if (ideaInfo.checked) {
                ideaUpdate = new IdeaUpdateRequest.IdeaInfoUpdate();
                ideaUpdate.creativeId = ideaInfo.creativeId;
                ideaUpdate.pause = isPaused;
                data.add( ideaUpdate );
            }
        }

        request.creativeModels.addAll( data );
        ideaUpdater.update( request );
    }

    /**
     * Keywords are picked by `isSelected`, not `checked`, and the same flag selects them again in
     * `applyKeywordResult`.
     */
    public final void updateKeywords() {

        if (keywordUpdater == null || !EmptyUtils.notEmpty( FcBaseTabFragment.keywordList )) {
            return;
        }

        FcKeywordUpdateBatchRequest request = new FcKeywordUpdateBatchRequest();
        List<FcUpdateKeywordRequest> data = new ArrayList<FcUpdateKeywordRequest>();

        FcUpdateKeywordRequest updateKeyword = null;
        for (FcKeywordInfoV2 keywordInfo : FcBaseTabFragment.keywordList) {
            if (keywordInfo.isSelected) {

                updateKeyword = new FcUpdateKeywordRequest();
                updateKeyword.keywordId = keywordInfo.getKeywordId();
                updateKeyword.pause = isPaused;
                data.add( updateKeyword );
            }
        }

        request.keyWordModels = data;
        keywordUpdater.update( request );
    }

    // -----------------------------------------------------//
    // -----------------回调-----------------------------//
    // -----------------------------------------------------//

    public final void applyPlanResult(boolean isSucceed,
                                 List<FcPlanInfo> data,
                                 List<Failure> errorList) {

        // With no local plans nothing is applied, and unlike the other apply methods the listener
        // is not notified.
        if (EmptyUtils.isEmpty( FcBaseTabFragment.planList )) {
            return;
        }

        // 当前页面的数据
        List<? extends FcPlanInfo> planList = FcBaseTabFragment.planList;
        if (isSucceed) {

            for (FcPlanInfo planInfo : planList) {
                // A null `data` skips every plan, but the listener is still notified at the end.
                if (!planInfo.checked || null == data) {
                    continue;
                }

                for (FcPlanInfo updateInfo : data) {
                    // There is no break here, so if the response holds the same campaign ID twice,
                    // the last match wins.
                    if (planInfo.campaignId == updateInfo.campaignId) {
                        planInfo.status = updateInfo.status;
                        planInfo.pause = updateInfo.pause;
                    }
                }
            }
        } else {

            // A null failure list returns early, without notifying the listener.
            if (null == errorList) {
                return;
            }

            // 失败的数据
            int reqIndex = 0;
            // Position counts only checked plans, matching the request order. For example, checked
            // plans at list indices 0, 2 and 5 get positions 0, 1 and 2. A failure at position "1"
            // leaves index 2 alone, while indices 0 and 5 get `pause = isPaused`.
            for (int i = 0; i < planList.size(); i++) {
                FcPlanInfo unitInfo = planList.get( i );
                if (!unitInfo.checked) {
                    continue;
                }
                int position = reqIndex++;

                boolean isFind = false;
                for (Failure item : errorList) {
                    // Positions are compared as decimal strings, ignoring case.
                    if (String.valueOf( position ).equalsIgnoreCase( item.getPosition() )) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    // On partial failure only the pause flag is set locally; status is left as it
                    // was.
                    unitInfo.pause = isPaused;
                }
            }

        }

        notifyListener( type );
    }

    public final void applyUnitResult(boolean isSucceed,
                                 List<FcUnitInfo> data,
                                 List<Failure> errorList) {

        // 当前页面的数据
        List<? extends FcUnitInfo> unitList = FcBaseTabFragment.unitList;

        // If the local list is empty, neither branch runs and only `notifyListener` is called.
        if (isSucceed && EmptyUtils.notEmpty( unitList )) {
            for (FcUnitInfo unitInfo : unitList) {
                if (!unitInfo.checked || null == data) {
                    continue;
                }

                // 查找更新后的数据
                for (FcUnitInfo updateInfo : data) {
                    if (unitInfo.adgroupId == updateInfo.adgroupId) {
                        unitInfo.pause = updateInfo.pause;
                        unitInfo.status = updateInfo.status;
                        unitInfo.adgroupAutoTargetingStatus = updateInfo.adgroupAutoTargetingStatus;
                        // The first response entry with a matching ID wins, and auto-targeting
                        // status is copied along with pause and status.
                        break;
                    }
                }
            }
        } else if (EmptyUtils.notEmpty( unitList )) {

            if (null == errorList) {
                return;
            }

            // 失败的数据
            int reqIndex = 0;
            for (int i = 0; i < unitList.size(); i++) {
                FcUnitInfo unitInfo = unitList.get( i );
                if (!unitInfo.checked) {
                    continue;
                }
                int position = reqIndex++;

                boolean isFind = false;
                for (Failure item : errorList) {
                    if (String.valueOf( position ).equalsIgnoreCase( item.getPosition() )) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    // Local writes mirror the request: auto-targeting is set when displayMode is
                    // 1, otherwise the pause flag.
                    if (displayMode == 1) {
                        unitInfo.adgroupAutoTargetingStatus = !isPaused;
                    } else {
                        unitInfo.pause = isPaused;
                    }
                }
            }
        }

        notifyListener( type );
    }

    /**
     * On success, `errorData` holds the updated keywords from the response, not failures. They are
     * matched to selected keywords by keyword ID.
     */
    public final void applyKeywordResult(boolean isSucceed,
                                    List<FcKeywordInfo> errorData,
                                    List<Failure> errorList) {

        if (isSucceed && EmptyUtils.notEmpty( FcBaseTabFragment.keywordList )) {
            // 成功的数据
            for (FcKeywordInfoV2 keywordInfo : FcBaseTabFragment.keywordList) {

                if (!keywordInfo.isSelected || null == errorData) {
                    continue;
                }

                for (FcKeywordInfo update : errorData) {
                    if (keywordInfo.getKeywordId() == update.getKeywordId()) {
                        keywordInfo.setPause( update.isPause() );
                        keywordInfo.setStatus( update.getStatus() );
                        break;
                    }
                }
            }

        } else if (EmptyUtils.notEmpty( FcBaseTabFragment.keywordList )) {

            if (null == errorList) {
                return;
            }

            // 失败的数据
            int reqIndex = 0;
            for (int i = 0; i < FcBaseTabFragment.keywordList.size(); i++) {
                FcKeywordInfoV2 keyword = FcBaseTabFragment.keywordList.get( i );
                if (!keyword.isSelected) {
                    continue;
                }
                // Positions count only selected keywords, in the same order `updateKeywords` used
                // to build the request.
                int position = reqIndex++;

                boolean isFind = false;
                for (Failure item : errorList) {
                    if (String.valueOf( position ).equalsIgnoreCase( item.getPosition() )) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    keyword.setPause( isPaused );
                }
            }
        }

        notifyListener( type );
    }

    /**
     * Same rules as applyKeywordResult: copy the returned state on success, otherwise mark checked
     * ideas whose index among the checked ones (the request order) has no failure.
     */
    public final void applyIdeaResult(boolean isSucceed,
                                 List<IdeaInfo> succeedData,
                                 List<Failure> errorList) {

        if (isSucceed && EmptyUtils.notEmpty( FcBaseTabFragment.ideaList )) {
            // 成功的数据
            for (IdeaInfo target : FcBaseTabFragment.ideaList) {
                if (!target.checked || null == succeedData) {
                    continue;
                }

                for (IdeaInfo update : succeedData) {
                    if (target.creativeId == update.creativeId) {
                        target.pause = update.pause;
                        target.status = update.status;
                        break;
                    }
                }
            }
        } else if (EmptyUtils.notEmpty( FcBaseTabFragment.ideaList )) {
            // A null failure list returns early, so the listener is not notified.
            if (null == errorList) {
                return;
            }

            // 失败的数据
            int reqIndex = 0;
            for (int i = 0; i < FcBaseTabFragment.ideaList.size(); i++) {
                IdeaInfo idea = FcBaseTabFragment.ideaList.get( i );
                if (!idea.checked) {
                    continue;
                }
                int position = reqIndex++;

                boolean isFind = false;
                for (Failure item : errorList) {
                    if (String.valueOf( position ).equalsIgnoreCase( item.getPosition() )) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    idea.pause = isPaused;
                }
            }
        }

        // The listener is notified even when the success data was null and nothing changed.
        notifyListener( type );
    }

    /**
     * Must be set before a button click for the account-tree condition to use it. When null, no
     * condition fields are filled from here.
     */
    public void setListRequest(FcListRequest listRequest) {
        this.listRequest = listRequest;
    }
}
