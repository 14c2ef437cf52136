package report.table;

import java.util.List;
import java.util.Map;

/**
 * One row of a landscape report table. A header row holds the column keys in cells and the totals
 * in summaryCells; a data row holds the formatted values in cells, and sideCells holds the values
 * of the second device when the table shows two. Rows built from material lists also carry the
 * material ids, the column keys, a Gravity value per column (as a string), the column groups and
 * the label cells keyed by column.
 */
public class ReportRow {
    public List<String> cells;
    public List<String> summaryCells;
    public List<String> sideCells;

    public long id;
    public long parentId;
    public int semiManaged;
    public List<String> keys;
    public List<String> types;
    public List<String> categories;
    public Map<String, ReportCell> transTypeMap;

    /**
     * A column shown as labels instead of plain text. type 1 marks a label cell.
     */
    public static class ReportCell {
        public String title;
        public String key;
        public int type;
        public String[] labels;
    }
}
