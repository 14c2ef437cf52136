/*
 * Constants for a real-time show-rank report request: the service path, numeric codes sent as
 * request parameters, and the lists of performance field names asked for per device. The 0-based
 * UI selection values for time, keyword and device are kept apart from the request codes, so the
 * UI device values 0 and 1 differ from the request device codes 1 and 2.
 */
package com.baidu.datacenter.commom;

public class ShowRankConstant {
   

    /*Request Parameters*/

    public static final String SHOW_RANK_URL ="ReportService/getRealTimeData";

    private static final String   RANK1SHOWS  = "rank1shows";
    private static final String   RANK2SHOWS  = "rank2shows";
    private static final String   RANK3SHOWS  = "rank3shows";
    private static final String   RANK4TO8SHOWS = "rank4to8shows";
    private static final String   RANK1TO8SHOWS = "rank1to8shows";
    private static final String   RANK1TO3SHOWS = "rank1to3shows";
    private static final String   RANK1TO8RATIO = "rank1to8ratio";
    private static final String   RANK1TO3RATIO = "rank1to3ratio";

    /* show ranks time */
    public static final int SHOWRANK_TIME_TODAY = 0;
    public static final int SHOWRANK_TIME_YESTERDAY = 1;
    public static final int SHOWRANK_TIME_LAST7 = 2;

    /* Keyword */
    public static final int SHOWRANK_KEYWORD_ALL = 0;
    public static final int SHOWRANK_KEYWORD_CUSTOMIZED = 1;

    /* Device */
    public static final int SHOWRANK_DEVICE_COMPUTER = 0;
    public static final int SHOWRANK_DEVICE_MOBILE = 1;

    /* Request */
    public static final int REQUEST_STATRANGE_KEYWORD = 11;
    public static final int REQUEST_DEVICE_COMPUTER = 1;
    public static final int REQUEST_DEVICE_MOBILE = 2;
    public static final int REQUEST_LEVELOFDETAILS_KEYWORD = 11;
    public static final int REQUEST_UNITOFTIME_BYDAY  = 5;
    public static final int REQUEST_UNITOFTIME_BYHOUR  = 7;
    public static final int REQUEST_STATRANGE_ACCOUNT  = 2;
    public static final int REQUEST_SHOWRANK_REPORTTYPE  = 38;


    /**
     * The computer list names eight fields; the mobile list below has the same fields except
     * rank4to8shows.
     */
    public static final String[] REQUEST_PERFORMANCE_COMPUTER = new String[] {
            RANK1SHOWS,
            RANK2SHOWS,
            RANK3SHOWS,
            RANK4TO8SHOWS,
            RANK1TO8SHOWS,
            RANK1TO3SHOWS,
            RANK1TO8RATIO,
            RANK1TO3RATIO
    };

    public static final String[] REQUEST_PERFORMANCE_MOBILE = new String[] {
            RANK1SHOWS,
            RANK2SHOWS,
            RANK3SHOWS,
            RANK1TO8SHOWS,
            RANK1TO3SHOWS,
            RANK1TO8RATIO,
            RANK1TO3RATIO
    };

    /**
     * Private constructor, so the class, which only holds constants, cannot be instantiated from
     * outside.
     */
    private ShowRankConstant(){

    }
}
