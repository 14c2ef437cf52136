/*
 * Runs a batch start/pause popup for one of three kinds of feed rows: plans, units or ideas. The
 * constructor stores the type and builds only the presenter for that type, with a callback. The
 * pause and start buttons set the paused flag, show a waiting dialog and send a request built from
 * the checked rows of the static lists in FeedBaseTabFragment. The callback then writes the new
 * status back into those same lists and calls notifyListener with the type.
 */
package app.feed.status;

import android.app.Activity;
import android.widget.Toast;

import app.feed.IdeaUpdatePresenter;
import app.feed.plan.FeedPlanUpdatePresenter;
import feed2.FeedUnitModifyPresenter;
import popup.startpause.StartPausePopup;

import callback.ResponseCallback2;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.base.FeedBaseStartPauseBatchUpdateRequest.FeedStartPauseIdeaData;
import com.baidu.feed.base.FeedBaseStartPauseBatchUpdateRequest.FeedStartPausePlanData;
import com.baidu.feed.base.FeedBaseStartPauseBatchUpdateRequest.FeedStartPauseUnitData;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeListResponse;
import com.baidu.feed.creative.bean.FeedIdeaStartPauseBatchUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanStartPauseBatchUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitListResponse;
import com.baidu.feed.unit.bean.FeedUnitStartPauseBatchUpdateRequest;

import java.util.ArrayList;
import java.util.List;

public class FeedStatusBatchOperator extends StartPausePopup {
    /**
     * Type value that routes to the plan presenter; units and ideas are matched by the literal
     * values 2 and 3 in the switches below.
     */
    public static final int PLAN_TYPE = 1;

    /**
     * Only the presenter that matches type is created by loadData; the other two stay null, and
     * the submit methods do nothing while their presenter is null.
     */
    public FeedPlanUpdatePresenter planService;
    public FeedUnitModifyPresenter unitService;
    public IdeaUpdatePresenter ideaService;

    public int type;
    /**
     * Compared with the number of failures in the failed-response callbacks; when every item
     * failed, the local lists are left unchanged.
     */
    public int itemCount;
    /**
     * Set only by the two button handlers and read later, both when building the request and when
     * applying a partial failure, so both see the state that was requested.
     */
    public boolean paused = false;

    public FeedStatusBatchOperator(Activity ctx, int type, int itemCount, ActionListener listener) {
        super(ctx, listener);
        this.type = type;
        this.itemCount = itemCount;

        // Runs after type is assigned because loadData switches on it; a type outside 1 to 3
        // creates no presenter, so later submits send nothing.
        loadData();
    }

    public final void loadData() {
        switch (type) {
            case PLAN_TYPE:
                loadPlans();
                break;
            case 2:
                loadUnits();
                break;
            case 3:
                loadIdeas();
                break;
        }
    }

