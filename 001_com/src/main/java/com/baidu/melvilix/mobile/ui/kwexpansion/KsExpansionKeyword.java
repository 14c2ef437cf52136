package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * One keyword picked on the expansion screen and handed to the add screen: the recommendation
 * values copied from the list row, plus the values the add screen sends with it.
 */
public class KsExpansionKeyword implements INonProguard {
    public String keyword;
    public Long wordId;
    public int matchType;
    public int phraseType;
    public int suggestSource;
    public int addFrom;
    public double recommendPricePc;
    public double recommendPriceMobile;
    public double recommendPrice;
    public double price;
    public int semiManaged;
    public double pcSuggestBid;
    public double wiseSuggestBid;
}
