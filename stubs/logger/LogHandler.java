/*
 * Stand-in for the Swan mini-app runtime's log handler, the sink its logger writes messages, errors,
 * events and records to (vendor SDK, not served by any registry).
 */
package logger;

import java.util.Map;

import logrecord.LogRecord;

public interface LogHandler {
    void logMessage(String tag, String msg);

    void onRecordStart(LogRecord record, String id, boolean forceClient);

    void logError(String id, String tag, Throwable throwable, Map<String, String> details);

    void onRecordSuccess(LogRecord record, Object ext, String id, boolean forceClient);

    void logErrorMessage(String id, String message, String errorMessage);

    boolean isEventEnabled(String event);

    void onRecordFailure(LogRecord record, String id, Throwable ext, boolean forceClient);

    void logEvent(String event, String id, Map<String, String> details);

    void logEventDetails(String event, String id, Map<String, String> details);

    void logIdMessage(String id, String message, boolean forceClient);

    void logContent(String content);
}
