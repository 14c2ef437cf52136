/*
 * Singleton facade for the push SDK. init() gives the DRPS and DRPT helpers one shared
 * single-thread executor, reads the device uuid and an optional manifest base URL, and restores
 * the saved push system type. Register calls store their parameters on both helpers. They then
 * either register through DRPT directly, or first have DRPS connect, depending on whether the
 * server push or the yun push is in use. Static saveContent/getContent keep tokens, the channel id
 * and the system type in encrypted preferences, and checkDeviceToken maintains an old/new token
 * pair from them. init must run before any instance method, because those methods use drpsAPI,
 * drptAPI and context without null checks.
 */
package com.baidu.wolf.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.wolf.push.bean.LogParam;
import com.baidu.wolf.sdk.feedback.DeviceUuidFactory;
import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.core.HttpCore;
import com.baidu.wolf.sdk.pubinter.push.CIPushAPI;
import com.baidu.wolf.sdk.pubinter.push.PushServiceCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 推送SDK对外接口 
 */
public class PushAPICenter implements CIPushAPI {
	
    private static final String TAG  		                = PushAPICenter.class.getSimpleName();
    /**
     * Keys for saveContent/getContent. Each key is hashed into its own preferences file name and
     * entry key, so changing one of these strings makes values stored under it unreachable.
     */
    public  static final String OLD_DEVICE_TOKEN            = "oldDeviceToken";
    public  static final String NEW_DEVICE_TOKEN            = "deviceToken";
    public  static final String DRPS_DEVICE_TOKEN           = "drpsdeviceToken";
    public  static final String PUSH_SYSTEM_TYPE            = "pushsystemtype";
    public  static final String CHANNEL_ID            		= "channelId";
    private static final String LOG_URL            		    = "logService/info";
    /** 
     * 测试服地址
     */
    private static final String EYE_TEST_URL_HEAD 		    = "http://test.push-server.example:8080/eye-web/json/";
    /**
     * 线上服地址
     */
    private static final String EYE_ONLINE_URL_HEAD 	    = "https://api.push-server.example/eye-web/json/";
    /**
     * 无推送服标志位
     */
    public static final int NO_PUSH = -1;
    /**
     * 自家推送
     */
    public static final int SERVER_PUSH = 0;
    /**
     * yun推送
     */
    public static final int YUN_PUSH = 1;
    /**
     * Starts on the test server and is replaced in init when the manifest gives a base URL, or in
     * setUseTestServer.
     */
    private String logUrl = EYE_TEST_URL_HEAD + LOG_URL;
    /**
     * manifest meta-data "BASE_UPDATE_URL" 指定时，日志发往其下的 eye-web/json/，测试服与线上服相同
     */
    private String eyeUrlHead = null;
    /**
     * Headers sent with every log request; init fills in the content type and the device uuid.
     */
    private HashMap<String, String> headParameter = new HashMap<String, String>();
    /**
     * The in-memory default is SERVER_PUSH; init overrides it with the persisted value, and
     * setChannelId and setPushSystemType change it later.
     */
    private int pushSystemType = SERVER_PUSH;
	private String uuid = null;
	private ExecutorService singleThreadExecutor = null;
	private DRPTAPI drptAPI = null;
	private DRPSAPI drpsAPI = null;
	private String appKey = null;
	private Context context = null;
	/**
	 * Holder idiom: the instance is built when getInstance first touches InnerFactory, and the
	 * JVM's class initialization makes that creation thread-safe.
	 */
	private static class InnerFactory{
		private static PushAPICenter instance = new PushAPICenter();
	}
    private PushAPICenter(){
    }
    public static PushAPICenter getInstance(){
    	return InnerFactory.instance;
    }
    /**
     * Each call creates a new executor and new helper objects, replacing any earlier ones.
     */
    public void init(Context context){
    	this.context = context;
    	singleThreadExecutor = Executors.newSingleThreadExecutor();
    	drpsAPI = new DRPSAPI(context, singleThreadExecutor);
    	drptAPI = new DRPTAPI(context, singleThreadExecutor);
    	uuid = new DeviceUuidFactory(context).getDeviceUuid().toString();
        headParameter.put("Content-Type", "text/json; charset=utf-8");
        headParameter.put("uuid", uuid);
        String baseUrl = getMetaValue(context, "BASE_UPDATE_URL");
        if(!TextUtils.isEmpty(baseUrl)){
        	eyeUrlHead = baseUrl + "eye-web/json/";
        	logUrl = eyeUrlHead + LOG_URL;
        }
        // The stored type is parsed with Integer.valueOf, so a non-numeric stored value would
        // throw NumberFormatException out of init.
        if(!TextUtils.isEmpty(getContent(context, PUSH_SYSTEM_TYPE))){
        	pushSystemType = Integer.valueOf(getContent(context, PUSH_SYSTEM_TYPE));
        }
    }
	/**
	 * 注册设备号
	 * @param appKey 统一分配
	 * @param version
	 * @param listener
	 */
	public synchronized void registerDeviceId(String appKey, String version,MessagePushListener listener){
		// The parameters and the pending operation are recorded on DRPT before branching, so they
		// are in place on every path, including the one that only calls connectAndRegDrps.
		this.appKey = appKey;
		drpsAPI.setAppKey(appKey);
		drpsAPI.setVersion(version);
		drptAPI.setRegisterDeviceIdParam(appKey, version, listener);
		drptAPI.setDrptRegisterOperation(DRPTAPI.OPERATION_REGISTER_DEVICE_ID);
		//服务器推送：已连接则直接注册，否则先连接
		if(pushSystemType == SERVER_PUSH){
			if(drpsAPI.getDRPSSuccess()){
				drptAPI.registerDeviceId(appKey, version,listener);
			}else{
				drpsAPI.connectAndRegDrps();
			}
		}else if(pushSystemType == YUN_PUSH){//用yun推送
			drptAPI.registerDeviceId(appKey, version, listener);
		}
	}
	
