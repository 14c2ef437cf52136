/*
 * Keeps app-wide settings in one private SharedPreferences file: the heartbeat keep-alive and echo
 * timeout parsed from server XML, plus a signed option bitmask. Loading the class runs
 * checkConfigData. It decrypts the stored "data" entry with MobileUtil.getImei() as the key and
 * splits it at the first colon into content and signature. It then checks the signature against an
 * embedded DSA public key and keeps the content, or "0" if the check fails, in secdata, encrypted
 * again under datakey. getOption later decrypts secdata and tests one bit. saveTSConfig writes the
 * heartbeat values, and the getters read them with defaults of 300 and 30 seconds.
 */
package com.baidu.businessbridge.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.baidu.businessbridge.coder.AES;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PreferenceUtil {
	private final static String TAG = "PreferenceUtil";

	private final static String GLOBAL_PREFERENCES = "com.baidu.bridge.global";
	
	private final static String HB_KEEP_ALIVE = "sign_interval";
	private final static String HB_ECHO_TIMEOUT = "echo_timeout";
	private final static String CONFIG_DATA = "data";
	private final static int CONFIG_MAX = 3;
	private final static int CONFIG_MIN = 1;
	
	/**
	 * The class-load time in milliseconds, used as text, is the key for secdata, so secdata is
	 * readable only within this loaded class and is never persisted.
	 */
	private static String datakey = Long.toString(System.currentTimeMillis());
	private static String secdata = "";
	
    public static final String TIMESTAMP_USER = "timestamp_user";
    public static final String TIMESTAMP_FRIEND = "timestamp_friend";
    public static final String TIMESTAMP_BLOCK = "timestamp_block";
    public static final String TIMESTAMP_GROUP = "timestamp_group";
    public static final String TIMESTAMP_TEAM = "timestamp_team";

    /**
     * Option n tests bit n-1: LOG is value 1, DEBUG is value 2 and SIGN is value 4.
     */
    public static final int CONFIG_SIGN  = 3;
	public static final int CONFIG_DEBUG = 2;
	public static final int CONFIG_LOG   = 1;
    
    
    private static final String CACHE_USER_ACCOUNT = "cache_user_account";
    private static final String CACHE_USER_PASSWORD = "cache_user_password";
    private static final String CACHE_USER_ISHIDE = "cache_user_ishide";
    private static final String CACHE_USER_ISREMEMBER = "cache_user_isremember";

	/**
	 * This must be initialized before the static block below, which reads it, and static
	 * initializers run in textual order. UmbrellaApplication.context must already be set when the
	 * class first loads.
	 */
	private static SharedPreferences globalPreferences = UmbrellaApplication.context.getSharedPreferences(
			GLOBAL_PREFERENCES, Context.MODE_PRIVATE);
	
	static {
		init();
	}
	
	private static void init(){
		checkConfigData();
	}

	/**
	 * With empty tsconfig, nKeepAliveSpace and an echo timeout of 30 are stored unchanged.
	 */
	public static void saveTSConfig(String tsconfig, int nKeepAliveSpace) {
		int keepalive = nKeepAliveSpace;
		int echoTimeOut = 30; //echo timeout
		if (JudgmentUtil.isNotEmpty(tsconfig)) {
			LogUtil.D(TAG, "ts config from server: " + new String(tsconfig));
			XmlPullParser xmlPullParser = Xml.newPullParser();
			Reader reader = new StringReader(tsconfig);
			try {
				xmlPullParser.setInput(reader);
				int eventType =xmlPullParser.getEventType();
				// Only heartbeat start tags are used, and if several appear the last one wins. If
				// the interval attribute is missing or not numeric, the echo timeout already
				// computed is kept while keepalive keeps its earlier value.
				while(eventType != xmlPullParser.END_DOCUMENT) {
					switch(eventType) {
					case XmlPullParser.START_TAG:
						if ("heartbeat".equals(xmlPullParser.getName())) {
							int timeout = Integer.valueOf(
									xmlPullParser.getAttributeValue(null, HB_ECHO_TIMEOUT));
							// The echo timeout has a floor of 20: 15 becomes 20, and 30 stays 30.
							echoTimeOut = timeout>20? timeout : 20;
							int interval = Integer.valueOf(
									xmlPullParser.getAttributeValue(null, HB_KEEP_ALIVE));
							// The keep-alive interval must exceed the echo timeout: sign_interval
							// 25 with echo_timeout 30 becomes 75.
							if(interval <= echoTimeOut){
								interval = echoTimeOut + 45;
							}
							keepalive = interval;
						}                	
						break;
					}
					eventType = xmlPullParser.next();
				}
			} catch (XmlPullParserException e) {
				LogUtil.E(TAG, "", e);
			} catch (IOException e) {
				LogUtil.E(TAG, "", e);
			} catch (NumberFormatException e) {
				LogUtil.E(TAG, "", e);
			}
		}
		// The values are written even after a parse failure, so they overwrite whatever was stored
		// before.
		SharedPreferences.Editor edit = globalPreferences.edit();
		edit.putInt(HB_KEEP_ALIVE, keepalive);
		edit.putInt(HB_ECHO_TIMEOUT, echoTimeOut);
		if (edit != null){
			edit.commit();
		}
		LogUtil.I(TAG, "set keep_live="+keepalive+" echo_timeout="+echoTimeOut);
	}

	public static int getKeepAlive() {
		return globalPreferences.getInt(HB_KEEP_ALIVE, 300);
	}
	
	public static int getKeepAliveTimeout(){
		return globalPreferences.getInt(HB_ECHO_TIMEOUT, 30); // in second
	}
	
	public static boolean getOption(int option){
		// secdata stays empty when no "data" entry exists, because checkConfigData returns before
		// its try block, so every call in that case reads the preferences again.
		if(!JudgmentUtil.isNotEmpty(secdata))
			init();
		if ((option < CONFIG_MIN) || (option > CONFIG_MAX))
			return false;
		try {

			// A failure to decrypt or to parse is caught below and reported as false.
			String strj = AES.decrypt(datakey, secdata).trim();
			int intj = Integer.parseInt(strj);
			// Example: intj 5 (binary 101) with option 3 gives 5 & 4 = 4, shifted right by 2 to
			// give 1, so true. Option 2 gives 5 & 2 = 0, so false.
			if (((intj & (1 << (option - 1))) >> (option - 1)) == 1)
				return true;
			else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	
	private static boolean checkConfigData(){
		String configData = globalPreferences.getString(CONFIG_DATA, "");
		if (!JudgmentUtil.isNotEmpty(configData)) 
			return false;
		try {
			String codeData = AES.decrypt(MobileUtil.getImei(), configData);
			// A result of 0 or less rejects both a missing colon and empty content before it.
			int grapIndex = codeData.indexOf(":");
			if ( grapIndex <= 0)
				return false;
			String dataContent = codeData.substring(0, grapIndex);
			// The split is at the first colon, so the signed content can never contain a colon.
			String signature = codeData.substring(grapIndex+ 1).trim();

            KeyFactory keyFactory = KeyFactory.getInstance("DSA");  
            
			// The verifying key is an X.509 SubjectPublicKeyInfo embedded as text and turned into
			// bytes by AES.toByte.
			X509EncodedKeySpec x509 = new X509EncodedKeySpec(AES.toByte("308201B73082012C06072A8648CE3804013082011F02818100FD7F53811D75122952DF4A9C2EECE4E7F611B7523CEF4400C31E3F80B6512669455D402251FB593D8D58FABFC5F5BA30F6CB9B556CD7813B801D346FF26660B76B9950A5A49F9FE8047B1022C24FBBA9D7FEB7C61BF83B57E7C6A8A6150F04FB83F6D3C51EC3023554135A169132F675F3AE2B61D72AEFF22203199DD14801C70215009760508F15230BCCB292B982A2EB840BF0581CF502818100F7E1A085D69B3DDECBBCAB5C36B857B97994AFBBFA3AEA82F9574C0B3D0782675159578EBAD4594FE67107108180B449167123E84C281613B7CF09328CC8A6E13C167A8B547C8D28E0A3AE1E2BB3A675916EA37F0BFA213562F1FB627A01243BCCA4F1BEA8519089A883DFE15AE59F06928B665E807B552564014C3BFECF492A0381840002818067087831B9CB2BDE86DEBB32EA889EAA89AFED4CAFAC4DD26079A61137EEB90EA662CC5B323DA41E1058EFFC996AF16927C21E23C3F6BED2E4ADB6BC6E5F404F0866363ECC71E95D2747BA8C6BB46D379F4EF9BE7DF3FA1AD88C2734F1B1F0D27A60C402B8F386AD2BE306F8415AB3BAFA9DE7DE9802C0A02F177917F6508003"));
			PublicKey pubKey = keyFactory.generatePublic(x509);
			Signature dsaValidate = Signature.getInstance(pubKey.getAlgorithm());
			dsaValidate.initVerify(pubKey);
			// getBytes uses the platform default charset, so the signature must have been made
			// over bytes in that same encoding.
			dsaValidate.update(dataContent.getBytes(), 0, dataContent.getBytes().length);
			
			if(dsaValidate.verify(AES.toByte(signature)))
				secdata = AES.encrypt(datakey, dataContent);
			else
				secdata = AES.encrypt(datakey, "0");
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// This runs on every exit from the try, including the early return at the colon check
			// and any caught exception. Unless encryption itself fails, secdata ends as encrypted
			// "0", which turns every option off.
			if(!JudgmentUtil.isNotEmpty(secdata)){
				try {
					secdata = AES.encrypt(datakey, "0");
				} catch (Exception e) {
				}
			}				
		}
		// Every path returns false, so callers see the outcome only through secdata.
		return false;
	}

	public static LinkedList<String> getSavedUserList(){
		return null;
	}
}
