/*
 * Turns a parsed device report into ReportDeviceTransferData, split into PC and mobile parts.
 * After the superclass parses, a ReportDeviceResponse result is replaced by the output of
 * buildTransferData. buildTransferData calls fillDeviceDetail twice on one object: first for the
 * computer entry, then for the mobile entry of the first data element. Each call writes only its
 * own detail map and constraint detail map. Summary totals and change ratios are added last.
 * dateType selects compare mode and the time ranges, and the constraint flag selects the
 * constraint range.
 */
package report.transfer;

import android.util.LongSparseArray;
import android.util.Pair;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportBaseResponse;
import com.baidu.feed.unit.bean.ReportDeviceResponse;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.targeting.CompareDataMapper;

public class DeviceReportProcessor extends HttpConnectStructProcessContentAdapter<ReportDeviceResponse> {
    /**
     * Values 1 and 2 turn on compare mode. The value also selects both time ranges through
     * DataCenterUtils.
     */
    public int dateType;
    /**
     * Passed to getConstraintDateByLongType. The local list in fillDeviceDetail is named
     * constraintList, so it does not shadow this field.
     */
    public boolean constraint;

    public DeviceReportProcessor(String baseUrl, UrlPreType urlPreType, Object requestParam, String key, Class dataType, boolean needEncrypt, int dateType,boolean constraint) {
        super(baseUrl, urlPreType, requestParam, key, dataType, needEncrypt);
        this.dateType = dateType;
        this.constraint = constraint;
    }

    @Override
    public Object parseResponseContent(Object data) {
        Object object = super.parseResponseContent(data);
        if (object instanceof ReportDeviceResponse) {
            object = buildTransferData((ReportDeviceResponse) object);
        }

        return object;
    }


    /**
     * The first call receives null and creates the object. The second must receive that result, or
     * the PC fields would be lost. Each call writes separate fields, so the two could run in
     * either order. The result is never null.
     */
    public final ReportDeviceTransferData buildTransferData(ReportDeviceResponse response) {
        ReportDeviceTransferData transferData = null;

        transferData = fillDeviceDetail(transferData, response, true);
        transferData = fillDeviceDetail(transferData, response, false);

        // sumData and ratioData are set only when the first data element has a summary.
        if (response != null && EmptyUtils.notEmpty(response.data) && response.data.get(0) != null && response.data.get(0).summary != null) {
            transferData.sumData = CompareDataMapper.toCompareData(response.data.get(0).summary.sourceInfo);
            transferData.ratioData = CompareDataMapper.toCompareData(response.data.get(0).summary.changeRatio);
        }

        return transferData;
    }

    /**
     * Accepts a null transferData and creates one. Otherwise it fills and returns the same
     * instance. isPc chooses both the source entry (computer or mobile) and the target fields.
     */
    public final ReportDeviceTransferData fillDeviceDetail(ReportDeviceTransferData transferData, ReportDeviceResponse response, boolean isPc) {
        List<Map<String, String>> mapList = null;
        List<Map<String, String>> constraintList = new ArrayList<>();

        final boolean isCompare = isCompareMode(dateType);

        if (response != null &&
                EmptyUtils.notEmpty(response.data) &&
                response.data.get(0) != null) {

            ReportDeviceResponse.Data dataItem = response.data.get(0);
            // rows is read directly from the chosen entry, so whenever data.get(0) exists, that
            // computer or mobile entry is expected to be non-null.
            ReportBaseResponse.ReportData reportData = isPc ? dataItem.computer : dataItem.mobile;
            mapList = reportData.rows;

            List<ReportBaseResponse.SummaryData> summaryDataList = reportData.compareRows;

            if (summaryDataList != null) {
                Map<String, String> targetInfo;
                // Null entries and entries without targetInfo are skipped.
                for (ReportBaseResponse.SummaryData summaryData : summaryDataList) {
                    if (summaryData == null) {
                        continue;
                    }

                    targetInfo = summaryData.targetInfo;

                    if (targetInfo == null) {
                        continue;
                    }

                    constraintList.add(targetInfo);
                }
            }
        }

        // The object is created after parsing, so an empty or null response still yields an
        // instance whose detail map is built from null rows.
        if (transferData == null) {
            transferData = new ReportDeviceTransferData();
        }

        // PC and mobile rows use the same real time range for dateType.
        Pair<Long, Long> startEndTime = DataCenterUtils.getRealStartEndTime(dateType, true);
        LongSparseArray<CompareDataWithRatio> compareList = CompareDataMapper.toCompareDataArray(mapList, isCompare);

        // Only the fields for the current side are written. This keeps the two calls from
        // overwriting each other.
        if (isPc) {
            transferData.pcDetailMap = CompareDataMapper.buildCompareDataMap(compareList, startEndTime, isCompare);
        } else {
            transferData.mobileDetailMap = CompareDataMapper.buildCompareDataMap(compareList, startEndTime, isCompare);
        }

        // Constraint maps are built only when this side had at least one targetInfo map. Otherwise
        // that side's constraint field stays at its default.
        if (constraintList.size() != 0) {
            Pair<Long, Long> constraintStartEndTime = DataCenterUtils.getConstraintDateByLongType(dateType, this.constraint);
            LongSparseArray<CompareDataWithRatio> constraintCompareList = CompareDataMapper.toCompareDataArray(constraintList, isCompare);

            if (isPc) {
                transferData.constraintPcDetailMap = CompareDataMapper.buildCompareDataMap(constraintCompareList, constraintStartEndTime, isCompare);
            } else {
                transferData.constraintMobileDetailMap = CompareDataMapper.buildCompareDataMap(constraintCompareList, constraintStartEndTime, isCompare);
            }
        }

        return transferData;
    }

    /**
     * Checks the argument: 1 or 2 gives true, and anything else gives false.
     */
    public final boolean isCompareMode(int dateType) {
        return dateType == 1
                || dateType == 2;
    }
}
