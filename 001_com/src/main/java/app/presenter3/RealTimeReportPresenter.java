/*
 * Fetches real-time report rows for a date range and turns up to RESULT_LIMIT of them into
 * KeywordInfo beans carrying an id, a name and six KPI values. The request is built from fixed
 * constants and sent through the no-error drapi pattern on a new thread. Results return through
 * onSuccess, which reads the KPIs by position. The order of the performance field names therefore
 * has to stay in step with the parsing indices.
 */
package app.presenter3;

import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.RealTimeRequest;
import com.baidu.commonlib.melvilix.bean.RealTimeRequestType;
import com.baidu.commonlib.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时报告 Presenter
 */
public class RealTimeReportPresenter extends UmbrellaBasePresent {
    public static final String TAG = "l2";

    /*--------------接口常量-----------*/
    public static final String realTimePath = "ReportService/getRealTimeData";
    /*--------------接口常量-----------*/

    /*--------------查询领域模型-----------*/
    /**
     * 报表级别
     */
    public static final int LEVEL_OF_DETAILS = 11;

    /**
     * 业务点
     */
    public static final int REPORT_TYPE = 14;

    /**
     * 查询结果数量上限
     */
    public static final int RESULT_LIMIT = 20;

    /**
     * 查询名称对应的索引
     */
    public static final int NAME_INDEX = 3;

    /*--------------查询领域模型-----------*/

    public final NetCallBack<List<MaterialBaseBean>> callback;

    /**
     * 构造函数
     * @param callback 请求回调
     */
    public RealTimeReportPresenter(NetCallBack<List<MaterialBaseBean>> callback) {
        this.callback = callback;
    }

    /**
     * 根据查询请求参数进行数据请求
     * @param startDate 查询开始日期
     * @param endDate 查询结束日期
     */
    public void requestRealTimeData(String startDate,String endDate){
        RealTimeRequestType realTimeRequestType = new RealTimeRequestType();
        //传输字段域
        realTimeRequestType.setPerformanceData(new String[] {"cost", "click", "cpc", "conversion", "ctr", "impression"});
        realTimeRequestType.setOrder(Boolean.TRUE);
        //查询级别
        realTimeRequestType.setLevelOfDetails(LEVEL_OF_DETAILS);
        //业务点
        realTimeRequestType.setReportType(REPORT_TYPE);
        realTimeRequestType.setStartDate(startDate);
        realTimeRequestType.setEndDate(endDate);
        realTimeRequestType.setAttributes(null);
        realTimeRequestType.setStatIds(null);
        realTimeRequestType.setStatRange(2);
        realTimeRequestType.setUnitOfTime(8);
        // RESULT_LIMIT caps the request here, and onSuccess applies the same cap again to whatever
        // comes back.
        realTimeRequestType.setNumber(RESULT_LIMIT);
        //设备
        realTimeRequestType.setDevice(0);

        RealTimeRequest reqParams = new RealTimeRequest();
        reqParams.setRealTimeRequestType(realTimeRequestType);
        ServerPattern structuredPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter contentProcessor = new HttpConnectStructProcessContentAdapter<RealTimeResponse>
                (realTimePath, UrlPreType.DRAPISERVICE,reqParams,
                        TAG, RealTimeResponse.class,false);
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(structuredPattern, contentProcessor);
        HttpConnectionThreadTask syncTask = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        ThreadManager.runOnNewThread(syncTask);
    }

    @Override
    public void onError(int transactionId, ResHeader resHeader) {
        super.onError(transactionId, resHeader);
        if(callback != null){
            callback.onReceivedDataFailed(resHeader!=null?resHeader.getFailureCode(-3):-3);
        }
    }

    @Override
    public void onIOException(int e, long failureCode) {
        super.onIOException(e,failureCode);
        if(callback != null){
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int transactionId, Object object) {
        super.onSuccess(transactionId, object);
        // A null callback or a result of another type returns without any callback, so the caller
        // gets neither data nor a failure.
        if (callback == null || !(object instanceof RealTimeResponse)) {
            return;
        }
        RealTimeResultType[] realTimeResultAttrs = ((RealTimeResponse) object).getRealTimeResultTypes();
        // A null or empty result array is delivered as null data, not as an empty list.
        if (EmptyUtils.isEmpty(realTimeResultAttrs)) {
            callback.onReceivedData(null);
            return;
        }
        List<MaterialBaseBean> list = new ArrayList<>();
        // For example, 35 result rows produce 20 beans, and 5 rows produce 5 beans.
        int maxLength = Math.min(realTimeResultAttrs.length, RESULT_LIMIT);
        for(int i = 0; i < maxLength; i++) {
            RealTimeResultType attr = realTimeResultAttrs[i];
            String[] kpis = attr.getKPIs();
            ConsumeData consumedata = new ConsumeData();
            // A row with fewer than six KPIs keeps a ConsumeData with its default values.
            if (kpis != null && kpis.length >= 6) {
                // The setters run in order, so a parse error keeps the values already set. For
                // example, a non-numeric kpis[2] leaves cost and click set and the rest at
                // defaults. Long.valueOf also throws on a decimal string such as "12.0". The row
                // is still added after the stack trace is printed.
                try {
                    //[0 花费, 1 点击, 2 cpc, 3 转化, 4 ctr, 5 展现]
                    consumedata.setCost(Double.valueOf(kpis[0]));
                    consumedata.setClick(Long.valueOf(kpis[1]));
                    consumedata.setCpc(Double.valueOf(kpis[2]));
                    consumedata.setConversion(Double.valueOf(kpis[3]));
                    consumedata.setCtr(Double.valueOf(kpis[4]));
                    consumedata.setImpression(Long.valueOf(kpis[5]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String[] names = attr.getName();
            KeywordInfo model = new KeywordInfo();
            model.setId(attr.getId());
            model.setConsume(consumedata);
            // The name comes from index 3 only when the array has at least four entries. Otherwise
            // the bean's name is left unset.
            if (names != null && names.length > NAME_INDEX) {
                model.setName(names[NAME_INDEX]);
            }
            list.add(model);
        }
        callback.onReceivedData(list);
    }
}
