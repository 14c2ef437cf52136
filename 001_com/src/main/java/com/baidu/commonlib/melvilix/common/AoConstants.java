/*
 * Holds only constants: lower-case string keys, the string or int values paired with some of them,
 * two polling settings and two package ids. Nothing is computed and the class has no methods.
 */
package com.baidu.commonlib.melvilix.common;

public class AoConstants {
	public static final String LEVEL_USERACCT = "useracct";
	public static final String COMMAND_QUERY = "query";
	public static final String COMMAND_START = "start";
	public static final String KEY_PLANID = "planid";
	public static final String KEY_PLANNAME = "planname";
	public static final String KEY_UNITID = "unitid";
	public static final String KEY_UNITNAME = "unitname";
	public static final String KEY_WORDID = "wordid";
	public static final String KEY_FORCE = "force";
	public static final String VALUE_FORCE_YES = "1";
	public static final String VALUE_FORCE_NO = "0";
	public static final String KEY_COUNT = "count";
	public static final String KEY_OPTMD5 = "optmd5";

	/**
	 * The index bounds are strings, "0" and "4999", like every VALUE_ string constant here, so
	 * they can go into a string-valued map without conversion.
	 */
	public static final String KEY_GETAODETAIL_STARTINDEX = "startindex";
	public static final String VALUE_GETAODETAIL_STARTINDEX = "0";
	public static final String KEY_GETAODETAIL_ENDINDEX = "endindex";
	public static final String VALUE_GETAODETAIL_ENDINDEX = "4999";

	public static final String KEY_OPTTYPEID = "opttypeid";
	public static final String KEY_RECMPLANID = "recmplanid";
	public static final String KEY_RECMPLANNAME = "recmplanname";
	public static final String KEY_RECMUNITID = "recmunitid";
	public static final String KEY_RECMUNITNAME = "recmunitname";
	public static final String KEY_SHOWWORD = "showword";
	public static final String KEY_RECMBID = "recmbid";
	public static final String KEY_WMATCH = "wmatch";
	/**
	 * The WMATCH codes are 1 to 3, while the RECMWMATCH codes below are 63, 313, 31 and 15. The
	 * two sets share no value, so a code read under one key never equals the same-named code under
	 * the other.
	 */
	public static final int VALUE_WMATCH_EXACT = 1;
	public static final int VALUE_WMATCH_PHRASE = 2;
	public static final int VALUE_WMATCH_EXTENSIVE = 3;
	public static final String KEY_WCTRL = "wctrl";
	public static final int VALUE_WCTRL_SYNONYMOUS_INCLUDE = 1;
	public static final int VALUE_WCTRL_EXACT_INCLUDE = 2;
	public static final int VALUE_WCTRL_CORE_INCLUDE = 3;
	public static final String KEY_RECMWMATCH = "recmwmatch";
	public static final int VALUE_RECMWMATCH_EXACT = 63;
	public static final int VALUE_RECMWMATCH_INTELL_CORE = 313;
	public static final int VALUE_RECMWMATCH_PHRASE = 31;
	public static final int VALUE_RECMWMATCH_EXTENSIVE = 15;
	public static final String KEY_RECMWCTRL = "recmwctrl";
	/**
	 * RECMWCTRL codes start at 0 and skip 2, so only CORE_INCLUDE (3) has the same value as in
	 * WCTRL; SYNONYMOUS_INCLUDE is 1 there and 0 here.
	 */
	public static final int VALUE_RECMWCTRL_SYNONYMOUS_INCLUDE = 0;
	public static final int VALUE_RECMWCTRL_EXACT_INCLUDE = 1;
	public static final int VALUE_RECMWCTRL_CORE_INCLUDE = 3;
	public static final String KEY_ISNEW = "isnew";
	/**
	 * Boolean values are held as the text "false" and "true", not as Java booleans.
	 */
	public static final String VALUE_BOOLEAN_FALSE = "false";

	public static final String VALUE_BOOLEAN_TRUE = "true";

	public static final String KEY_CLIENT = "client";
	public static final String VALUE_CLIENT_APP = "app";
	public static final String KEY_BID = "bid";

	public static final String KEY_KWC = "kwc";

	public static final String KEY_OFFTIME = "offtime";
	public static final String KEY_DECRTYPE = "decrtype";
	public static final String VALUE_DECRTYPE_CLKS = "clks";
	public static final String KEY_BGTTYPE = "bgttype";
	public static final String KEY_DAILYPV = "dailypv";
	public static final String KEY_CLKLOST = "clklost";
	public static final String KEY_SUGGEST_BUDGET = "suggestbudget";

	public static final String KEY_MODEL_COUNT = "modelcount";

	/**
	 * A loop that waits POLL_INTERVAL between each of POLL_TIMES tries spends about 10 × 1000 =
	 * 10000 in the interval's unit.
	 */
	public static final long POLL_INTERVAL = 1000;
	public static final int POLL_TIMES = 10;

	public static final int PKG_ID_RECOVERY = 1;
	public static final int PKG_ID_EXPENDS = 2;

}