    public final void loadUnits() {
        unitService = new FeedUnitModifyPresenter();
        // On success the returned units carry their server-side status, which is copied onto the
        // matching local rows; a null or empty list only shows a toast.
        unitService.setResultCallback(new ResponseCallback2<FeedUnitListResponse>() {

            @Override
            public void onReceivedData(FeedUnitListResponse data) {
                dismissWaitingDialog();
                if (null != data && !data.isEmptyList()) {
                    Toast.makeText(activity, "批量操作成功！", Toast.LENGTH_SHORT).show();
                    updateUnitStatus(true, data.getList(), null);
                } else {
                    Toast.makeText(activity, "批量操作失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReceivedDataFailed(long rc, ResHeader resHeader) {
                dismissWaitingDialog();
                // A partial failure updates the rows that did not fail. For example, with
                // itemCount 5 and 2 failures, the other 3 checked units take the requested state;
                // with 5 failures, or any status other than 1, nothing is changed or notified.
                if (null != resHeader && resHeader.getStatus() == 1
                        && resHeader.getFailures().size() != itemCount) {
                    updateUnitStatus(false, null, resHeader.getFailures());
                }
            }
        });
    }

    /**
     * Has two modes. With success it copies status fields from the server rows, matched by ideaid.
     * Otherwise it applies the requested pause value to every checked row not named in failures.
     * The shared list is changed in place.
     */
    public final void updateIdeaStatus(boolean success, List<FeedCreativeInfoV3> response,
            List<Failure> failures) {
        if (success) {
            for (FeedCreativeInfoV3 localObj : FeedBaseTabFragment.creativeInfoList) {
                // Unchecked rows are skipped, and a null response copies nothing; the listener is
                // still notified afterwards.
                if (localObj.checked && response != null) {
                    for (FeedCreativeInfoV3 serverObj : response) {
                        // Matching is by id, not by position, and stops at the first match, so the
                        // order of the server list does not matter.
                        if (localObj.ideaid == serverObj.ideaid) {
                            localObj.pausestatus = serverObj.pausestatus;
                            localObj.ideastatus = serverObj.ideastatus;
                            break;
                        }
                    }
                }
            }
        } else if (failures != null) {
            // Checked items whose position is not among the failures take the requested state
            int position = -1;
            for (int index = 0; index < FeedBaseTabFragment.creativeInfoList.size(); index++) {
                FeedCreativeInfoV3 planInfo = FeedBaseTabFragment.creativeInfoList.get(index);
                if (planInfo.checked) {
                    position++;
                    boolean exist = false;
                    for (Failure failure : failures) {
                        // A failure's position is matched against the item's order among the
                        // checked rows, the order used in the request. For example, a failure with
                        // position "3" excludes the fourth checked entry.
                        if (String.valueOf(position).equalsIgnoreCase(failure.getPosition())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        // Writes the same 1/0 encoding that submitIdeaStatus sent, because the
                        // server did not return these rows.
                        planInfo.pausestatus = paused ? 1 : 0;
                    }
                }
            }
        } else {
            // With neither a success nor a failure list there is nothing to apply, so the listener
            // is not notified.
            return;
        }
        // Runs after either branch so the owner can refresh its view of the changed rows.
        notifyListener(type);
    }

    public final void updatePlanStatus(boolean success, List<FeedPlanInfoV3> response,
            List<Failure> failures) {
        if (success) {
            for (FeedPlanInfoV3 localPlan : FeedBaseTabFragment.planInfoList) {
                if (localPlan.checked && response != null) {
                    for (FeedPlanInfoV3 serverPlan : response) {
                        // This loop has no break, unlike the idea and unit versions, so if the
                        // response holds the same planid twice, the last entry wins.
                        if (localPlan.planid == serverPlan.planid) {
                            localPlan.pausestat = serverPlan.pausestat;
                            localPlan.planstat = serverPlan.planstat;
                        }
                    }
                }
            }
        } else if (failures != null) {
            // Uses the same position scheme as the idea branch: the counter advances only on
            // checked rows, matching the order in which submitPlanStatus added them to the
            // request.
            int position = -1;
            for (int index = 0; index < FeedBaseTabFragment.planInfoList.size(); index++) {
                FeedPlanInfoV3 planInfo = FeedBaseTabFragment.planInfoList.get(index);
                if (planInfo.checked) {
                    position++;
                    boolean exist = false;
                    for (Failure failure : failures) {
                        if (String.valueOf(position).equalsIgnoreCase(failure.getPosition())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        planInfo.pausestat = paused ? 1 : 0;
                    }
                }
            }
        } else {
            return;
        }
        notifyListener(type);
    }

    public final void updateUnitStatus(boolean success, List<FeedUnitInfoV3> response,
            List<Failure> failures) {
        if (success) {
            for (FeedUnitInfoV3 localUnit : FeedBaseTabFragment.unitInfoList) {
                if (localUnit.checked && response != null) {
                    for (FeedUnitInfoV3 serverUnit : response) {
                        if (localUnit.unitid == serverUnit.unitid) {
                            localUnit.pausestat = serverUnit.pausestat;
                            localUnit.unitstat = serverUnit.unitstat;
                            break;
                        }
                    }
                }
            }
        } else if (failures != null) {
            // Same position matching as for ideas, over the checked rows of unitInfoList.
            int position = -1;
            for (int index = 0; index < FeedBaseTabFragment.unitInfoList.size(); index++) {
                FeedUnitInfoV3 planInfo = FeedBaseTabFragment.unitInfoList.get(index);
                if (planInfo.checked) {
                    position++;
                    boolean exist = false;
                    for (Failure failure : failures) {
                        if (String.valueOf(position).equalsIgnoreCase(failure.getPosition())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        planInfo.pausestat = paused ? 1 : 0;
                    }
                }
            }
        } else {
            return;
        }
        notifyListener(type);
    }

    @Override
    public void onPauseClicked() {
        // The flag must be set before applyStatusChange, because the request value is derived from
        // it.
        paused = true;
        showWaitingDialog();
        applyStatusChange();
    }

    @Override
    public void onStartClicked() {
        // Start is the same path as pause, with the flag cleared so rows are sent with 0.
        paused = false;
        showWaitingDialog();
        applyStatusChange();
    }

    /**
     * Dispatches on the same type values as loadData, so each submit uses the presenter that
     * loadData created.
     */
    public final void applyStatusChange() {
        switch (type) {
            case PLAN_TYPE:
                submitPlanStatus();
                break;
            case 2:
                submitUnitStatus();
                break;
            case 3:
                submitIdeaStatus();
                break;
        }
    }

    public final void submitIdeaStatus() {
        // The idea path also requires a non-empty list; the plan and unit paths check only the
        // presenter, so they can send a request with an empty model list.
        if (ideaService != null && EmptyUtils.notEmpty(FeedBaseTabFragment.creativeInfoList)) {
            FeedIdeaStartPauseBatchUpdateRequest request =
                    new FeedIdeaStartPauseBatchUpdateRequest();
            List<FeedStartPauseIdeaData> list = new ArrayList<>();
            // Rows are added in list order, and only checked ones, so index n in the request is
            // the n-th checked row; the failure positions rely on this.
            for (FeedCreativeInfoV3 planInfo : FeedBaseTabFragment.creativeInfoList) {
                if (planInfo.checked) {
                    FeedStartPauseIdeaData data = new FeedStartPauseIdeaData();
                    data.ideaid = planInfo.ideaid;
                    data.pausestatus = paused ? 1 : 0;
                    list.add(data);
                }
            }
            request.ideaModels = list;
            // The result arrives later through the batch-list callback set in loadIdeas, which
            // dismisses the waiting dialog.
            ideaService.batchUpdateStartPause(request);
        }
    }

    public final void submitPlanStatus() {
        if (planService != null) {
            FeedPlanStartPauseBatchUpdateRequest request =
                    new FeedPlanStartPauseBatchUpdateRequest();
            List<FeedStartPausePlanData> list = new ArrayList<>();
            for (FeedPlanInfoV3 planInfo : FeedBaseTabFragment.planInfoList) {
                if (planInfo.checked) {
                    FeedStartPausePlanData data = new FeedStartPausePlanData();
                    data.planid = planInfo.planid;
                    data.pausestat = paused ? 1 : 0;
                    list.add(data);
                }
            }
            request.planModels = list;
            // The result is delivered to the callback passed to the FeedPlanUpdatePresenter
            // constructor in loadPlans.
            planService.batchStartPause(request);
        }
    }

    public final void submitUnitStatus() {
        if (unitService != null) {
            FeedUnitStartPauseBatchUpdateRequest request =
                    new FeedUnitStartPauseBatchUpdateRequest();
            List<FeedStartPauseUnitData> list = new ArrayList<>();
            for (FeedUnitInfoV3 unitInfo : FeedBaseTabFragment.unitInfoList) {
                if (unitInfo.checked) {
                    FeedStartPauseUnitData data = new FeedStartPauseUnitData();
                    data.unitid = unitInfo.unitid;
                    data.pausestat = paused ? 1 : 0;
                    list.add(data);
                }
            }
            request.unitModels = list;
            // Handled by the result callback that loadUnits registered.
            unitService.startPauseBatch(request);
        }
    }

    public final void loadIdeas() {
        ideaService = new IdeaUpdatePresenter();
        // Ideas register their callback through a setter, while plans pass theirs to the
        // constructor; both end in dismissWaitingDialog and then updateIdeaStatus or
        // updatePlanStatus.
        ideaService.setBatchListCallback(new ResponseCallback2<FeedCreativeListResponse>() {
            @Override
            public void onReceivedData(FeedCreativeListResponse data) {
                dismissWaitingDialog();
                if (null != data && !data.isEmptyList()) {
                    Toast.makeText(activity, "批量操作成功！", Toast.LENGTH_SHORT).show();
                    updateIdeaStatus(true, data.getList(), null);
                } else {
                    Toast.makeText(activity, "批量操作失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReceivedDataFailed(long rc, ResHeader resHeader) {
                dismissWaitingDialog();
                // Same partial-failure rule as for units: only a status of 1 with fewer failures
                // than itemCount updates the rows that succeeded.
                if (null != resHeader && resHeader.getStatus() == 1
                        && resHeader.getFailures().size() != itemCount) {
                    updateIdeaStatus(false, null, resHeader.getFailures());
                }
            }
        });
    }

    public final void loadPlans() {
        planService = new FeedPlanUpdatePresenter(new ResponseCallback2<FeedPlansListResponse>() {
            @Override
            public void onReceivedData(FeedPlansListResponse data) {
                dismissWaitingDialog();
                // Uses the same success test as units and ideas: a non-null, non-empty list is
                // needed before any status is copied.
                if (null != data && !data.isEmptyList()) {
                    Toast.makeText(activity, "批量操作成功！", Toast.LENGTH_SHORT).show();
                    updatePlanStatus(true, data.getList(), null);
                } else {
                    Toast.makeText(activity, "批量操作失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReceivedDataFailed(long rc, ResHeader resHeader) {
                dismissWaitingDialog();
                // A failure count equal to itemCount means nothing succeeded, so updatePlanStatus
                // is not called.
                if (null != resHeader && resHeader.getStatus() == 1
                        && resHeader.getFailures().size() != itemCount) {
                    updatePlanStatus(false, null, resHeader.getFailures());
                }
            }
        });
    }

    /**
     * Only the field changes; no presenter is built, so a new type whose presenter was not created
     * by loadData submits nothing.
     */
    public void setType(int type) {
        this.type = type;
    }

}
