/*
 * Drives a keyword search-and-add screen. It checks a search word, requests a first page of
 * recommended keywords and then more pages on demand, and builds a search list adapter wrapped in
 * a dismiss-animation adapter for the view. Search outcomes go both to the IAddKeywordView and to
 * an optional search-result listener, and check toggles from the adapter are passed on to an
 * optional checked-changed listener. Selected items are sent in one fast-add request; on full or
 * partial success the added items are animated out of the list, and the view gets counts, failed
 * words and error text found by parsing failure positions. Edits returned from a detail screen are
 * written back into a list item's key/value data.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.melvilix.adapter.AddKeywordListAdapter.AdapterItemOnCheckedChangedListener;
import com.baidu.melvilix.adapter.AddKeywordSearchListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IAddKeywordView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.view.bean.IntellectViewResultData;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;
import com.haarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.haarman.listviewanimations.itemmanipulation.OnDismissCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's check-change listener. The outer ApiRequestListener methods do nothing;
 * each request gets its own anonymous listener instead.
 */
public class AddKeywordPresenter implements ApiRequestListener, AdapterItemOnCheckedChangedListener {
    private static final String TAG = "AddKeywordPresenter";
    /**
     * Passed as the opt type id with every search and load-more request.
     */
    public static final int OPT_TYPE_ID_SEARCH = 505;
    /**
     * A response holding at least this many items counts as a full page, which is what makes
     * canLoadMore true.
     */
    private static final int PAGE_SIZE = 20;
    private static final int PACKAGE_ID_INTELLECT = 5;
    private OnItemCheckedChangedListener onItemCheckedChangedListener;
    private AddKeywordSearchResultListener keywordSearchResultListener;
    private IAddKeywordView view;
    private MelvilixAPIRequest melvilixAPIRequest;
    /**
     * Blocks a second sendSearchRequest while a first-page search is in flight. Every callback of
     * the first-page listener clears it, including the early return for an empty result.
     */
    private boolean isSearchingKeyword = false;
    /**
     * Holds the most recent search or load-more listener. A load-more success handler compares
     * itself against this field, so its response is dropped once a newer search or load-more has
     * replaced it.
     */
    private ApiRequestListener currentSearchApiRequestListener;
    /**
     * Both adapters are null from the start of a new search until a non-empty first page arrives,
     * and they stay null after an empty result.
     */
    private AddKeywordSearchListAdapter searchResultListAdapter;
    private AnimateDismissAdapter<DetailResItem> animateDismissAdapter;

