/*
 * Validates campaign or ad group negative keyword lists and, when both lists pass, sends the
 * update through the matching update presenter, which reports back to this class. Each update
 * method replaces null lists with empty ones. It checks plain negative words and then exact
 * negative words with validateWords, and returns the first failing ValidateList tagged with its
 * zero-based tab, or null once the request is sent. Results come back through onSuccess, onError
 * and onIOException, which route by request code to campaignCallBack or adgroupCallBack. These
 * callbacks must be set through the setters before a response arrives.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateAdgroupPresenter;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.melvilix.bean.ValidateList;
import app.util2.StringListUtils;

import java.util.ArrayList;
import java.util.List;

public class CampaignNegativeWordsPresenter extends UmbrellaBasePresent {
    public NetCallBack<CampaignType> campaignCallBack;
    public NetCallBack<AdgroupType> adgroupCallBack;
    /**
     * Both update presenters are handed this instance, and the response handlers below switch on
     * the same type constants that the two update calls pass.
     */
    public UpdateCampaignPresenter campaignPresenter = new UpdateCampaignPresenter(this);
    public UpdateAdgroupPresenter adgroupPresenter = new UpdateAdgroupPresenter(this);

    public static final String CAMPAIGN_UPDATE_PATH = "CampaignService/updateCampaign";
    /**
     * Request codes: updateCampaign is called with 1 and updateAdgroup with 2, and onSuccess,
     * onError and onIOException switch on these values.
     */
    public static final int CAMPAIGN_UPDATE_TYPE = 1;
    public static final int ADGROUP_UPDATE_TYPE = 2;

    /**
     * Tabs are numbered from 1 here, but results store tabIndex as the value minus one, so
     * negative words map to tab 0 and exact negative words to tab 1.
     */
    public static final int TAB_NEGATIVE_WORDS = 1;
    public static final int TAB_EXACT_NEGATIVE_WORDS = 2;
    public static final int ILLEGAL_CODE_LIMIT = 3;

    /**
     * Copies the array into a new list in order; a null array gives an empty list rather than
     * null.
     */
    public List<String> toList(String[] words) {
        List<String> list = new ArrayList<String>();
        if (words != null) {
            for (int i = 0; i < words.length; ++i) {
                list.add(words[i]);
            }
        }
        return list;
    }

    /**
     * Unlike toList, a null list gives a null array, while an empty list gives an empty array.
     */
    public String[] toArray(List<String> words) {
        String[] array = null;
        if (words != null) {
            array = new String[words.size()];
            for (int i = 0; i < words.size(); ++i) {
                array[i] = words.get(i);
            }
        }
        return array;
    }

    /**
     * Returns a non-null ValidateList only when validation fails; null means both lists passed and
     * the update request was sent.
     */
    public ValidateList updateAdgroupNegativeWords(Long adgroupId, List<String>negativeWords, List<String>exactNegativeWords, int limit, List<String> illegalWords) {
        AdgroupType adgroup = new AdgroupType();
        adgroup.adgroupId = adgroupId;

        if (null == negativeWords)
            negativeWords = new ArrayList<String>();
        if (null == exactNegativeWords)
            exactNegativeWords = new ArrayList<String>();

        // Plain negative words are checked first, so when both lists have problems only the plain
        // list's error is returned.
        ValidateList nolResult = validateWords(negativeWords, limit, illegalWords);
        if (!nolResult.isValidateOK) {
            nolResult.tabIndex = TAB_NEGATIVE_WORDS - 1;
            return nolResult;
        }

        ValidateList exactResult = validateWords(exactNegativeWords, limit, illegalWords);
        if (!exactResult.isValidateOK) {
            exactResult.tabIndex = TAB_EXACT_NEGATIVE_WORDS - 1;
            return exactResult;
        }

        // Null inputs were replaced by empty lists above, so these fields get empty arrays, never
        // null.
        adgroup.negativeWords = toArray(negativeWords);
        adgroup.exactNegativeWords = toArray(exactNegativeWords);

        adgroupPresenter.updateAdgroup(adgroup, "",
                ADGROUP_UPDATE_TYPE);

        return null;
    }

    /**
     * Same flow as updateAdgroupNegativeWords, but it builds a CampaignType and sends it with
     * CAMPAIGN_UPDATE_TYPE.
     */
    public ValidateList updateCampaignNegativeWords(Long campaignId, List<String>negativeWords, List<String>exactNegativeWords, int limit, List<String> illegalWords) {
        CampaignType campaign = new CampaignType();

        if (null == negativeWords)
            negativeWords = new ArrayList<String>();
        if (null == exactNegativeWords)
            exactNegativeWords = new ArrayList<String>();

        ValidateList nolResult = validateWords(negativeWords, limit, illegalWords);
        if (!nolResult.isValidateOK) {
            nolResult.tabIndex = TAB_NEGATIVE_WORDS - 1;
            return nolResult;
        }

        ValidateList exactResult = validateWords(exactNegativeWords, limit, illegalWords);
        if (!exactResult.isValidateOK) {
            exactResult.tabIndex = TAB_EXACT_NEGATIVE_WORDS - 1;
            return exactResult;
        }

        campaign.campaignId = campaignId;
        campaign.negativeWords = toArray(negativeWords);
        campaign.exactNegativeWords = toArray(exactNegativeWords);

        campaignPresenter.updateCampaign(campaign, "",
                CAMPAIGN_UPDATE_TYPE);

        return null;
    }

    /**
     *
     * @param words 负向词
     * @param limit 长度限制
     * @param illegalWords 敏感词
     * @return isValidateOK为true表示没有错误
     */
    public ValidateList validateWords(List<String> words, int limit,
                                      List<String> illegalWords) {
        ValidateList result = new ValidateList();
        result.isValidateOK = true;
        // wordList holds the same list that was passed in, whether or not validation fails.
        result.wordList = words;
        // A null or empty list skips both checks and stays valid. The length check runs first and
        // returns at once, so a list failing both checks is reported with illegalCode 2 and only
        // the over-length indexes in lineList.
        if (words != null && words.size() >= 1) {
            // 超过长度限制
            List<Integer> lengthLineList = StringListUtils.findLongStringIndexes(words, limit);
            if (lengthLineList != null && lengthLineList.size() > 0) {
                result.isValidateOK = false;
                result.lineList = lengthLineList;
                result.illegalCode = 2;
                return result;
            }
            // This is reached only when no word is over the limit; any index reported here fails
            // validation with illegalCode 3.
            List<Integer> illegalList = StringListUtils
                    .findMatchingIndexes(words, illegalWords);
            if (illegalList != null && illegalList.size() > 0) {
                result.isValidateOK = false;
                result.lineList = illegalList;
                result.illegalCode = 3;
                return result;
            }
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);

        // Only the first element of the response data is forwarded. A null or empty data array, or
        // a response of another type, leads to no callback at all.
        switch (requestCode) {
            case CAMPAIGN_UPDATE_TYPE:
                if (object instanceof UpdateCampaignResponse) {
                    UpdateCampaignResponse response = (UpdateCampaignResponse) object;
                    CampaignType[] dataArray = response.data;
                    if (null != dataArray && dataArray.length > 0) {
                        campaignCallBack.onReceivedData(dataArray[0]);
                    }
                }
                break;
            case ADGROUP_UPDATE_TYPE:
                if (object instanceof UpdateAdgroupResponse) {
                    UpdateAdgroupResponse response = (UpdateAdgroupResponse) object;
                    AdgroupType[] dataArray = response.data;
                    if (null != dataArray && dataArray.length > 0) {
                        adgroupCallBack.onReceivedData(dataArray[0]);
                    }
                }
                break;
        }
    }

    public void setCampaignCallBack(NetCallBack<CampaignType> callBack) {
        campaignCallBack = callBack;
    }

    public void setAdgroupCallBack(NetCallBack<AdgroupType> callBack) {
        adgroupCallBack = callBack;
    }

    @Override
    public void onError(int requestCode, ResHeader responseHeader) {
        super.onError(requestCode, responseHeader);
        switch (requestCode) {
            case CAMPAIGN_UPDATE_TYPE:
                // getFailureCode receives -3 as its fallback value. responseHeader and the
                // matching callback must be non-null here, because neither is checked.
                campaignCallBack.onReceivedDataFailed(responseHeader.getFailureCode(-3));
                break;
            case ADGROUP_UPDATE_TYPE:
                adgroupCallBack.onReceivedDataFailed(responseHeader.getFailureCode(-3));
                break;
        }
    }

    @Override
    public void onIOException(int requestCode, long errCode) {
        super.onIOException(requestCode, errCode);
        // Passes the raw error code unchanged to the callback for the request type.
        switch (requestCode) {
            case CAMPAIGN_UPDATE_TYPE:
                campaignCallBack.onReceivedDataFailed(errCode);
                break;
            case ADGROUP_UPDATE_TYPE:
                adgroupCallBack.onReceivedDataFailed(errCode);
                break;
        }
    }
}
