/*
 * Background task for the thread framework that run() dispatches by action code. Action 172 turns
 * the names in a list of city entries into sets of pinyin spellings. Action 202 reads or updates
 * the keyword history kept by LivePromotionKeyWordManager. Any other action returns null, and each
 * constructor fills only the field that its action needs.
 */
package com.baidu.melvilix.controller;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.commonlib.melvilix.utils.PinYin4j;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LivePromotionThreadTask implements IThreadTask {

    private AsyncTaskController.ApiRequestListener listener = null;
    private int action;
    /**
     * Used only by action 172; only the third constructor sets it.
     */
    private List<LivePromotionCityInfo> searchList = null;
    /**
     * Used only by action 202; when it is null or empty, the history is read without change.
     */
    private String keyword;

    public LivePromotionThreadTask(int action, AsyncTaskController.ApiRequestListener listener) {
        this.action = action;
        this.listener = listener;
    }

    public LivePromotionThreadTask(int action, AsyncTaskController.ApiRequestListener listener, String keyword) {
        this.action = action;
        this.listener = listener;
        this.keyword = keyword;
    }

    public LivePromotionThreadTask(int action, AsyncTaskController.ApiRequestListener listener2,
            List<LivePromotionCityInfo> searchList) {
        this.action = action;
        this.listener = listener2;
        this.searchList = searchList;
    }

    @Override
    public Object run() {
        Object object = null;
        switch (action) {
            case 172: {
                object = getHanziSpellList(searchList);
                break;
            }
            case 202: {
                object = updateKeyword(keyword);
                break;
            }
        }
        return object;
    }

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    /**
     * Returns null for a null list and skips null entries, so the result's indices line up with
     * the input only when no entry is null.
     */
    private List<Set<String>> getHanziSpellList(List<LivePromotionCityInfo> searchList) {
        Set<String> hanziSpellsSet;
        List<Set<String>> hanziSpellsList = null;

        if (searchList != null) {
            hanziSpellsList = new ArrayList<Set<String>>();

            PinYin4j pinyin4j = new PinYin4j();
            int searchListSize = searchList.size();

            for (int i = 0; i < searchListSize; i++) {
                if (searchList.get(i) != null) {
                    hanziSpellsSet = pinyin4j.getPinyin(searchList.get(i).getName());
                    hanziSpellsList.add(hanziSpellsSet);
                }
            }
        }

        return hanziSpellsList;
    }

    /**
     * Returns the manager's shared static list itself, so it reflects later changes made through
     * the manager.
     */
    private List<String> updateKeyword(String keyword) {
        List<String> keywords;
        if (TextUtils.isEmpty(keyword)) {
            keywords = LivePromotionKeyWordManager.getKeyWordList();
        } else {
            // A non-empty keyword is added or moved to the front, and the history is saved before
            // the list is returned.
            keywords = LivePromotionKeyWordManager.addKeyWord(keyword);
        }

        return keywords;
    }

}
