/*
 * Polls the optimization-abstract service for campaign-level detail rows and drives a report table
 * with them. requestAoAbstract sends one "start" call and then "query" calls that carry the items
 * still in progress. onSuccess adds each unfinished item of type 202 to pendingItems and re-polls
 * at once. A finished item supplies compData, the rows shown in the table and adapter. Row
 * selection lives in the static DataManager.itemStatus array, with one flag per compData row; the
 * flags are seeded from the campaigns in Constants.mPlanKeywords_202 or set all at once by
 * toggleAllItems. The allSelected flag is flipped after each use, so it holds the action the next
 * toggle will take.
 */
package app.presenter3;

import app.callback.ReportTableView;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.AbsReqItem;
import com.baidu.commonlib.melvilix.bean.ao.AbsResItem;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.fengchaolib.R;
import ui.adapter.OptimizeDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @category 优化详情Presenter
 */

public class AoCampaignDetailPresenter implements ApiRequestListener {

    public static final String TAG = "AoCampaignDetailPresenter";

    public ReportTableView view;
    public String decryptType;
    public boolean allSelected;
    public OptimizeDetailAdapter adapter;

    // 轮询相关
    public List<AbsReqItem> pendingItems = null;
    /**
     * Rows of the last finished type-202 item. It stays null until one arrives, and its size sets
     * the length of DataManager.itemStatus.
     */
    public List<Map<String, String>> compData;

    public MelvilixAPIRequest apiRequest;

    /**
     * Counts query calls since the last start call. requestAoAbstract stops sending once the count
     * would pass 10.
     */
    public int pollCount = 0;

