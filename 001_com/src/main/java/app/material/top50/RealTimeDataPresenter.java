/*
 * Fetches real-time report data for a NetCallBack, serving a cached response when one exists and a
 * reload is not forced. requestData records the three selectors, checks the shared repository, and
 * otherwise builds a RealTimeRequestType whose date range comes from the current time. It then
 * sends the request on a new thread with this presenter as listener. Replies come back through
 * onSuccess, onError or onIOException, which update a pending-request count and pass the response
 * or a failure code to the callback. Only onSuccess caches, and only when no requests overlapped.
 */
package app.material.top50;

import com.baidu.commonlib.datacenter.bean.GetRealTimeDataRequest;
import com.baidu.commonlib.datacenter.bean.GetRealTimeDataResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeRequestType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import app.report.ReportKeys;
import app.repository.RealTimeDataRepository;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @类描述：RealTimeDataPresenter
 * @详细描述：获取实时数据
 */
public class RealTimeDataPresenter extends UmbrellaBasePresent {

    /**
     * Code under which sendRealTimeRequest sends its request; the result callbacks compare against
     * it before touching the pending count or caching.
     */
    public static final int REQUEST_CODE = 2;

    /**
     * Cache keyed by unitOfTime, platform and statType, read in requestData and written in
     * onSuccess; it is the shared INSTANCE, not a per-presenter object.
     */
    public RealTimeDataRepository repository = RealTimeDataRepository.INSTANCE;

    public NetCallBack<GetRealTimeDataResponse> callback;

    /**
     * These three fields hold the latest requestData arguments, and onSuccess saves the response
     * under them. A later call made before an earlier response arrives changes these fields, so
     * responses of overlapping requests are delivered but not cached.
     */
    public int unitOfTime;

    public int platform;

    public int statType;

    /**
     * Number of sent requests whose reply has not yet reached a result callback; raised in
     * requestData and lowered in finishRequest.
     */
    private int pendingRequests;

    /**
     * Set once a request starts while another is pending, and cleared only when the count drops
     * back to zero, so every reply in an overlapping burst skips the cache.
     */
    private boolean pendingOverlap;

    public RealTimeDataPresenter(NetCallBack<GetRealTimeDataResponse> callback) {
        this.callback = callback;
    }

