/*
 * Data holder listing keyword entries to add; each KsType pairs a keyword with its ad group and
 * campaign ids, bid values and match settings.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class KsExpansionAddWordRequest implements INonProguard {
    public List<KsType> keywordTypes;

    public static final class KsType implements INonProguard {
        /**
         * Preset to 232 unless a caller overwrites it; KsExpansionRequest uses the same default.
         */
        public int addFrom = 232;
        public long adgroupId;
        public long campaignId;
        public double pcSuggestBid;
        public int matchType;
        public double price;
        public int phraseType;
        public int semiManaged;
        public int suggestSource;
        public double wiseSuggestBid;
        public String keyword;
        public int wmatchprefer;
    }
}
