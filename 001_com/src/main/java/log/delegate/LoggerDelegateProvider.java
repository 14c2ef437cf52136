/*
 * Factory that wraps each SLoggerDelegate it receives in a new LoggerDelegate; a null delegate
 * yields a handler whose forwarding calls all do nothing.
 */
package log.delegate;

import annotation.KeepAnnotation2;

import logger.LogHandler;

import slogger.LogHandlerFactory;
import slogger.SLoggerDelegate;

/**
 * ```
 * 派发 Logger 到 SLogger 的委托实现{@link LogHandlerFactory}。
 * ```
 */
@KeepAnnotation2
public class LoggerDelegateProvider implements LogHandlerFactory, logging.LoggerDelegate {

    @Override
    public LogHandler create(SLoggerDelegate delegate) {
        return new LoggerDelegate(delegate);
    }
}
