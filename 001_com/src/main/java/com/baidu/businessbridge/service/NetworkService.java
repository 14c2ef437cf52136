/*
 * Starts, restarts and stops the network tunnel through intents sent to this Android service. The
 * static helpers update the login, handshake and app-status flags, then send an intent back to
 * this service with startService. onStartCommand passes each intent to a single worker thread,
 * where onHandleIntent chooses by action. A start opens the tunnel, or runs the handshake if the
 * tunnel is already connected. A restart reopens the tunnel, and any other action closes the net
 * manager and stops the service. Start and restart are ignored when there is no data network. The
 * Invoke methods forward straight to the Tunnel or PacketFactory singletons.
 */
package com.baidu.businessbridge.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.baidu.businessbridge.controller.INetManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.businessbridge.net.Handshake;
import com.baidu.businessbridge.net.Tunnel;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketFactory;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

/**
 * 
 * 此类描述的是：网络服务，外部与IM的交互通过本类进行
 *
 */
public class NetworkService extends Service {
    
    private static final String TAG = "NetworkService";
	private INetManager iNetManager = NetManager.getInstance();
    
    private static final String ACTION_STOP_NET_SERVICE = "com.baidu.bridge.intent.STOP_NET_SERVICE";
    private static final String ACTION_RESTART_NET_SERVICE = "com.baidu.bridge.intent.RESTART_NET_SERVICE";
    public static final String ACTION_START_NET_SERVICE = "com.baidu.bridge.intent.START_NET_SERVICE";

    /**
     * Static, so every instance of the service shares one queue, and commands never overlap even
     * if the service is recreated.
     */
    private static final ExecutorService COMMAND_EXECUTOR = Executors.newSingleThreadExecutor();

    public NetworkService() {
    }

    /**
     * 启动网络连接的方法.
     * 
     * @param from 来源
     */
    public static void startNetworkService(String from) {
    	LogUtil.printLogToFile("start Network Service from :" + from);
    	Intent intent = new Intent();
		// Sends the restart action rather than the start action, so onHandleIntent takes the
		// reOpen branch.
		intent.setAction(ACTION_RESTART_NET_SERVICE);
		intent.setClass(UmbrellaApplication.context, NetworkService.class);
		UmbrellaApplication.context.startService(intent);
    }

    /**
     * 停止网络连接.
     * 
     * @param from  来源
     */
    public static void stopNetworkService(String from) {
    	LogUtil.printLogToFile("stop Network Service from :" + from);
    	// The flags are cleared here on the caller's thread, so the app reads as offline before
    	// the worker thread has closed anything.
    	GlobalVariable.isLoginSuccess = false;
    	Handshake.isHandshakeOK = false;
    	UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.OFFLINE;
    	Intent intent = new Intent();
		intent.setAction(ACTION_STOP_NET_SERVICE);
		intent.setClass(UmbrellaApplication.context, NetworkService.class);
		UmbrellaApplication.context.startService(intent);
    }
    
    /**
     * 重启
     * 
     * @param from 来源
     */
    public static void restartNetworkService(String from) {	
    	LogUtil.printLogToFile("restart Network Service from :" + from);
    	Context context = UmbrellaApplication.getInstance();
    	String userName = Utils.getUserName(context);
		// The switch is stored per user, for example user u1 gives the key
		// "u1-communicate_online". A missing value counts as switched on.
		String key = userName + "-communicate_online";
		boolean businessOnlineSwitch = Utils.getBooleanSharedPreferencesValue(context, key, true);
		//查询当前账户的业务桥开关是否打开
		if (!businessOnlineSwitch) {
			LogUtil.I(TAG, "business switch is closed");
		} else {
			// Reached only when the switch is on. Handshake state is reset and the status set to
			// CONNECTING before the service is asked to reconnect.
			Handshake.isHandshakeOK = false;
			UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.CONNECTING;
			startNetworkService("restart Network Service");
		}
    }
    
