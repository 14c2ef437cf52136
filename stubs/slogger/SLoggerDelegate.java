/*
 * Stand-in for the Swan mini-app runtime's second logger, which takes the records and lines that a
 * log handler hands on (vendor SDK, not served by any registry).
 */
package slogger;

import logrecord.LogRecord;

public interface SLoggerDelegate {
    void onStart(LogRecord record);

    void onSuccess(LogRecord record);

    void onFailure(LogRecord record, Throwable cause);

    void onMessage(String content);
}
