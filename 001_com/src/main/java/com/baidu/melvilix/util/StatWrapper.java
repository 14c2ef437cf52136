/*
 * Sets the analytics channel from the installed package and forwards lifecycle and event calls to
 * StatService. init reads the channel on a background thread, since scanning the APK's zip entries
 * is file I/O, and passes it on only when it is non-empty. A found channel is cached in CHANNEL_ID
 * for later calls.
 */
package com.baidu.melvilix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.melvilix.ui.R;
import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StatWrapper {
	/**
	 * Cache of the last found channel. An empty or null result is not cached, so a missing channel
	 * is looked up again on each call.
	 */
	private static String CHANNEL_ID = null;
	private static String CHANNEL_PREFIX = "channel_";
	
	public static void init(final Context context){
		new Thread(new Runnable(){
			public void run() {
				String channel = getAppChannelAsset(context);
				Log.e("StatWrapper", "channel:" + channel);
				if (!TextUtils.isEmpty(channel)) {
					StatService.setAppChannel(context, channel, true);
				}
			}
		}).start();
	}
	
	private static String getAppChannelAsset(Context context) {
		if (!TextUtils.isEmpty(CHANNEL_ID)) {
			return CHANNEL_ID;
		}
		CHANNEL_ID = getChannelFromZipInfo(context);
		return CHANNEL_ID;
	}

	// the channel is taken from the name of an apk entry containing CHANNEL_PREFIX
	private static String getChannelFromZipInfo(Context context) {

		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// Takes the first entry whose name contains channel_, in zip enumeration order.
				if (entryName != null && entryName.contains(CHANNEL_PREFIX)) {
					Log.e("StatWrapper", "entryName:" + entryName);
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
				}
			}

		}
		// With entry META-INF/channel_abc, the text after the prefix gives abc. With no match, ret
		// stays empty, indexOf returns -1 and the result is null. A matched name containing
		// UPDATE_CHECKING_CHANNEL returns that fixed name.
		if (!(ret.contains("UPDATE_CHECKING_CHANNEL"))) {
			int start = ret.indexOf(CHANNEL_PREFIX);
			if (start >= 0) {
				ret = ret.substring(start + CHANNEL_PREFIX.length());
			} else {
				ret = null;
			}
		} else {
			ret = "UPDATE_CHECKING_CHANNEL";
		}
		return ret;
	}
	
	public static void onResume(Context context){
		StatService.onResume(context);
	}
	
	public static void onPause(Context context){
		StatService.onPause(context);
	}
	
	public static void onEvent(Context context, String eventId, String label, int acc){
		StatService.onEvent(context, eventId, label, acc);
	}
	
	public static void onEvent(Context context, String eventId, String label){
		onEvent(context, eventId, label, 1);
	}
	
	/**
	 * Uses the default label from resources and a count of 1; nothing is sent when context is
	 * null.
	 */
	public static void onEvent(Context context, String eventId) {
		if (context != null) {
			onEvent(context, eventId, context.getString(R.string.mobile_statistics_click_label_default), 1);
		}
	}
	
}