	/**
	 * 反注册设备号
	 */
	public synchronized void unregisterDeviceId(){
		// Both stored ids are unregistered because either system may be active; getContent returns
		// null for an id that was never saved.
		drptAPI.unregisterDeviceId(getContent(context, CHANNEL_ID));
		drptAPI.unregisterDeviceId(getContent(context, DRPS_DEVICE_TOKEN));
		drpsAPI.disconnectSocket();
	}	
	
	/**
	 * 反注册设备号
	 * @param pushSystemType 
	 * 0: 服务器推送
	 * 1: yun推送
	 * @throws Exception 
	 */
	public synchronized void unregisterDeviceId(int pushSystemType) throws Exception{
		// Unlike the no-argument form, this targets only one system, and any value other than 0 or
		// 1 throws.
		if(pushSystemType == SERVER_PUSH){
			drptAPI.unregisterDeviceId(getContent(context, DRPS_DEVICE_TOKEN));
			drpsAPI.disconnectSocket();
		}else if(pushSystemType == YUN_PUSH){
			drptAPI.unregisterDeviceId(getContent(context, CHANNEL_ID));
		}else{
			throw new Exception("wrong pushSystemType");
		}
	}	
	
	/**
	 * 获取设备注册状态
	 * @param listener
	 */
	public synchronized void getRegisterStatus(MessagePushListener listener){
		drptAPI.getRegisterStatus(listener);
	}

	
	/**
	 * 注册用户Id
	 * @param appKey
	 * @param version
	 * @param userId
	 * @param sessionId
	 * 用户登陆返回的session信息
	 * @param listener
	 */
	public synchronized void registerUserId(String appKey, String version, long userId,String sessionId, MessagePushListener listener){
		this.appKey = appKey;
		drpsAPI.setAppKey(appKey);
		drpsAPI.setVersion(version);
		drpsAPI.setUserId(userId);
		drptAPI.setRegisterUserIdParam(appKey, version, userId, sessionId, listener);
		drptAPI.setDrptRegisterOperation(DRPTAPI.OPERATION_REGISTER_USER_ID);
		if(pushSystemType == SERVER_PUSH){
			if(drpsAPI.getDRPSSuccess()){
				drptAPI.registerUserId(appKey, version,userId, sessionId, listener);
			}else{
				drpsAPI.connectAndRegDrps();
			}	
		}else if(pushSystemType == YUN_PUSH){
			drptAPI.registerUserId(appKey, version, userId, sessionId,listener);
		}
	}
	
