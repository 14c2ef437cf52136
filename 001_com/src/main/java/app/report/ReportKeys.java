/*
 * Shared constants for real-time report requests. It holds a service path, item and paging limits,
 * and codes for rank type, sort order and filter. It also holds step sizes and the metric keys for
 * rank show counts and ratios. The two static arrays are filled once, when the class is first
 * initialized.
 */
package app.report;

public class ReportKeys
{
    public static final int MAX_ITEMS = 38;
    public static final int PAGE_STEP = 2;
    public static final int PAGE_LIMIT = 11;
    public static final String REAL_TIME_DATA_PATH = "ReportService/getRealTimeData";
    public static final int RANK_TYPE_FIRST = 0;
    public static final int RANK_TYPE_SECOND = 1;
    public static final int RANK_TYPE_THIRD = 2;
    public static final int SORT_ASC = 0;
    public static final int SORT_DESC = 1;
    public static final int FILTER_NONE = 0;
    public static final int FILTER_ACTIVE = 1;
    public static final String RANK1_SHOWS = "rank1shows";
    public static final String RANK2_SHOWS = "rank2shows";
    public static final String RANK3_SHOWS = "rank3shows";
    public static final String RANK4_SHOWS = "rank4shows";
    public static final String RANK4_TO_8_SHOWS = "rank4to8shows";
    public static final String RANK1_TO_8_SHOWS = "rank1to8shows";
    public static final String RANK1_TO_3_SHOWS = "rank1to3shows";
    public static final String RANK1_TO_4_SHOWS = "rank1to4shows";
    public static final String RANK1_TO_8_RATIO = "rank1to8ratio";
    public static final String RANK1_TO_3_RATIO = "rank1to3ratio";
    public static final String RANK1_TO_4_RATIO = "rank1to4ratio";
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_FIVE = 5;
    public static final int STEP_SEVEN = 7;
    public static final int STEP_ELEVEN = 11;
    public static final String[] SHOW_KEYS;
    public static final String[] DEFAULT_SHOW_KEYS;
    static {
        // Eight keys written as literals that match the constants above. The rank4to8shows,
        // rank1to8shows and rank1to8ratio keys are left out.
        SHOW_KEYS = new String[] { "rank1shows", "rank2shows", "rank3shows", "rank4shows", "rank1to4shows", "rank1to3shows", "rank1to3ratio", "rank1to4ratio" };
        // Holds the same eight keys in the same order, but as a separate array object, so writing
        // an element of one array leaves the other unchanged.
        DEFAULT_SHOW_KEYS = new String[] { "rank1shows", "rank2shows", "rank3shows", "rank4shows", "rank1to4shows", "rank1to3shows", "rank1to3ratio", "rank1to4ratio" };
    }
}
