/*
 * Callbacks for a paged management list. The caller sets the filter, sort order, view mode, page
 * index and size, and tab. It then pushes items, a header and a summary, each tied to a page id.
 * Other calls move to the first, last or a given page, and report appended items or a load-more
 * failure by type.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface ManagementView extends IBaseView{

    void resetState();

    void setItemChecked(int idx, boolean isChecked);

    /**
     * This is the only member that returns a value, so the caller reads the page count here.
     */
    int getPageCount();

    void setFilterType(int type);

    void setSortOrder(int order);

    void setViewMode(int viewMode);

    void setPageIndex(int pageIndex);

    void setPageSize(int pageSize);

    void setSelectedTab(int status);

    /**
     * Items arrive as an Object, so implementers must cast them to whatever type the caller sends.
     */
    void showManagementItems(int pageid, Object resList,
                                int resSize,
                                boolean isCurrentDate);

    void refreshManagement();

    void loadingProgress();

    void loadMoreManagement();

    void showManagementHeader(int pageid, ResHeader resHead,
                                 int type,
                                 int filterType,
                                 String orderKey,
                                 String orderValue,
                                 boolean desc);

    void showManagementSummary(int pageid, int status, long resId);

    void clearManagement();

    void showFirstPage();

    void showLastPage();

    void showPage(int pageIndex);

    void showManagementEmpty();

    void notifyItemsAppended(int type);

    void onLoadMoreFailed(int type);
}
