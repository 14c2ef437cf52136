/*
 * Null-object MyLogger. Both getLogger overloads return this same instance whatever name or class
 * is given, and every log method ignores its arguments. Callers may therefore log freely with no
 * output and no cost beyond the call itself.
 */
package com.baidu.drapi.drps.common.log;

/**
 * Default logger: drops every message.
 */
public class NoOutputLogger implements MyLogger {

	public MyLogger getLogger(String name) {
		return this;
	}

	public MyLogger getLogger(Class clazz) {
		return this;
	}

	@Override
	public void trace(String msg) {
	}

	@Override
	public void trace(String msg, Throwable t) {
	}

	@Override
	public void debug(String msg) {
	}

	@Override
	public void debug(String msg, Throwable t) {
	}

	@Override
	public void info(String msg) {
	}

	@Override
	public void info(String msg, Throwable t) {
	}

	@Override
	public void warn(String msg) {
	}

	@Override
	public void warn(String msg, Throwable t) {
	}

	@Override
	public void error(String msg) {
	}

	@Override
	public void error(String msg, Throwable t) {
	}
}