    public AoCampaignDetailPresenter(ReportTableView view
            , String decryptType, boolean allSelected) {
        this.view = view;
        this.decryptType = decryptType;
        this.allSelected = allSelected;
        // The view must be non-null here, because its application context builds the API client
        // used for every request.
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * 优化项详情报表请求
     */
    public void requestAoAbstract(boolean isFirstTime, List<AbsReqItem> requestItems) {
        // Every call asks for package 2 at account level with the same condition map. Only the
        // command and the carried items differ between the first call and later ones.
        GetAoAbstractRequest request = new GetAoAbstractRequest();
        Set<Integer> pkgIds = new HashSet<Integer>();
        pkgIds.add(2);
        request.setPkgids(pkgIds);
        request.setLevel("useracct");

        Map<String, String> condition = new HashMap<String, String>();
        // 解密方式
        condition.put("client", "app");
        condition.put("decrtype", decryptType);
        condition.put("force", "0");

        request.setCondition(condition);
        // 第一次请求AoAbstract，不需要携带参数
        if (isFirstTime) {
            // A start call resets the poll counter, so each new start gets a fresh allowance of
            // queries.
            pollCount = 0;
            LogUtil.D(TAG, "getAoAbstract first time, aoPollTimes = " + pollCount);
            request.setCommand("start");
            apiRequest.getAoAbstractOfAO("99", this, request);
        } else {
            // Trace: after a start, the first ten re-polls raise pollCount to 1 through 10 and are
            // sent. The eleventh makes it 11 and sends nothing, which ends the polling without
            // notifying the view.
            pollCount++;
            LogUtil.D(TAG, "getAoAbstract query time, aoPollTimes = " + pollCount);
            if (pollCount <= 10) {
                request.setCommand("query");
                // A null list sends a query with no items rather than failing.
                if (requestItems != null) {
                    request.setAbsreqitems(requestItems);
                }
                apiRequest.getAoAbstractOfAO("100", this, request);
            }
        }
    }

    // 优化项详情报表全选，取消全选操作
    public void toggleAllItems() {
        // With no status array yet, because no finished rows have been received, there is nothing
        // to toggle and the flag is left unchanged.
        if (DataManager.itemStatus == null) {
        }
        else if (allSelected) {
            // When the flag is true, every row is marked selected and the flag becomes false, so
            // the next call clears every row. The table is told the flag value from before the
            // flip.
            view.setTableRefreshing(allSelected);
            for (int i = 0; i < DataManager.itemStatus.length; i++) {
                DataManager.itemStatus[i] = true;
            }
            allSelected = false;
        } else {
            view.setTableRefreshing(allSelected);
            for (int i = 0; i < DataManager.itemStatus.length; i++) {
                DataManager.itemStatus[i] = false;
            }
            allSelected = true;
        }
    }

    @Override
    public void onError(int requestId, ResHeader header) {
        view.resetState();
        view.onError(requestId, header);
    }

    @Override
    public void onIOException(int requestId, long ioexception) {
        view.resetState();
        view.onIOException(requestId, ioexception);
    }

    @Override
    public void onSuccess(int responseId, Object response) {
        // The view leaves its loading state before the response is inspected, including in the
        // data-error case.
        view.resetState();

        switch (responseId) {
            case Constants.ACTION_GET_AO_ABSTRACT_AO:
                GetAoAbstractResponse data = (GetAoAbstractResponse) response;
                int mResHeader = data.getAostatus();
                LogUtil.I(TAG, "mResHeader====" + mResHeader);

                // An aostatus of 0 is the only value treated as usable. Any other value shows the
                // data-error toast and leaves pendingItems and compData as they were.
                if (mResHeader == 0) {
                    List<AbsResItem> absResItems = data.getAbsresitems();
                    if (pendingItems != null) {
                        pendingItems = null;
                    }
                    // A new list for each response holds only the items still unfinished in this
                    // reply, and it becomes the next query's payload.
                    pendingItems = new ArrayList<AbsReqItem>();
                    for (int i = 0; i < absResItems.size(); i++) {
                        AbsResItem resItem = absResItems.get(i);
                        // Only items of type 202 are read. Every other type is neither shown nor
                        // re-polled.
                        if (resItem.getOpttypeid() == 202) {
                            // 任务完成，显示详情列表
                            if (resItem.getStatus() == 0) {
                                Long id = null;
                                compData = resItem.getCompData();
                                // A fresh array of false flags, one per row, so rows that match no
                                // campaign below start unselected. If the flag is false and
                                // mPlanKeywords_202 is null, the flags stay all false and
                                // setTableRefreshing is not called.
                                DataManager.itemStatus = new boolean[compData.size()];
                                // If the flag is true, all finished rows are selected at once
                                // through toggleAllItems instead of copying campaign selections.
                                if (allSelected) {
                                    toggleAllItems();
                                } else if (Constants.mPlanKeywords_202 != null) {
                                    for (int x = 0; x < compData.size(); x++) {
                                        Map<String, String> item = compData.get(x);
                                        id = null;
                                        if (item != null) {
                                            if (item.containsKey("planid")) {
                                                try {
                                                    // id is cleared for each row. A row whose
                                                    // planid is missing or not a number matches
                                                    // no campaign.
                                                    id = Long.valueOf(item.get("planid"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                LogUtil.I(TAG, "id=====" + id);
                                            }
                                        }
                                        // Each row takes the isSelected value of the first
                                        // campaign with the same id, and the search stops at that
                                        // match.
                                        List<CampaignType> campaignTypes = Constants.mPlanKeywords_202.getCampaignTypes();
                                        for (int y = 0; y < campaignTypes.size(); y++) {
                                            CampaignType campaignType = campaignTypes.get(y);
                                            if (id != null && campaignType.getCampaignId().longValue() == id.longValue()) {
                                                DataManager.itemStatus[x] = campaignType.isSelected();
                                                LogUtil.I(TAG, " itemStatus[x]" + x + "=====" + DataManager.itemStatus[x]);
                                                break;
                                            }
                                        }
                                    }
                                    // 刷新列表后设置全选
                                    allSelected = true;
                                    // allSelected ends true only if every flag is true, which also
                                    // holds for an empty row list. Example: flags [true, false,
                                    // true] stop at index 1, so setTableRefreshing(false) is
                                    // called and the flag becomes true.
                                    for (int i1 = 0; i1 < DataManager.itemStatus.length; i1++) {
                                        if (!DataManager.itemStatus[i1]) {
                                            allSelected = false;
                                            break;
                                        }
                                    }
                                    if (allSelected) {
                                        view.setTableRefreshing(allSelected);
                                        allSelected = false;
                                    } else {
                                        view.setTableRefreshing(allSelected);
                                        allSelected = true;
                                    }
                                }
                            } else {
                                // An unfinished item is copied into a request item by its md5,
                                // time and type, so the next query asks about exactly that task.
                                AbsReqItem reqItem = new AbsReqItem();
                                reqItem.setOptmd5(resItem.getOptmd5());
                                reqItem.setOpttime(resItem.getOpttime());
                                reqItem.setOpttypeid(resItem.getOpttypeid());
                                pendingItems.add(reqItem);
                            }
                        }
                    }

                    // The re-poll is sent from inside the response handler. Polling therefore
                    // continues until no 202 item is pending or requestAoAbstract reaches its
                    // 10-query limit.
                    if (pendingItems != null && pendingItems.size() != 0) {
                        requestAoAbstract(false, pendingItems);
                    }

                    // The table and a new adapter are built from compData even when this reply
                    // held only pending items. In that case they show the rows kept from an
                    // earlier finished reply, or null if none has arrived yet.
                    view.showTableRows(compData);

                    adapter = new OptimizeDetailAdapter(view.getApplicationContext(), compData);
                    view.showKeywordReport(adapter);
                } else {
                    view.setToastMessage(R.string.data_error);
                }
                break;
        }
    }
}
