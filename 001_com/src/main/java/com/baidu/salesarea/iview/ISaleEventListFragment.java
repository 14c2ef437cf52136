/*
 * View contract for load outcomes: server failure, success and I/O exception.
 */
package com.baidu.salesarea.iview;

public interface ISaleEventListFragment {
    void onDataLoadFailed();

    void onDataLoaded();

    void onLoadException();
}
