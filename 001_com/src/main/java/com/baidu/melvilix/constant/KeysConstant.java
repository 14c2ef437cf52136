/*
 * String key names for campaign, ad-group, keyword and report data. The top level holds shared
 * fields, and three nested interfaces list the fields of campaign, ad-group and keyword nodes. The
 * nested ones repeat some strings, such as "budget", "pause" and "status", so either constant
 * names the same field.
 */
package com.baidu.melvilix.constant;

/**
 * Interface fields are implicitly public static final, so a class implementing KeysConstant can
 * use these names unqualified.
 */
public interface KeysConstant {
	/**
	 * 所有名字
	 */
	public static final String NAME = "name";
	/**
	 * 出价
	 */
	public static final String BID = "bid";
	/**
	 * 排序名称
	 */
	public static final String ORDERBY = "orderBy";
	/**
	 * 时间标号
	 */
	public static final String TIMESTATUS = "timeStatus";
	/**
	 * 状态标号(数字)
	 */
	public static final String STATUS = "status";
	/**
	 * id
	 */
	public static final String ID = "id";
	/**
	 * keyword
	 */
	public static final String KEYWORDS = "keywords";
	/**
	 * clickCount
	 */
	public static final String CLICK = "click";
	/**
	 * cost
	 */
	public static final String COST = "cost";
	/**
	 * 质量度
	 */
	public static final String QUALITYTEN = "QualityTen";
	/**
	 * PC质量度
	 */
	public static final String PCQUALITY = "pcQuality";
	/**
	 * CPC
	 */
	public static final String CPC = "cpc";

	/**
	 * responseData
	 */
	public static final String RESPONSEDATA = "responseData";
	/**
	 * reportRequest
	 */
	public static final String REPORTREQUEST = "ReportRequest";
	/**
	 * suggestionInfo
	 */
	public static final String SUGGESTIONSINFO = "suggestionsInfo";

	/**
	 * suggestion
	 */
	public static final String SUGGESTION = "suggestion";
	/**
	 * statesInfo
	 */
	public static final String STATESINFO = "statesInfo";
	/**
	 * reason
	 */
	public static final String REASON = "reason";
	/**
	 * qualityInfo
	 */
	public static final String QUALITYINFO = "qualityInfo";
	/**
	 * priceSuggest
	 */
	public static final String PRICESUGGEST = "priceSuggest";


	/**
	 * consume
	 */
	public static final String CONSUME = "consume";

	/**
	 * Keys match case-sensitively; this one, like "QualityTen" and "ReportRequest" above, starts
	 * with a capital letter.
	 */
	public static final String	KEYWORDREPORTRESPONSE = "KeywordReportResponse";

	/**
	 * 删除标志
	 */
	public static final String	DELFLAG = "delFlag";

	/**
	 * 三个大节点
	 */
	// 推广计划
	public static final String CAMPAIGNTYPES = "campaignTypes";
	// 推广单元
	public static final String ADGROUPTYPES = "adgroupTypes";
	// 关键词
	public static final String KEYWORDTYPES = "keywordTypes";

	/**
	 * 禁止更改匹配模式
	 */
	public static final String DISABLE_CHANGE_MATCH_MODE = "disableChangeMatchMode";

	// 长度
	public static final String LENGTH = "length";
	// 单位出价
	public static final String UNIT_BIT = "unitBid";

	/**
	 * Patch START
	 */
	public static final String PATCH				= "patch";
	/**
	 * "matchMode" here and KeywordType.MATCHTYPE's "matchType" are different keys and never find
	 * each other's field.
	 */
	public static final String MATCHMODE			= "matchMode";

	public static final String START				= "start";
	public static final String END					= "end";
	/**
	 * BUDGET equals CampaignType.BUDGET, and PAUSE equals the PAUSE of all three nested
	 * interfaces, so the top-level and nested constants are interchangeable.
	 */
	public static final String BUDGET				= "budget";
	public static final String PAUSE				= "pause";
	public static final String DSC					= "dsc";

	/**
	 * Member interfaces of an interface are implicitly public and static, so these fields are
	 * reached as KeysConstant.CampaignType.CAMPAIGNID and so on.
	 */
	interface CampaignType {
	/** 推广计划节点字段 */
	public static final String	CAMPAIGNID = "campaignId";
	public static final String	CAMPAIGNNAME = "campaignName";
	public static final String	OPT = "opt";
	public static final String	OPTMD5 = "optmd5";
	public static final String	BUDGET = "budget";
	public static final String	NEGATIVEWORDS = "negativeWords";
	public static final String	EXACTNEGATIVEWORDS = "exactNegativeWords";
	public static final String	REGIONTARGET = "regionTarget";
	public static final String	JOINCONTENT = "joinContent";
	public static final String	CONTENTPRICE = "contentPrice";
	public static final String	PRICERATIO = "priceRatio";
	public static final String	SELECTED = "selected";
	public static final String	PAUSE = "pause";
	public static final String	EXCLUDEIP = "excludeIp";
	public static final String	SHOWPROB = "showProb";
	public static final String	SCHEDULE = "schedule";
	public static final String	STATUS = "status";
	public static final String	BUDGETOFFLINETIME = "budgetOfflineTime";

	}

	/**
	 * Its ADGROUPID string also appears as KeywordType.ADGROUPID, and its CAMPAIGNID matches
	 * CampaignType's.
	 */
	interface AdgroupType {
	/** 推广单元节点字段 */
	public static final String	ADGROUPID = "adgroupId";
	public static final String	ADGROUPNAME = "adgroupName";
	public static final String	OPT = "opt";
	public static final String	MAXPRICE = "maxPrice";
	public static final String	PAUSE = "pause";
	public static final String	STATUS = "status";
	public static final String	CAMPAIGNID = "campaignId";
	}

	/**
	 * Declares PHRASETYPE and MATCHTYPE as separate keys, and PC and mobile destination URLs as
	 * two fields.
	 */
	interface KeywordType {
	/** 关键词节点字段 */
	public static final String	KEYWORDID = "keywordId";
	public static final String	KEYWORD = "keyword";
	public static final String	OPT = "opt";
	public static final String	PHRASETYPE = "phraseType";
	public static final String	ADGROUPID = "adgroupId";
	public static final String	MATCHTYPE = "matchType";
	public static final String	PRICE = "price";
	public static final String	PCDESTINATIONURL = "pcDestinationUrl";
	public static final String	MOBILEDESTINATIONURL = "mobileDestinationUrl";
	public static final String	PAUSE = "pause";

	/**
	 * STATUS here equals the top-level STATUS and the campaign and ad-group ones, all "status".
	 */
	public static final String	STATUS = "status";
	}

}
