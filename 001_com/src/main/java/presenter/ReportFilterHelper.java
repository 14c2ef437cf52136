package presenter;

import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.feed.unit.bean.ReportSearchKeyResponse;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.ReportSearchPresenter;

/**
 * Keyword rows of the show-rank screen, paged 50 at a time like ReportSearchPresenter, with the
 * screen's device/keyword filters and its 12-entry sort menu.
 */
public class ReportFilterHelper extends ReportSearchPresenter {

    /**
     * isLoadingMore is true for a loadMore response and false for a refresh.
     */
    public interface FilterCallback {
        void onRankResponse(ReportSearchKeyResponse response, boolean isLoadingMore);

        void onReportFailed(boolean isLoadingMore);
    }

    public ReportFilterHelper(long reportType, final FilterCallback filterCallback) {
        super(reportType, new ReportSearchCallback() {
            @Override
            public void onLoadSucceeded(ReportSearchKeyResponse searchResponse, boolean isLoadingMore) {
                filterCallback.onRankResponse(searchResponse, isLoadingMore);
            }

            @Override
            public void onLoadFailed(boolean isLoadingMore) {
                filterCallback.onReportFailed(isLoadingMore);
            }
        });
    }

    /**
     * Device 1 (computer) sends "0", device 2 (mobile) sends "1", any other index no device
     * filter; a non-empty keyword id list adds a wInfoId filter.
     */
    public static List<ReportRequestV2.Filter> buildFilters(int deviceIndex, List<Long> keywordIds) {
        List<ReportRequestV2.Filter> filters = new ArrayList<>();
        if (deviceIndex == 1 || deviceIndex == 2) {
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.column = "device";
            filter.operator = "IN";
            filter.values = new String[]{String.valueOf(deviceIndex - 1)};
            filters.add(filter);
        }
        if (keywordIds != null && !keywordIds.isEmpty()) {
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.column = "wInfoId";
            filter.operator = "IN";
            filter.values = new String[keywordIds.size()];
            for (int i = 0; i < keywordIds.size(); i++) {
                filter.values[i] = String.valueOf(keywordIds.get(i));
            }
            filters.add(filter);
        }
        return filters;
    }

    /**
     * Menu index i sorts by keys[i / 2], descending for even i and ascending for odd i. An index
     * outside the keys gives one Sort with its fields unset.
     */
    public static ReportRequestV2.Sort[] buildSorts(int sortIndex, List<String> keys) {
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        if (sortIndex >= 0 && keys != null && sortIndex / 2 < keys.size()) {
            sort.column = keys.get(sortIndex / 2);
            sort.sortRule = sortIndex % 2 == 0 ? "DESC" : "ASC";
        }
        return new ReportRequestV2.Sort[]{sort};
    }
}
