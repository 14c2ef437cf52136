/*
 * Wraps android.util.Log with one method per priority, each with and without a Throwable. Every
 * method is gated by sDebug, which starts true, so calls reach logcat by default.
 */
package com.baidu.wolf.push;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

public class LogUtil {
    /**
     * Master switch read by every method; when it is false, nothing is logged.
     */
    private static boolean sDebug = true;
	private static boolean isSaveLog = false;
	public static boolean isOnline = false;
	private final static String logFileDirPath = Environment.getExternalStorageDirectory()
			+ File.separator + "log";
	private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void V(String tag, String msg){
    	if(sDebug){
    		Log.v(tag, msg);
    	}
    }
    
    public static void V(String tag, String msg, Throwable tr){
    	if(sDebug){
    		Log.v(tag, msg, tr);
    	}
    }

    public static void D(String tag, String msg){
    	if(sDebug){
    		Log.d(tag, msg);
    	}
    	if(isSaveLog){
    	}
    }
    
    public static void D(String tag, String msg, Throwable tr){
    	if(sDebug){
    		Log.d(tag, msg, tr);
    	}
    	if(isSaveLog){
    	}
    }

    public static void I(String tag, String msg){
    	if(sDebug){
    		Log.i(tag, msg);
    	}
    }
    
    public static void I(String tag, String msg, Throwable tr){
    	if(sDebug){
    		Log.i(tag, msg, tr);
    	}
    }
    
    public static void W(String tag, String msg){
    	if(sDebug){
    		Log.w(tag, msg);
    	}
    }
    
    public static void W(String tag, String msg, Throwable tr){
    	if(sDebug){
    		Log.w(tag, msg, tr);
    	}
    }


    public static void E(String tag, String msg){
    	if(sDebug){
    		Log.e(tag, msg);
    	}
    	if(isSaveLog){
    	}
    }
    
    public static void E(String tag, String msg, Throwable tr){
    	if(sDebug){
    		Log.e(tag, msg, tr);
    	}
    	if(isSaveLog){
    	}
    }
    
    /**
     * Writes to logcat under a fixed tag rather than to a file; it skips the call when debugging
     * is off or the message is null.
     */
    public static void printLogToFile(String msg) {
		if(!sDebug){
			return;
		}
		
		if(msg == null){
			return;
		}
		Log.d("bussinessbridge", msg);
	}
}