    /**
     * The request helper is built once from the view's application context and reused for every
     * fast-add call.
     */
    public AddKeywordPresenter(IAddKeywordView view) {
        this.view = view;
        melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public interface OnItemCheckedChangedListener {
        public void onItemCheckedChanged(boolean isChecked, int position);
    }

    public interface AddKeywordSearchResultListener {

        /**
         * 搜索结果返回时调用此方法
         * 
         * @param canLoadMore 返回数据是否满一页，true可以加载更多，false不能加载更多（没有更多数据）
         * @param isSearchResultEmpty true 返回数据为空，false 返回数据非空
         */
        public void onSuccess(boolean canLoadMore, boolean isSearchResultEmpty);

        /**
         * network网络发生IOException时回调， 显示网络问题
         * 
         * @param method
         * @param responseCode
         */
        public void onIOException(int method, int responseCode);

        /**
         * 失败返回且具备错误码时，显示该错误码所代表的错误信息
         * 
         * @param method
         * @param resHeader
         */
        public void onError(int method, ResHeader resHeader);
    }

    public void setItemCheckedListener(OnItemCheckedChangedListener listener) {
        this.onItemCheckedChangedListener = listener;
    }

    /**
     * After this, onCheckedChanged drops adapter toggles instead of passing them on.
     */
    public void removeItemCheckedChangedListener() {
        onItemCheckedChangedListener = null;
    }

    public OnItemCheckedChangedListener getItemCheckedChangedListener() {
        return onItemCheckedChangedListener;
    }

    public void setKeywordSearchResultListener(AddKeywordSearchResultListener listener) {
        keywordSearchResultListener = listener;
    }

    public void removeKeywordSearchResultListener() {
        keywordSearchResultListener = null;
    }

    @Override
    public void onSuccess(int method, Object obj) {

    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
    }

    @Override
    public void onIOException(int method, int responseCode) {

    }

    /**
     * 检查搜索关键词的合法性（不为空，且字符个数小于等于63个字符）
     * 
     * @param searchWord
     * @return true 合法，false 不合法
     */
    public boolean isValidInputSearchWord(String searchWord) {
        // Length is measured after trimming. Null, blank and whitespace-only words fail, as does
        // any word whose trimmed length is 64 or more; a word of exactly 63 characters passes.
        if ((searchWord == null) || (searchWord.trim().length() == 0) || (searchWord.trim().length() > 63)) {
            return false;
        }
        return true;
    }

    public void sendSearchRequest(final String searchWord) {
        // A call made while a first-page search is pending is ignored entirely, with no callback
        // and no progress display.
        if (isSearchingKeyword == false) {
            isSearchingKeyword = true;
            view.loadingProgress();

            // The old adapter stops passing check changes to this presenter before it is
            // discarded, so a stale list cannot fire listener events.
            if (searchResultListAdapter != null) {
                searchResultListAdapter.removeOnItemCheckedChangedListener();
            }

            // Clearing both adapters now means getAdapter, getAnimationAdapter and
            // loadMoreSearchResult see no list while the new search is loading.
            searchResultListAdapter = null;
            animateDismissAdapter = null;

            currentSearchApiRequestListener = new ApiRequestListener() {
                @Override
                public void onSuccess(int method, Object obj) {
                    GetAoDetailResponse repsonse = (GetAoDetailResponse) obj;

                    // With PAGE_SIZE 20: 20 or more items give (canLoadMore true, empty false), 7
                    // items give (false, false), and 0 items or a null list give (false, true).
                    if ((repsonse.getDetailresitems() != null) && (repsonse.getDetailresitems().size() >= PAGE_SIZE)) {
                        if (keywordSearchResultListener != null) {
                            keywordSearchResultListener.onSuccess(true, false);
                        }
                    } else {
                        // This default is always overwritten by the check below; only a null or
                        // zero-size list leaves the value true.
                        boolean isSearchResultEmpty = true;
                        if ((repsonse.getDetailresitems() == null) || (repsonse.getDetailresitems().size() == 0)) {
                            isSearchResultEmpty = true;
                        } else {
                            isSearchResultEmpty = false;
                        }

                        if (keywordSearchResultListener != null) {
                            keywordSearchResultListener.onSuccess(false, isSearchResultEmpty);
                        }

                        // An empty first page stops here, so no adapter is built and the view only
                        // gets onNoSearchResult.
                        if ((repsonse.getDetailresitems() == null) || (repsonse.getDetailresitems().size() == 0)) {
                            view.onNoSearchResult();
                            isSearchingKeyword = false;
                            return;
                        }
                    }

                    // The search word is stored in the adapter so loadMoreSearchResult can repeat
                    // the same query through getSearchWord.
                    searchResultListAdapter = new AddKeywordSearchListAdapter(view.getApplicationContext(), searchWord);
                    searchResultListAdapter.setOnItemCheckedChangedListener(AddKeywordPresenter.this);

                    searchResultListAdapter.addNewItems(repsonse.getDetailresitems());
                    // The dismiss callback removes rows from the inner search adapter once their
                    // dismiss animation ends.
                    animateDismissAdapter =
                            new AnimateDismissAdapter<DetailResItem>(searchResultListAdapter, new OnItemDismissCallback());
                    // The view is told to set its adapter only after both adapters exist.
                    view.setViewAdapter();
                    view.hideWaitingDialog();
                    isSearchingKeyword = false;
                }

                @Override
                public void onError(int method, ResHeader resHeader) {
                    view.hideWaitingDialog();
                    view.onError(method, resHeader);

                    if (keywordSearchResultListener != null) {
                        keywordSearchResultListener.onError(method, resHeader);
                    }

                    isSearchingKeyword = false;
                }

                @Override
                public void onIOException(int method, int responseCode) {
                    view.hideWaitingDialog();
                    view.onIOException(method, responseCode);

                    if (keywordSearchResultListener != null) {
                        keywordSearchResultListener.onIOException(method, responseCode);
                    }

                    isSearchingKeyword = false;
                }
            };

            // The request uses the fixed intellect package id and the search opt type; the last
            // argument is the raw word as passed in, not the trimmed one.
            AoDetailRequestPresenter aoDetailRequestPresenter =
                    new AoDetailRequestPresenter(view.getApplicationContext(), currentSearchApiRequestListener,
                            PACKAGE_ID_INTELLECT, OPT_TYPE_ID_SEARCH, searchWord);

            // The first page asks for item bounds "0" to "19", which is PAGE_SIZE positions
            // counted inclusively.
            aoDetailRequestPresenter.sendAoDetailRequest("199", "0", "19");
        }
    }

    public AddKeywordSearchListAdapter getAdapter() {
        return this.searchResultListAdapter;
    }

    public AnimateDismissAdapter<DetailResItem> getAnimationAdapter() {
        return animateDismissAdapter;
    }

    /**
     * Does nothing until a non-empty first page has built an adapter. It is not guarded by
     * isSearchingKeyword and shows no progress, so its error paths do not hide a waiting dialog
     * either.
     */
    public void loadMoreSearchResult() {
        if (searchResultListAdapter != null) {
            currentSearchApiRequestListener = new ApiRequestListener() {
                @Override
                public void onSuccess(int method, Object obj) {
                    // Only the newest listener applies its page, so a late response from an
                    // overtaken load-more or search cannot append rows to the current list.
                    if (currentSearchApiRequestListener == this) {
                        GetAoDetailResponse repsonse = (GetAoDetailResponse) obj;
                        // New items are added and the list refreshed before the listener is told
                        // whether more pages remain.
                        searchResultListAdapter.addNewItems(repsonse.getDetailresitems());
                        searchResultListAdapter.notifyDataSetChanged();

                        // Same full-page rule as the first page. On a short page, the empty flag
                        // comes from the adapter's total count, not from this page, so an empty
                        // extra page after earlier results reports (false, false).
                        if ((repsonse.getDetailresitems() != null) && (repsonse.getDetailresitems().size() >= PAGE_SIZE)) {
                            if (keywordSearchResultListener != null) {
                                keywordSearchResultListener.onSuccess(true, false);
                            }
                        } else {
                            if (keywordSearchResultListener != null) {
                                keywordSearchResultListener.onSuccess(false,
                                        searchResultListAdapter.getCount() == 0 ? true : false);
                            }
                        }
                    }
                }

                @Override
                public void onError(int method, ResHeader resHeader) {
                    // The error and IO handlers run without the identity check, so a failed
                    // overtaken request still reaches the view and the listener.
                    view.onError(method, resHeader);

                    if (keywordSearchResultListener != null) {
                        keywordSearchResultListener.onError(method, resHeader);
                    }
                }

                @Override
                public void onIOException(int method, int responseCode) {
                    view.onIOException(method, responseCode);

                    if (keywordSearchResultListener != null) {
                        keywordSearchResultListener.onIOException(method, responseCode);
                    }
                }
            };

            AoDetailRequestPresenter aoDetailRequestPresenter =
                    new AoDetailRequestPresenter(view.getApplicationContext(), currentSearchApiRequestListener,
                            PACKAGE_ID_INTELLECT, OPT_TYPE_ID_SEARCH, searchResultListAdapter.getSearchWord());

            // Bounds continue from the adapter's loaded count. With getMaxLoadedItemsCount at 20,
            // this asks for "20" to "39"; with 40 it asks for "40" to "59".
            aoDetailRequestPresenter.sendAoDetailRequest("200",
                    searchResultListAdapter.getMaxLoadedItemsCount() + "",
                    searchResultListAdapter.getMaxLoadedItemsCount() + (PAGE_SIZE - 1) + "");
        }
    }

    public void noMoreSearchResultToAdd() {
        view.onNoMoreSearchResultToAdd();
    }

    // 添加选中的词
    public void doFastAddKeywords(String tracker, final int optTypeid) {
        if (getAdapter() != null) {
            final List<DetailResItem> detailResItems = getAdapter().getSelectedItems();
            if (detailResItems == null || detailResItems.isEmpty()) {
                return;
            }
            view.loadingProgress();
            final FastAddKeywordsRequest mFastAddKeywordsRequest = new FastAddKeywordsRequest();
            // Each selected item is converted to a request entry using the given opt type id, in
            // selection order. Failure positions index into that order.
            mFastAddKeywordsRequest.setItem(AoUtils.convertToQualifiedWordList(optTypeid, detailResItems));
            melvilixAPIRequest.fastAddKeywordsOfAO(tracker, new ApiRequestListener() {

                @Override
                public void onSuccess(int method, Object obj) {
                    // On full success every selected item counts as added. The new-unit hint needs
                    // both a selected item aimed at a new unit and the request helper's hint flag.
                    int addedWordCount = detailResItems.size();
                    boolean isContainNewPlanOrNewUnit = containNewUnit(detailResItems);
                    boolean needNewUintHint = melvilixAPIRequest.getIntellectNeedNewUnitHint();
                    boolean showNewUnitHint = isContainNewPlanOrNewUnit && needNewUintHint;
                    // Rows are taken out of the list before the view hears of success, so the view
                    // sees the list without them.
                    removeItemsAnimation(detailResItems);
                    view.onfastAddKeywordSuccess(optTypeid, obj, addedWordCount, showNewUnitHint);
                    view.onFinishFastAddKeyword();
                }

                @Override
                public void onIOException(int method, int responseCode) {
                    view.hideWaitingDialog();
                    // An IO failure adds nothing and removes no rows; only the waiting dialog is
                    // closed.
                    view.onfastAddKeywordIOException(optTypeid, method, responseCode);
                }

                @Override
                public void onError(int method, ResHeader reshHeader) {
                    // 如果是系统异常，只提示系统错误
                    if (hasSystemError(reshHeader)) {
                        view.hideWaitingDialog();
                        view.setToastMessage(R.string.system_errror);
                    } else {// 不是系统异常，显示错误信息
                        List<Failure> failures = reshHeader.getFailures();

                        // Only the first failure carrying either of these two codes shows its
                        // toast; the loop breaks right after it. Null entries and a null list are
                        // skipped.
                        for (int i = 0; failures != null && i < failures.size(); i++) {
                            Failure failure = failures.get(i);
                            if (failure != null && failure.getCode() == 901308) {
                                ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), UmbrellaApplication
                                        .getInstance().getString(R.string.account_type_m_toast));
                                break;
                            } else if (failure != null && failure.getCode() == 9013003) {
                                ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), UmbrellaApplication
                                        .getInstance().getString(R.string.errorcode_9013));

                                break;
                            }
                        }

                        // This is treated as a partial success. Items not named by a parsed
                        // failure position count as added, are removed with animation, and are
                        // reported together with the failed count, names and messages.
                        List<DetailResItem> successfullyAddedWords =
                                getSuccessfullyAddedWords(reshHeader, detailResItems);
                        int successedWordCount = successfullyAddedWords.size();
                        int failedWordCount = getFailedWordsCount(reshHeader);
                        String failedWordsString = getFailedWordsString(reshHeader, detailResItems);
                        String failedWordsContent = getFailedWordsContent(reshHeader);
                        boolean isContainNewPlanOrNewUnit = containNewUnit(successfullyAddedWords);
                        boolean needNewUnitHint = melvilixAPIRequest.getIntellectNeedNewUnitHint();
                        boolean showNewUnitHint = isContainNewPlanOrNewUnit && needNewUnitHint;

                        removeItemsAnimation(successfullyAddedWords);

                        view.onfastAddKeywordError(optTypeid, reshHeader, successedWordCount, failedWordCount,
                                failedWordsString, failedWordsContent, showNewUnitHint);
                        view.onFinishFastAddKeyword();
                    }
                }
            }, mFastAddKeywordsRequest);

        }
    }

    /**
     * Returns true as soon as any item has a "recmunitid" entry whose value is "0". A null or
     * empty list gives false. Each item's data list must be non-null, and every entry's key must
     * be non-null.
     */
    private static boolean containNewUnit(List<DetailResItem> detailResItems) {
        if (detailResItems != null) {
            for (DetailResItem detailresitem : detailResItems) {
                List<StringMapItemType> sTypes = detailresitem.getDatas();
                for (int i = 0; i < sTypes.size(); i++) {
                    StringMapItemType stringMapItemType = sTypes.get(i);
                    if (stringMapItemType.getKey().equals("recmunitid")) {
                        if ("0".equals(stringMapItemType.getValue())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts from every attempted item and drops those whose failure position indexes into
     * itemsTryToAdd, so positions must follow the order the items were sent in. A null failure
     * list counts as no failures.
     */
    private static List<DetailResItem> getSuccessfullyAddedWords(ResHeader resHeader, List<DetailResItem> itemsTryToAdd) {
        List<DetailResItem> result = new ArrayList<DetailResItem>();

        for (DetailResItem detailResItem : itemsTryToAdd) {
            result.add(detailResItem);
        }

        // Failed items are collected first and removed afterwards, by object, so the failure
        // positions keep indexing the original list. Example: five items and failures "[1]" and
        // "[3]" leave items 0, 2 and 4.
        List<DetailResItem> failedItems = new ArrayList<DetailResItem>();
        List<Failure> failures = resHeader.getFailures();

        // 添加失败的item
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                failedItems.add(itemsTryToAdd.get(pos));
            }
        }

        // 移除失败的item
        for (DetailResItem detailResItem : failedItems) {
            result.remove(detailResItem);
        }

        return result;
    }

    /**
     * Counts only failures whose position parses to 0 or more, so failures without a usable
     * position are not counted as failed words.
     */
    private int getFailedWordsCount(ResHeader resHeader) {
        int result = 0;
        List<Failure> failures = resHeader.getFailures();

        // 添加失败的item
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                result++;
            }
        }

        return result;
    }

    /**
     * Joins the "showword" values of failed items with "、" and stops after a fourth word. Example:
     * failed words A, B, C, D, E give "A、B、C、...". The fourth word adds "、...", count becomes 4,
     * and the loop breaks.
     */
    private String getFailedWordsString(ResHeader resHeader, List<DetailResItem> itemsTryToAdd) {
        StringBuffer sb = new StringBuffer();
        int count = 0;
        List<Failure> failures = resHeader.getFailures();

        // 添加失败的item
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                List<StringMapItemType> sTypes = itemsTryToAdd.get(pos).getDatas();
                for (int j = 0; j < sTypes.size(); j++) {
                    StringMapItemType stringMapItemType = sTypes.get(j);
                    if (stringMapItemType.getKey().equals("showword")) {
                        if (count == 0) {
                            sb.append(stringMapItemType.getValue());
                        } else if (count == 3) { //超过三个失败词，就用...隐藏
                            sb.append("、...");
                        } else {
                            sb.append("、");
                            sb.append(stringMapItemType.getValue());
                        }

                        count++;
                    }
                }
            }

            if (count > 3) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 获取加词失败信息
     * 
     * @param resHeader
     * @return
     */
    private String getFailedWordsContent(ResHeader resHeader) {
        StringBuffer sb = new StringBuffer();
        int count = 0;
        List<Failure> failures = resHeader.getFailures();

        // 添加失败的item
        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                if (count == 0) {
                    sb.append(ConstantFunctions.getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                } else if (count == 3) { //超过三个失败信息，就用...隐藏
                    sb.append("；...");
                    break;
                } else {
                    sb.append("；");
                    sb.append(ConstantFunctions.getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                }

                count++;
            }
        }
        return sb.toString();
    }

    /**
     * Joins every failed item's "showword" with no cap. Here the failure list must be non-null,
     * and the separator depends on the failure index rather than on whether another word follows.
     */
    private static String getFailWords(ResHeader resHeader, List<DetailResItem> itemsTryToAdd) {
        StringBuffer sb = new StringBuffer();
        List<Failure> failures = resHeader.getFailures();

        // 添加失败的item
        for (int i = 0; i < failures.size(); i++) {
            Failure failure = failures.get(i);
            int pos = getFailedWordPosition(failure);
            if (pos > -1) {
                List<StringMapItemType> sTypes = itemsTryToAdd.get(pos).getDatas();
                for (int j = 0; j < sTypes.size(); j++) {
                    StringMapItemType stringMapItemType = sTypes.get(j);
                    if (stringMapItemType.getKey().equals("showword")) {
                        sb.append(stringMapItemType.getValue());

                        if (i < failures.size() - 1) {
                            sb.append("、");
                        }
                    }
                }
            }
        }

        return sb.toString();
    }

    // failure具体哪个失败
    // 返回获取到的item在列表中的位置
    // 若返回-1则失败
    private static int getFailedWordPosition(Failure failure) {
        int result = -1;
        String positionString = failure.getPosition();
        if (positionString != null && positionString.length() > 0) {
            int leftIndex = positionString.indexOf("[");
            int rightIndex = positionString.indexOf("]");
            if (leftIndex >= 0 && rightIndex >= 0 && rightIndex > leftIndex) {
                String position = positionString.substring(leftIndex + 1, rightIndex);
                try {
                    result = Integer.parseInt(position);
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "getFailedWordPosition NumberFormatException: " + position);
                }
            }
        }

        return result;
    }

    @Override
    public void onCheckedChanged(boolean checked, int position) {
        if (onItemCheckedChangedListener != null) {
            onItemCheckedChangedListener.onItemCheckedChanged(checked, position);
        }
    }

    /**
     * Writes edits from the detail screen into the list item at the returned position. Nothing
     * happens for null data, no adapter, or a position at or past the adapter's count.
     */
    public void onViewResult(int requestCode, int resultCode, IntellectViewResultData data) {
        if (data != null) {
            String wordId = data.getWordId();
            String planId = data.getPlanId();
            String planName = data.getPlanName();
            String unitId = data.getUnitId();
            String unitName = data.getUnitName();
            String wmatch = data.getWmatch();
            String wctrl = data.getWctrl();
            String bid = data.getBid();
            data.getOptTypeid();
            int position = data.getPosition();

            AddKeywordSearchListAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() - 1 >= position) {
                DetailResItem itemToChanged = (DetailResItem) adapter.getItem(position);
                List<StringMapItemType> datas = itemToChanged.getDatas();

                boolean hasKeyRECMWCTRL = false;

                //保存之前，确认该位置仍是被修改的词
                for (int i = 0; i < datas.size(); i++) {
                    String originallWordId = datas.get(i).getValue();
                    if ("wordid".equals(datas.get(i).getKey()) && originallWordId != null
                            && !originallWordId.equals(wordId)) {
                        return;
                    }
                }

                // Only the listed keys are overwritten, and returned values may be null. Keys
                // missing from the item are not added, except "recmwctrl" below.
                for (int i = 0; i < datas.size(); i++) {
                    StringMapItemType stringMapItemType = datas.get(i);
                    if ("wordid".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(wordId);
                    } else if ("recmplanid".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(planId);
                    } else if ("recmplanname".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(planName);
                    } else if ("recmunitid".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(unitId);
                    } else if ("recmunitname".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(unitName);
                    } else if ("recmwmatch".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(wmatch);
                    } else if ("recmwctrl".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(wctrl);
                        hasKeyRECMWCTRL = true;
                    } else if ("recmbid".equals(stringMapItemType.getKey())) {
                        stringMapItemType.setValue(bid);
                    }
                }

                //没有recmwctrl键时，手动插入相关的状态值
                if (!hasKeyRECMWCTRL && !TextUtils.isEmpty(wctrl)) {
                    StringMapItemType item = new StringMapItemType();
                    item.setKey("recmwctrl");
                    item.setValue(wctrl);
                    datas.add(item);
                }

                // The changed flag is only ever switched on here, never cleared, so an item once
                // marked changed stays marked.
                if (!adapter.getChangedStatus(position) && data.isChanged()) {
                    adapter.setChangedStatus(data.isChanged(), position);
                }

                // One refresh after all edits redraws the row with its new plan, unit and bid
                // values.
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    //错误码8606、9013视为系统异常
    private boolean hasSystemError(ResHeader reshHeader) {
        boolean result = false;
        List<Failure> failures = reshHeader.getFailures();

        for (int i = 0; failures != null && i < failures.size(); i++) {
            Failure failure = failures.get(i);
            if (failure != null && (failure.getCode() == 8606 || failure.getCode()
                    == 9013)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Runs after the dismiss animation and removes the given positions from whatever adapter is
     * current at that moment. It does nothing if a new search has already cleared the adapter.
     */
    private class OnItemDismissCallback implements OnDismissCallback {
        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            if (getAdapter() != null) {
                getAdapter().removeItemsAndUpdateListAnimations(reverseSortedPositions);
            }
        }
    }

    /**
     * Needs both adapters. The search adapter's removeItems returns the positions for the given
     * items; only a non-empty result starts the dismiss animation, whose callback then finishes
     * the removal through the search adapter.
     */
    public void removeItemsAnimation(List<DetailResItem> itemToRemove){
        if (animateDismissAdapter != null && searchResultListAdapter != null) {
            List<Integer> positions = searchResultListAdapter.removeItems(itemToRemove);

            if (positions != null && positions.size() > 0) {
                AnimateDismissAdapter adapter = animateDismissAdapter;
                adapter.animateDismiss(positions);
            }
        }
    }
}
