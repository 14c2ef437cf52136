/*
 * Keeps an in-memory list of per-channel agreement guide entries and answers lookups on it.
 * Entries come either from a JSON array carried in a Bundle, which applyAgreementGuide parses and
 * then removes, or one at a time through addGuideInfo; both paths store through saveGuideInfo.
 * findGuideInfo and isGuideAgreed read the list by channel, ignoring case.
 */
package app.risk;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.baidu.poly.widget.g;

import guide.AgreementGuideInfo;

public class AgreementGuideManager {

    public List<AgreementGuideInfo> guideInfos = new ArrayList<>();

    /**
     * Returns the first entry whose channel equals channelNo ignoring case, or null when channelNo
     * is null or empty, the list is empty or nothing matches.
     */
    public AgreementGuideInfo findGuideInfo(String channelNo) {
        AgreementGuideInfo result = null;
        if (TextUtils.isEmpty(channelNo) || guideInfos.size() == 0) {
            return result;
        }
        for (AgreementGuideInfo guideInfo : guideInfos) {
            if (channelNo.equalsIgnoreCase(guideInfo.getChannel())) {
                result = guideInfo;
                break;
            }
        }
        return result;
    }

    public void applyAgreementGuide(Bundle bundle, g channelInfo) {
        if (bundle != null && bundle.containsKey("agreementGuideInfo")) {
            String agreementGuideInfo = bundle.getString("agreementGuideInfo");
            if (!TextUtils.isEmpty(agreementGuideInfo)) {
                try {
                    JSONArray array = new JSONArray(agreementGuideInfo);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            AgreementGuideInfo guideInfo = AgreementGuideInfo.fromJson(array.optJSONObject(i));
                            if (guideInfo != null) {
                                saveGuideInfo(guideInfo);
                                // When the parsed entry's channel matches channelInfo.q() ignoring
                                // case, its selected and agreed flags are passed to d and g on
                                // channelInfo.
                                if (guideInfo.getChannel().equalsIgnoreCase(channelInfo.q())) {
                                    channelInfo.d(guideInfo.isSelected());
                                    channelInfo.g(guideInfo.isAgreed());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The key is removed even when its value was empty or failed to parse, so a given
            // Bundle is applied at most once.
            bundle.remove("agreementGuideInfo");
        }
    }

    public void addGuideInfo(String channelId, boolean isSelected, boolean canSelected) {
        saveGuideInfo(AgreementGuideInfo.create(channelId, isSelected, canSelected));
    }

    /**
     * Ignores null entries and those with an empty channel; an entry equal to the new one is
     * removed before adding, so a resave replaces it and moves it to the end.
     */
    public final void saveGuideInfo(AgreementGuideInfo guideInfo) {
        if (guideInfo != null && !TextUtils.isEmpty(guideInfo.getChannel())) {
            if (guideInfos.contains(guideInfo)) {
                guideInfos.remove(guideInfo);
            }
            guideInfos.add(guideInfo);
        }
    }

    public boolean isGuideAgreed(String channelId) {
        boolean isAgreed = false;
        AgreementGuideInfo guideInfo = findGuideInfo(channelId);
        if (guideInfo != null) {
            isAgreed = guideInfo.isAgreed();
        }
        return isAgreed;
    }
}
