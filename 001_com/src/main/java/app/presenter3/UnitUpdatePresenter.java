/*
 * Sends adgroup updates to the modUnits service and reports the outcome to one UnitUpdateListener.
 * Each public update method builds a request body, wraps it with modUnitsPath, the DR_MOBILE_V1
 * prefix and FcUnitListResponse as the expected type, and starts it on a new thread, so it returns
 * before the server answers. Every request uses connection code 0 and the same callbacks, so when
 * several are in flight the listener cannot tell which one a result belongs to. onError passes the
 * server header on, while an IO failure or an unusable success reports a null header.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.FcUnitUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUnitUpdateBrandRequest;
import com.baidu.melvilix.bean.FcUpdateUnitRequest;
import com.baidu.melvilix.bean.GetSegmentListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnitUpdatePresenter extends UmbrellaBasePresent {

    /** 日志标识 */
    public static final String logTag = "o0";
    /** 推广单元更新接口路径 */
    public static final String modUnitsPath = "UniversalService/modUnits";

    /** 推广单元更新接口URL */
    public static final String modUnitsUrl = "http://api.example:8910/json/mobile/v1/UniversalService/modUnits";

    /** 推广单元更新监听器 */
    public UnitUpdateListener listener;

    public UnitUpdatePresenter(UnitUpdateListener listener){
        this.listener = listener;
    }

    /**
     * Sends a caller-built batch as is. Unlike the other methods, it starts the task with
     * ThreadManager.runOnNewThread directly rather than the inherited runOnNewThread.
     */
    public void updateUnits(final FcUnitUpdateBatchRequest unitUpdatePostData) {
        // 异常是否直接抛出
        boolean isThrowable = false;
        HttpConnectionStructuredProcesses hcsp =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<FcUnitListResponse>(modUnitsPath, UrlPreType.DR_MOBILE_V1, unitUpdatePostData, logTag, FcUnitListResponse.class, isThrowable));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(hcsp, this, 0);
        IThreadTask updateTask = task;
        ThreadManager.runOnNewThread(updateTask);
    }

    /**
     * 线程操作
     * 调用更新推广单元接口更新是否自动拓词方案
     *
     * @param unitInfo 单元信息
     * @param isStatusOpen true表示开启自动拓词，false表示关闭
     */
    public void updateAutoTargeting(FcUnitInfo unitInfo, boolean isStatusOpen){
        // A missing unit is reported through onUpdateError with a null header before any request
        // is made, which is the same signal an IO failure produces.
        if (unitInfo == null) {
            if (listener != null) {
                listener.onUpdateError(null);
            }
            return;
        }

        long unitId = unitInfo.adgroupId;

        // The batch holds exactly one model, carrying only the adgroup id and the new
        // auto-targeting flag.
        FcUnitUpdateBatchRequest postData = new FcUnitUpdateBatchRequest();
        List<FcUpdateUnitRequest> list = new ArrayList<FcUpdateUnitRequest>();
        FcUpdateUnitRequest unitRequest = new FcUpdateUnitRequest();
        unitRequest.adgroupId = unitId;
        unitRequest.adgroupAutoTargetingStatus = isStatusOpen;
        list.add(unitRequest);
        postData.adgroupModels = list;

        // 异常是否直接抛出
        boolean isThrowable = false;
        HttpConnectionStructuredProcesses hcsp = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<FcUnitListResponse>(modUnitsPath, UrlPreType.DR_MOBILE_V1, postData, logTag, FcUnitListResponse.class, isThrowable));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(hcsp, this, 0);
        runOnNewThread(task);
    }

    /**
     * 线程操作
     * 调用更新推广单元接口提交单元更新数据
     * @param unitUpdateModels 更新数据
     */
    public void submitUnitUpdate(FcUnitUpdateBatchRequest unitUpdateModels) {
        // Sends the same request as updateUnits, but starts it through the inherited
        // runOnNewThread.
        HttpConnectionStructuredProcesses hcsp = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<FcUnitListResponse>(modUnitsPath, UrlPreType.DR_MOBILE_V1, unitUpdateModels, logTag, FcUnitListResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(hcsp, this, 0);
        IThreadTask updateTask = task;
        runOnNewThread(updateTask);
    }

    /**
     * 请求服务端将某个品牌行业词包关联到指定adgroup上
     *
     * @param adgroupId          推广单元id
     * @param selectedBrand      选择的品牌行业词包
     */
    public void updateBrandInfo(long adgroupId,
                                GetSegmentListResponse.Field selectedBrand) {
        // selectedBrand must be non-null, because its fields are read without a check. The body is
        // a brand request rather than an adgroupModels batch. Its one entry copies the segment id,
        // type and sign and fixes bindLevel to 1 and bindSource to 0.
        FcUnitUpdateBrandRequest unitRequest = new FcUnitUpdateBrandRequest();

        FcUnitUpdateBrandRequest.FcBrandInfoRequest brandInfoRequest =
                new FcUnitUpdateBrandRequest.FcBrandInfoRequest();
        brandInfoRequest.segmentId = selectedBrand.segmentId;
        brandInfoRequest.segmentType = selectedBrand.segmentType;
        brandInfoRequest.segmentSign = selectedBrand.segmentSign;
        brandInfoRequest.bindLevel = 1L;
        brandInfoRequest.bindSource = 0L;
        brandInfoRequest.adgroupId = adgroupId;

        List<FcUnitUpdateBrandRequest.FcBrandInfoRequest>  list =
                new ArrayList<FcUnitUpdateBrandRequest.FcBrandInfoRequest>();
        list.add(brandInfoRequest);
        unitRequest.brandInfo = list;

        HttpConnectionStructuredProcesses hcsp =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),new
                        HttpConnectStructProcessContentAdapter<FcUnitListResponse>(modUnitsPath, UrlPreType.DR_MOBILE_V1,
                        unitRequest, logTag, FcUnitListResponse.class, false));
        HttpConnectionThreadTask task =
                new HttpConnectionThreadTask(hcsp, this,
                        0);
        IThreadTask bindTask = task;
        runOnNewThread(bindTask);
    }

    /**
     * 更新推广单元否词列表
     *
     * @param unitInfo    推广单元信息
     * @param negativeWords 要添加的否词
     * @param isPreciseType true表示精准否词，false表示广泛否词
     */
    public void updateNegativeWords(FcUnitInfo unitInfo, String[] negativeWords,
                                    boolean isPreciseType) {
        List<String> negativeWordList = null;
        List<String> exactNegativeWordList = null;
        // The array sent is the unit's current words plus the new ones, for example ["a","b"] plus
        // ["c"] gives ["a","b","c"]. The copy leaves unitInfo's own list unmodified. No duplicate
        // check is made, so a word already present is sent twice. unitInfo must be non-null
        // because this method has no guard.
        if (isPreciseType) { // 更新精准否词
            // negativeWords must also be non-null, because Arrays.asList is called on it.
            exactNegativeWordList = new ArrayList<String>();
            if (unitInfo.exactNegativeWords != null) {
                exactNegativeWordList.addAll(unitInfo.exactNegativeWords);
            }
            exactNegativeWordList.addAll(Arrays.asList(negativeWords));
        } else { // 更新广泛否词
            negativeWordList = new ArrayList<String>();
            if (unitInfo.negativeWords != null) {
                negativeWordList.addAll(unitInfo.negativeWords);
            }
            negativeWordList.addAll(Arrays.asList(negativeWords));
        }

        FcUnitUpdateBatchRequest postData = new FcUnitUpdateBatchRequest();
        List<FcUpdateUnitRequest> list = new ArrayList<FcUpdateUnitRequest>();
        FcUpdateUnitRequest unitRequest = new FcUpdateUnitRequest();
        unitRequest.adgroupId = unitInfo.adgroupId;
        // Only the list chosen by isPreciseType is assigned to the request; the other array field
        // is not set here.
        if (negativeWordList != null) {
            unitRequest.negativeWords = negativeWordList.toArray(new String[0]);
        }
        if (exactNegativeWordList != null) {
            unitRequest.exactNegativeWords = exactNegativeWordList.toArray(new String[0]);
        }
        list.add(unitRequest);
        postData.adgroupModels = list;

        HttpConnectionStructuredProcesses hcsp =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<FcUnitListResponse>(modUnitsPath, UrlPreType.DR_MOBILE_V1, postData, logTag, FcUnitListResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(hcsp, this, 0);
        runOnNewThread(task);
    }

    /**
     * 根据单元推广状态修改推广状态
     *
     * @param unitInfo 单元信息
     * @param isStatusOpen true表示打开，false表示暂停
     */
    public void updatePauseStatus(FcUnitInfo unitInfo, boolean isStatusOpen) {
        if (unitInfo == null) {
            if (listener != null) {
                listener.onUpdateError(null);
            }
            return;
        }

        long unitId = unitInfo.adgroupId;

        FcUnitUpdateBatchRequest postData = new FcUnitUpdateBatchRequest();
        List<FcUpdateUnitRequest> list = new ArrayList<FcUpdateUnitRequest>();
        FcUpdateUnitRequest unitRequest = new FcUpdateUnitRequest();
        unitRequest.adgroupId = unitId;
        // The request carries a pause flag, so the open state is inverted: isStatusOpen true sends
        // pause false, and false sends pause true.
        unitRequest.pause = !isStatusOpen;
        list.add(unitRequest);
        postData.adgroupModels = list;

        HttpConnectionStructuredProcesses hcsp =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<FcUnitListResponse>(modUnitsPath, UrlPreType.DR_MOBILE_V1, postData, logTag, FcUnitListResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(hcsp, this, 0);
        IThreadTask updateStateTask = task;
        runOnNewThread(updateStateTask);
    }

    @Override
    public void onError(int connectionCode, ResHeader header) {
        super.onError(connectionCode, header);

        // The header is passed on so that the listener can read the server's failure details.
        if (listener != null) {
            listener.onUpdateError(header);
        }
    }

    @Override
    public void onIOException(int connectionCode, long errorCode) {
        super.onIOException(connectionCode, errorCode);

        // IO failures carry no header, so the listener receives null and the errorCode is not
        // forwarded.
        if (listener != null) {
            listener.onUpdateError(null);
        }
    }

    @Override
    public void onSuccess(int connectionCode, Object object) {
        // With no listener, the response is dropped entirely.
        if (listener == null) {
            return;
        }

        // Success needs an FcUnitListResponse whose data list is non-empty and whose first entry
        // is non-null; later entries are not checked. Anything else, including a null object, ends
        // in onUpdateError(null).
        boolean isSuccess = false;
        if (object instanceof FcUnitListResponse) {
            FcUnitListResponse response = (FcUnitListResponse) object;
            if (!EmptyUtils.isEmpty(response.data)) {
                FcUnitListResponse.Data unitInfo = response.data.get(0);
                if (unitInfo != null) {
                    isSuccess = true;
                    listener.onUnitsUpdated(response);
                }
            }
        }

        if (!isSuccess) {
            listener.onUpdateError(null);
        }
    }

    /**
     * Callbacks for every request sent by this presenter; onUpdateError receives null whenever
     * there is no server header.
     */
    public interface UnitUpdateListener {
        void onUnitsUpdated(FcUnitListResponse updateResponse);

        void onUpdateError(ResHeader header);
    }
}
