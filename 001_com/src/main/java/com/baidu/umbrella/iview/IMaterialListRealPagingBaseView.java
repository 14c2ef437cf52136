package com.baidu.umbrella.iview;

import java.util.List;

/**
 * T is the item type. setListData replaces the list, while addListData takes later pages.
 */
public interface IMaterialListRealPagingBaseView<T> {

    List<T> getListData();

    void setListData(List<T> list);

    void addListData(List<T> list);

    void updateCount(int total);

    //We have got data in first net paging request.
    void onReceiveFirstNetData(List<T> data);

    /**
     * hasGetCache tells whether cached data was already obtained before the first request failed.
     */
    void onReceiveFirstNetDataFailed(boolean hasGetCache, int errorCode);

}
