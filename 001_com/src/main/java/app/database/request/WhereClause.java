/*
 * Builds a parameterised SQL condition as text plus an ordered list of argument values for
 * SQLiteDatabase calls such as delete. The constructor writes one column comparison. and and or
 * append further clauses in parentheses and add their arguments, so each ? in the text keeps the
 * value at the same position.
 */
package app.database.request;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public class WhereClause {
    /**
     * Values for the ? placeholders, in the order they appear in sql.
     */
    public Vector<String> args;
    public StringBuilder sql;
    public CompareOp operator;

    public enum CompareOp {
        EQUAL,
        NOTEQUAL,
        GREAT,
        GREATEQUAL,
        LESS,
        LESSEQUAL,
        BETWEEN,
        NOT_BETWEEN,
        IN,
        NOT_IN,
        LIKE,
        NOT_LIKE,
        IS_NULL,
        IS_NOT_NULL
    }

    /**
     * Example: ("age", BETWEEN, "18", "30") gives "age BETWEEN ? AND ?" with args [18, 30], and
     * ("id", IN, "1", "2", "3") gives "id IN (?, ?, ?)". The caller must pass as many values as
     * the operator has placeholders, and none for IS_NULL and IS_NOT_NULL.
     */
    public WhereClause(String str, CompareOp compareOp, String... strArr) {
        this.sql = new StringBuilder();
        this.operator = compareOp;
        this.sql.append(str);
        // IN and NOT_IN get one placeholder per value, so the number of values sets the length of
        // the list.
        if (compareOp == CompareOp.IN || compareOp == CompareOp.NOT_IN) {
            this.sql.append(compareOp == CompareOp.IN ? " IN (" : " NOT IN (");
            for (int i = 0; i < strArr.length; i++) {
                this.sql.append(i == 0 ? "?" : ", ?");
            }
            this.sql.append(")");
        } else {
            this.sql.append(operatorSql(compareOp));
        }
        addArgs(strArr);
    }

    public final void addArgs(String[] strArr) {
        if (this.args == null) {
            this.args = new Vector<>();
        }
        this.args.addAll(Arrays.asList(strArr));
    }

    /**
     * Appends " AND  (other) " and then the other clause's values after this one's; the other
     * clause is read, not changed. "a = ?" and "b = ?" become "a = ? AND  (b = ?) ".
     */
    public WhereClause and(WhereClause whereClause) {
        this.sql.append(" AND ");
        this.sql.append(" (");
        this.sql.append(whereClause.getSql());
        this.sql.append(") ");
        Vector<String> args = whereClause.getArgs();
        if (this.args == null) {
            this.args = new Vector<>();
        }
        Iterator<String> it = args.iterator();
        while (it.hasNext()) {
            this.args.add(it.next());
        }
        return this;
    }

    /**
     * Adds the escape character as one more value, only for LIKE and NOT_LIKE; for any other
     * operator the call changes nothing.
     */
    public WhereClause escape(String str) {
        if (this.operator.equals(CompareOp.LIKE) || this.operator.equals(CompareOp.NOT_LIKE)) {
            this.sql.append(" ESCAPE ? ");
            this.args.add(str);
        }
        return this;
    }

    /**
     * Same as and, but joined with OR.
     */
    public WhereClause or(WhereClause whereClause) {
        this.sql.append(" OR ");
        this.sql.append(" (");
        this.sql.append(whereClause.getSql());
        this.sql.append(") ");
        Vector<String> args = whereClause.getArgs();
        if (this.args == null) {
            this.args = new Vector<>();
        }
        Iterator<String> it = args.iterator();
        while (it.hasNext()) {
            this.args.add(it.next());
        }
        return this;
    }

    public Vector<String> getArgs() {
        return this.args;
    }

    /**
     * Maps an operator to the text that follows the column name, including the leading space and
     * its placeholders.
     */
    public final String operatorSql(CompareOp compareOp) {
        switch (compareOp) {
            case EQUAL:
                return " = ?";
            case NOTEQUAL:
                return " != ?";
            case GREAT:
                return " > ?";
            case GREATEQUAL:
                return " >= ?";
            case LESS:
                return " < ?";
            case LESSEQUAL:
                return " <= ?";
            case BETWEEN:
                return " BETWEEN ? AND ?";
            case NOT_BETWEEN:
                return " NOT BETWEEN ? AND ?";
            case IN:
                return " IN ?";
            case NOT_IN:
                return " NOT IN ?";
            case LIKE:
                return " LIKE ?";
            case NOT_LIKE:
                return " NOT LIKE ?";
            case IS_NULL:
                return " IS NULL";
            case IS_NOT_NULL:
                return " IS NOT NULL";
            default:
                return "";
        }
    }

    public String getSql() {
        return this.sql.toString();
    }
}