	/**
	 * 反注册userId
	 */
	public synchronized void unregisterUserId(){
		// Unlike unregisterDeviceId, this leaves the DRPS socket connected.
		drptAPI.unregisterUserId(getContent(context, CHANNEL_ID));
		drptAPI.unregisterUserId(getContent(context, DRPS_DEVICE_TOKEN));
	}
	
	/**
	 * 反注册userId
	 * @param pushSystemType 
	 * 0: 服务器推送
	 * 1: yun推送
	 * @throws Exception 
	 */
	public synchronized void unregisterUserId(int pushSystemType) throws Exception{
		if(pushSystemType == SERVER_PUSH){
			drptAPI.unregisterUserId(getContent(context, DRPS_DEVICE_TOKEN));
		}else if(pushSystemType == YUN_PUSH){
			drptAPI.unregisterUserId(getContent(context, CHANNEL_ID));
		}else{
			throw new Exception("wrong pushSystemType");
		}
	}

	/**
	 * 注册推送回调函数
	 * @param messageCallBack
	 */
	public synchronized void setMessageCallback(PushServiceCallBack<String>messageCallBack){
		drpsAPI.setMessageCallback(messageCallBack);
	}

	
	/**
	 * 设置是否是测试服
	 * @param isUseTestServer true 为测试服；false为线上服
	 */
	public synchronized void setUseTestServer(boolean isUseTestServer){
		// A manifest base URL takes precedence over the test flag for logging, but the flag is
		// still forwarded to both helpers.
		if(eyeUrlHead != null)
			logUrl = eyeUrlHead + LOG_URL;
		else if(isUseTestServer)
			logUrl = EYE_TEST_URL_HEAD + LOG_URL;
		else
			logUrl = EYE_ONLINE_URL_HEAD + LOG_URL;
		drpsAPI.setUseTestServer(isUseTestServer);
		drptAPI.setUseTestServer(isUseTestServer);
	}
	
	public synchronized void getStartPushSystem(String appKey, MessagePushListener listener){
		// Stores appKey so later sendLog calls can report it as the product.
		this.appKey = appKey;
		drptAPI.getStartPushSystem(appKey, listener);
	}
	
	public int getPushSystemType(){
		return pushSystemType;
	}
	
	/**
	 * Switches to YUN_PUSH in memory only; unlike setPushSystemType, it does not persist the type,
	 * so the next init restores whatever was saved before.
	 */
	public void setChannelId(String channelId){
		pushSystemType = YUN_PUSH;
		PushAPICenter.saveContent(context, PushAPICenter.CHANNEL_ID, channelId);
		checkDeviceToken(context,channelId);
	}
	
	/**
	 * Refreshes the device token record from the id stored for the chosen system, then persists
	 * the type so init can restore it.
	 */
	public synchronized void setPushSystemType(int pushSystemType){
		this.pushSystemType = pushSystemType;
		if(pushSystemType == SERVER_PUSH && !TextUtils.isEmpty(getContent(context, DRPS_DEVICE_TOKEN))){
			checkDeviceToken(context, getContent(context, DRPS_DEVICE_TOKEN));
		}else if(pushSystemType == YUN_PUSH && !TextUtils.isEmpty(getContent(context, CHANNEL_ID))){
			checkDeviceToken(context, getContent(context, CHANNEL_ID));
		}
		saveContent(context, PUSH_SYSTEM_TYPE, String.valueOf(pushSystemType));
	}
	
