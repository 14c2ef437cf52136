/*
 * Turns report list data for nine page types (0 to 8) into a header row plus data rows and hands
 * them to a TableCallback. The constructor stores the page type and creates only the one fetcher
 * that type needs. loadList and fetchPage then switch on the same type: they either ask that
 * fetcher for data or, when fetchPage is told to use the cache, rebuild the table at once from
 * static lists held by the tab fragments and the fetcher's stored report index. Each fetcher
 * answers through one of the listener methods here. These reject a null response or index and
 * otherwise call the matching build method with isAllFilter false. The build methods take column
 * keys from the ReportIndexBean, format the items unless isAllFilter is set, put a name column
 * first and pass the finished table, or a failure, to the callback.
 */
package report.table;

import android.text.TextUtils;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeListResponseV3;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanListResponseV3;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitListResponseV3;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.bean.FcOCPCListRequest;
import com.baidu.melvilix.bean.FcOCPCListResponse;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.bean.FcProjectListRequest;
import com.baidu.melvilix.bean.FcProjectListResponse;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.melvilix.bean.base.BaseListRequest;
import com.baidu.melvilix.idea.FcIdeaInfoV2;
import com.baidu.melvilix.idea.FcIdeaListResponseV2;
import com.baidu.melvilix.idea.IdeaListRequest;
import com.baidu.melvilix.mobile.ui.fc.FcBaseTabFragment;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.feed.FeedIdeaMaterialsPresenter;
import app.feed.plan.ReportPlanListPresenter;
import app.presenter3.OcpcPackageListPresenter;
import app.presenter3.PlanListQuery;
import app.presenter3.ProjectListPresent;
import app.presenter3.UnitListRequest;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import feed2.MaterialsPresenter;
import report.table.ReportRow;
import presenter.KeywordListLoader;

/**
 * 报告模块数据报表场景数据请求拉取及封装
 */

