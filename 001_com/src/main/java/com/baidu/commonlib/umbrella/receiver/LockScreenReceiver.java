/*
 * Reacts to screen broadcasts and, when the screen turns off, may open LockScreenActivity in a new
 * task. It first finds the current process name and ignores the broadcast unless it matches the
 * name checked below. On screen-off it reads a logout flag and two switches from shared
 * preferences, with the switch keys suffixed by the value from Utils.getUcid, logs a stat event,
 * and starts the activity only when the user is logged in and both switches are on.
 */
package com.baidu.commonlib.umbrella.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.lock.LockScreenActivity;
import com.baidu.wolf.sdk.common.log.DebugLog;

public class LockScreenReceiver extends BroadcastReceiver 
{
	private String action = null;
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
        // The process name is found by matching this pid among the running processes; if that
        // lookup throws, pidName stays empty, so the check below returns early.
        int pid = android.os.Process.myPid();
        String pidName = "";
	    try 
	    {
	      ActivityManager mActivityManager =
	          (ActivityManager) DataManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
	      for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) 
	      {
	        if (appProcess.pid == pid) 
	        {
	        	pidName = appProcess.processName;
	        }
	      }
	    }
	    catch (Exception e) 
	    {
	      e.printStackTrace();
	    }

	    DebugLog.d("pidName:" + pidName);
	    // only handle the broadcast in the main process
	    if (!"com.baidu.melvilix.ui".equals(pidName)) return;

        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) 
        {
            DebugLog.d("开屏");
        } 
        else if (Intent.ACTION_SCREEN_OFF.equals(action)) 
        {
            DebugLog.d("锁屏");
            
            //logout status
            boolean isLogout = true;
            // A missing flag counts as logged out; any stored value other than "true", such as
            // "false", counts as logged in.
            if(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "islogout") != null)
            {
            	isLogout = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "islogout").equals("true");
            }

            //服务端开关
            boolean lsServerSwitch = "true".equalsIgnoreCase(Utils.getSharedPreferencesValue(
            		DataManager.getInstance().getContext(), "feedLockScreenServerSwitch" + Utils.getUcid(DataManager.getInstance().getContext())));

            //客户端开关
            boolean lsLocalSwitch = !"false".equalsIgnoreCase(Utils.getSharedPreferencesValue(
            		DataManager.getInstance().getContext(), "feedLockScreenLocalSwitch" + Utils.getUcid(DataManager.getInstance().getContext())));
            
            DebugLog.d("isLogout:" + isLogout + ",lsServerSwitch:" + lsServerSwitch + ",lsLocalSwitch:" + lsLocalSwitch);
            // The event records both switch states before the return below, so it fires on every
            // screen-off in this process, even when no activity starts.
            Utils.statEvent(DataManager.getInstance().getContext(), "锁屏显示服务端:" + (lsServerSwitch?"开" : "关") + (lsLocalSwitch?"开" : "关"));
            // With nothing stored, the server switch is off (it needs "true", any case) and the
            // local switch is on (only "false" turns it off), so no activity starts until the
            // server value is saved.
            if(isLogout || !lsServerSwitch || !lsLocalSwitch) return;

            Intent lockScreenActivityIntent = new Intent();
            lockScreenActivityIntent.setClass(DataManager.getInstance().getContext(), LockScreenActivity.class);
            lockScreenActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DataManager.getInstance().getContext().startActivity(lockScreenActivityIntent);
        } 
        else if (Intent.ACTION_USER_PRESENT.equals(action)) 
        {
            DebugLog.d("解锁");
        }
	}
}
