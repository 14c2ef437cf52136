/*
 * Collects the string keys and values used in AO request maps, the polling limits, package ids and
 * the numeric codes for match type and keyword control, all as public static finals shared by the
 * AO beans and lists.
 */
package com.baidu.melvilix.common;

public class AoConstants {
	//AO接口相关对象字符串静态化
	public static final String LEVEL_USERACCT = "useracct";					//级别-用户帐户
	public static final String KEY_DAILYPV = "dailypv"; 					//初始的账户日PV
	public static final String KEY_COUNT = "count";
	public static final String KEY_RECMWMATCH = "recmwmatch";				//推荐精确度
	public static final String KEY_KWC = "kwc";  							//推荐数量
	public static final String KEY_RECMWCTRL = "recmwctrl";  				//推荐程度
	public static final String KEY_RECMBID = "recmbid";  					//推荐价格
	public static final String KEY_MODEL_COUNT = "modelcount";  			//后台单次请求数
	public static final String KEY_CLKLOST = "clklost";  					//点击损失量
	public static final String KEY_BGTTYPE = "bgttype";  					//建议预算种类
	public static final String KEY_DECRTYPE = "decrtype";  					//损失种类
	public static final String KEY_SUGGEST_BUDGET = "suggestbudget";  		//预算
	public static final String VALUE_DECRTYPE_CLKS = "clks";  				//损失种类-点击量
	/**
	 * Same key and value as KeyValueConstants.CLIENT_KEY and APP_CLIENT_VALUE.
	 */
	public static final String KEY_CLIENT = "client";  						//客户端
	public static final String VALUE_CLIENT_APP = "app";  					//客户端app版本
	public static final String KEY_ISNEW = "isnew";  						//业务类型是否新建包
	public static final String VALUE_BOOLEAN_TRUE = "true";  				//boolean true
	public static final String VALUE_BOOLEAN_FALSE = "false";  				//boolean false
	/**
	 * Force and boolean values are String constants such as "1" and "true", so compare them with
	 * equals, not as numbers or booleans.
	 */
	public static final String KEY_FORCE = "force";  						//强制优化	0:不强制 1：强制
	public static final String VALUE_FORCE_YES = "1";						//强制优化	是
	public static final String VALUE_FORCE_NO 	= "0";						//强制优化	否
	
	public static final String KEY_GETAODETAIL_STARTINDEX = "startindex";
	public static final String KEY_GETAODETAIL_ENDINDEX = "endindex";
	/**
	 * The default detail window runs from 0 to 4999, which covers 5000 positions if both ends are
	 * inclusive.
	 */
	public static final String VALUE_GETAODETAIL_STARTINDEX = "0";
	public static final String VALUE_GETAODETAIL_ENDINDEX	= "4999";
	public static final String KEY_OPTMD5 = "optmd5";  						//优化包包号
	
	/********控制请求返回次数 与 每次间隔时间 配置********/
	public static final int POLL_TIMES = 10;
	/**
	 * POLL_TIMES caps polling at 10 rounds with POLL_INTERVAL 1000 between them; if that interval
	 * is read as milliseconds, a full run spans about ten seconds.
	 */
	public static final long POLL_INTERVAL = 1000;
	public static final String COMMAND_START = "start";
	public static final String COMMAND_QUERY = "query";
	
	/**
	 * Same ids as the pkgid field of NewAoPackageItem.
	 */
	public static final int PKG_ID_RECOVERY  = 1; //回收包
	public static final int PKG_ID_EXPENDS = 2; //花费包
	
	//推词字段
	public static final String KEY_OFFTIME = "offtime";						//上次优化时间
	public static final String KEY_PLANID = "planid";						//计划ID
	public static final String KEY_PLANNAME = "planname"; 					//计划名
	public static final String KEY_UNITID = "unitid";						//推荐单元
	public static final String KEY_UNITNAME = "unitname"; 					//推荐单元名
	public static final String KEY_SHOWWORD = "showword"; 					//推荐关键词
	public static final String KEY_BID = "bid"; 							//关键词价格
	public static final String KEY_WMATCH = "wmatch"; 						//匹配方式
	public static final String KEY_OPTTYPEID = "opttypeid"; 				//优化指令ID
	public static final String KEY_WORDID = "wordid"; 						//关键词ID
	public static final String KEY_WCTRL = "wctrl"; 						//控制方式对应的推荐程度对应码
	public static final String KEY_RECMPLANID = "recmplanid"; 				//推荐计划ID
	public static final String KEY_RECMPLANNAME = "recmplanname"; 			//推荐计划
	public static final String KEY_RECMUNITID = "recmunitid"; 				//推荐单元ID
	public static final String KEY_RECMUNITNAME = "recmunitname"; 			//推荐单元名
	
	//推荐关键词匹配方式
	public static final int VALUE_RECMWMATCH_EXACT = 63; //对应musithon的63 exact
	/**
	 * Recommended match uses 63, 31 and 15, while plain match below uses 1, 2 and 3 for the same
	 * three kinds, so exact is 63 in one scheme and 1 in the other, and values must be mapped, not
	 * copied.
	 */
	public static final int VALUE_RECMWMATCH_PHRASE = 31; //对应musithon的31 phrase
	public static final int VALUE_RECMWMATCH_EXTENSIVE = 15; //对应musithon的15 extensive
	
	//匹配方式
	public static final int VALUE_WMATCH_EXACT = 1; 						//精确匹配
	public static final int VALUE_WMATCH_PHRASE = 2; 						//短语匹配
	public static final int VALUE_WMATCH_EXTENSIVE = 3; 					//广泛匹配
	
	//推荐程度
	public static final int VALUE_WCTRL_SYNONYMOUS_INCLUDE = 1; 	//控制方式-包含同义词
	public static final int VALUE_WCTRL_EXACT_INCLUDE = 2; 			//控制方式-包含精确词
	public static final int VALUE_WCTRL_CORE_INCLUDE = 3; 			//控制方式-包含核心词
	
	/**
	 * Recommended control reuses the same three labels with different numbers: synonyms 0 here
	 * versus 1 above, exact 1 versus 2, and only core shares 3.
	 */
	public static final int VALUE_RECMWCTRL_SYNONYMOUS_INCLUDE = 0; 	//控制方式-包含同义词
	public static final int VALUE_RECMWCTRL_EXACT_INCLUDE = 1; 			//控制方式-包含精确词
	public static final int VALUE_RECMWCTRL_CORE_INCLUDE = 3; 			//控制方式-包含核心词
}
