/*
 * Holds one process-wide MyLogger, a NoOutputLogger until setMyLoggerAPI replaces it, and routes
 * every getLogger call to it.
 */
package com.baidu.drapi.drps.common.log;

public class MyLoggerFactory {

	private static MyLogger myLogger = null;
	static {
		myLogger =  new NoOutputLogger();
	}
	private MyLoggerFactory(){}
	
	public static MyLogger getMyLogger()
    {
        return myLogger;
    }

    /**
     * Classes that keep a logger in a static field hold whatever was returned when they were
     * initialised, so replace it before they load.
     */
    public static void setMyLoggerAPI(MyLogger mylogger)
    {
    	myLogger = mylogger;
    }

    public static final MyLogger getLogger(String name)
    {
        return myLogger.getLogger(name);
    }

    public static final MyLogger getLogger(Class clazz)
    {
        return myLogger.getLogger(clazz);
    }
}
