/*
 * Keeps global settings in a private SharedPreferences file: heartbeat timing parsed from server
 * XML, and an integer of option flags that must carry a valid signature. Loading the class opens
 * the preferences and runs checkConfigData, which decrypts the stored config with the device UUID,
 * checks its DSA signature and holds the result in memory, re-encrypted under a key made at load
 * time. getOption reads single bits from that held value, saveTSConfig writes the heartbeat
 * values, and getKeepAlive and getKeepAliveTimeout read them back with defaults.
 */
package com.baidu.commonlib.businessbridge.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.baidu.businessbridge.coder.AES;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PreferenceUtil {
	private static final String TAG = "PreferenceUtil";
	private static final String CONFIG_DATA = "data";
	public static final int CONFIG_LOG = 1;
	public static final int CONFIG_DEBUG = 2;
	public static final int CONFIG_SIGN = 3;
	private static final int CONFIG_MIN = 1;
	private static final int CONFIG_MAX = 3;

	private static final String GLOBAL_PREFERENCES = "com.baidu.bridge.global";
	private static final String HB_KEEP_ALIVE = "sign_interval";
	private static final String HB_ECHO_TIMEOUT = "echo_timeout";
	public static final String TIMESTAMP_USER = "timestamp_user";
	public static final String TIMESTAMP_FRIEND = "timestamp_friend";
	public static final String TIMESTAMP_BLOCK = "timestamp_block";
	public static final String TIMESTAMP_GROUP = "timestamp_group";
	public static final String TIMESTAMP_TEAM = "timestamp_team";

	/**
	 * Clock-based key made at class load; secdata is held encrypted under it in memory and is not
	 * written to preferences.
	 */
	private static String datakey = Long.toString(System
			.currentTimeMillis());
	/**
	 * Empty until checkConfigData sets it; getOption retries init while it stays empty.
	 */
	private static String secdata = "";
    private static SharedPreferences globalPreferences;

	// ==============
	// UserInfo Preference
	// ==============
	private static final String CACHE_USER_ACCOUNT = "cache_user_account";
	private static final String CACHE_USER_PASSWORD = "cache_user_password";
	private static final String CACHE_USER_ISREMEMBER = "cache_user_isremember";
	private static final String CACHE_USER_ISHIDE = "cache_user_ishide";

	static{
		// Runs on first use of the class, so DataManager must already supply a Context.
		globalPreferences = DataManager.getInstance().getContext().getSharedPreferences(GLOBAL_PREFERENCES,
				Context.MODE_PRIVATE);
		init();
	}


	private static void init() {
		checkConfigData();
	}

	/**
	 * Returns false on every path; its only result is the value left in secdata. With no stored
	 * config it returns before the try, so secdata is left untouched.
	 */
	private static boolean checkConfigData() {
		String str = globalPreferences.getString(CONFIG_DATA, "");
		if (!JudgmentUtil.isNotEmpty(str))
			return false;
		try {
			String uuid = MobileUtil.getUuid();
			// The decrypted text must have the form "<data>:<signature>", and AES.toByte turns the
			// signature part into bytes.
			String code = AES.decrypt(uuid, str);

			int idx = code.indexOf(":");
			if (idx > 0) {
				String data = code.substring(0, idx);
				String sign = code.substring(idx + 1).trim();

				KeyFactory keyFactory = KeyFactory.getInstance("DSA");
				X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
						AES.toByte("308201B73082012C06072A8648CE3804013082011F02818100FD7F53811D75122952DF4A9C2EECE4E7F611B7523CEF4400C31E3F80B6512669455D402251FB593D8D58FABFC5F5BA30F6CB9B556CD7813B801D346FF26660B76B9950A5A49F9FE8047B1022C24FBBA9D7FEB7C61BF83B57E7C6A8A6150F04FB83F6D3C51EC3023554135A169132F675F3AE2B61D72AEFF22203199DD14801C70215009760508F15230BCCB292B982A2EB840BF0581CF502818100F7E1A085D69B3DDECBBCAB5C36B857B97994AFBBFA3AEA82F9574C0B3D0782675159578EBAD4594FE67107108180B449167123E84C281613B7CF09328CC8A6E13C167A8B547C8D28E0A3AE1E2BB3A675916EA37F0BFA213562F1FB627A01243BCCA4F1BEA8519089A883DFE15AE59F06928B665E807B552564014C3BFECF492A0381840002818067087831B9CB2BDE86DEBB32EA889EAA89AFED4CAFAC4DD26079A61137EEB90EA662CC5B323DA41E1058EFFC996AF16927C21E23C3F6BED2E4ADB6BC6E5F404F0866363ECC71E95D2747BA8C6BB46D379F4EF9BE7DF3FA1AD88C2734F1B1F0D27A60C402B8F386AD2BE306F8415AB3BAFA9DE7DE9802C0A02F177917F6508003"));
				PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
				Signature signture = Signature.getInstance(publicKey
						.getAlgorithm());
				signture.initVerify(publicKey);
				signture.update(data.getBytes(), 0, data.getBytes().length);
				if (signture.verify(AES.toByte(sign))) {
					// Only data that passes verification is kept; otherwise "0" is held, which
					// turns every option off.
					secdata = AES.encrypt(datakey, data);
				} else
					secdata = AES.encrypt(datakey, "0");
			}
		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			// Exceptions, and text without a colon after at least one character, end here; "0" is
			// stored if secdata is still empty.
			if (!JudgmentUtil.isNotEmpty(secdata)) {
				try {
					secdata = AES.encrypt(datakey, "0");
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	public static boolean getOption(int option) {
		if (!JudgmentUtil.isNotEmpty(secdata)) {
			init();
		}
		if (option < CONFIG_MIN || option > CONFIG_MAX)
			return false;

		int value = 0;
		try {
			// Any decrypt or number-parse failure is swallowed and the option reads as off.
			value = Integer.parseInt(AES.decrypt(datakey, secdata).trim());
			int bit = -1;
			// Example: value 6 (binary 110) with option 2 gives 6 & 2 = 2, shifted right by 1 = 1,
			// so true; option 1 gives 0, so false.
			bit = value & (1 << (option - 1));
			bit = bit >> (option - 1);
			if (bit == 1)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * The keepAlive argument and an echo timeout of 30 are what gets saved when config is empty or
	 * holds no heartbeat tag.
	 */
	public static void saveTSConfig(String config, int keepAlive) {
		int echoTimeout = 30;
		if (JudgmentUtil.isNotEmpty(config)) {
			LogUtil.D(TAG, "ts config from server: " + new String(config));
			XmlPullParser parser = Xml.newPullParser();
			StringReader reader = new StringReader(config);
			try {
				parser.setInput(reader);
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if ((eventType == XmlPullParser.START_TAG)
							&& ("heartbeat".equals(parser.getName()))) {
						// Both attributes must be present and numeric. Otherwise Integer.valueOf
						// throws NumberFormatException, which ends the parse like an XML error.
						echoTimeout = Integer.valueOf(parser
								.getAttributeValue(null, HB_ECHO_TIMEOUT));
						// Example: an echo_timeout of 15 is raised to 20, and a sign_interval of
						// 20 or less is then replaced by 65.
						if (echoTimeout <= 20)
							echoTimeout = 20;
						keepAlive = Integer.valueOf(parser
								.getAttributeValue(null, HB_KEEP_ALIVE));
						if (keepAlive <= echoTimeout)
							keepAlive = echoTimeout + 45;
					}
					// Each heartbeat tag overwrites the values, so the last one wins.
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				LogUtil.E(TAG, "", e);
			} catch (IOException e) {
				LogUtil.E(TAG, "", e);
			} catch (NumberFormatException e) {
				LogUtil.E(TAG, "", e);
			}
		}
		// Saved even after a parse error, using whatever values were set before it.
		SharedPreferences.Editor editor = globalPreferences.edit();
		editor.putInt(HB_KEEP_ALIVE, keepAlive);
		editor.putInt(HB_ECHO_TIMEOUT, echoTimeout);
		editor.commit();
		LogUtil.I(TAG, "set keep_live=" + keepAlive + " echo_timeout="
				+ echoTimeout);
	}


	public static int getKeepAlive() {
		// 300 and 30 are returned until saveTSConfig has stored values.
		return globalPreferences.getInt(HB_KEEP_ALIVE, 300);
	}

	public static int getKeepAliveTimeout() {
		return globalPreferences.getInt(HB_ECHO_TIMEOUT, 30);
	}



}
