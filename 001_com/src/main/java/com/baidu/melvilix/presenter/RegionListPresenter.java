/*
 * Runs a KeyPointThreadTask on a new thread over the given region list, with this presenter as
 * listener and 172 as the request id, and handles the reply in onSuccess under that same id. A
 * reply that is a non-empty list whose first element is a Set goes to the view as a list of string
 * sets; the error and IO callbacks do nothing.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.controller.KeyPointThreadTask;
import com.baidu.melvilix.iview.IRegionListView;
import com.baidu.melvilix.view.bean.RegionType;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;

import java.util.List;
import java.util.Set;

public class RegionListPresenter implements
        AsyncTaskController.ApiRequestListener {

    private IRegionListView view;

    public RegionListPresenter(IRegionListView view) {
        this.view = view;
    }

    public void generateHanzi(List<RegionType> searchList) {
        ThreadManager.runOnNewThread(new KeyPointThreadTask(
                172, this, searchList));
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
        // 告诉界面，生成拼音组成的字母有哪些
            case 172:
                if (obj != null && obj instanceof List<?>) {
                    List<?> objList = (List<?>) obj;
                    if (objList.size() > 0) {
                        Object first = objList.get(0);
                        // Only the first element is checked before the unchecked cast, so the rest
                        // are taken to be sets too; an empty list or another type leaves the view
                        // unchanged.
                        if (first instanceof Set<?>) {
                            @SuppressWarnings("unchecked")
                            List<Set<String>> pinyinList = (List<Set<String>>) obj;
                            view.setHanziAdapter(pinyinList);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {

    }

    @Override
    public void onIOException(int method, int statusCode) {

    }

}
