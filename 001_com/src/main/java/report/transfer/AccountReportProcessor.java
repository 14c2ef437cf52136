/*
 * Turns a parsed account report response into ReportAccountTransferData for the caller.
 * parseResponseContent lets the superclass parse first. Only a ReportAccountResponse result is
 * replaced by the output of buildTransferData, and any other result passes through unchanged.
 * buildTransferData reads only the first element of response.data: its rows, its summary, fc and
 * feed source info, and the targetInfo maps of its compareRows. The dateType field decides compare
 * mode and the time range for the main rows. The includeConstraint field chooses the time range
 * for the constraint rows.
 */
package report.transfer;

import android.util.Pair;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportAccountResponse;
import com.baidu.feed.unit.bean.ReportAccountTransferData;
import com.baidu.feed.unit.bean.ReportBaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.targeting.CompareDataMapper;

public class AccountReportProcessor extends HttpConnectStructProcessContentAdapter<ReportAccountResponse> {

    /**
     * Values 1 and 2 turn on compare mode. The value is also handed to DataCenterUtils to pick the
     * start/end time ranges.
     */
    public int dateType;
    /**
     * Used only as the second argument of getConstraintDateByLongType when the constraint detail
     * map is built.
     */
    public boolean includeConstraint;

    public AccountReportProcessor(String baseUrl, UrlPreType urlPreType, Object requestParam, String key, Class dataType, boolean needEncrypt, int dateType, boolean includeConstraint) {
        super(baseUrl, urlPreType, requestParam, key, dataType, needEncrypt);
        this.dateType = dateType;
        this.includeConstraint = includeConstraint;
    }

    @Override
    public Object parseResponseContent(Object data) {
        Object object = super.parseResponseContent(data);
        if (object instanceof ReportAccountResponse) {
            object = buildTransferData((ReportAccountResponse) object);
        }

        return object;
    }

    /**
     * Always returns a new object, even for a null or empty response. In that case the row list
     * stays null and is still passed to CompareDataMapper, and only detailMap is assigned.
     */
    public final ReportAccountTransferData buildTransferData(ReportAccountResponse response) {
        ReportAccountTransferData transferData = new ReportAccountTransferData();

        List<Map<String, String>> mapList = null;
        List<Map<String, String>> constraint = new ArrayList<>();

        final boolean isCompare = isCompareMode(dateType);

        // Only data.get(0) is read; any further elements of response.data are ignored.
        if (response != null &&
                EmptyUtils.notEmpty(response.data) &&
                response.data.get(0) != null) {
            mapList = response.data.get(0).rows;
            // sumData and ratioData are assigned only when a summary exists. fcData and feedData
            // below are likewise left unset when their parts are null.
            if (response.data.get(0).summary != null) {
                transferData.sumData = CompareDataMapper.toCompareData(response.data.get(0).summary.sourceInfo);
                transferData.ratioData = CompareDataMapper.toCompareData(response.data.get(0).summary.changeRatio);
            }

            if (response.data.get(0).fc != null) {
                transferData.fcData = CompareDataMapper.toCompareData(response.data.get(0).fc.sourceInfo);
            }

            if (response.data.get(0).feed != null) {
                transferData.feedData = CompareDataMapper.toCompareData(response.data.get(0).feed.sourceInfo);
            }

            List<ReportBaseResponse.SummaryData> summaryDataList = response.data.get(0).compareRows;

            if (summaryDataList != null) {
                Map<String, String> targetMap;
                // Null entries and entries without targetInfo are skipped. The constraint list
                // therefore holds only non-null maps, in compareRows order.
                for (ReportBaseResponse.SummaryData summaryData : summaryDataList) {
                    if (summaryData == null) {
                        continue;
                    }

                    targetMap = summaryData.targetInfo;

                    if (targetMap == null) {
                        continue;
                    }

                    constraint.add(targetMap);
                }
            }
        }

        // The main rows use the real start/end range for dateType. Constraint rows get their own
        // range below.
        Pair<Long, Long> startEndTime = DataCenterUtils.getRealStartEndTime(dateType, true);
        transferData.detailMap = CompareDataMapper.buildCompareDataMap(CompareDataMapper.toFormattedCompareDataArray(mapList, isCompare), startEndTime, isCompare);

        // constraintDetailMap is assigned only when at least one targetInfo map was collected.
        // Otherwise it keeps whatever default ReportAccountTransferData gives it.
        if (constraint.size() != 0) {
            Pair<Long, Long> constraintStartEndTime = DataCenterUtils.getConstraintDateByLongType(dateType, includeConstraint);
            transferData.constraintDetailMap = CompareDataMapper.buildCompareDataMap(CompareDataMapper.toFormattedCompareDataArray(constraint, isCompare), constraintStartEndTime, isCompare);
        }

        return transferData;
    }

    /**
     * Uses the argument, not the field. Example: 1 or 2 gives true, while 0 or 3 gives false.
     */
    public final boolean isCompareMode(int dateType) {
        return dateType == 1
                || dateType == 2;
    }
}
