/*
 * Limits a list adapter to a growing prefix of its data. setListData shows up to PAGE_SIZE items,
 * loadMore adds one page, and getCount reports only the visible count.
 */
package app.batch.ui;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

import java.util.List;

/**
 * 添加分页控制
 *
 * @param <T> T
 */
public abstract class PagedListAdapter<T> extends UmbrellaBaseAdapter<T> {

    /**
     * 分页默认大小
     */
    public static final int PAGE_SIZE = 20;

    /**
     * 当前默认显示条目
     */
    public int visibleCount = 0;

    /**
     * 加载更多
     *
     * @return true 表示本次加载了完整一页，false 表示没有更多或已到末尾
     */
    public boolean loadMore() {
        if (listData == null || visibleCount >= listData.size()) {
            return false;
        } else {
            // With 45 items, setListData shows 20 and loadMore gives 40 and true. The next call
            // clamps to 45 and returns false, and any further call returns false without
            // notifying.
            visibleCount += PAGE_SIZE;
            if (visibleCount > listData.size()) {
                visibleCount = listData.size();
                notifyDataSetChanged();
                return false;
            } else {
                notifyDataSetChanged();
                return true;
            }
        }
    }

    @Override
    public int getCount() {
        // Clamps when the data shrank without setListData, so getCount never exceeds the list
        // size.
        if (listData != null && visibleCount > listData.size()) {
            visibleCount = listData.size();
        }
        return visibleCount;
    }

    @Override
    public void setListData(List list) {
        if (list != null) {
            visibleCount = list.size() > PAGE_SIZE ?
                    PAGE_SIZE : list.size();
        } else {
            visibleCount = 0;
        }
        super.setListData(list);
    }

    /**
     * 返回是否显示全部数据
     *
     * @return true 表示显示全部数据
     */
    public boolean isAllShown() {
        return listData != null && listData.size() <= visibleCount;
    }
}
