/*
 * Loads a paged comparison report and reports each load to a ReportSearchCallback. Static helpers
 * turn drop-down menu state into request parts: buildFilters maps menus 1 to 5 to column filters,
 * getFirstSelectedIndex reads menu 0, and buildSorts encodes a sort choice into a column and
 * direction. refresh and loadMore set the request's startRow from the shared paging state and send
 * it with request code 0. onSuccess advances startRow by 50 while rows remain. loadingMore is
 * recorded by whichever of refresh or loadMore was called last and is echoed to the callback on
 * success or failure.
 */
package app.presenter2;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.feed.unit.bean.ReportSearchKeyResponse;

import java.util.ArrayList;
import java.util.List;

public class ReportSearchPresenter extends BaseCancellablePresent {

    public static final String tag = "i";

    public static final String REPORT_PATH = "ReportProService/getCompareResult";

    public static final String REPORT_URL = "http://api.example:8910/gateway/json/mobile/v1/ReportProService/getCompareResult";

    public static final int PERIOD_INDEX_0 = 0;

    public static final int PERIOD_INDEX_1 = 1;

    public static final int PERIOD_INDEX_2 = 2;

    public static final int PERIOD_INDEX_3 = 3;

    public static final String PERIOD_HOUR = "HOUR";

    public static final String PERIOD_DAY = "DAY";

    public static final String PERIOD_WEEK = "WEEK";

    public static final String PERIOD_MONTH = "MONTH";

    public static final String PERIOD_YEAR = "YEAR";

    public static final String PERIOD_SUMMARY = "SUMMARY";

    public ReportSearchCallback callback;

    /**
     * Always one element, chosen once in the constructor.
     */
    public long[] targetUcids;

    public long accountId;

    /**
     * Next page's first row. refresh resets it to 0, and only a successful code-0 load with a
     * callback present moves it forward.
     */
    public int startRow = 0;

    /**
     * Set by refresh or loadMore and passed back so the callback can tell a next-page load from a
     * reload.
     */
    public boolean loadingMore;

    public ReportSearchPresenter(long accountId, ReportSearchCallback callback) {
        this.accountId = accountId;
        targetUcids = new long[1];
        String targetUserName = DataManager.getInstance().getTargetUserName();
        // With no target user name the logged-in UCID is used; otherwise the sub-account UCID is
        // used.
        if (TextUtils.isEmpty(targetUserName)) {
            targetUcids[0] = DataManager.getInstance().getUCID();
        } else {
            targetUcids[0] = DataManager.getInstance().getSubAcountUcid();
        }
        this.callback = callback;
    }

    public interface ReportSearchCallback {
        void onLoadSucceeded(ReportSearchKeyResponse searchResponse, boolean isLoadingMore);

        void onLoadFailed(boolean isLoadingMore);
    }

