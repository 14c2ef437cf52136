/*
 * Sends one keyword through the fast-add keyword API and turns the outcome into report rows on a
 * ReportView. addKeyword stores the item in detailItems and sends it with this presenter as
 * listener, so the callbacks below read detailItems to relate server failures back to items.
 * getFailedWordPosition parses an index from each Failure's position text. The static and final
 * helpers use those indexes to count failures, list shown words and error texts, and drop failed
 * items. Both the error and success paths also flag a new-unit hint when an item has a recmunitid
 * of "0" and the API request's hint switch is on.
 */
package app.presenter3;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.fengchaolib.R;
import app.callback.ReportView;

import java.util.ArrayList;
import java.util.List;

public class DirectAddKeywordPresenter implements ApiRequestListener {

    /**
     * Log tag used when a failure position cannot be parsed.
     */
    public static final String DIRECT_ADD_KEYWORD_TAG = "DirectAddKeywordPresenter";

    public ReportView view;
    public MelvilixAPIRequest apiRequest;

    /**
     * Items of the latest addKeyword call; failure positions from the server are used as indexes
     * into this list.
     */
    public List<DetailResItem> detailItems;
    public static final int QUALIFIED_WORD_TYPE = 505;

    public DirectAddKeywordPresenter(ReportView view) {
        this.view = view;
        // The API request is built from the view's application context, so view must be non-null.
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * Returns true as soon as any item has a "recmunitid" entry whose value is exactly "0". A null
     * list, an empty list or no such entry gives false.
     */
    public static boolean hasZeroRecmUnitId(List<DetailResItem> listItem) {
        if(listItem != null) {
            for(DetailResItem item : listItem) {
                List<StringMapItemType> datas = item.getDatas();
                for(int i = 0; i < datas.size(); i++) {
                    StringMapItemType mapItem = datas.get(i);
                    String key = mapItem.getKey();
                    if(key.equals("recmunitid")) {
                        String valString = mapItem.getValue();
                        if("0".equals(valString)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 从 failure 的position 字段解析出失败词的索引
     * @return 返回失败词的索引，解析不出时返回-1
     */
    public static int getFailedWordPosition(Failure failure) {
        String position = failure.getPosition();
        if(position != null && position.length() > 0) {
            // Reads the text between the first '[' and the first ']'. For example, a position of
            // "w[2]" gives 2, while "w[]" or "w[x]" fails to parse and gives -1, as does a ']'
            // that comes before the '['.
            int startIndex = position.indexOf("[");
            int endIndex = position.indexOf("]");
            if(startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
                String indexString = position.substring(startIndex + 1, endIndex);
                try{
                    return Integer.parseInt(indexString);
                }
                catch (NumberFormatException e) {
                    LogUtil.E(DIRECT_ADD_KEYWORD_TAG, "getFailedWordPosition NumberFormatException: " + indexString);
                }
            }
        }

        return -1;
    }

    /**
     * 从所有items中减去失败的items，返回剩余的items list.
     * @param items 所有items
     * @return 去掉失败项后剩余的items
     */
    public static List<DetailResItem> filterFailedItems(ResHeader responseHeader, List<DetailResItem> items) {
        // Returns a copy of items with every item named by a failure position removed. A null
        // header or null items give an empty list. A null failure list removes nothing, and its
        // positions must be valid indexes into items.
        List<DetailResItem> successItems = new ArrayList<>();
        if (responseHeader != null && items != null) {
            for(DetailResItem item : items) {
                successItems.add(item);
            }

            // Failed items are collected first and removed afterwards, by object rather than by
            // index, so one removal does not shift the positions of the others.
            List<DetailResItem> failedItems = new ArrayList<>();
            List<Failure> mList = responseHeader.getFailures();
            for(int i = 0; mList != null && i < mList.size(); i++) {
                Failure mFail = mList.get(i);
                int pos = getFailedWordPosition(mFail);
                if(pos > -1) {
                    failedItems.add(items.get(pos));
                }
            }
            for(DetailResItem failedItem : failedItems) {
                successItems.remove(failedItem);
            }
        }

        return successItems;
    }

    public void addKeyword(String commandId, DetailResItem item) {
        if (item != null) {
            // A null item sends nothing and leaves detailItems as it was. Otherwise detailItems is
            // reused, cleared and given just this item, which the callbacks read later.
            if (detailItems == null) {
                detailItems = new ArrayList<DetailResItem>();
            }

            detailItems.clear();
            detailItems.add(item);

            if (detailItems != null && !detailItems.isEmpty()) {
                // The request is marked extended and carries the item converted with
                // QUALIFIED_WORD_TYPE; its response goes to this presenter's callbacks.
                FastAddKeywordsRequest param = new FastAddKeywordsRequest();
                param.setExtended(1);
                param.setItem(AoUtils.convertToQualifiedWordList(QUALIFIED_WORD_TYPE, detailItems));
                apiRequest.fastAddKeywordsOfAO(commandId, this, param);
            }
        }
    }

    /**
     * Joins the error strings of failures that have a parsable position, separated by '；'. At most
     * 3 are shown, and a fourth appends '；...' and stops. For example, five such failures give
     * "e1；e2；e3；...". Failures without a position are skipped and not counted. A null failure
     * list gives an empty string.
     */
    public final String buildErrorCodeMessage(ResHeader responseHeader) {
        StringBuffer buffer = new StringBuffer();
        int showMaxLimit = 3;   //显示的最大条数
        int showCount = 0;  //真实显示的条数
        List<Failure> mList = responseHeader.getFailures();
        for(int i = 0; mList != null && i < mList.size(); i++) {
            Failure mFailure = mList.get(i);
            int pos = getFailedWordPosition(mFailure);
            if(pos > -1) {
                if(showCount == 0) {
                    String errString = ConstantFunctions.getErrorCodeString(view.getApplicationContext(), mFailure.getCode());
                    buffer.append(errString);
                } else if(showCount == showMaxLimit) {
                    buffer.append("；...");
                    break;
                } else {
                    buffer.append("；");
                    String errString = ConstantFunctions.getErrorCodeString(view.getApplicationContext(), mFailure.getCode());
                    buffer.append(errString);
                }
                ++showCount;
            }
        }

        return buffer.toString();
    }

    /**
     * 获取失败的keywords的数量
     */
    public final int countFailures(ResHeader responseHeader) {
        // Counts only failures whose position parses to 0 or more, the same rule that
        // buildErrorCodeMessage and buildShowWords use. A null failure list gives 0, but
        // responseHeader itself must be non-null.
        int count = 0;
        List<Failure> mList = responseHeader.getFailures();
        for(int i = 0; mList != null && i < mList.size(); i++) {
            Failure mFailure = mList.get(i);
            int pos = getFailedWordPosition(mFailure);
            boolean isFailedKeyword = pos > -1;
            if(isFailedKeyword) {
                count += 1;
            }
        }

        return count;
    }

    /**
     * 找出失败的showWords，并用、分隔, 显示最多3条。
     * @return 例如：xxx、yyy、zzz
     */
    public final String buildShowWords(ResHeader responseHeader, List<DetailResItem> items) {
        // Each failure with a position is looked up in items, which must cover that index, and
        // every "showword" entry of that item is appended. The count rises per appended word, and
        // the check after each failure ends the loop once more than 3 words were counted. For
        // example, five failed items with one show word each give "a、b、c、...".
        StringBuffer buffer = new StringBuffer();
        int showMaxLimit = 3;   //显示的最大条数
        int showCount = 0;  //真实显示的条数

        List<Failure> mList = responseHeader.getFailures();
        for(int i = 0; mList != null && i < mList.size(); i++) {
            Failure mFailure = mList.get(i);
            int pos = getFailedWordPosition(mFailure);
            if(pos > -1) {
                DetailResItem item = items.get(pos);
                List<StringMapItemType> datas = item.getDatas();
                for(int j = 0; j < datas.size(); j++) {
                    StringMapItemType mapItem = datas.get(j);
                    String key = mapItem.getKey();
                    if(key.equals("showword")) {
                        if(showCount == 0) {
                            buffer.append(mapItem.getValue());
                        } else if(showCount == showMaxLimit) {
                            buffer.append("、...");
                        } else {
                            buffer.append("、");
                            buffer.append(mapItem.getValue());
                        }
                        ++showCount;
                    }
                }
            }
            if(showCount > showMaxLimit) {
                break;
            }
        }

        return buffer.toString();
    }

    @Override
    public void onError(int requestCode, ResHeader responseHeader) {
        // At most one toast is shown. Failures are scanned in order, and the first one carrying
        // any of the three listed codes picks its string resource and ends the scan.
        List<Failure> mList = responseHeader.getFailures();
        for(int i = 0; mList != null && i < mList.size(); i++) {
            Failure mFailure = mList.get(i);
            Context context = DataManager.getInstance().getContext();
            if(mFailure != null && mFailure.getCode() == 901308L) {
                ConstantFunctions.setToastMessage(context,
                        context.getString(R.string.account_type_m_toast));
                break;
            } else if (mFailure != null && mFailure.getCode() == 9013003L) {
                ConstantFunctions.setToastMessage(context,
                        context.getString(R.string.errorcode_9013));
                break;
            } else if (mFailure != null && mFailure.getCode() == 901617L) {
                ConstantFunctions.setToastMessage(context, context.getString(R.string.errorcode_901617));
                break;
            }
        }

        // filterFailedItems returns the sent items minus those named by failure positions. So
        // failedCount is the number of items left after that removal, while failedWordsCount
        // counts the failures that have a position.
        List<DetailResItem> failedItems = filterFailedItems(responseHeader, detailItems);
        if(failedItems != null) {
            int failedCount = failedItems.size();
            //失败的keywords的数量
            int failedWordsCount = countFailures(responseHeader);
            //例如：xxx、yyy、zzz
            String showWords = buildShowWords(responseHeader, detailItems);
            //例如：xxx；yyy；zzz
            String errorCodes = buildErrorCodeMessage(responseHeader);
            // The new-unit hint is judged on the items left after removal, and it also needs the
            // API request's hint switch to be on.
            boolean has0Recmunitid = hasZeroRecmUnitId(failedItems);
            boolean needNewUnitSwitch = apiRequest.getIntellectNeedNewUnitHint();
            boolean needNewUnitHint = has0Recmunitid && needNewUnitSwitch;
            view.showReportHeaderRow(responseHeader, failedCount, failedWordsCount, showWords, errorCodes, needNewUnitHint);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // On success every sent item counts as added, so goodCount is the size of detailItems,
        // which addKeyword must have set.
        int goodCount = detailItems.size();
        boolean has0Recmunitid = hasZeroRecmUnitId(detailItems);
        boolean needNewUnitSwitch = apiRequest.getIntellectNeedNewUnitHint();
        boolean isNeedWarning = has0Recmunitid && needNewUnitSwitch;
        view.showReportRows(object, goodCount, isNeedWarning);
    }

    @Override
    public void onIOException(int requestCode, long errCode) {
        // Network failures skip the counting helpers and pass the request code and error code
        // straight to the view.
        view.showReportRow(requestCode, errCode);
    }

}
