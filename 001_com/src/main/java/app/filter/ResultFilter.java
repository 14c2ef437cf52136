/*
 * Declares a single predicate that decides whether a trace record is accepted.
 */
package app.filter;

import trace.TraceRecord;

public interface ResultFilter {

    boolean accept(TraceRecord record);

}
