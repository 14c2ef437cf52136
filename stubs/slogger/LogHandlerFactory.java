/*
 * Stand-in for the Swan mini-app runtime's factory of the log handler that hands the logger's
 * records on to its second logger (vendor SDK, not served by any registry).
 */
package slogger;

import logger.LogHandler;

public interface LogHandlerFactory {
    LogHandler create(SLoggerDelegate delegate);
}
