/*
 * Writes log messages to standard output, prefixed with a fixed tag per level, and applies no
 * level threshold, so every call prints. The overloads taking a Throwable append the stack-trace
 * text built by getTrowableString.
 */
package com.baidu.drapi.drps.common.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ConsoleLogger implements MyLogger {

	private static final String TRACE 	= "[ConsoleLogger][TRACE] ";
	private static final String DEBUG	= "[ConsoleLogger][DEBUG] ";
	private static final String INFO 	= "[ConsoleLogger][INFO] ";
	private static final String WARN 	= "[ConsoleLogger][WARN] ";
	private static final String ERROR 	= "[ConsoleLogger][ERROR] ";
	
	
	
    /**
     * Both getLogger overloads return this same instance whatever name or class is requested, so
     * all callers share one logger and the output carries no logger name.
     */
    public MyLogger getLogger(String name)
    {
        return this;
    }

    public MyLogger getLogger(Class clazz)
    {
        return this;
    }

	@Override
	public void trace(String msg) {
		System.out.println(TRACE+msg);
		
	}

	@Override
	public void trace(String msg, Throwable t) {
		System.out.println(TRACE+msg+getTrowableString(t));
		
	}
	
	/**
	 * Prints t and then each throwable in its getCause chain, in turn, into an in-memory buffer.
	 * It returns that text with one leading space to set it apart from the message. A null t
	 * yields an empty string, so the message prints alone.
	 */
	private static String getTrowableString(Throwable t)
	{
		String s = "";
		if (t != null)
		{
			ByteArrayOutputStream out = null;
			try
			{
				out = new ByteArrayOutputStream();
				PrintStream stream = new PrintStream(out);
				do
				{
					t.printStackTrace(stream);
					t = t.getCause();
				}
				while ( t != null );
				// The bytes are decoded with the platform default charset, the same one the
				// PrintStream used to write them.
				s = " " + new String(out.toByteArray());
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{							
						e.printStackTrace();			
					}
				}
			}
		}
		return s;
	}

	@Override
	public void debug(String msg) {
		System.out.println(DEBUG+msg);
		
	}

	@Override
	public void debug(String msg, Throwable t) {
		System.out.println(DEBUG+msg+getTrowableString(t));
		
	}

	@Override
	public void info(String msg) {
		System.out.println(INFO+msg);
		
	}

	@Override
	public void info(String msg, Throwable t) {
		System.out.println(INFO+msg+getTrowableString(t));
		
	}

	@Override
	public void warn(String msg) {
		System.out.println(WARN+msg);
		
	}

	@Override
	public void warn(String msg, Throwable t) {
		System.out.println(WARN+msg+getTrowableString(t));
		
	}

	@Override
	public void error(String msg) {
		System.out.println(ERROR+msg);
		
	}

	@Override
	public void error(String msg, Throwable t) {
		System.out.println(ERROR+msg+getTrowableString(t));
		
	}

	public static void main(String[] args)
	{
		int a = Integer.parseInt("01");
		System.out.println(a);
	}
}
