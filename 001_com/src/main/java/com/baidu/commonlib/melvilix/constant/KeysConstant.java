/*
 * Collects field name strings in one interface: top-level keys for requests, shared fields and
 * single keyword results, plus nested interfaces for the keyword, ad group, campaign and creative
 * levels. All members are compile-time String constants, so the compiler copies each value into
 * the classes that read it. Several names recur across levels with the same value, such as STATUS,
 * PAUSE and OPT. Any class can read a key through a qualified reference without implementing
 * anything.
 */
package com.baidu.commonlib.melvilix.constant;

/**
 * Interface fields are always public, static and final, and nested member interfaces are always
 * public and static, so the modifiers written out below change nothing.
 */
public interface KeysConstant {
	
	
	// 请求key
	public static final String REPORTREQUEST = "ReportRequest";
	public static final String KEYWORDREPORTRESPONSE = "KeywordReportResponse";
	
	// 通用keys
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String PAUSE = "pause";
	public static final String STATUS = "status";
	public static final String PRICESUGGEST = "priceSuggest";
	public static final String STATESINFO = "statesInfo";
	public static final String SUGGESTIONSINFO = "suggestionsInfo";
	public static final String CPC = "cpc";
	public static final String ADGROUPTYPES = "adgroupTypes";
	public static final String KEYWORDS = "keywords";
	public static final String TIMESTATUS = "timeStatus";
	public static final String DELFLAG = "delFlag";
	public static final String START = "start";
	public static final String END = "end";
	public static final String DSC = "dsc";
	public static final String ORDERBY = "orderBy";
	public static final String LENGTH = "length";
	public static final String RESPONSEDATA = "responseData";
	/**
	 * The field is UNIT_BIT but its value is unitBid.
	 */
	public static final String UNIT_BIT = "unitBid";
	//单个keyword管理实时返回结构参数
	public static final String BUDGET = "budget";
	public static final String CONSUME = "consume";
	public static final String BID = "bid";
	public static final String CLICK = "click";
	public static final String MATCHMODE = "matchMode";
	public static final String SUGGESTION = "suggestion";
	public static final String QUALITYINFO = "qualityInfo";
	public static final String QUALITYTEN = "QualityTen";
	public static final String PCQUALITY = "pcQuality";
	public static final String REASON = "reason";
	public static final String COST = "cost";
	public static final String PATCH = "patch";
	public static final String CAMPAIGNTYPES = "campaignTypes";
	public static final String CREATIVETYPES = "creativeTypes";
	public static final String DATA = "data";
	public static final String KEYWORDTYPES = "keywordTypes";
	
	/**
	 * The value is followed by a tab character after the semicolon, which the compiler ignores.
	 */
	public static final String DISABLE_CHANGE_MATCH_MODE = "disableChangeMatchMode";	
	
	/**
	 * 关键词
	 *
	 */
	public interface KeywordType {
		/**
		 * KeywordType does not extend KeysConstant, so its STATUS and PAUSE are separate fields; a
		 * class that implements both interfaces cannot use an unqualified STATUS and must write
		 * KeywordType.STATUS or KeysConstant.STATUS.
		 */
		public static final String KEYWORDID = "keywordId";
		public static final String KEYWORD = "keyword";
		public static final String ADGROUPID = "adgroupId";
		public static final String PRICE = "price";
		public static final String PHRASETYPE = "phraseType";
		public static final String MATCHTYPE = "matchType";
		public static final String STATUS = "status";
		public static final String OPT = "opt";
		public static final String PAUSE = "pause";
		public static final String MOBILEDESTINATIONURL = "mobileDestinationUrl";
		public static final String PCDESTINATIONURL = "pcDestinationUrl";
	}
	
	/**
	 * adgroup层级 
	 *
	 */
	public interface AdgroupType {
		/**
		 * ADGROUPID has the value adgroupId here and in KeywordType, so either constant produces
		 * the same key.
		 */
		public static final String ADGROUPID = "adgroupId";
		public static final String ADGROUPNAME = "adgroupName";
		public static final String CAMPAIGNID = "campaignId";
		public static final String MAXPRICE = "maxPrice";
		public static final String STATUS = "status";
		public static final String PAUSE = "pause";
		public static final String OPT = "opt";
	}
	
	/**
	 * campaign层级
	 *
	 */
	public interface CampaignType {
		/**
		 * CAMPAIGNID repeats the campaignId value from AdgroupType, and BUDGET repeats the outer
		 * budget key.
		 */
		public static final String CAMPAIGNID = "campaignId";
		public static final String CAMPAIGNNAME = "campaignName";
		public static final String BUDGET = "budget";
		public static final String BUDGETOFFLINETIME = "budgetOfflineTime";
		public static final String SCHEDULE = "schedule";
		public static final String NEGATIVEWORDS = "negativeWords";
		public static final String EXACTNEGATIVEWORDS = "exactNegativeWords";
		public static final String STATUS = "status";
		public static final String PAUSE = "pause";
		public static final String OPT = "opt";
		/**
		 * OPTMD5 sits beside OPT and has the lower-case value optmd5.
		 */
		public static final String OPTMD5 = "optmd5";
		public static final String EXCLUDEIP = "excludeIp";
		public static final String SELECTED = "selected";
		public static final String CONTENTPRICE = "contentPrice";
		public static final String JOINCONTENT = "joinContent";
		public static final String REGIONTARGET = "regionTarget";
		public static final String SHOWPROB = "showProb";
		public static final String PRICERATIO = "priceRatio";
	}
	
	/**
	 * creative层级
	 *
	 */
	public interface CreativeType {
		/**
		 * Only STATUS, PAUSE and CREATIVE_ID are defined at this level.
		 */
		public static final String STATUS = "status";
		public static final String PAUSE = "pause";
		public static final String CREATIVE_ID = "creativeId";
	}
}