	/**
	 * 发送LOG 请在子线程使用
	 * @param logContent 日志内容
	 * @param msgId  msgid
	 */
	public void sendLog(String type, String logContent,long msgId) {
		// Every exception is swallowed. The HTTP call runs on the caller's thread, which is why
		// the doc asks for a worker thread.
		try{
			LogParam lp = new LogParam();
			lp.platform = "Android";
			try{
				lp.hardware = getContent(context,NEW_DEVICE_TOKEN);
				lp.network =  getNetworkType(context);
			}catch(Exception e){
				lp.hardware = "Exception";
				lp.network = "Exception";
			}
			lp.phone = android.os.Build.MODEL;
			// Remains null until a register call or getStartPushSystem has set appKey.
			lp.product = appKey;
			lp.pversion = String.valueOf(android.os.Build.VERSION.SDK_INT);
			lp.type = type;
			lp.version = getAppVersion(context);
			JSONObject jsonContent  = new JSONObject();
			// If building the JSON fails, the raw log text is sent as the content instead.
			try{
				jsonContent.put("msgid", msgId);
				jsonContent.put("foreground", isAppOnForeground(context));
				jsonContent.put("log", logContent);
				lp.content = jsonContent.toString();
			}catch(Exception e){
				lp.content = logContent;
			}
			byte[] sendContent = Utils.addBody(Utils.objectToJsonString(lp));
			ConnectionResponse connectionResponse =  HttpCore.getInstace().httpRequest(6, null,
					logUrl, sendContent, false, headParameter);
		    // Only the response code is logged; the result is not returned to the caller.
		    LogUtil.D(TAG, "responseCode: "+(null != connectionResponse?connectionResponse.getResponseCode()+"":"null"));
		}catch(Exception e){
		}	
	}

