/*
 * A sticky Android service whose job is to receive Blink client events and pass a few of them on.
 * Each start command registers callbackHandler with the BlkUIEvent singleton, and onDestroy
 * unregisters that same instance. The handler logs every message by its what code. For a few codes
 * it also sends a local broadcast through DataManager. The broadcast's action is ACTION_RECV_MSG
 * with the numeric code appended, and its extras are keyed by KEY_MSG, KEY_MSG_ID or
 * KEY_LOGIN_RESULT.
 */
package com.baidu.commonlib.blink.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.blink.BlinkControler;
import com.baidu.blink.entity.BlkErrorResponse;
import com.baidu.blink.entity.BlkFriendResponse;
import com.baidu.blink.entity.BlkLoginResult;
import com.baidu.blink.entity.BlkNtfMessage;
import com.baidu.blink.entity.BlkOfflineSidResponse;
import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.blink.msg.response.MessageRequestResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.ServiceUtils;

import java.util.List;

public class BlinkCallBackService extends Service {
	private static final String TAG = BlinkCallBackService.class.getSimpleName();
    /**
     * Only a prefix: every broadcast appends msg.what, so code 20481 yields the action
     * "com.baidu.blink.action.RECEIVE_MSG20481", and receivers must filter on that full string.
     */
    public static final String ACTION_RECV_MSG = "com.baidu.blink.action.RECEIVE_MSG";
    public static final String KEY_LOGIN_RESULT = "LOGIN_RESULT";
    public static final String KEY_KICKOUT = "KICKOUT";
    public static final String KEY_MSG = "MSG";
    public static final String KEY_MSG_ID = "MSG_ID";
	public static final int SERVE_TPYE = 5;
	/** 保留字段 */
	public static final String RESERVE = "{\"system\":\"android\", \"sysVer\":\"" + Build.VERSION.RELEASE + "\", \"ability\":8 }";
   
	
	/**
	 * A null context makes this a silent no-op; from is used only in the debug log.
	 */
	public static void startService(Context context,String from) {
		if (context == null){
			return;
		}
		LogUtil.D(TAG,"start Client Service from :"+from);
		ServiceUtils.startServiceCompat(context, BlinkCallBackService.class);
	}
	/**
	 * Delegates to Utils, matching on the fully qualified class name.
	 */
	public static boolean isRunning(){
		return Utils.isServiceRunning(BlinkCallBackService.class.getName());
	}