public class ReportDataPresenter implements PlanListQuery.PlanListCallback, UnitListRequest.UnitListListener,
        KeywordListLoader.KeywordListCallback, IdeaListRequest.IdeaListCallback, ReportPlanListPresenter.ReportListCallback,
        MaterialsPresenter.MaterialsListener, FeedIdeaMaterialsPresenter.FeedIdeaMaterialsListener, OcpcPackageListPresenter.OcpcPackageListCallback, ProjectListPresent.ProjectListCallback {


    /**
     * Receives every outcome of this presenter; each build method ends in exactly one call to one
     * of these two methods.
     */
    public interface TableCallback {
        /**
         * headerData carries the column titles with the name column at index 0. data is null when
         * the item list is empty, and isAllFilter is then reported as false whatever the caller
         * passed. isLoadMore repeats the flag the request or callback started with.
         */
        void onTableReady(ReportRow headerData, ArrayList<ReportRow> data, boolean isAllFilter, boolean isLoadMore);

        /**
         * isLoadMore tells whether the failed request was meant to add to the list; a null request
         * reports true from loadList and false from fetchPage.
         */
        void onFailed(boolean isLoadMore);
    }

    /**
     * Set by the constructor and used by every path of this class, so it must be non-null before
     * any load, fetch or build call.
     */
    public TableCallback callback;
    // 0-3 凤巢计划/单元/关键词/创意，4-6 信息流计划/单元/创意，7 oCPC，8 项目
    public int pageType;
    /**
     * initFetcher creates only the fetcher that matches pageType, and the other eight stay null;
     * changing pageType afterwards without calling initFetcher again makes loadList or fetchPage
     * dereference a null fetcher.
     */
    public PlanListQuery planFetcher;
    public UnitListRequest unitFetcher;
    public KeywordListLoader keywordFetcher;
    public IdeaListRequest ideaFetcher;
    public ReportPlanListPresenter feedPlanFetcher;
    public MaterialsPresenter feedUnitFetcher;
    public FeedIdeaMaterialsPresenter feedCreativeFetcher;
    public OcpcPackageListPresenter ocpcFetcher;
    public ProjectListPresent projectFetcher;

    /**
     * Stores the type and callback, then creates the fetcher with this presenter as its listener.
     * With a type outside 0 to 8 no fetcher exists, and later non-null requests only report
     * onFailed(false).
     */
    public ReportDataPresenter(int type, TableCallback callback) {
        this.pageType = type;
        this.callback = callback;
        initFetcher();
    }


    /**
     * Being final, it cannot be overridden, so the call from the constructor never runs subclass
     * code. Each fetcher receives this object, which is how its results come back through the
     * listener methods below. A second call after changing pageType creates the new fetcher but
     * leaves any earlier one in place.
     */
    public final void initFetcher() {
        switch (pageType) {
            case 0:
                planFetcher = new PlanListQuery(this);
                break;
            case 1:
                unitFetcher = new UnitListRequest(this);
                break;
            case 2:
                keywordFetcher = new KeywordListLoader(this);
                break;
            case 3:
                ideaFetcher = new IdeaListRequest(this);
                break;
            case 4:
                feedPlanFetcher = new ReportPlanListPresenter(this);
                break;
            case 5:
                feedUnitFetcher = new MaterialsPresenter(this);
                break;
            case 6:
                feedCreativeFetcher = new FeedIdeaMaterialsPresenter(this);
                break;
            case 7:
                ocpcFetcher = new OcpcPackageListPresenter(this);
                break;
            case 8:
                projectFetcher = new ProjectListPresent(this);
                break;
            default:
                break;
        }
    }


    /**
     * Asks this type's fetcher for more data: types 0 to 3 use loadMore, 4 to 7 use refresh and 8
     * uses loadProjects. The request must be the class each case casts to (FcListRequestV2 for 0
     * to 3, FeedListRequestV2 for 4 to 6, FcOCPCListRequest for 7, FcProjectListRequest for 8), or
     * a ClassCastException is thrown.
     */
    public void loadList(BaseListRequest request) {
        // A null request fails at once with isLoadMore true and never reaches a fetcher.
        if (request == null) {
            callback.onFailed(true);
            return;
        }
        switch (pageType) {
            case 0:
                planFetcher.loadMore((FcListRequestV2) request);
                break;
            case 1:
                unitFetcher.loadMore((FcListRequestV2) request);
                break;
            case 2:
                keywordFetcher.loadMore((FcListRequestV2) request);
                break;
            case 3:
                ideaFetcher.loadMore((FcListRequestV2) request);
                break;
            case 4:
                feedPlanFetcher.refresh((FeedListRequestV2) request);
                break;
            case 5:
                feedUnitFetcher.refresh((FeedListRequestV2) request);
                break;
            case 6:
                feedCreativeFetcher.refresh((FeedListRequestV2) request);
                break;
            case 7:
                ocpcFetcher.refresh((FcOCPCListRequest) request);
                break;
            case 8:
                projectFetcher.loadProjects((FcProjectListRequest) request);
                break;
            default:
                // An unknown page type has no fetcher, so the call fails with isLoadMore false.
                callback.onFailed(false);
                break;
        }
    }


    /**
     * Without scrollToCache, starts a fresh load through the type's fetcher. With scrollToCache,
     * it sends no request and rebuilds the table from the static list on FcBaseTabFragment or
     * FeedBaseTabFragment together with the fetcher's stored index. It passes isAllFilter true,
     * which skips the formatting pass, and isLoadMore false.
     */
    public void fetchPage(BaseListRequest request, boolean scrollToCache) {
        // This check comes before the cache branch, so a null request fails even when
        // scrollToCache would not have used it.
        if (request == null) {
            callback.onFailed(false);
            return;
        }
        switch (pageType) {
            case 0:
                // Example: with pageType 0 and scrollToCache true, buildPlanTable receives
                // FcBaseTabFragment.planList and planFetcher.getReportBean(). If that bean is
                // null, the build reports onFailed(false).
                if (scrollToCache) {
                    buildPlanTable(FcBaseTabFragment.planList, planFetcher.getReportBean(), true, false);
                } else {
                    planFetcher.load((FcListRequestV2) request);
                }
                break;
            case 1:
                if (scrollToCache) {
                    buildUnitTable(FcBaseTabFragment.unitList, unitFetcher.getReportBean(), true, false);
                } else {
                    unitFetcher.load((FcListRequestV2) request);
                }
                break;
            case 2:
                if (scrollToCache) {
                    buildKeywordTable(FcBaseTabFragment.keywordList, keywordFetcher.getReportBean(), true, false);
                } else {
                    keywordFetcher.load((FcListRequestV2) request);
                }
                break;
            case 3:
                if (scrollToCache) {
                    buildIdeaTable(FcBaseTabFragment.ideaList, ideaFetcher.getReportBean(), true, false);
                } else {
                    ideaFetcher.load((FcListRequestV2) request);
                }
                break;
            case 4:
                if (scrollToCache) {
                    buildFeedPlanTable(FeedBaseTabFragment.planInfoList, feedPlanFetcher.getReportBean(), true, false);
                } else {
                    feedPlanFetcher.load((FeedListRequestV2) request);
                }
                break;
            case 5:
                if (scrollToCache) {
                    buildFeedUnitTable(FeedBaseTabFragment.unitInfoList, feedUnitFetcher.getReportBean(), true, false);
                } else {
                    feedUnitFetcher.load((FeedListRequestV2) request);
                }
                break;
            case 6:
                if (scrollToCache) {
                    buildCreativeTable(FeedBaseTabFragment.creativeInfoList, feedCreativeFetcher.getReportBean(), true, false);
                } else {
                    feedCreativeFetcher.load((FeedListRequestV2) request);
                }
                break;
            case 7:
                if (scrollToCache) {
                    // The oCPC fetcher exposes its stored index through getCachedIndex, and the
                    // project fetcher uses getCachedReportIndex, instead of the getReportBean used
                    // by the other types.
                    buildOcpcTable(FcBaseTabFragment.ocpcList, ocpcFetcher.getCachedIndex(), true, false);
                } else {
                    ocpcFetcher.requestPackageList((FcOCPCListRequest) request, false);
                }
                break;
            case 8:
                if (scrollToCache) {
                    // FcBaseTabFragment.dataMaps supplies the project items as raw maps, which
                    // matches the List of HashMap that buildProjectTable takes.
                    buildProjectTable(FcBaseTabFragment.dataMaps, projectFetcher.getCachedReportIndex(), true, false);
                } else {
                    projectFetcher.reloadProjects((FcProjectListRequest) request, false);
                }
                break;
            default:
                callback.onFailed(false);
                break;
        }
    }

    /**
     * Plan list result for type 0. A missing response or index becomes a failure with the same
     * isLoadMore; otherwise the response list is built with isAllFilter false, so it is formatted
     * first.
     */
    @Override
    public void onPlanListReceived(FcPlanListResponseV2 data, ReportIndexBean index, boolean isLoadMore) {
        if (data == null || index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildPlanTable(data.getList(), index, false, isLoadMore);
    }

    /**
     * Feed plan result for type 4. The three onListLoaded overloads are told apart only by
     * response class: this one takes FeedPlanListResponseV3, and the next two take the unit and
     * idea responses.
     */
    @Override
    public void onListLoaded(FeedPlanListResponseV3 data, ReportIndexBean indexBean, boolean isLoadMore) {
        if (data == null || indexBean == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildFeedPlanTable(data.getList(), indexBean, false, isLoadMore);
    }


    /**
     * Unit result for type 1, checked for null the same way before buildUnitTable runs.
     */
    @Override
    public void onListLoaded(FcUnitListResponseV2 data, ReportIndexBean indexBean, boolean isLoadMore) {
        if (data == null || indexBean == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildUnitTable(data.getList(), indexBean, false, isLoadMore);
    }


    /**
     * Keyword result for type 2; a null response or index reports failure with the incoming
     * isLoadMore.
     */
    @Override
    public void onKeywordListLoaded(FcKeywordListResponseV2 data, ReportIndexBean indexBean, boolean isLoadMore) {
        if (data == null || indexBean == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildKeywordTable(data.getList(), indexBean, false, isLoadMore);
    }

    /**
     * Idea result for type 3, forwarded to buildIdeaTable with formatting switched on.
     */
    @Override
    public void onListLoaded(FcIdeaListResponseV2 data, ReportIndexBean indexBean, boolean isLoadMore) {
        if (data == null || indexBean == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildIdeaTable(data.getList(), indexBean, false, isLoadMore);
    }


    /**
     * Feed unit result for type 5, forwarded to buildFeedUnitTable once both response and index
     * are present.
     */
    @Override
    public void onMaterialsLoaded(FeedUnitListResponseV3 data, ReportIndexBean indexBean, boolean isLoadMore) {
        if (data == null || indexBean == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildFeedUnitTable(data.getList(), indexBean, false, isLoadMore);
    }

    /**
     * Feed creative result for type 6, forwarded to buildCreativeTable.
     */
    @Override
    public void onMaterialsReceived(FeedCreativeListResponseV3 data, ReportIndexBean indexBean, boolean isLoadMore) {
        if (data == null || indexBean == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildCreativeTable(data.getList(), indexBean, false, isLoadMore);
    }

    /**
     * oCPC package result for type 7, forwarded to buildOcpcTable with isAllFilter false.
     */
    @Override
    public void onPackageListLoaded(FcOCPCListResponse data, ReportIndexBean indexBean, boolean isLoadMore) {
        if (data == null || indexBean == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildOcpcTable(data.getList(), indexBean, false, isLoadMore);

    }

    /**
     * A failure reported by any fetcher goes straight to the table callback with its isLoadMore
     * flag unchanged.
     */
    @Override
    public void onFailed(boolean isLoadMore) {
        callback.onFailed(isLoadMore);
    }

    /**
     * Returns "--" when the map is null, the key is empty or the key maps to null. Otherwise it
     * prefers the entry under key + "-origin" when that is non-empty and falls back to the key's
     * own value. Example: with {"cost": "1.5", "cost-origin": "1.50"} and key "cost" the result is
     * "1.50"; if "cost-origin" is absent or empty, the result is "1.5".
     */
    public final String getReportString(Map<String, String> map, String key) {
        String res = "--";
        if (map != null && !TextUtils.isEmpty(key) && (map.get(key)) != null) {
            String data = map.get(key + "-origin");
            if (TextUtils.isEmpty(data)) {
                res = map.get(key);
            } else {
                res = data;
            }
        }
        return res;
    }

    /**
     * Has the same presence check as getReportString, but the "-origin" entry is tested only for
     * null, so an empty string there still wins. If the chosen value is a Map with a non-null
     * "text" entry, that entry is used, and the result then goes through String.valueOf. Example:
     * {"status": {"text": "On"}} with key "status" gives "On", a Long 42 gives "42", and a Map
     * without "text" gives the map's own string form.
     */
    public final String getReportValue(Map<String, Object> map, String key) {
        String res = "--";
        if (map != null && !TextUtils.isEmpty(key) && (map.get(key)) != null) {
            Object data = map.get(key + "-origin");
            if (data == null) {
                data = map.get(key);
            }
            if (data instanceof Map) {
                Object data2 = ((Map) data).get("text");
                if (data2 != null) {
                    data = data2;
                }
            }
            res = String.valueOf(data);
        }
        return res;
    }

    /**
     * Column keys come from the key set of FeedFilterUtils.getColumnTextMap. Its LinkedHashMap
     * keeps their order, so header and row cells line up column by column. Each key is both a
     * header title and the lookup key into an item's reportData. Failure is reported for a null
     * index or a null column map; an empty item list yields the header with null rows.
     */
    public final void buildFeedPlanTable(List<FeedPlanInfoV3> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        LinkedHashMap<String, String> columnTexts = FeedFilterUtils.getColumnTextMap(index.columnConfigs,
                index.customColumns);
        if (!isAllFilter) {
            // Formatting runs before the null column-map check, so it still runs when the build
            // then fails.
            data = FeedFilterUtils.formatPlanReports(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        // The header copies the key set into a new list, so putting the name in front does not
        // touch the column map.
        header.cells = new ArrayList(columnTexts.keySet());
        header.cells.add(0, "计划名称");
        // When EmptyUtils reports the list empty, only the header goes out, with null rows and
        // isAllFilter forced to false.
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FeedPlanInfoV3 info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.cells = new ArrayList<>();
            row.id = info.planid;
            // Empty keys add no cell. Example: keys [impression, click] with reportData
            // {impression: "100"} give cells ["100", "--"], which become [planname, "100", "--"]
            // once the name is put first.
            for (String title : columnTexts.keySet()) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                row.cells.add(getReportString(info.reportData, title));
            }
            // The name goes in at index 0 only after the loop, so it sits under the header's
            // leading name column.
            row.cells.add(0, info.planname);
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }

    /**
     * Same flow as buildFeedPlanTable, but items go through formatUnitReports and rows take their
     * id and name from unitid and unitname.
     */
    public final void buildFeedUnitTable(List<FeedUnitInfoV3> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        LinkedHashMap<String, String> columnTexts = FeedFilterUtils.getColumnTextMap(index.columnConfigs,
                index.customColumns);
        if (!isAllFilter) {
            data = FeedFilterUtils.formatUnitReports(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts.keySet());
        header.cells.add(0, "单元名称");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FeedUnitInfoV3 info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.cells = new ArrayList<>();
            row.id = info.unitid;
            for (String title : columnTexts.keySet()) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                row.cells.add(getReportString(info.reportData, title));
            }
            row.cells.add(0, info.unitname);
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }

    /**
     * Same flow for feed creatives: formatting through formatCreativeReports, with id and name
     * from ideaid and ideaname.
     */
    public final void buildCreativeTable(List<FeedCreativeInfoV3> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        LinkedHashMap<String, String> columnTexts = FeedFilterUtils.getColumnTextMap(index.columnConfigs,
                index.customColumns);
        if (!isAllFilter) {
            data = FeedFilterUtils.formatCreativeReports(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts.keySet());
        header.cells.add(0, "创意名称");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FeedCreativeInfoV3 info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.cells = new ArrayList<>();
            row.id = info.ideaid;
            for (String title : columnTexts.keySet()) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                row.cells.add(getReportString(info.reportData, title));
            }
            row.cells.add(0, info.ideaname);
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }


    /**
     * The column map still comes from FeedFilterUtils, but formatting uses
     * FcListFilterUtils.applyIdeaReportData. Each row also carries semiManaged and a parentId
     * taken from the item's adgroupId, and the name cell is the item's title.
     */
    public final void buildIdeaTable(List<FcIdeaInfoV2> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        LinkedHashMap<String, String> columnTexts = FeedFilterUtils.getColumnTextMap(index.columnConfigs,
                index.customColumns);
        if (!isAllFilter) {
            data = FcListFilterUtils.applyIdeaReportData(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts.keySet());
        header.cells.add(0, "创意名称");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FcIdeaInfoV2 info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.semiManaged = info.semiManaged;
            row.cells = new ArrayList<>();
            row.id = info.creativeId;
            row.parentId = info.adgroupId;
            row.semiManaged = info.semiManaged;
            for (String title : columnTexts.keySet()) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                row.cells.add(getReportString(info.reportData, title));
            }
            row.cells.add(0, info.title);
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }


    /**
     * Keyword rows read id and name through getKeywordId and getKeyword instead of fields, and
     * keep semiManaged; formatting uses applyKeywordReportData.
     */
    public final void buildKeywordTable(List<FcKeywordInfoV2> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        LinkedHashMap<String, String> columnTexts = FeedFilterUtils.getColumnTextMap(index.columnConfigs,
                index.customColumns);
        if (!isAllFilter) {
            data = FcListFilterUtils.applyKeywordReportData(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts.keySet());
        header.cells.add(0, "关键词名称");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FcKeywordInfoV2 info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.semiManaged = info.semiManaged;
            row.cells = new ArrayList<>();
            row.id = info.getKeywordId();
            for (String title : columnTexts.keySet()) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                row.cells.add(getReportString(info.reportData, title));
            }
            row.cells.add(0, info.getKeyword());
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }

    /**
     * Unit rows use adgroupId as id and adgroupName as name, keep semiManaged, and are formatted
     * by applyUnitReportData.
     */
    public final void buildUnitTable(List<FcUnitInfoV2> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        LinkedHashMap<String, String> columnTexts = FeedFilterUtils.getColumnTextMap(index.columnConfigs,
                index.customColumns);
        if (!isAllFilter) {
            data = FcListFilterUtils.applyUnitReportData(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts.keySet());
        header.cells.add(0, "单元名称");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FcUnitInfoV2 info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.semiManaged = info.semiManaged;
            row.cells = new ArrayList<>();
            row.id = info.adgroupId;
            for (String title : columnTexts.keySet()) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                row.cells.add(getReportString(info.reportData, title));
            }
            row.cells.add(0, info.adgroupName);
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }


    /**
     * Unlike the column-map builders, this one takes keys straight from index.customColumns.
     * Besides cells, the header also carries a category and a type for every column. Each row
     * carries keys, types and a transTypeMap. Each item is read through getReportValue, so an
     * FcOCPCInfo is itself used as a Map of String to Object.
     */
    public final void buildOcpcTable(List<FcOCPCInfo> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        // Order and any empty entries are exactly as index.customColumns lists them, since there
        // is no column map in between.
        List<String> columnTexts = index.customColumns;
        if (!isAllFilter) {
            data = FcListFilterUtils.formatOcpcReportValues(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts);
        List<String> categoryItemList = new ArrayList<>();
        List<String> typeList = new ArrayList<>();
        for (String itemInDataFormat : columnTexts) {
            // With columnConfigs null, or no config for a key, the column gets an empty category
            // and type 19. Example: columnType "DOUBLE" gives "21", while "STRING" or a missing
            // config gives "19".
            ReportIndexResponse.ColumnInfo columnInfo = index.columnConfigs == null ? null : index.columnConfigs.get(itemInDataFormat);
            if (columnInfo != null && (columnInfo.category != null)) {
                categoryItemList.add(columnInfo.category);
            } else {
                categoryItemList.add("");
            }
            // 数值类型的列为21，其余为19
            if (columnInfo != null
                    && ("INTEGER".equals(columnInfo.columnType)
                    || "LONG".equals(columnInfo.columnType)
                    || "BIG_INTEGER".equals(columnInfo.columnType)
                    || "DOUBLE".equals(columnInfo.columnType))) {

                typeList.add(String.valueOf(21));
            } else {
                typeList.add(String.valueOf(19));
            }
        }

        // The header holds these very list objects, so the inserts at index 0 that follow change
        // header.types and header.categories.
        header.categories = categoryItemList;
        header.types = typeList;
        // The name column always has type 19 and the category "属性". It must be inserted at index 0
        // in all three header lists to keep them the same length as cells.
        typeList.add(0, String.valueOf(19));
        header.categories.add(0, "属性");
        header.cells.add(0, "oCPC出价策略");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FcOCPCInfo info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.cells = new ArrayList<>();
            row.keys = new ArrayList<>();
            // Each row keeps cells, keys and types in step: every non-empty title adds one entry
            // to each list. The name is then prepended to all three lists.
            row.id = info.targetPackageId();
            // transType、dataFlow 以标签的形式展示
            row.transTypeMap = new HashMap<>();
            row.types = new ArrayList<>();
            for (String title : columnTexts) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                // The plain text is added for every non-empty title, including transType and
                // dataFlow, which also get a label cell below.
                row.cells.add(getReportValue(info, title));
                ReportIndexResponse.ColumnInfo columnInfo = null;

                if (index.columnConfigs != null) {
                    columnInfo = index.columnConfigs.get(title);
                }

                // The label cell's title is the configured columnText, or empty without a config.
                // Its labels come from transTypeTexts, and it is stored in transTypeMap under the
                // column key.
                if ("transType".equals(title)) {
                    ReportRow.ReportCell cell = new ReportRow.ReportCell();
                    if (columnInfo != null) {
                        cell.title = columnInfo.columnText;
                    } else {
                        cell.title = "";
                    }
                    cell.key = title;
                    cell.type = 1;
                    cell.labels = info.transTypeTexts();
                    row.transTypeMap.put(title, cell);
                } else if ("dataFlow".equals(title)) {
                    ReportRow.ReportCell cell = new ReportRow.ReportCell();
                    if (columnInfo != null) {
                        cell.title = columnInfo.columnText;
                    } else {
                        cell.title = "";
                    }
                    cell.key = title;
                    cell.type = 1;
                    // The display text is split on commas, so "a,b" gives two labels. Null or
                    // empty text gives an empty array instead of a single empty label.
                    String data2 = info.getDisplayItemText(title);
                    if (!TextUtils.isEmpty(data2)) {
                        cell.labels = data2.split(",");
                    } else {
                        cell.labels = new String[0];
                    }
                    row.transTypeMap.put(title, cell);
                }
                // One key per non-empty title keeps keys the same length as cells before the name
                // is put first.
                row.keys.add(title);

                if (columnInfo != null
                        && ("INTEGER".equals(columnInfo.columnType)
                        || "LONG".equals(columnInfo.columnType)
                        || "BIG_INTEGER".equals(columnInfo.columnType)
                        || "DOUBLE".equals(columnInfo.columnType))) {
                    row.types.add(String.valueOf(21));
                } else {
                    row.types.add(String.valueOf(19));
                }

            }
            // The package name, its key and type 19 all go in at index 0, matching the header's
            // leading "oCPC出价策略" column.
            row.cells.add(0, info.targetPackageName());
            row.keys.add(0, "targetPackageName");
            row.types.add(0, String.valueOf(19));
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }


    /**
     * Plan rows use campaignId and campaignName, keep semiManaged, and are formatted by
     * applyPlanReportData unless isAllFilter is set.
     */
    public final void buildPlanTable(List<FcPlanInfoV2> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        LinkedHashMap<String, String> columnTexts = FeedFilterUtils.getColumnTextMap(index.columnConfigs,
                index.customColumns);
        if (!isAllFilter) {
            data = FcListFilterUtils.applyPlanReportData(index.columnConfigs, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts.keySet());
        header.cells.add(0, "计划名称");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        FcPlanInfoV2 info;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            info = data.get(i);
            ReportRow row = new ReportRow();
            row.semiManaged = info.semiManaged;
            row.cells = new ArrayList<>();
            row.id = info.campaignId;
            for (String title : columnTexts.keySet()) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                row.cells.add(getReportString(info.reportData, title));
            }
            row.cells.add(0, info.campaignName);
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }


    /**
     * Project result for type 8. A null response or index fails; otherwise the list of maps is
     * built with formatting switched on.
     */
    @Override
    public void onProjectsLoaded(FcProjectListResponse data, ReportIndexBean index, boolean isLoadMore) {
        if (data == null || index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        buildProjectTable(data.getList(), index, false, isLoadMore);
    }

    /**
     * Builds the header the way buildOcpcTable does, with categories and types parallel to cells,
     * but each item is a HashMap. Formatting here also receives the column list. The id and name
     * come from the map's projectId and projectName entries.
     */
    public final void buildProjectTable(List<HashMap<String, Object>> data, ReportIndexBean index, boolean isAllFilter, boolean isLoadMore) {
        if (index == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        List<String> columnTexts = index.customColumns;
        if (!isAllFilter) {
            data = FcListFilterUtils.formatMapReportData(index.columnConfigs, columnTexts, data);
        }
        if (columnTexts == null) {
            callback.onFailed(isLoadMore);
            return;
        }
        ReportRow header = new ReportRow();
        header.cells = new ArrayList(columnTexts);
        List<String> categoryItemList = new ArrayList<>();
        List<String> typeList = new ArrayList<>();
        for (String itemInDataFormat : columnTexts) {
            ReportIndexResponse.ColumnInfo columnInfo = index.columnConfigs == null ? null : index.columnConfigs.get(itemInDataFormat);
            if (columnInfo != null && (columnInfo.category != null)) {
                categoryItemList.add(columnInfo.category);
            } else {
                categoryItemList.add("");
            }
            if (columnInfo != null
                    && ("INTEGER".equals(columnInfo.columnType)
                    || "LONG".equals(columnInfo.columnType)
                    || "BIG_INTEGER".equals(columnInfo.columnType)
                    || "DOUBLE".equals(columnInfo.columnType))) {

                typeList.add(String.valueOf(21));
            } else {
                typeList.add(String.valueOf(19));
            }
        }

        header.categories = categoryItemList;
        header.types = typeList;
        typeList.add(0, String.valueOf(19));
        header.categories.add(0, "属性");
        header.cells.add(0, "项目名称");
        if (EmptyUtils.isEmpty(data)) {
            callback.onTableReady(header, null, false, isLoadMore);
            return;
        }
        HashMap<String, Object> map;
        ArrayList<ReportRow> list = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            map = data.get(i);
            ReportRow row = new ReportRow();
            // Read through FcListFilterUtils.getTypedValue only when the key is present; a null
            // map or a missing key gives 0.
            row.semiManaged = map != null && map.containsKey("semiManaged") ? FcListFilterUtils.getTypedValue(map, "semiManaged", Integer.class) : 0;
            row.cells = new ArrayList<>();
            row.keys = new ArrayList<>();
            // The projectId text is parsed as a long, so 1024 stored as Integer or Long gives
            // 1024. Text such as "1024.0" throws NumberFormatException; that is caught and id
            // keeps its default. A null map throws a NullPointerException here, which is caught as
            // well.
            try {
                Object data2 = map.get("projectId");
                if (data2 != null) {
                    row.id = Long.valueOf(String.valueOf(data2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            row.transTypeMap = new HashMap<>();
            row.types = new ArrayList<>();
            for (String title : columnTexts) {
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                // For a null map, getReportValue returns "--" for every column, so such an item
                // still yields a full-width row.
                row.cells.add(getReportValue(map, title));
                ReportIndexResponse.ColumnInfo columnInfo = null;
                if (index.columnConfigs != null) {
                    columnInfo = index.columnConfigs.get(title);
                }
                row.keys.add(title);
                if (columnInfo != null
                        && ("INTEGER".equals(columnInfo.columnType)
                        || "LONG".equals(columnInfo.columnType)
                        || "BIG_INTEGER".equals(columnInfo.columnType)
                        || "DOUBLE".equals(columnInfo.columnType))) {
                    row.types.add(String.valueOf(21));
                } else {
                    row.types.add(String.valueOf(19));
                }
            }
            // The name stays empty when the entry is missing or the map is null, since the
            // NullPointerException from a null map is caught.
            String projectName = "";
            try {
                Object data2 = map.get("projectName");
                if (data2 != null) {
                    projectName = String.valueOf(data2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The name, the "projectName" key and type 19 are put first together, keeping cells,
            // keys and types the same length.
            row.cells.add(0, projectName);
            row.keys.add(0, "projectName");
            row.types.add(0, String.valueOf(19));
            list.add(row);
        }
        callback.onTableReady(header, list, isAllFilter, isLoadMore);
    }


}