	/**
	 * Only a process whose name equals the package name counts, so secondary processes are
	 * ignored. It returns false for a null context or a null process list.
	 */
	public static boolean isAppOnForeground(Context context) {
	    boolean isOnForeground = false;   
	    if(null != context){
	        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);    
	        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	        if (appProcesses == null) {
	            return isOnForeground;
	        }

	        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
	            if (appProcess.processName.equals(context.getApplicationContext().getPackageName())) {  
	                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {  
	                    isOnForeground = true;  
	                    break;  
	                }  
	            }  
	        } 
	    }   
	    return isOnForeground;  
	}  
	
	/**
	 * 获取应用的当前版本
	 * @param context
	 */
	public static String getAppVersion(Context context) {
        // Returns an empty string for a null context, a missing or empty versionName, or a failed
        // package lookup.
        if(null==context){
            return "";
        }
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            if(null!=version && version.length() > 0) {
                return version;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
	
	/**
	 * A connected Wi-Fi network wins: with Wi-Fi and mobile both connected the result is "wifi". A
	 * connected mobile network is reported as "3G" whatever its generation.
	 */
	public static String getNetworkType(Context context){
		if(null == context){
			return "";
		}
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
			// Compares the enum constant's name as a string rather than comparing the enum value.
			if (wifiState != null && wifiState.name().equals("CONNECTED")) {
				return "wifi";
			}
			if(conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null){
				NetworkInfo.State mobState = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if(mobState!=null){
					if (mobState.name().equals("CONNECTED")) {
						return "3G";
					}
					// Reached only when a mobile interface exists but is not connected; only the
					// GPRS, EDGE and CDMA subtypes get a label.
					NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
					if (activeNetInfo != null) {
						if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							switch (activeNetInfo.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_GPRS:
								return "联通2G";
							case TelephonyManager.NETWORK_TYPE_EDGE:
								return "移动2G";
							case TelephonyManager.NETWORK_TYPE_CDMA:
								return "电信2G";
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also returned after any exception and when no mobile interface exists.
		return "未知";
	}
	
	/**
	 * 读取manifest meta-data的值（转为字符串），没有时返回null
	 */
	public static String getMetaValue(Context context, String key) {
		// String.valueOf turns non-string metadata such as an integer into its text form.
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
				return String.valueOf(appInfo.metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 加密保存内容
	 * @param encrypt 关键字
	 * @param content 保存的内容
	 */
	public static void saveContent(Context context,String encrypt,
			String content) {
        // With a null context nothing is saved. The preferences file name is MD5 of the key, and
        // the entry key, which is also the AES key, is MD5 of that name.
        if (context != null) {
        	LogUtil.E(TAG, "save Content："+encrypt+content);
        	String name = MD5Util.getMD5(encrypt);
        	SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			encrypt = MD5Util.getMD5(name);
			try {
				LogUtil.D(TAG, "save content encrypt："+content);
				// If encryption throws, the exception is only printed and the unencrypted content
				// is written instead.
				content = AESUtil.encrypt(encrypt, content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			edit.putString(encrypt, content);
			// commit writes synchronously, so a getContent right after this call sees the value.
			edit.commit();
		}
	}
	/**
	 * 取出被saveContent保存的内容
	 * @param context 应用上下文
	 * @param encrypt 关键字
	 * @return 内容
	 */
	public static String getContent(Context context, String encrypt) {
		// Returns "" for a null context, but null when nothing is stored or decryption fails;
		// callers use TextUtils.isEmpty, which handles both.
		if (context == null)
			return "";
		String name = MD5Util.getMD5(encrypt);
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		encrypt = MD5Util.getMD5(name);
		String content = null;
		String aesContent = sp.getString(encrypt, "");
		if (!("".equals(aesContent)) && aesContent != null) {
			try {
				content = AESUtil.decrypt(encrypt, aesContent);
			} catch (Exception e) {
				LogUtil.E(TAG, "get deviceToken error="+e);
				e.printStackTrace();
			}
		}
		LogUtil.D(TAG, "get content="+content);
		return content;
	}

	/**
	 * 判断用户的deviceToken是否发生改变，如果发生变化保存新的deviceToken
	 * 同时，将原来的deviceToken设为oldDeviceToken
	 * @param context
	 * @param deviceToken
	 */
    public static void checkDeviceToken(Context context,String deviceToken){
    	//如果设备Id为空则不记录
    	if(TextUtils.isEmpty(deviceToken)){
    		// Empty or null tokens are ignored, so an earlier token is never cleared here.
    		return;
    	}
    	String myDeviceToken = getContent(context, NEW_DEVICE_TOKEN);
    	LogUtil.D(TAG, "checkDeviceToken===newDeviceToken: "+myDeviceToken+ "input deviceToken"+deviceToken);
    	// With stored "A" and input "B", old becomes A and new becomes B. Input "A" again writes
    	// nothing. On the first call both entries get the input.
    	if(TextUtils.isEmpty(myDeviceToken)){
			//当之前不存在设备号，需要新增设备号和旧设备号，让两者都相同
    		saveContent(context, NEW_DEVICE_TOKEN, deviceToken);
    		saveContent(context, OLD_DEVICE_TOKEN, deviceToken);
		}else{
			//判断设备号是否发生改变
			if(!deviceToken.equals(myDeviceToken)){
				saveContent(context, OLD_DEVICE_TOKEN, myDeviceToken);
				saveContent(context, NEW_DEVICE_TOKEN, deviceToken);
			}
		}
    }
	
	/**
	 * Lazily creates the helper with the current context and executor; both are null if init has
	 * not run.
	 */
	public DRPTAPI getDRPTAPI(){
		if(null == drptAPI){
			drptAPI = new DRPTAPI(context, singleThreadExecutor);
		}
		return drptAPI;
	}
	
	/**
	 * Same lazy creation as getDRPTAPI, sharing the one executor so DRPS and DRPT work stays on
	 * the same single thread.
	 */
	public DRPSAPI getDRPSAPI(){
		if(null == drpsAPI){
			drpsAPI = new DRPSAPI(this.context, singleThreadExecutor);
		}
		return drpsAPI;
	}
}
