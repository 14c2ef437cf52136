/*
 * Static helpers around SharedPreferences and a few device queries. Typed int, long and string
 * values are stored under MD5-derived names. The key's hash names a private preferences file, and
 * the hash of that hash names the entry, so each logical key lives alone in its own file and save
 * and get must use the same key and type. The user name and password are stored AES-encrypted in
 * their own files, while the update version and unforce time are plain strings. showDialog reads
 * and writes the hashed int setting to decide whether a hint dialog appears again.
 */
package com.baidu.melvilix.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;

import java.util.List;

public class WidgetUtil {
	private static final String	TAG	= "WidgetUtil";

	public static boolean isAppOnForeground(Context context) {
		boolean isOnForeground = false;
		ActivityManager am = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		// True only if a running process named after this app's package has foreground importance;
		// a null process list gives false.
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses != null) {
			for (RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
				if (runningAppProcessInfo.processName.equals(context
						.getApplicationContext().getPackageName())
						&& runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isOnForeground = true;
					break;
				}
			}
		}
		return isOnForeground;
	}

	public static void saveSharedPreferencesIntValue( Context context,  String key,
			int value) {
		LogUtil.E(TAG, "save key======" + key);
		LogUtil.E(TAG, "save value======" + value);
		// Example: key K is stored in the file named MD5(K) under the entry MD5(MD5(K)); the
		// getters derive both names the same way.
		String keystr = MD5Util.getMD5(key);
		SharedPreferences preferences = context.getSharedPreferences(
				keystr, Activity.MODE_PRIVATE);
		Editor ed = preferences.edit();
		String md5Key = MD5Util.getMD5(keystr);
		ed.putInt(md5Key, value);
		ed.commit();
	}
	public static void saveSharedPreferencesLongValue( Context context,  String key,
			long value) {
		LogUtil.E(TAG, "save key======" + key);
		LogUtil.E(TAG, "save value======" + value);
		String keystr = MD5Util.getMD5(key);
		SharedPreferences preferences = context.getSharedPreferences(
				keystr, Activity.MODE_PRIVATE);
		Editor ed = preferences.edit();
		String md5Key = MD5Util.getMD5(keystr);
		ed.putLong(md5Key, value);
		ed.commit();
	}
	public static void saveSharedPreferencesStringValue( Context context,
			 String key,  String value) {
		LogUtil.E(TAG, "save key======" + key);
		LogUtil.E(TAG, "save value======" + value);
		String keystr = MD5Util.getMD5(key);
		SharedPreferences preferences = context.getSharedPreferences(
				keystr, Activity.MODE_PRIVATE);
		Editor ed = preferences.edit();
		String md5Key = MD5Util.getMD5(keystr);
		ed.putString(md5Key, value);
		ed.commit();
	}

	public static int getSharedPreferencesIntValue( Context context,
			 String key) {
		String keystr = MD5Util.getMD5(key);
		SharedPreferences preferences = context.getSharedPreferences(
				keystr, Activity.MODE_PRIVATE);
		String md5Key = MD5Util.getMD5(keystr);
		// -1 means the key was never saved; an int really stored as -1 cannot be told apart from
		// that.
		int value = preferences.getInt(md5Key, -1);
		LogUtil.E(TAG, "get value======" + value);
		return value;
	}

	public static long getSharedPreferencesLongValue( Context context,
			 String key) {
		String keystr = MD5Util.getMD5(key);
		SharedPreferences preferences = context.getSharedPreferences(
				keystr, Activity.MODE_PRIVATE);
		String md5Key = MD5Util.getMD5(keystr);
		// Same -1 default for a missing value.
		long value = preferences.getLong(md5Key, -1);
		LogUtil.E(TAG, "get value======" + value);
		return value;
	}
	public static String getSharedPreferencesStrinigValue( Context context,
			 String key) {
		String keystr = MD5Util.getMD5(key);
		SharedPreferences preferences = context.getSharedPreferences(
				keystr, Activity.MODE_PRIVATE);
		String md5Key = MD5Util.getMD5(keystr);
		// A missing key gives null here, unlike getUserName and getPassword, which give an empty
		// string.
		String value = preferences.getString(md5Key, null);
		
		LogUtil.E(TAG, "get value======" + value);
		return value;
	}

	public static String getIMEI( Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
		String IMEI;
		// The result always starts with "imei"; a null device id leaves only that prefix.
		if (tm.getDeviceId() == null) {
			IMEI = "imei";
		} else {
			IMEI = "imei" + tm.getDeviceId();
		}
		return IMEI;
	}
	
	public static void saveUserName( Context context,  String userName) {
		SharedPreferences preferences = context.getSharedPreferences(
				"username", Activity.MODE_PRIVATE);
		Editor ed = preferences.edit();
		String key = "username";
		try {
			// The key name serves as the AES key argument, the file name and the entry name;
			// getUserName decrypts with the same string.
			userName = AESUtil.encrypt(key, userName);
			LogUtil.E(TAG, "save username======" + userName);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "save username error=" + e);
		}
		ed.putString(key, userName);
		ed.commit();
	}
	
	public static void savePassword( Context context,  String password) {
		SharedPreferences preferences = context.getSharedPreferences(
				"password", Activity.MODE_PRIVATE);
		Editor ed = preferences.edit();
		String key = "password";
		try {
			// Same scheme as saveUserName, with "password" as file, entry and key argument; the
			// value itself is not logged.
			password = AESUtil.encrypt(key, password);
			LogUtil.E(TAG, "save password");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "save password error=" + e);
		}
		ed.putString(key, password);
		ed.commit();
	}
	
	public static String getUserName( Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"username", Activity.MODE_PRIVATE);
		String key = "username";
		String value = preferences.getString(key, "");
		
		// Missing or empty values return "" without trying to decrypt; if decryption throws, the
		// stored text is returned unchanged.
		if ("".equals(value) || value == null) {
			value = "";
		} else {
			try {
				value = AESUtil.decrypt(key, value);
			} catch (Exception e) {
				LogUtil.E(TAG, "get username error=" + e);
				e.printStackTrace();
			}
		}
		
		LogUtil.E(TAG, "get username======" + value);
		return value;
	}
	
	public static String getPassword( Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"password", Activity.MODE_PRIVATE);
		String key = "password";
		String value = preferences.getString(key, "");
		// Same rules as getUserName: empty for a missing value, stored text if decryption throws.
		if ("".equals(value) || value == null) {
			value = "";
		} else {
			try {
				value = AESUtil.decrypt(key, value);
			} catch (Exception e) {
				LogUtil.E(TAG, "get password error=" + e);
				e.printStackTrace();
			}
		}
		
		LogUtil.E(TAG, "get password");
		return value;
	}
	
	public static String getUnforceTime(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				"unforcetime", context.MODE_PRIVATE);
		// A missing value gives ""; saveUnforceTime writes the same file and entry without
		// encryption.
		String value = preferences.getString("unforcetime", "");
		
		if ("".equals(value) || value == null) {
			value = "";
		}
		
		return value;
	}
	
	public static void saveUpdateVersion(Context context, String updateVersion){
		// Stored as plain text in its own "updateVersion" file; getUpdateVersion returns "" when
		// nothing was saved.
		SharedPreferences preferences = context.getSharedPreferences(
				"updateVersion", Activity.MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putString("updateVersion", updateVersion);
		ed.commit();
	}
	
	public static String getUpdateVersion(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"updateVersion", Activity.MODE_PRIVATE);
		String value = preferences.getString("updateVersion", "");
	
		if ("".equals(value) || value == null) {
			value = "";
		}
		return value;
	}
	
	public static void saveUnforceTime(Context context, String unforceTime){
		SharedPreferences preferences = context.getSharedPreferences(
				"unforcetime", Activity.MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putString("unforcetime", unforceTime);
		ed.commit();
	}


	/**
	 * Shows the question mark hint dialog unless the user chose not to see it again.
	 * 
	 * @param context
	 */
	public static void showDialog( final Context context) {
		// Returns early for a null context or an Activity that is finishing.
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		
		// -1 means never set and counts as 0, so the hint shows until the box has been ticked; a
		// stored 1 suppresses it.
		int flag = getSharedPreferencesIntValue(context,Constants.msg_question_mark_key);
		
		if(flag == -1) {
			flag = 0;
		}
		
		if(flag==0) {
			
			try {
				final AlertDialog newest = new AlertDialog.Builder(context)
						.create();
				// The content is replaced only after show(), because the dialog installs its own
				// layout when first shown and would overwrite an earlier one.
				newest.show();
				Window w_newest = newest.getWindow();
				w_newest.setContentView(R.layout.acp_dialog);
				
				RelativeLayout rLayout = (RelativeLayout) w_newest.findViewById(R.id.acp_layout);
				// Padding is in pixels: 20 on the left and right, none on the top and bottom.
				rLayout.setPadding(20, 0, 20, 0);
				
				
				TextView acp_show_title = (TextView) w_newest.findViewById(R.id.acp_show_title);
				acp_show_title.setText(context.getString(R.string.message_set_title));
				
				TextView tv_newest = (TextView) w_newest.findViewById(R.id.acp_content);
				tv_newest.setText(context.getString(R.string.msg_question_mark_content));
				
				TextView tv_string = (TextView) w_newest.findViewById(R.id.acp_check_string);
				tv_string.setText(context.getString(R.string.noSuggestion));
				
				CheckBox bt_check = (CheckBox) w_newest.findViewById(R.id.acp_checkbox);
				
				// Each toggle is saved at once, so the choice holds even if the dialog is closed
				// without the button; unticking restores 0.
				bt_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						 if(isChecked){
							 saveSharedPreferencesIntValue(context,Constants.msg_question_mark_key,1);
						 }else{
							 saveSharedPreferencesIntValue(context,Constants.msg_question_mark_key,0);
						 }
					}
				});
				
				Button confirm_button = (Button) w_newest.findViewById(R.id.acp_know_button);
				// The button only dismisses the dialog; the checkbox has already stored the
				// choice.
				confirm_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (newest != null && newest.isShowing()) {
							newest.dismiss();
						}
					}
				});
				
			} catch (Exception e) {
				// Any failure while building the dialog, such as a missing view, is printed and
				// the method returns quietly, possibly with the dialog already showing.
				e.printStackTrace();
			}
		}
		
		
	}
}
