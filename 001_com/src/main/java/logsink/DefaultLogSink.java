package logsink;

import adapter.LogSink;

/**
 * The host's log sink (adapter.LogSink), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultLogSink implements LogSink {
}
