/*
 * View contract for the choose-bag screen: the inherited load callbacks plus enrollment success
 * and failure.
 */
package com.baidu.salesarea.iview;

public interface IChooseBagActivity extends ISaleEventListFragment {
    void onEnrollSuccess();

    void onEnrollFailed();
}