    /**
     * A cached hit returns early only when callback is non-null; with a null callback the request
     * is built and sent anyway.
     */
    public void requestData(int unitOfTime, int platform, int statType, ArrayList<SelectedKeyword> selectedKeywordList,boolean reload){
        this.platform = platform;
        this.statType = statType;
        this.unitOfTime = unitOfTime;
        GetRealTimeDataResponse response = repository.getCachedData(unitOfTime,platform,statType);
        if (!reload && response != null){
            if (callback!=null) {
                callback.onReceivedData(response);
                return;
            }
        }

        // 构造实时数据请求
        GetRealTimeDataRequest realTimeDataRequest = new GetRealTimeDataRequest();
        RealTimeRequestType realTimeRequestType = new RealTimeRequestType();
        realTimeRequestType.setLevelOfDetails(11);
        realTimeRequestType.setReportType(38);

        // unitOfTime 2 sends 5 and any other value sends 7, so both 0 and 1 send 7.
        if (unitOfTime == 2){
            realTimeRequestType.setUnitOfTime(5);
        }else {
            realTimeRequestType.setUnitOfTime(7);
        }

        // 展示字段
        if (platform == 1){
            // platform 1 also selects device 2 a few lines below; any other platform gets device
            // 1.
            realTimeRequestType.setPerformanceData(ReportKeys.SHOW_KEYS);
        }else {
            realTimeRequestType.setPerformanceData(ReportKeys.DEFAULT_SHOW_KEYS);
        }
        // 终端
        realTimeRequestType.setDevice(platform == 1 ? 2 : 1);
        // 维度
        if (statType == 1){
            // Keyword dimension: the ids come from toKeywordIds, so a null list sends null ids
            // just as the other branch does.
            realTimeRequestType.setStatRange(11);
            realTimeRequestType.setStatIds(toKeywordIds(selectedKeywordList));
        }else {
            realTimeRequestType.setStatRange(2);
            realTimeRequestType.setStatIds(null);
        }
        // 时间
        Calendar startDate = Calendar.getInstance();
        // Both calendars start at the current instant; each case then moves the day and pins the
        // hour, minute and second, while the millisecond field is left as it is.
        Calendar endDate = Calendar.getInstance();
        startDate.setFirstDayOfWeek(Calendar.MONDAY);
        endDate.setFirstDayOfWeek(Calendar.MONDAY);
        switch (unitOfTime){
            // Today, from 00:00:00 to 23:59:59 of the current date.
            case 0:
                // 今日
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            // Both ends move back one day, giving the whole of yesterday.
            case 1:
                // 昨日
                startDate.add(Calendar.DAY_OF_YEAR,-1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.DAY_OF_YEAR,-1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 2:
                // 近7天
                startDate.add(Calendar.DAY_OF_YEAR,-7);
                // The start goes back 7 days and the end back 1 day, so for a request made on day
                // 10 the range is day 3 at 00:00:00 to day 9 at 23:59:59: seven full days that
                // exclude today. Any unitOfTime other than 0, 1 or 2 leaves both ends at the
                // current instant.
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.DAY_OF_YEAR,-1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
        }
        realTimeRequestType.setStartDate(startDate);
        realTimeRequestType.setEndDate(endDate);
        // 设置拉取数据条数
        realTimeRequestType.setNumber(5000);

        realTimeDataRequest.realTimeRequestType = realTimeRequestType;

        // The post-increment tests the old count: a first call goes from 0 to 1 with no overlap,
        // while a second call made before the first reply goes from 1 to 2 and sets the flag.
        if (pendingRequests++ > 0) {
            pendingOverlap = true;
        }
        sendRealTimeRequest(realTimeDataRequest);
    }

    private boolean finishRequest() {
        // The flag is read before the decrement, so the reply that brings the count to zero is
        // also reported as overlapped. For example, with two overlapping calls both replies return
        // false, and the second one clears the flag.
        boolean keyMatches = !pendingOverlap;
        // The guard keeps the count from going below zero if a reply arrives without a matching
        // requestData.
        if (pendingRequests > 0 && --pendingRequests == 0) {
            pendingOverlap = false;
        }
        return keyMatches;
    }

    /**
     * @描述：获取 RealTimeDataRequest 中 KeywordIds 的数组
     */
    public final long[] toKeywordIds(ArrayList<SelectedKeyword> selectedKeywordList){
        // A null list yields null ids; a null entry leaves 0 in its slot, so the array length
        // always equals the list size.
        if (selectedKeywordList == null){
            return null;
        }

        int size = selectedKeywordList.size();
        long[] arr = new long[size];
        for (int i = 0; i < size; i++) {
            if (selectedKeywordList.get(i) != null){
                arr[i] = selectedKeywordList.get(i).getKeywordId();
            }
        }
        return arr;
    }

    /**
     * @描述：发起实时数据请求
     */
    public final void sendRealTimeRequest(GetRealTimeDataRequest realTimeDataRequest){
        // Passing this as the listener routes the reply to this presenter's onSuccess, onError or
        // onIOException with REQUEST_CODE.
        sendRequest("ReportService/getRealTimeData",
                realTimeDataRequest,this,"showRank", GetRealTimeDataResponse.class,REQUEST_CODE);
    }

    public void sendRequest(String apiPath, Object request, ApiRequestListener listener, String apiName, Class<GetRealTimeDataResponse> responseParser, int requestType) {
        // The adapter targets the DRAPISERVICE URL prefix and is wrapped together with the server
        // pattern; the task then runs on a new thread, so this method returns before any reply.
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter connectContent = new HttpConnectStructProcessContentAdapter<>(apiPath, UrlPreType.DRAPISERVICE, request, apiName, responseParser, false);
        HttpConnectionStructuredProcesses commonHttpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern, connectContent);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(commonHttpConnectionStructuredProcesses, listener, requestType));
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        // Only replies carrying REQUEST_CODE affect the pending count, but the failure is
        // forwarded to the callback whatever the code.
        if (requestCode == REQUEST_CODE) {
            finishRequest();
        }
        // With a null header the callback hears nothing; otherwise it gets the header's failure
        // code, with -3 passed to getFailureCode.
        if (callback != null && resHeader != null ){
            callback.onReceivedDataFailed(resHeader.getFailureCode(- 3));
        }
    }

    @Override
    public void onIOException(int requestCode, long failureCode) {
        super.onIOException(requestCode, failureCode);
        if (requestCode == REQUEST_CODE) {
            finishRequest();
        }
        if (callback != null){
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // The && short-circuits, so finishRequest runs only for REQUEST_CODE replies; keyMatches
        // is false for any other code.
        boolean keyMatches = requestCode == REQUEST_CODE && finishRequest();
        if (callback != null && data instanceof GetRealTimeDataResponse && requestCode == REQUEST_CODE){
            GetRealTimeDataResponse response = (GetRealTimeDataResponse) data;
            // Unless requests overlapped, the response is saved before delivery, so a callback that
            // calls requestData again with reload false finds it cached.
            if (keyMatches) {
                repository.saveData(response,unitOfTime,platform,statType);
            }
            callback.onReceivedData(response);
        }else if (callback!=null){
            // Reached for a non-matching request code or for data that is not a
            // GetRealTimeDataResponse, both reported as -3.
            callback.onReceivedDataFailed(- 3L);
        }
    }
}
