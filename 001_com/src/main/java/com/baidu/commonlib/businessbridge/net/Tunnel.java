/*
 * Keeps one process-wide Netty client connection to the server named by DebugSetConfig and moves
 * the app status through connecting, retry, offline and not-connected. open() checks the network
 * and calls tsOpen(), which connects asynchronously and attaches a ConnectListener. On success the
 * listener records the channel. On failure it schedules a RetryTask that sleeps and then calls
 * reOpen(), which closes, waits one second and opens again. send() and sendKeepAlive() write only
 * over a completed, connected channel, and a failed heartbeat with the network up triggers
 * reOpen().
 */
package com.baidu.commonlib.businessbridge.net;

import android.os.AsyncTask;
import android.os.Looper;

import com.baidu.commonlib.businessbridge.controller.INetManager;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.commonlib.businessbridge.utils.DebugSetConfig;
import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class Tunnel {
	private static final String TAG = "Tunnel";
	private static volatile Tunnel instance = null;
	private Channel channel;
	private ChannelFuture future;
	private ClientBootstrap bootstrap;
	
	private int retryTimes = 0;
	// 随机的重试基础间隔（1~10秒）
	private long x = Math.abs((new Random()).nextLong() % 10) + 1;
	
	/**
	 * Set while a retry is pending. RetryTask reconnects only if this is still true when its sleep
	 * ends, so resetRetry() or a successful connect cancels a queued retry.
	 */
	private boolean inRetry = false;
	
	public boolean isConnected = false;
	
	private INetManager iNetManager = null;
	private Tunnel(){
	}
	
	public static Tunnel getInstance(){
		// Double-checked locking; the volatile field makes the fully built instance visible to
		// threads that skip the lock.
		if(instance == null){
			synchronized (Tunnel.class) {
            	if (null == instance) {
            		instance = new Tunnel();
            	}
            }
		}
		return instance;
	}
		
	/**释放资源*/
	public void close(String info, boolean status){
		LogUtil.printLogToFile("Tunnel close!" + "[" + info + "]");
		//关闭网络
		if(future != null){
			future.getChannel().close();
			future = null;
			channel = null;
		}else{
			LogUtil.D(TAG, "Tunnel close! session == null");
		}
		isConnected = false;
		
		// Passing false, as reOpen does, leaves the status unchanged so a reconnect is not
		// reported as offline.
		if(status){
			DataManager.getInstance().setAppStatus(AppStatus.OFFLINE);
		}
	}
	
	/** 打开网络*/
	public synchronized void open(){
		if(!NetworkUtil.isConnected()){
			LogUtil.E(TAG, "无网络！忽略建立链接！");
			return;
		}
		DataManager.getInstance().setAppStatus(AppStatus.CONNECTING);
		
		tsOpen();
	}
	
	/** 重新打开网络*/
	public synchronized void reOpen(String info){
		LogUtil.printLogToFile("tunnel reOpen!" + "[" + info + "]");
		
		close("reOpen:" + info, false);
		System.gc();
		try {
			Thread.sleep(1*1000);
		} catch (InterruptedException e) {
			LogUtil.E(TAG, "", e);
		}
		open();
	}
	
	public void resetRetry(){
		retryTimes = 0;
		inRetry = false;
	}
	
	/**
	 * 发送数据
	 */
	public void send(Packet packet){
		// Reading the fields once into locals keeps a concurrent close(), which nulls them, from
		// breaking the write between the check and the use.
		ChannelFuture f = future;
		Channel c = channel;
		if(f != null && f.isSuccess() && c != null && c.isConnected()){
			c.write(packet);
		}
	}

	/**
	 * 心跳
	 */
	public void sendKeepAlive(){
		ChannelFuture f = future;
		Channel c = channel;
		if(f != null && f.isSuccess() 
				&& c != null && c.isConnected()){
			c.write(Packet.keepAlive);
			LogUtil.printLogToFile("send keep alive!");
		}else{
			LogUtil.D(TAG, "发送心跳时 链接已经断掉！");
			
			//先判断是否有网
			if (NetworkUtil.isNetWorkOk()) {
				//有网，重连
				LogUtil.D(TAG, "有网络，重连！");
				reOpen("发送心跳时 链接已经断掉=有网络，重连");
			}else{
				//无网络，忽略
				LogUtil.D(TAG, "无网络，忽略！");
			}
		}
	}
	
	/**
	 * 连接事件监听器
	 */
	public final class ConnectListener implements ChannelFutureListener{

		private ConnectListener(){
		}

		@Override
		public void operationComplete(ChannelFuture future) {
			if(future.isSuccess()){
				inRetry = false;
				
				// The channel is only assigned when empty; close() nulls it, so the first
				// connection completed after a close is picked up.
				if(Tunnel.this.channel == null){
					channel = future.getChannel();
					isConnected = true;
				}
				retryTimes = 0;
				LogUtil.printLogToFile("tunnel conect complete!");
			}else{
				if(Looper.myLooper() == null){
		            Looper.prepare();
		        }
				RetryTask task = new RetryTask();
				long delay = x;
				// With no network the failure schedules nothing and inRetry is left as it was.
				if(NetworkUtil.isConnected()){
					inRetry = true;
					DataManager.getInstance().setAppStatus(AppStatus.RETRY);
					// Example with x = 3: the first failure waits 3 s. retryTimes 3 waits 3 + 30 =
					// 33 s. retryTimes 8 to 10 wait 600 s. At 11 the retries stop with
					// NOT_CONNECTION and the count restarts at 0.
					if(retryTimes == 0){
						delay = x * 1000;
						retryTimes++;
					}else if(retryTimes <= 7){
						delay = x * 1000 + retryTimes*10 * 1000;
						retryTimes++;
					}else if(retryTimes > 7 && retryTimes <= 10){
						delay = 1*60*10 * 1000;
						retryTimes++;
					}else if(retryTimes >= 11){
						if(iNetManager != null){
							iNetManager.close("retryTimes >= 11");
						}
						
						DataManager.getInstance().setAppStatus(AppStatus.NOT_CONNECTION);
						retryTimes = 0;
						return;
					}
					
					// retryTimes has already been incremented, so the number logged is its value
					// before this attempt.
					LogUtil.printLogToFile(" 重试： "
							+ "第[" + (retryTimes-1) + "次]间隔[" + (delay/1000) + "]秒");
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, delay);
				}
			}
		}
	}

	/**
	 * 重试异步任务
	 */
	public class RetryTask extends AsyncTask<Long, Integer, String>{
		@Override
		public String doInBackground(Long... params) {
			try {
				Thread.sleep(params[0]);
			} catch (InterruptedException e) {
				LogUtil.E(TAG, "", e);
			}
			if(inRetry){
				reOpen("重试");
			}
			return null;
		}
	}
	
	public void tsOpen(){
		LogUtil.printLogToFile("Tunnel open!<" + (bootstrap != null ? bootstrap.toString() : "null") +">");
		if(bootstrap == null){
			// Configure the client.
	        bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
	        		Executors.newCachedThreadPool(),
	                Executors.newCachedThreadPool()));

	        // configure the client
	        bootstrap.setOption("connectTimeoutMillis", 600000);
	        bootstrap.setOption("keepAlive", true);
		}
        
        try {
        	InetAddress netKey =InetAddress.getByName(DebugSetConfig.getInstance()
        			.GetServerAddress());
        	// Make a new connection.
        	future = bootstrap.connect(new InetSocketAddress(netKey, DebugSetConfig.getInstance()
        			.GetServerPort()));
            future.addListener(new ConnectListener());
        } catch (Exception e) {
        	LogUtil.printLogToFile("Tunnel connect error:" + e.getMessage());
        }
	}
	
	/**
	 * 服务器是否活动
	 */
	public boolean isConnected(){
		boolean returnValue = false;
		
		// Reports whether the last connect attempt succeeded without checking the channel itself,
		// unlike the public isConnected field, which the listener sets and close() clears.
		if(future != null && future.isSuccess()){
			returnValue = true;
		}
		return returnValue;
	}
}
