/*
 * Adds a single keyword through the fast-add API and reports the result to an IDirectAddOneKeyword
 * view. directAddKeyword puts the keyword into detailResItems and sends a FastAddKeywordsRequest.
 * The callbacks read that same list back to count what was requested, to find words that create a
 * new unit, and to map each server failure to a requested word through the index in its position
 * field. On error, two failure codes also raise a toast, and the view gets the success count, the
 * failure count, up to three failed words with their reasons, and whether to show the new-unit
 * hint.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IDirectAddOneKeyword;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DirectAddKeywordPresenter implements AsyncTaskController.ApiRequestListener {

    private IDirectAddOneKeyword view;
    private MelvilixAPIRequest apiRequest;

    private static final String TAG = "DirectAddKeywordPresenter";
    /**
     * Words of the latest request, cleared and refilled on each call and read by every callback,
     * so the callbacks need a prior directAddKeyword call with a non-null keyword.
     */
    private List<DetailResItem> detailResItems;
    /**
     * Opt type id passed to AoUtils when the words are converted.
     */
    public static final int OPT_TYPE_ID_SEARCH = 505;

    /**
     * The MelvilixAPIRequest is built from the view's application context, so view must be
     * non-null here.
     */
    public DirectAddKeywordPresenter(IDirectAddOneKeyword view) {
        this.view = view;
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public void directAddKeyword(String tracker, DetailResItem keyword) {
        // A null keyword sends nothing.
        if (keyword != null) {
            if (detailResItems == null) {
                detailResItems = new ArrayList<DetailResItem>();
            }
            detailResItems.clear();
            detailResItems.add(keyword);
            if (detailResItems != null && !detailResItems.isEmpty()) {
                FastAddKeywordsRequest request = new FastAddKeywordsRequest();
                // extended is set to 1 on every request.
                request.setExtended(1);
                request.setItem(AoUtils.convertToQualifiedWordList(OPT_TYPE_ID_SEARCH, detailResItems));
                // This presenter is passed as the listener, so the outcome arrives in onSuccess,
                // onError or onIOException.
                apiRequest.fastAddKeywordsOfAO(tracker, this, request);
            }
        }
    }

    @Override
    public void onSuccess(int iConnectionID, Object receivedObject) {
        // The requested count is the size of detailResItems, which holds the one keyword sent.
        int reqeustedCount = detailResItems.size();
        boolean containNewUnit = containNewUnit(detailResItems);
        boolean needNewUnitHint = apiRequest.getIntellectNeedNewUnitHint();
        // The hint shows only when a requested word carries recmunitid "0" and apiRequest says the
        // hint is needed.
        boolean showHint = containNewUnit && needNewUnitHint;
        view.onAddKeywordSuccess(receivedObject, reqeustedCount, showHint);
    }

    @Override
    public void onError(int iConnectionId, ResHeader requestHeader) {
        List<Failure> listFailure = requestHeader.getFailures();
        // Stops at the first failure with code 901308 or 9013003 and toasts its message, so at
        // most one toast appears; failures with other codes are passed over.
        for (int i = 0; listFailure != null && i < listFailure.size(); i++) {
            Failure data = listFailure.get(i);
            if (data != null && data.getCode() == 901308) {
                ConstantFunctions.setToastMessage(
                        UmbrellaApplication.getInstance(),
                        UmbrellaApplication.getInstance().getString(
                                R.string.account_type_m_toast));
                break;
            }

            if (data != null
                    && data.getCode() == 9013003) {
                ConstantFunctions.setToastMessage(
                        UmbrellaApplication.getInstance(), UmbrellaApplication
                                .getInstance().getString(R.string.errorcode_9013));
                break;
            }
        }

        // The requested words minus those named by a failure position.
        List<DetailResItem> succeededWords = getSuccessfullyAddedWords(
                requestHeader, detailResItems);

        if (null != succeededWords) {
            int succeededCount = succeededWords.size();
            int failedWordsCount = getFailedWordsCount(
                    requestHeader);
            String failedWords = getFailedWordsString(
                    requestHeader, detailResItems);
            String failedMessage = getFailedWordsContent(
                    requestHeader);
            // Unlike onSuccess, the hint here checks only the words that went through.
            boolean containNewUnit = containNewUnit(succeededWords);
            boolean needNewUintHint = apiRequest.getIntellectNeedNewUnitHint();
            boolean showHint = (containNewUnit && needNewUintHint);
            view.onAddKeywordError(requestHeader, succeededCount,
                    failedWordsCount, failedWords, failedMessage, showHint);
        }
    }

    @Override
    public void onIOException(int iConnectionId, int reason) {
        view.onAddKeywordIOException(iConnectionId, reason);
    }

    /**
     * 判断请求添加的词中是否含有新建单元的词
     */
    private static boolean containNewUnit(List<DetailResItem> itemsRequestToAdd) {
        // A null list gives false; otherwise it returns true at the first data entry whose key is
        // recmunitid and whose value is "0".
        if (itemsRequestToAdd != null) {
            for (DetailResItem dri : itemsRequestToAdd) {
                List<StringMapItemType> datas = dri.getDatas();
                for (int i = 0; i < datas.size(); ++i) {
                    StringMapItemType stringMapItemType = datas.get(i);
                    if (stringMapItemType.getKey().equals("recmunitid")
                            && "0".equals(stringMapItemType.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获得添加失败关键字的数量
     */
    private int getFailedWordsCount(ResHeader errorResponse) {
        int count = 0;//存储添加失败词的数量
        // Only failures whose position holds a bracketed index count; a failure without one is not
        // counted, and two failures naming the same index count twice.
        List<Failure> listFailure = errorResponse.getFailures();
        for (int i = 0; listFailure != null && i < listFailure.size(); ++i) {
            Failure data = listFailure.get(i);
            int position = getFailedWordPosition(data);
            if (position > -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取添加失败关键字，最多获取前三个添加失败的关键字
     */
    private String getFailedWordsString(ResHeader errorResponse,
                                               List<DetailResItem> requestedWords) {
        StringBuffer failedWordsString = new StringBuffer();
        int offset = 0;//用于判别第一个词的表现形式和分隔符，以及决定只显示前三个添加失败的关键字
        List<Failure> listFailure = errorResponse.getFailures();
        for (int i = 0; listFailure != null && i < listFailure.size(); ++i) {
            Failure data = listFailure.get(i);

            // The index picks the requested word, and its showword entries supply the text.
            // Example: five failures at indexes 0 to 4 with showwords a to e give "a、b、c、...",
            // because the fourth word appends the ellipsis and the loop breaks once offset passes
            // 3.
            int position = getFailedWordPosition(data);
            if (position > -1) {
                List<StringMapItemType> datas = requestedWords.get(position).getDatas();

                for (int j = 0; j < datas.size(); ++j) {
                    StringMapItemType stringMapItemType = datas.get(j);
                    if (stringMapItemType.getKey().equals("showword")) {
                        if (offset == 0) {
                            failedWordsString.append(stringMapItemType.getValue());
                        } else {
                            if (offset == 3) {
                                failedWordsString.append("、...");
                            } else {
                                failedWordsString.append("、").append(stringMapItemType.getValue());
                            }
                        }
                        ++offset;
                    }
                }
            }
            if (offset > 3) {
                break;
            }
        }
        return failedWordsString.toString();
    }

    /**
     * 获取添加失败关键字对应失败原因，最多获取前三个添加失败的关键字对应失败原因
     */
    private String getFailedWordsContent(
            ResHeader errorResponse) {
        StringBuffer failedWordsContent = new StringBuffer();
        int offset = 0;//用于判别第一个词的表现形式和分隔符，以及决定只显示前三个添加失败的关键字
        List<Failure> listFailure = errorResponse.getFailures();
        for (int i = 0; listFailure != null && i < listFailure.size(); i++) {
            Failure data = listFailure.get(i);

            int posPosition = getFailedWordPosition(data);
            if (posPosition > -1) {
                if (offset == 0) {
                    // Reasons come from ConstantFunctions.getErrorCodeString for each failure code
                    // and are joined with "；". Example: four indexed failures with reasons r1 to
                    // r4 give "r1；r2；r3；...", and the loop breaks as the ellipsis is added.
                    failedWordsContent.append(ConstantFunctions.getErrorCodeString(view.getApplicationContext(), data.getCode()));
                } else {
                    if (offset == 3) {
                        failedWordsContent.append("；...");
                        break;
                    } else {
                        failedWordsContent.append("；").append(ConstantFunctions.getErrorCodeString(view.getApplicationContext(), data.getCode()));
                    }
                }
                ++offset;
            }
        }
        return failedWordsContent.toString();
    }

    /**
     * 获取添加失败关键字在关键字数组中的位置
     *
     * @param data
     * @return 返回添加失败词的下标,不存在则返回-1
     */
    private static int getFailedWordPosition(Failure data) {
        int pos = -1;
        // data must be non-null; a null or empty position gives -1.
        String position = data.getPosition();

        if (position != null && position.length() > 0) {
            // position将返回例如词组[12]的中括号间的数字
            int start = position.indexOf("[");
            int end = position.indexOf("]");

            if (start >= 0 && end >= 0 && end > start) {
                position = position.substring(start + 1, end);
                try {
                    pos = Integer.parseInt(position);
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "getFailedWordPosition NumberFormatException: " + position);
                }
            }
        }
        return pos;
    }

    /**
     * 从请求的添加的词中挑出成功添加的词
     */
    private static List<DetailResItem> getSuccessfullyAddedWords(
            ResHeader errorResponse,
            List<DetailResItem> detailResItemsRequestToAdd) {
        // Starts as a copy of every requested word, and then each failed word is removed with
        // List.remove, which drops the first equal element. A null response or list gives an empty
        // list, never null.
        List<DetailResItem> itemsAddedSuccessfully = new ArrayList<DetailResItem>();

        if (errorResponse != null && detailResItemsRequestToAdd != null) {
            // 把之前加入请求的词加入能返回数据的list
            Iterator<DetailResItem> iterator = detailResItemsRequestToAdd
                    .iterator();
            while (iterator.hasNext()) {
                DetailResItem keywordType = iterator.next();
                itemsAddedSuccessfully.add(keywordType);
            }

            // 遍历错误列表，将失败结果抽出
            List<DetailResItem> failedWordsToAddRequest = new ArrayList<DetailResItem>();
            List<Failure> listFailure = errorResponse.getFailures();

            for (int i = 0; listFailure != null && i < listFailure.size(); ++i) {
                Failure data = listFailure.get(i);
                int pos = getFailedWordPosition(data);
                if (pos > -1) {
                    // The parsed index is used directly as a position in the requested list.
                    failedWordsToAddRequest.add(detailResItemsRequestToAdd
                            .get(pos));
                }
            }

            // 根据失败结果筛选成功的结果
            iterator = failedWordsToAddRequest.iterator();
            while (iterator.hasNext()) {
                DetailResItem failedKeywordType = iterator.next();
                itemsAddedSuccessfully.remove(failedKeywordType);
            }
        }

        return itemsAddedSuccessfully;
    }
}
