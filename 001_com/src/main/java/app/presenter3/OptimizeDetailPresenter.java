/*
 * Loads the detail rows for one optimization type, shows them through a DetailView and marks which
 * rows are already selected. requestDetail builds an AoDetailRequest whose condition map depends
 * on opType. onSuccess handles a from value of 45 with a zero status: it stores the rows, sizes
 * the shared DataManager.itemStatusIsNotPlan_202 array to match and, unless needRefresh is set,
 * copies each row's selected state from the matching Constants word list. It then builds an
 * OptimizeDetailAdapter2. applyQualifiedWords matches rows to words by show word or by keyword id,
 * depending on opType, and then tells the view whether every flag is set.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.AoDetailRequest;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.common.BaseList;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.fengchaolib.R;

import app.callback.DetailView;
import ui.adapter.OptimizeDetailAdapter2;

import java.util.ArrayList;
import java.util.List;

public class OptimizeDetailPresenter implements ApiRequestListener {

    public static final String TAG = "OptimizeDetailActivity";
    /**
     * Decides which conditions requestDetail adds and which word list and match key onSuccess
     * uses; stays -1 until the constructor sets it.
     */
    public int opType = -1;

    public String decrType = "";
    public List<DetailResItem> items = null;
    public DetailView view;
    public MelvilixAPIRequest api;
    /**
     * When true, onSuccess shows the empty-detail state instead of applying word selections;
     * applyQualifiedWords rewrites it on each run.
     */
    public boolean needRefresh = true;
    public OptimizeDetailAdapter2 adapter;
    /**
     * optMd5 and optTime default to -1, and planId and optMd5Text default to empty strings;
     * requestDetail sends whatever values they hold at the time of the call.
     */
    public Long optMd5 = (long) -1;
    public String planId = "";
    public String optMd5Text = "";
    public Long optTime = (long) -1;

    public OptimizeDetailPresenter(DetailView view, String decrType, boolean needRefresh, int optTypeId) {
        this.view = view;
        this.decrType = decrType;
        this.needRefresh = needRefresh;
        this.opType = optTypeId;
        api = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public void requestDetail() {
        AoDetailRequest req = new AoDetailRequest();

        req.setOpttypeid(opType);
        req.setLevel("useracct");
        req.setOptmd5(optMd5);
        req.setOpttime(optTime);
        // Conditions are collected as key/value pairs and turned into a map at the end; the index
        // range is the same fixed 0 to 4999 on every call.
        List<StringMapItemType> conditions = new ArrayList<StringMapItemType>();
        StringMapItemType condition1 = new StringMapItemType();
        condition1.setKey("startindex");
        condition1.setValue("0");
        conditions.add(condition1);


        StringMapItemType condition2 = new StringMapItemType();
        condition2.setKey("endindex");
        condition2.setValue("4999");
        conditions.add(condition2);
        // Only these eight types send decrType; for any other type the value given to the
        // constructor is not sent.
        switch (opType) {
            case 105:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
                StringMapItemType condition3 = new StringMapItemType();
                condition3.setKey("decrtype");
                condition3.setValue(decrType);
                conditions.add(condition3);
                break;
        }
        StringMapItemType condition4 = new StringMapItemType();
        condition4.setKey("client");
        condition4.setValue("app");
        conditions.add(condition4);
        // Types 103, 104 and 202 also send planId and optMd5Text, which are empty strings unless
        // assigned beforehand.
        if (opType == 103 || opType == 104 || opType == 202) {
            StringMapItemType condition5 = new StringMapItemType();
            condition5.setKey("planid");
            condition5.setValue(planId);
            conditions.add(condition5);

            StringMapItemType condition6 = new StringMapItemType();
            condition6.setKey("optmd5");
            condition6.setValue(optMd5Text);
            conditions.add(condition6);
        }
        StringMapItemType condition7 = new StringMapItemType();
        condition7.setKey("recalculate");
        condition7.setValue("1");
        conditions.add(condition7);
        req.setCondition(Utils.parseStringMapItemTypeListToMap(conditions));
        api.getAoDetailOfAO("102", this, req);
    }

    @Override
    public void onError(int from, ResHeader resHeader) {
        view.resetState();
        view.onError(from, resHeader);
    }

    @Override
    public void onIOException(int from, long errCode) {
        view.resetState();
        view.onIOException(from, errCode);
    }

    @Override
    public void onSuccess(int from, Object responseParam) {
        // The view is reset first in every callback, so it is reset even when the response is not
        // handled.
        view.resetState();
        // Only a from value of 45 is handled; any other value just resets the view.
        switch (from) {
            case 45:
                GetAoDetailResponse response = (GetAoDetailResponse) responseParam;
                int mResHeader = response.getAostatus();
                LogUtil.I(TAG, "mResHeader====" + mResHeader);
                LogUtil.I(TAG, "opttypeid====" + opType);
                // A non-zero status shows a data error and leaves items, adapter and the shared
                // flag array as they were.
                if (mResHeader == 0) {
                    items = response.getDetailresitems();
                    // A fresh all-false array with one flag per row replaces the shared one; for
                    // example, 3 rows give {false,false,false} until a matching selected word sets
                    // one of them true.
                    DataManager.itemStatusIsNotPlan_202 = new boolean[items.size()];
                    if (needRefresh) {
                        view.showEmptyDetail();
                    } else {
                        // Types not listed here, such as 103, 104 and 202, skip word matching, so
                        // their flags stay false and needRefresh keeps its value.
                        switch (opType) {
                            case 110:
                                applyQualifiedWords(Constants.mQualifiedWordList_110);
                                break;
                            case 113:
                                applyQualifiedWords(Constants.mQualifiedWordList_113);
                                break;
                            case 114:
                                applyQualifiedWords(Constants.mQualifiedWordList_114);
                                break;
                            case 115:
                                applyQualifiedWords(Constants.mQualifiedWordList_115);
                                break;
                            case 116:
                                applyQualifiedWords(Constants.mQualifiedWordList_116);
                                break;
                            case 205:
                                applyQualifiedWords(Constants.mQualifiedWordList_205);
                                break;
                            case 204:
                                applyQualifiedWords(Constants.mQualifiedWordList_204);
                                break;
                            case 203:
                                applyQualifiedWords(Constants.mQualifiedWordList_203);
                                break;
                            case 105:
                                applyQualifiedWords(Constants.mQualifiedWordList_105);
                                break;
                            case 111:
                                applyQualifiedWords(Constants.mQualifiedWordList_111);
                                break;
                            case 112:
                                applyQualifiedWords(Constants.mQualifiedWordList_112);
                                break;
                        }
                    }
                    // A new adapter is built on every successful load, including when needRefresh
                    // made the view show the empty state first.
                    adapter = new OptimizeDetailAdapter2(view.getApplicationContext(), items, opType);

                    view.showDetailItems(items);
                    view.showDetail(adapter);

                } else {
                    view.setToastMessage(R.string.data_error);
                }
                break;

        }
    }

    /**
     * Runs only from onSuccess, after items is set and the flag array has been sized to it. For
     * each row it finds the first data entry with the match key. It then copies isSelected from
     * the first word whose value equals that entry's value.
     */
    public final void applyQualifiedWords(BaseList qualifiedWords) {
        if (qualifiedWords != null) {
            for (int j = 0; j < items.size(); j++) {
                Long winfoid_ts = null;
                String showword_ts = null;
                List<StringMapItemType> datas = items.get(j).getDatas();
                // Types 205, 113, 112, 110 and 115 match on the row's showword text. Types 114,
                // 116, 111, 204, 203 and 105 match the row's winfoid, parsed as a long, against
                // the word's keyword id. Any other type leaves the row's flag unchanged.
                switch (opType) {
                    case 205:
                    case 113:
                    case 112:
                    case 110:
                    case 115:
                        for (int i = 0; i < datas.size(); i++) {
                            StringMapItemType data = datas.get(i);
                            if (data.getKey().equals("showword")) {
                                showword_ts = data.getValue();
                                break;
                            }
                        }
                        if (showword_ts != null) {
                            for (int i = 0; i < qualifiedWords.size(); i++) {
                                QualifiedWord word = qualifiedWords.get(i);
                                String showword = word.getShowword();
                                if (showword != null) {
                                    if (showword.equals(showword_ts)) {
                                        DataManager.itemStatusIsNotPlan_202[j] = word.isSelected();
                                        LogUtil.I(TAG, "ConstantsDatas.itemStatusIsNotPlan_202" + j + "====" + DataManager.itemStatusIsNotPlan_202[j]);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 114:
                    case 116:
                    case 111:
                    case 204:
                    case 203:
                    case 105:
                        Long winfoid = null;
                        for (int i = 0; i < datas.size(); i++) {
                            StringMapItemType data = datas.get(i);
                            if (data.getKey().equals("winfoid")) {
                                // A winfoid that does not parse is printed and leaves winfoid_ts
                                // null, so that row is skipped and its flag stays false.
                                try {
                                    winfoid = Long.valueOf(data.getValue());
                                    winfoid_ts = winfoid;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            }
                        }

                        if (winfoid_ts != null) {
                            for (int i = 0; i < qualifiedWords.size(); i++) {
                                QualifiedWord word = qualifiedWords.get(i);
                                Long winfoid2 = word.getKeywordId();

                                if (winfoid2 != null) {
                                    // Comparing primitive values matters here, since == on two
                                    // Long objects would compare references.
                                    if (winfoid2.longValue() == winfoid_ts.longValue()) {
                                        DataManager.itemStatusIsNotPlan_202[j] = word.isSelected();
                                        LogUtil.I(TAG, "ConstantsDatas.itemStatusIsNotPlan_202" + j + "====" + DataManager.itemStatusIsNotPlan_202[j]);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        // needRefresh becomes true only when every flag is true, which an empty array also
        // satisfies; for example, {true,false} gives false. The view receives that value, and the
        // field is then left holding the opposite.
        needRefresh = true;
        for (int i = 0; i < DataManager.itemStatusIsNotPlan_202.length; i++) {
            if (!DataManager.itemStatusIsNotPlan_202[i]) {
                needRefresh = false;
                break;
            }
        }
        if (needRefresh) {
            view.setDetailRefreshing(needRefresh);
            needRefresh = false;
        } else {
            view.setDetailRefreshing(needRefresh);
            needRefresh = true;
        }
    }

}
