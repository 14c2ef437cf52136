/*
 * Drives a keyword search screen and adding core words from its results. getSearchKeyPoint sends a
 * search for the word stored by setSearchKeywordString. onSuccess receives both search results and
 * core-word add results from the shared request helper and tells them apart by method code. Search
 * results are sorted by cost, wrapped in a new adapter that gets this presenter as its listener,
 * and pushed to the view. A successful add sets flag and triggers a fresh search, so the search
 * reply that follows can show a confirmation toast.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.adapter.AoKeySearchListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AddCoreWordResponse;
import com.baidu.commonlib.melvilix.bean.ao.GetSearchKeywordRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetSearchKeywordResponse;
import com.baidu.commonlib.melvilix.bean.ao.KeywordInfo;
import com.baidu.melvilix.iview.IKeySearchView;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeySearchPresenter implements AsyncTaskController.ApiRequestListener {

    private IKeySearchView view;
    private AoKeySearchListAdapter aoKeySearchListAdapter;
    private List<KeywordInfo> listData = new ArrayList<KeywordInfo>();
    private String searchKeywordString;
	private MelvilixAPIRequest mMelvilixAPIRequest;
    /**
     * Holds 1 only between a successful core-word add and the end of the search reply that add
     * triggers; any search success sets it back to 0.
     */
    private int flag = 0 ;

    public KeySearchPresenter(IKeySearchView view) {
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 59:
                AddCoreWordResponse addCoreWordResponse = (AddCoreWordResponse)obj;
                // Any status other than 0 shows the data error toast. The error code is read only
                // when the status is 0, and codes other than 0, 1, 2 and 4 produce no feedback.
                if (addCoreWordResponse.getAostatus() == 0) {
                    if (addCoreWordResponse.getErrorcodes().intValue() == 0) {
                        DataManager.KEYWORD_ADD = 1;
                        // Set before the refresh is sent, so the search success that follows sees
                        // 1 and shows the extra toast.
                        flag = 1;
                        getSearchKeyPoint();
                    } else if (addCoreWordResponse.getErrorcodes().intValue() == 1) {
                        view.setAlertDialogOnErrorcodes(1);
                    } else if (addCoreWordResponse.getErrorcodes().intValue() == 2) {
                        view.setToastMessage(view.getStringInR(R.string.add_ago));
                    } else if (addCoreWordResponse.getErrorcodes().intValue() == 4) {
                        view.setAlertDialogOnErrorcodes(4);
                    }
                } else {
                    view.setToastMessage(view.getStringInR(R.string.data_error));
                }
                break;
            case 62:
                view.setInputMethodManager();
                GetSearchKeywordResponse getSearchKeywordResponse = (GetSearchKeywordResponse)obj;
                listData = getSearchKeywordResponse.getKeywordInfos();
                Comparator<KeywordInfo> comparator = new Comparator<KeywordInfo>() {

                    @Override
                    public int compare(KeywordInfo s1, KeywordInfo s2) {
                        // Orders by keyword cost, highest first. Collections.sort is stable, so
                        // equal costs keep server order. Example: costs 3.0, 7.5, 1.2 become 7.5,
                        // 3.0, 1.2.
                        return (s1.getKeywordCost() > s2.getKeywordCost()) ? -1
                            : ((s1.getKeywordCost() == s2.getKeywordCost()) ? 0 : 1);
                    }
                };
                if(listData !=null)
                {
                    Collections.sort(listData, comparator);
                }
                // A new adapter is built for every result, even when listData is null, and it gets
                // this presenter as its listener.
                aoKeySearchListAdapter = new AoKeySearchListAdapter(view.getApplicationContext(), mMelvilixAPIRequest, listData,this);
                view.setListViewApdater(aoKeySearchListAdapter);
                if(listData == null || listData.size() == 0){
                    view.setToastMessage("未查询到关键词，请重新查询");
                }
                view.resetState();
                if (flag == 1) {
                        view.setToastMessage("已成功添加重点词，进行关注");
                }
                flag = 0;
                break;
            default:
                break;
        }
    }

    public void getSearchKeyPoint() {
        view.loadingProgress();
        GetSearchKeywordRequest getSearchKeywordRequest = new GetSearchKeywordRequest();
        // Asks only for rows 1 through 50. It uses whatever word setSearchKeywordString last
        // stored, so that must be called first or the field is still null.
        getSearchKeywordRequest.setStartNum(1);
        getSearchKeywordRequest.setEndNum(50);
        getSearchKeywordRequest.setSearchWord(searchKeywordString);
        mMelvilixAPIRequest.searchKeyWordAction("115", getSearchKeywordRequest, this);
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // The reset runs before forwarding, so the view leaves its loading state whatever it then
        // does with the error.
        view.resetState();
        view.onError(method, mReshHeader);
    }

	@Override
	public void onIOException(int method, int errorDescription) {
		view.resetState();
		view.onIOException(method, errorDescription);
	}

    public void setSearchKeywordString(String searchKeywordString) {
        this.searchKeywordString = searchKeywordString;
    }
}