    /**
     * Expects at least six menus when the list is non-empty: positions 1 to 5 are read here
     * without bounds checks, and position 0 belongs to getFirstSelectedIndex. In each menu, items
     * that are null, unselected or disabled are skipped. An item at index 0 stops that menu's
     * scan, so only values collected before it are kept.
     */
    public static List<ReportRequestV2.Filter> buildFilters(
            List<DropDownMenu.FilterData> dropDownMenuFilterDatas,
            List<Long> provinceIds,
            List<Long> professional) {

        List<ReportRequestV2.Filter> filters = new ArrayList<>();

        // A null or empty menu list yields an empty, non-null filter list.
        if (EmptyUtils.isEmpty(dropDownMenuFilterDatas)) {
            return filters;
        }

        List<DropDownMenu.FilterItem> deviceItems = dropDownMenuFilterDatas.get(1).items;
        List<Object> deviceFilterValue = new ArrayList<>();
        // Example: items at index 1 and 2 both selected give ["0","1"]. That is two values, so the
        // size check below adds no device filter.
        deviceLoop:
        for (DropDownMenu.FilterItem filterItem : deviceItems) {
            if (filterItem == null || !filterItem.selected || !filterItem.enable) {
                continue;
            }
            switch (filterItem.index) {
                case PERIOD_INDEX_0: {
                    break deviceLoop;
                }
                case PERIOD_INDEX_1: {
                    deviceFilterValue.add(String.valueOf(0));
                    break;
                }
                case PERIOD_INDEX_2: {
                    deviceFilterValue.add(String.valueOf(1));
                    break;
                }
                default:break;
            }
        }
        // A device filter is added only when exactly one value was collected.
        if (EmptyUtils.notEmpty(deviceFilterValue) && deviceFilterValue.size() == 1) {
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.column = "device";
            filter.operator = "IN";
            // The Object list holds only Strings, so copying into a String array succeeds.
            filter.values = deviceFilterValue.toArray(new String[0]);
            filters.add(filter);
        }

        List<DropDownMenu.FilterItem> provinceItems = dropDownMenuFilterDatas.get(2).items;
        List<Object> provinceFilterValue = new ArrayList<>();
        provinceLoop:
        for (DropDownMenu.FilterItem filterItem : provinceItems) {
            if (filterItem == null || !filterItem.selected || !filterItem.enable) {
                continue;
            }
            switch (filterItem.index) {
                case PERIOD_INDEX_0: {
                    break provinceLoop;
                }
                case PERIOD_INDEX_1: {
                    // Selecting index 1 expands into every given province id as a string; for
                    // example, ids [11, 12] give ["11","12"]. A null or empty id list adds
                    // nothing.
                    if (provinceIds != null && provinceIds.size() > 0) {
                        for (Long item : provinceIds) {
                            provinceFilterValue.add(String.valueOf(item));
                        }
                    }
                    break;
                }
                default:break;
            }
        }
        // Unlike device, any number of province values makes a filter.
        if (EmptyUtils.notEmpty(provinceFilterValue)) {
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.column = "provinceId";
            filter.operator = "IN";
            filter.values = provinceFilterValue.toArray(new String[0]);
            filters.add(filter);
        }

        List<DropDownMenu.FilterItem> professionalItems = dropDownMenuFilterDatas.get(3).items;
        List<Object> professionalFilterValue = new ArrayList<>();
        professionalLoop:
        for (DropDownMenu.FilterItem filterItem : professionalItems) {
            if (filterItem == null || !filterItem.selected || !filterItem.enable) {
                continue;
            }
            switch (filterItem.index) {
                case PERIOD_INDEX_0: {
                    break professionalLoop;
                }
                case PERIOD_INDEX_1: {
                    // Works like provinces: each id in professional becomes one string value for
                    // the wInfoId column.
                    if (professional != null && professional.size() > 0) {
                        for (Long item : professional) {
                            professionalFilterValue.add(String.valueOf(item));
                        }
                    }
                    break;
                }
                default:break;
            }
        }
        if (EmptyUtils.notEmpty(professionalFilterValue)) {
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.column = "wInfoId";
            filter.operator = "IN";
            filter.values = professionalFilterValue.toArray(new String[0]);
            filters.add(filter);
        }

        List<DropDownMenu.FilterItem> capacityItems = dropDownMenuFilterDatas.get(4).items;
        List<Object> capacityFilterValue = new ArrayList<>();
        capacityLoop:
        for (DropDownMenu.FilterItem filterItem : capacityItems) {
            if (filterItem == null || !filterItem.selected || !filterItem.enable) {
                continue;
            }
            switch (filterItem.index) {
                case PERIOD_INDEX_0: {
                    break capacityLoop;
                }
                case PERIOD_INDEX_1: {
                    // Index 1 maps to "0" and index 2 to "1"; as with device, only a single value
                    // yields a queryStatus filter.
                    capacityFilterValue.add(String.valueOf(0));
                    break;
                }
                case PERIOD_INDEX_2: {
                    capacityFilterValue.add(String.valueOf(1));
                    break;
                }
                default:break;
            }
        }
        if (EmptyUtils.notEmpty(capacityFilterValue) && capacityFilterValue.size() == 1) {
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.column = "queryStatus";
            filter.operator = "IN";
            filter.values = capacityFilterValue.toArray(new String[0]);
            filters.add(filter);
        }

        List<DropDownMenu.FilterItem> localItems = dropDownMenuFilterDatas.get(5).items;
        List<Object> localFilterValue = new ArrayList<>();
        localLoop:
        for (DropDownMenu.FilterItem filterItem : localItems) {
            if (filterItem == null || !filterItem.selected || !filterItem.enable) {
                continue;
            }
            switch (filterItem.index) {
                case PERIOD_INDEX_0: {
                    break localLoop;
                }
                case PERIOD_INDEX_1: {
                    // Index 1 maps to "0" and index 2 to "6"; targetingType is filtered only when
                    // exactly one was chosen.
                    localFilterValue.add(String.valueOf(0));
                    break;
                }
                case PERIOD_INDEX_2: {
                    localFilterValue.add(String.valueOf(6));
                    break;
                }
                default:break;
            }
        }
        if (EmptyUtils.notEmpty(localFilterValue) && localFilterValue.size() == 1) {
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.column = "targetingType";
            filter.operator = "IN";
            filter.values = localFilterValue.toArray(new String[0]);
            filters.add(filter);
        }


        return filters;
    }

