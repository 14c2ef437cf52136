/*
 * Collects feed units page by page into one shared HashSet and delivers that set to a listener.
 * loadFirstPage sends a first request of PAGE_SIZE rows through a UnitListPresenter2, whose answer
 * arrives in pageListener; a non-empty first page adds its units and passes the reported total to
 * loadRemainingPages, which builds one request per further page and runs them as a UnitPageTask on
 * a new thread with this presenter as receiver. This presenter's onSuccess adds every non-empty
 * list it gets, while onError and onIOException hand over whatever units were already gathered
 * instead of failing. The loading flag blocks a second loadFirstPage until a callback clears it.
 */
package feed2;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.FeedListRequest;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.feed.unit.bean.FeedUnitListResponse;

import feedtask.UnitPageTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FeedUnitListPresenter extends UmbrellaBasePresent {
    public interface FeedUnitListListener {
        void onUnitsLoaded(HashSet<FeedUnitInfoV2> units);

        void onEmpty();
    }

    public static final int PAGE_SIZE = 100;
    public static final int MAX_TOTAL = 1000;

    public FeedUnitListListener listener;
    /**
     * Being a set, units drops entries equal by FeedUnitInfoV2's equals and hashCode to ones
     * already added, so overlapping pages do not duplicate a unit.
     */
    public HashSet<FeedUnitInfoV2> units = new HashSet<>();
    public UnitListPresenter2 loader;
    public boolean loading;
    public UnitListPresenter2.UnitListCallback pageListener = new UnitListPresenter2.UnitListCallback() {
        @Override
        public void onUnitsLoaded(FeedUnitListResponse response, boolean fromCache) {
            loading = false;
            if (listener == null) {
                return;
            }
            // An empty first page is not treated as a failure: the listener gets the current set,
            // which may be empty, while onEmpty is kept for onFailed.
            if (response == null || response.isEmptyList()) {
                listener.onUnitsLoaded(units);
                return;
            }
            units.addAll(response.getList());
            // Relies on a non-empty response having a first data entry whose total is the full row
            // count.
            loadRemainingPages(response.data.get(0).total);
        }

        @Override
        public void onFailed(boolean fromCache) {
            loading = false;
            if (listener == null) {
                return;
            }
            listener.onEmpty();
        }
    };

    public FeedUnitListPresenter(FeedUnitListListener listener) {
        this.listener = listener;
        loader = new UnitListPresenter2(pageListener);
    }

    public final FeedListRequest buildRequest(int offset, int pageSize) {
        FeedListRequest request = new FeedListRequest();
        // Assumes a new FeedListRequest already has a limit array of at least two slots and a
        // fieldFilters list; slot 0 is the offset and slot 1 the page size.
        request.limit[0] = offset;
        request.limit[1] = pageSize;
        {
            FeedListRequest.FieldFilter sub = new FeedListRequest.FieldFilter();
            sub.field = "subjecttype";
            sub.op = "in";
            sub.values = new ArrayList<>();
            sub.values.add("1");
            request.fieldFilters.add(sub);

        }
        {
            FeedListRequest.FieldFilter bs = new FeedListRequest.FieldFilter();
            bs.field = "bstype";
            bs.op = "in";
            bs.values = new ArrayList<>();
            bs.values.add("1");
            request.fieldFilters.add(bs);
        }
        {
            Pair<String, String> range = DataCenterUtils.getDateByTimeType(2);
            request.reportCondition.startDate = range.first;
            request.reportCondition.endDate = range.second;
        }
        {
            // Sorts by paysum with isDesc true, so rows come largest first.
            Pair<String, Boolean> sort = new Pair<>("paysum", true);
            request.sortField = sort.first;
            request.isDesc = sort.second;
        }
        request.fieldList = FeedListRequest.unitNameFieldList;
        return request;
    }

    public void loadFirstPage() {
        if (loading) {
            return;
        }
        loading = true;
        FeedListRequest request = buildRequest(0, PAGE_SIZE);
        loader.refresh(request);
    }

    public final void loadRemainingPages(int total) {
        // Worked example: a total of 350 stays 350, drops to 250 after the first page, and the
        // loop then adds offsets 100, 200 and 300 before total reaches -50; a total of 100 or less
        // goes straight to the listener, and 5000 is capped to 1000, giving offsets 100 through
        // 900.
        total = Math.min(total, MAX_TOTAL);
        int offset = 0;
        total -= PAGE_SIZE;
        if (total <= 0) {
            if (listener != null) listener.onUnitsLoaded(units);
            return;
        }
        List<FeedListRequest> requests = new ArrayList<>();
        while (total > 0) {
            offset += PAGE_SIZE;
            total -= PAGE_SIZE;
            requests.add(buildRequest(offset, PAGE_SIZE));
        }
        ThreadManager.runOnNewThread(new UnitPageTask(requests, this, 0));
    }



    @Override
    public void onError(int id, ResHeader header) {
        loading = false;
        if (listener == null) {
            return;
        }
        listener.onUnitsLoaded(units);
    }

    @Override
    public void onIOException(int id, long errorType) {
        loading = false;
        if (listener == null) {
            return;
        }
        listener.onUnitsLoaded(units);
    }

    @Override
    public void onSuccess(int id, Object response) {
        loading = false;
        if (listener == null) {
            return;
        }
        if (response instanceof FeedUnitListResponse) {
            FeedUnitListResponse resp = (FeedUnitListResponse) response;
            if (!EmptyUtils.isEmpty(resp.data)) {
                for (FeedUnitListResponse.Data item : resp.data) {
                    if (item != null && !EmptyUtils.isEmpty(item.list)) {
                        units.addAll(item.list);
                    }
                }
            }
            listener.onUnitsLoaded(units);
            return;
        }
        listener.onUnitsLoaded(units);
    }
}
