/*
 * Adapts LogHandler callbacks to an SLoggerDelegate. Record start, success and failure, plus raw
 * content, are forwarded when a delegate is set. The other message, error and event callbacks do
 * nothing, and isEventEnabled reports false for every event.
 */
package log.delegate;

import logger.LogHandler;

import logrecord.LogRecord;

import slogger.SLoggerDelegate;

import java.util.Map;

/**
 * ```
 * Logger 到 SLogger 的委托代理{@link LogHandler} 的委托实现
 * ```
 *
 * @see LoggerDelegateProvider
 */
public final class LoggerDelegate implements LogHandler {

    /**
     * May be null; each forwarding method checks it before the call, so a null delegate turns
     * every callback into a no-op.
     */
    public SLoggerDelegate delegate;

    /**
     * 构造委托代理
     *
     * @param delegate 被委托方
     */
    public LoggerDelegate(SLoggerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Left empty: tagged messages are not forwarded; only logContent passes text on to the
     * delegate.
     */
    @Override
    public void logMessage(String tag, String msg) {

    }

    @Override
    public void onRecordStart(LogRecord record, String id, boolean forceClient) {
        // Only the record reaches onStart; the id and forceClient arguments are dropped.
        if (delegate != null) {
            delegate.onStart(record);
        }
    }

    @Override
    public void logError(String id, String tag, Throwable throwable, Map<String, String> details) {

    }

    @Override
    public void onRecordSuccess(LogRecord record, Object ext, String id, boolean forceClient) {
        // Only the record reaches onSuccess; ext, id and forceClient are not passed on.
        if (delegate != null) {
            delegate.onSuccess(record);
        }
    }

    @Override
    public void logErrorMessage(String id, String message, String errorMessage) {

    }

    @Override
    public boolean isEventEnabled(String event) {
        // Constant false, whatever the event name.
        return false;
    }

    @Override
    public void onRecordFailure(LogRecord record, String id, Throwable ext, boolean forceClient) {
        // The record and the throwable go to onFailure; id and forceClient are dropped.
        if (delegate != null) {
            delegate.onFailure(record, ext);
        }
    }

    @Override
    public void logEvent(String event, String id, Map<String, String> details) {

    }

    @Override
    public void logEventDetails(String event, String id, Map<String, String> details) {

    }

    @Override
    public void logIdMessage(String id, String message, boolean forceClient) {

    }

    @Override
    public void logContent(String content) {
        // The content string is handed over unchanged.
        if (delegate != null) {
            delegate.onMessage(content);
        }
    }
}