    /**
     * Returns the index of the first selected and enabled item in menu 0, or 0 when there is none
     * or the list is null or empty. For example, a selected item with index 2 returns 2.
     */
    public static int getFirstSelectedIndex(List<DropDownMenu.FilterData> dropDownMenuFilterDatas) {
        int firstIndex = 0;
        if (EmptyUtils.isEmpty(dropDownMenuFilterDatas)) {
            return firstIndex;
        }
        for (DropDownMenu.FilterItem item : dropDownMenuFilterDatas.get(0).items) {
            if (item != null && item.selected && item.enable) {
                firstIndex = item.index;
                break;
            }
        }
        return firstIndex;
    }

    /**
     * sortType 0 to 5 encodes a column and a direction: the column is orderList[sortType / 2],
     * with even values DESC and odd values ASC. For example, 3 with [a, b, c] gives column b, ASC.
     * Out-of-range input, such as 5 with only two columns (6 > 4), returns a one-element array
     * holding a Sort left unset.
     */
    public static ReportRequestV2.Sort[] buildSorts(int sortType, List<String> orderList) {
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        if (sortType < 0 || sortType > 5 || orderList == null || sortType + 1 > orderList.size() * 2) {
            return new ReportRequestV2.Sort[] { sort };
        }
        sort.sortRule = sortType % 2 == 0 ? "DESC" : "ASC";
        sort.column = orderList.get(sortType / 2);
        return new ReportRequestV2.Sort[] { sort };
    }

    /**
     * process 0 allows both "0" and "1", 1 only "0", and 2 only "1". Any other value leaves values
     * unset.
     */
    public ReportRequestV2.Filter buildDeviceFilter(int process) {
        ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
        filter.column = "device";
        filter.operator = "IN";
        switch (process) {
            case 0: {
                filter.values = new String[2];
                filter.values[0] = "0";
                filter.values[1] = "1";
                break;
            }
            case 1: {
                filter.values = new String[1];
                filter.values[0] = "0";
                break;
            }
            case 2: {
                filter.values = new String[1];
                filter.values[0] = "1";
                break;
            }
            default:break;
        }
        return filter;
    }

    /**
     * Reuses the startRow advanced by earlier successful loads; a failed load leaves it as it was,
     * so calling again asks for the same page.
     */
    public void loadMore(ReportRequestV2 reportRequest) {
        loadingMore = true;
        reportRequest.startRow = startRow;
        request(reportRequest, 0);
    }

    /**
     * Resets paging before sending, so the first page is always requested from row 0.
     */
    public void refresh(ReportRequestV2 request) {
        loadingMore = false;
        startRow = 0;
        request.startRow = startRow;
        request(request, 0);
    }

    /**
     * Parses the reply into ReportSearchKeyResponse. onSuccess only acts on request code 0, while
     * the failure handlers report any code.
     */
    public final void request(ReportRequestV2 reportRequest, int requestCode) {
        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<ReportSearchKeyResponse>(REPORT_PATH,
                                UrlPreType.DR_MOBILE_V1, reportRequest, tag, ReportSearchKeyResponse.class, false));
        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, requestCode));
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Returning early here also skips the startRow update, so paging advances only while a
        // callback is set.
        if (callback == null) return;
        switch (requestCode) {
            case 0: {
                if (o instanceof ReportSearchKeyResponse) {
                    ReportSearchKeyResponse response = (ReportSearchKeyResponse) o;
                    // 还有未加载的行时，下一页起始行后移 50
                    if (response.data != null
                            && !response.data.isEmpty()
                            && response.data.get(0) != null
                            && startRow < response.data.get(0).totalRowCount) {
                        // Example with totalRowCount 120: startRow goes 0→50→100→150 over three
                        // loads, then stays at 150 because 150 < 120 fails.
                        startRow += 50;
                    }
                    callback.onLoadSucceeded((ReportSearchKeyResponse) o, loadingMore);
                } else {
                    // A reply of the wrong type or null is reported as a failed load.
                    callback.onLoadFailed(loadingMore);
                }
                break;
            }
            default: break;
        }
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        if (callback == null) return;
        // Errors leave startRow unchanged, so retrying loadMore requests the same rows again.
        callback.onLoadFailed(loadingMore);
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        if (callback == null) return;
        // I/O failures are handled the same way as server errors: only the loadingMore flag is
        // passed back.
        callback.onLoadFailed(loadingMore);
    }

}
