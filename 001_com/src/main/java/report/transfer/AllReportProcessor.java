/*
 * Turns a parsed full report response into ReportAllTransferData, unless the enabled flag is off.
 * parseResponseContent parses through the superclass. When enabled, it replaces a
 * ReportAllResponse result with the output of buildTransferData. buildTransferData reads the first
 * data element's rows, summary and compareRows targetInfo maps. It builds a detail map over the
 * real time range for dateType and, when any targetInfo maps exist, a constraint detail map over
 * the range chosen by the constraint flag. Unlike the account processor, it reads no fc or feed
 * parts, and it converts rows with toCompareDataArray.
 */
package report.transfer;

import android.util.LongSparseArray;
import android.util.Pair;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportBaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.targeting.CompareDataMapper;

public class AllReportProcessor extends HttpConnectStructProcessContentAdapter<ReportAllResponse> {
    /**
     * Values 1 and 2 turn on compare mode. The value also selects both time ranges through
     * DataCenterUtils.
     */
    public int dateType;
    /**
     * 为 false 时直接返回解析结果，不做数据转换
     */
    public boolean enabled;
    /**
     * Passed to getConstraintDateByLongType. Inside buildTransferData a local list of the same
     * name shadows it, which is why that method writes this.constraint.
     */
    public boolean constraint;

    /**
     * The short form turns the transformation on and sets the constraint flag to false.
     */
    public AllReportProcessor(String baseUrl, UrlPreType urlPreType, Object requestParam, String key, Class dataType, boolean needEncrypt, int dateType) {
        this(baseUrl, urlPreType, requestParam, key, dataType, needEncrypt, dateType, true,false);
    }

    public AllReportProcessor(String baseUrl, UrlPreType urlPreType, Object requestParam, String key, Class dataType, boolean needEncrypt, int dateType, boolean enabled,boolean constraint) {
        super(baseUrl, urlPreType, requestParam, key, dataType, needEncrypt);
        this.dateType = dateType;
        this.enabled = enabled;
        this.constraint = constraint;
    }

    @Override
    public Object parseResponseContent(Object data) {
        Object object = super.parseResponseContent(data);

        // When disabled, even a ReportAllResponse is returned exactly as the superclass parsed it.
        if (!enabled) {
            return object;
        }

        if (object instanceof ReportAllResponse) {
            object = buildTransferData((ReportAllResponse) object);
        }

        return object;
    }

    /**
     * Always returns a new object. With a null or empty response, the row list passed to
     * CompareDataMapper is null and no constraint map is built.
     */
    public final ReportAllTransferData buildTransferData(ReportAllResponse response) {
        ReportAllTransferData transferData = new ReportAllTransferData();

        List<Map<String, String>> mapList = null;
        // This local shadows the constraint field. It collects the non-null targetInfo maps of
        // compareRows.
        List<Map<String, String>> constraint = new ArrayList<>();

        final boolean isCompare = isCompareMode(dateType);

        if (response != null &&
                EmptyUtils.notEmpty(response.data) &&
                response.data.get(0) != null) {
            mapList = response.data.get(0).rows;

            ReportBaseResponse.SummaryData summaryData = response.data.get(0).summary;
            // sumData and ratioData are assigned even without a summary, by passing null to
            // toCompareData.
            transferData.sumData = CompareDataMapper.toCompareData(summaryData != null ? summaryData.sourceInfo : null);
            transferData.ratioData = CompareDataMapper.toCompareData(summaryData != null ? summaryData.changeRatio : null);

            List<ReportBaseResponse.SummaryData> summaryDataList = response.data.get(0).compareRows;

            if (summaryDataList != null) {
                Map<String, String> targetMap;
                // Null entries and entries without targetInfo are skipped, so only real maps reach
                // the constraint conversion.
                for (ReportBaseResponse.SummaryData summary : summaryDataList) {
                    if (summary == null) {
                        continue;
                    }

                    targetMap = summary.targetInfo;

                    if (targetMap == null) {
                        continue;
                    }

                    constraint.add(targetMap);
                }
            }
        }

        Pair<Long, Long> startEndTime = DataCenterUtils.getRealStartEndTime(dateType, true);
        // Uses toCompareDataArray, not the toFormattedCompareDataArray variant used by
        // AccountReportProcessor.
        LongSparseArray<CompareDataWithRatio> compareList = CompareDataMapper.toCompareDataArray(mapList, isCompare);
        transferData.detailMap = CompareDataMapper.buildCompareDataMap(compareList, startEndTime, isCompare);

        // The constraint map is built only when at least one targetInfo map was collected.
        if (constraint.size() != 0) {
            Pair<Long, Long> constraintStartEndTime = DataCenterUtils.getConstraintDateByLongType(dateType, this.constraint);
            LongSparseArray<CompareDataWithRatio> constraintCompareList = CompareDataMapper.toCompareDataArray(constraint, isCompare);
            transferData.constraintDetailMap = CompareDataMapper.buildCompareDataMap(constraintCompareList, constraintStartEndTime, isCompare);
        }

        return transferData;
    }

    /**
     * Checks the argument, not the field: 1 or 2 gives true, and any other value gives false.
     */
    public final boolean isCompareMode(int dateType) {
        return dateType == 1
                || dateType == 2;
    }
}
