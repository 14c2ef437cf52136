package report.table;

import java.util.Map;

/**
 * A search-word report row: the table row plus the search-word fields and the raw row it was
 * built from.
 */
public class ReportTable extends ReportRow {
    public String queryWord;
    public String wInfoNameStatus;
    public String queryStatusName;
    public String mixWmatchEnum;
    public String wMatchId;
    public Map<String, Object> sourceData;
}