    @Override
    public void onCreate() {
        super.onCreate();
        // Called here and again in every onStartCommand, so each start path goes through
        // ServiceUtils.startForegroundForO.
        ServiceUtils.startForegroundForO(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        onHandleCommand(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceUtils.startForegroundForO(this);
        onHandleCommand(intent);
        // START_STICKY lets the system restart the service with a null intent; that is harmless
        // because onHandleCommand ignores its argument.
        return START_STICKY;
    }

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    
	/**
	 * The intent is not read; every start command simply re-registers the handler.
	 */
	private void onHandleCommand(Intent intent){
		bindSelf();
    }
    
    private void bindSelf() {
	    // Passes the application context rather than the service itself.
	    BlkUIEvent.getInstance().register(getApplicationContext(), callbackHandler);
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
    	return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters the exact handler instance that was registered, so the field must not be
        // reassigned.
        BlkUIEvent.getInstance().unregister(callbackHandler);
        super.onDestroy();
    }

    
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the service, the main thread for services. All cases below run there.
     */
    public Handler callbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
    		super.handleMessage(msg);
			// Logged before the null check, with -1 standing in for a missing message.
			LogUtil.D(TAG, "handleMessage: what=" + (msg != null ? msg.what : -1));
    		if (msg == null) {
    			return;
    		}
    		switch (msg.what) {
    		case 16388:
    			printLog("NORMAL 访客状态发生改变");
    			break;
    		case 20481:
    		{
    			// msg.obj may be null; the broadcast is still sent, carrying a null KEY_MSG extra.
    			BlkNtfMessage ntfmMsg = (BlkNtfMessage)msg.obj;
    			if (ntfmMsg != null) {
    				printLog("收到消息:" + ntfmMsg.toString());
    			}
    			Intent intent = new Intent();   
                intent.setAction(ACTION_RECV_MSG + msg.what); 
                intent.putExtra(KEY_MSG, ntfmMsg);
                DataManager.sendLocalBroadcast(intent);
    		}
    			break;
    		case 20737:
    		{
    			MessageRequestResponse msgResponse = (MessageRequestResponse) msg.obj;
    			// Unlike the failure case 20738, a null response here returns without
    			// broadcasting.
    			if (msgResponse == null) {
    				return;
    			}
    			Long msgId = msgResponse.getMsgId();
    			printLog("消息发送成功  msgId:" + msgId);
    			Intent intent = new Intent();   
                intent.setAction(ACTION_RECV_MSG + msg.what); 
                intent.putExtra(KEY_MSG_ID, msgId);
                DataManager.sendLocalBroadcast(intent);
    		}
    			break;
    		case 20738:
    		{
    			BlkErrorResponse errorResponse = (BlkErrorResponse) msg.obj;
    			printLog("消息发送失败:" + errorResponse);
    			Intent intent = new Intent();   
                intent.setAction(ACTION_RECV_MSG + msg.what); 
                // The failure broadcast is always sent; KEY_MSG_ID is added only when an error
                // object is present.
                if (errorResponse != null) {
                	intent.putExtra(KEY_MSG_ID, errorResponse.getMessageId());
                }
                DataManager.sendLocalBroadcast(intent);
    			
    		}
    			break;
    		case 20742:
    			printLog("改变状态成功：" + (Long)msg.obj);
    			break;
    		case 20743:
    		{
    			printLog("改变状态失败");
    			printError(msg.obj);
    			break;
    		}
    		// The login-failure branch broadcasts KEY_LOGIN_RESULT false first. After that it logs
    		// out of BlinkControler, unless the named chat activity is on top.
    		case -16777214:
    		{
    			printLog("登陆失败");
    			printError(msg.obj);
    			Intent intent = new Intent();   
                intent.setAction(ACTION_RECV_MSG + msg.what); 
                intent.putExtra(KEY_LOGIN_RESULT, false);
                DataManager.sendLocalBroadcast(intent);
                // The check compares the top activity against this fully qualified class name, so
                // renaming that activity changes this behaviour.
                if (!DataManager.isTopActivy("com.baidu.zenvedor.activity.ZenvedorChatActivity")) {
                	LogUtil.D("登录失败--关闭 socket", "关闭 socket");
            		BlinkControler.getInstance().logout();
                }
    		}
    			break;
    		// The login success broadcast is sent even when the result object is null; only the
    		// nickname log depends on it.
    		case -16777215:
    		{
    			BlkLoginResult result = (BlkLoginResult) msg.obj;
    			if(result!=null){
    				printLog(result.getNickName()+" 登陆成功");
    			}
    			Intent intent = new Intent();   
                intent.setAction(ACTION_RECV_MSG + msg.what); 
                intent.putExtra(KEY_LOGIN_RESULT, true);
                DataManager.sendLocalBroadcast(intent);
    		}
    			break;
    		case 1309:
    			printLog("获取到好友状态列表");
    			break;
    		case 1310:
    			printLog("获取用户状态列表失败");
    			printError(msg.obj);
    			break;
    		case 20747:
    		{
    			BlkFriendResponse res = (BlkFriendResponse) msg.obj;
    			printLog("获取到好友列表："+(res == null?"null":res));
    		}
    			break;
    		case 20748:
    			printLog("获取用户列表失败");
    			printError(msg.obj);
    			break;
    		case 20746:
    			printLog("NTF_SESS_STATE_CHANGE");
    			// Session-state codes are logged and then handed to onReceiveSessionStatusResponse
    			// along with the whole message.
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21794:
    			printLog("发送旁听多人会话命令失败");
    			printError(msg.obj);
    			break;
    		case 21795:
    			printLog("发送退出多人会话命令失败");
    			printError(msg.obj);
    			break;
    		case 348992:
    			printLog("SPEAK_MULTI_TALK_SUCCESS");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21800:
    			printLog("FRW_REPLY_JOIN");
    			break;
    		case 21797:
    			printLog("发送加入多人会话命令失败");
    			printError(msg.obj);
    			break;
    		case 21798:
    			printLog("SEND_JOIN_FAIL");
    			printError(msg.obj);
    			break;
    		case 21812:
    			printLog("SEND_REPLY_JOIN_SUCCESS");
    			break;
    		case 21799:
    			printLog("SEND_REPLY_JOIN_FAIL");
    			break;
    		case 21813:
    			printLog("FRW_JOIN");
    			break;
    		case 21815:
    			printLog("MONTIOR_MULTI_TALK_SUCCESS");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21816:
    			printLog("EXIT_MULTI_TALK_SUCCESS");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21796:
    			printLog("在多人会话中获取发言的命令失败");
    			printError(msg.obj);
    			break;
    		case 21826:
    			printLog("FRW_EXIT_MULTI_TALK");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21825:
    			printLog("FRW_MONTIOR_MULTI_TALK");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21828:
    			printLog("FRW_SPEAK_MULTI_TALK");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21829:
    			printLog("NTF 访客状态发生改变");
    			break;
    		case 21817:
    			printLog("CHANGE_SESS_RIGHT_SUCCESS");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21827:
    			printLog("FRW_CHANGE_SESS_RIGHT");
    			onReceiveSessionStatusResponse(msg);
    			break;
    		case 21808:
    			printLog("客服主动发起邀请,客服状态发生改变");
    			break;
    		case 21801:
    			printLog("访客主动发起邀请, 访客状态发生改变");
    			break;
    		case 21765:
    			printLog("发送邀请成功，msgId:" + msg.obj);
    			break;
    		case 21766:
    			printLog("发送邀请失败");
    			printError(msg.obj);
    			break;
    		case 16391:
    			printLog("客服状态发生改变");
    			break;
    		case 21776:
    			printLog("结束会话失败");
    			printError(msg.obj);
    			break;	
    		case 21780:
    			printLog("发送自动接排队 失败");
    			printError(msg.obj);
    			break;
    		case 21764:
    			printLog("获取到离线消息失败");
    			printError(msg.obj);
    			break;
    		case 21809:
            	// This case has no braces, so offlineSidRes is scoped to the whole switch block;
            	// any new local with that name elsewhere in the switch would clash.
            	BlkOfflineSidResponse offlineSidRes = (BlkOfflineSidResponse) msg.obj;
    			if(offlineSidRes!=null){
    				printLog("根据会话ID获取到离线消息： "+offlineSidRes.toString());
    			}
    			break;	
    		case 21810:
    			printLog("根据会话ID获取到离线消息");
    			printError(msg.obj);
    			break;
    		case 21763:
                // An unchecked cast; when the list is null the count is skipped, but the next log
                // still prints "null".
                List<BlkNtfMessage> listMsg = (List<BlkNtfMessage>) msg.obj;
    			if(listMsg!=null){
    				printLog("获取到离线消息数： "+listMsg.size());
    			}
    			printLog("获取到离线消息列表： "+listMsg);
    			break;	
            case 21761:
            	printLog("获取到离线消息的好友信息");
            	break;
            case 1312:
    			printLog("收到业务端透传消息  webmsg:"+(String) msg.obj);
            	break;
            case 21768:
    			printLog("发送webMessage 失败");
    			printError(msg.obj);
            	break;
            case 21767:
    			printLog("发送业务端透传消息成功webMessage  msgId："+(Long) msg.obj);
            	break;
            case 21762:
    			printLog("获取到离线消息发送用户失败");
    			printError(msg.obj);
            	break;
            case 21811:
    			printLog("发起咨询转移成功");
            	break;
            case 21781:
    			printLog("抢占会话成功："+(Long) msg.obj);
            	break;
            case 21782:
    			printLog("抢占会话失败");
    			printError(msg.obj);
            	break;
            case 21783:
    			printLog("转移会话成功："+(Long) msg.obj);
            	break;
            case 21784:
    			printLog("转移会话失败");
    			printError(msg.obj);
            	break;
            case 21769:
    			printLog("结束会话成功："+(Long) msg.obj);
            	break;
			case -16777203:
				printLog("RETRY_TIME_OVER");
				break;
			case -16777208:
			{
				// BlkUIEvent is notified with code 16389 before the broadcast, which carries no
				// extras, only the action.
				BlkUIEvent.getInstance().notifications(16389);
                printLog("被踢掉");
                Intent intent = new Intent();
                intent.setAction(ACTION_RECV_MSG + msg.what);
                DataManager.sendLocalBroadcast(intent);
			}
				break;
			// Codes with no matching case fall through the switch, and only the debug log above
			// records them.
			case -16777205:
				printLog("NETWORK_EXCEPTION");
				break;
    		}
    	}
    };
    
    /**
     * Only BlkErrorResponse objects are logged; any other type, including null, is ignored.
     */
    protected void printError(Object obj) {
    	if (obj instanceof BlkErrorResponse) {
    		printLog(((BlkErrorResponse) obj).toString());
    	}
    }
    /**
     * Static so it can be called from the handler. Null or empty strings are dropped before
     * logging.
     */
    private static void printLog(String log) {
    	if (!TextUtils.isEmpty(log)) {
			LogUtil.D(TAG, log);
		}
    }

    private void onReceiveSessionStatusResponse(Message msg) {
    	
    }
}