	public static boolean isRunning() {
        // Checks whether the service is running by its class name through Utils, not through any
        // state kept in this class.
        return Utils.isServiceRunning(NetworkService.class.getName());
    }

	/* (non-Javadoc)
	 * startService()的时候调用此方法
	 */
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
	    onHandleCommand(intent);
	    // START_STICKY lets the system recreate the service after it is killed, possibly with a
	    // null intent, and onHandleIntent treats that as a start.
	    return Service.START_STICKY;
	}
	
	/**
	 * 使用子线程处理服务
	 * 
	 * @param intent
	 */
	public void onHandleCommand(final Intent intent) {
	    // Commands run one at a time on a single worker thread, in the order they arrive.
	    Runnable r = new Runnable() {
        	@Override
            public void run() {
            	// Catches everything so that a failing command is logged instead of propagating
            	// out of the worker task.
            	try {
            		onHandleIntent(intent);
            	} catch (Throwable t) {
            		LogUtil.D(TAG, "onHandleCommand error", t);
            	}
            }
	    };
	    COMMAND_EXECUTOR.execute(r);
	}
	
	public void onHandleIntent(Intent intent) {
		// 没有intent时按启动处理
		if (intent == null || ACTION_START_NET_SERVICE.equals(intent.getAction())) {
			if (!NetworkUtil.isConnected()) {
				LogUtil.W(TAG, "no data network, ignore start service command");
			} else {
				// If the tunnel is already connected, only the handshake is repeated and no second
				// tunnel is opened.
				if (!Tunnel.getInstance().isConnected()) {
					Tunnel.getInstance().open();
					LogUtil.W(TAG, "***** Tunnel open****!");
				} else {
					Handshake.getInstance().startHandshake();
				}
				LogUtil.W(TAG, "Service start !");
			}
			
        } else if(intent != null && ACTION_RESTART_NET_SERVICE.equals(intent.getAction())){
        	if (!NetworkUtil.isConnected()) {
				LogUtil.W(TAG, "no data network, ignore start service command");
			} else {
				Tunnel.getInstance().reOpen("Get ACTION_RESTART_NET_SERVICE");	
				LogUtil.W(TAG, "Service restart !");
			}
        } else {
			// Reached for the stop action and also for any action that is not start or restart.
			iNetManager.close("Get ACTION_STOP_NET_SERVICE");
			// Stops the service after the net manager is closed, so the connection is torn down
			// before the service goes away.
			this.stopSelf();
			LogUtil.W(TAG, "Stop Service!");
        }
	}
	
	/**
	 * {@link Tunnel#tsOpen()}
	 */
	public void tsOpenInvoke() {
		Tunnel.getInstance().tsOpen();
	}
	
	/**
	 * {@link Tunnel#send(Packet)}
	 */
	public void sendInvoke() {
		Packet packet = new Packet();
		Tunnel.getInstance().send(packet);
	}
	
	/**
	 * {@link Tunnel#sendKeepAlive()}
	 */
	public void sendKeepAliveInvoke() {
		Tunnel.getInstance().sendKeepAlive();
	}
	
	/**
	 * {@link Tunnel#close(String, boolean)}
	 */
	public void closeInvoke() {
		Tunnel.getInstance().close("", true);
	}
	
	/**
	 * {@link Tunnel#isConnected()}
	 */
	public void isConnectedInvoke() {
		Tunnel.getInstance().isConnected();
	}
	
	/**
	 * {@link Tunnel#reOpen(String)}
	 */
	public void reOpenInvoke() {
		Tunnel.getInstance().reOpen("");
	}
	
	/**
	 * {@link Tunnel#resetRetry()}
	 */
	public void resetRetryInvoke() {
		Tunnel.getInstance().resetRetry();
	}
	
	/**
	 * {@link PacketFactory#create}
	 */
	public void packetCreateInvoke(PacketHead head) {
		PacketFactory.getInstance().create(head, null);
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; callers reach it only through
		// startService intents.
		return null;
	}

}
