/*
 * Holds the single client socket to the server, built on a Netty ClientBootstrap that uses
 * BridgeCodecFactory for its pipeline. open connects only when the device has network. On success,
 * ConnectListener stores the channel and starts the handshake; on failure, it schedules a
 * RetryTask with growing delays until the retries run out. send and sendKeepAlive write only when
 * the last connect future succeeded and the channel is connected. A failed keepalive calls reOpen,
 * which closes the socket, waits one second and opens again.
 */
package com.baidu.businessbridge.net;

import android.os.AsyncTask;
import android.os.Looper;

import com.baidu.businessbridge.controller.INetManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.utils.DebugSetConfig;
import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

/**
 * 用于连接Server
 */
public class Tunnel {

	private static final String TAG = "Tunnel";

	private static volatile Tunnel instance;

	private ClientBootstrap bootstrap;
	private Channel channel;
	private int retryTimes = 0;
	/**
	 * A random base delay of 1 to 10 seconds, fixed for this instance. The remainder of a random
	 * long by 10 lies in -9..9, its absolute value in 0..9, and adding one gives 1..10.
	 */
	private long baseRetrySeconds = Math.abs(new Random().nextLong() % 10) + 1;
	/**
	 * True while a failed connect waits for its RetryTask. A successful connect or resetRetry
	 * clears it, and then a pending task skips its reOpen.
	 */
	private boolean inRetry = false;
	public boolean isConnected;
	private INetManager iNetManager = null;
	/**
	 * Future of the latest connect attempt. send and isConnected test it, and close sets it to
	 * null.
	 */
	private ChannelFuture future;

	private Tunnel() {
		isConnected = false;
	}

	public static Tunnel getInstance() {
		if (instance == null) {
			synchronized (Tunnel.class) {
				if (instance == null) {
					instance = new Tunnel();
				}
			}
		}
		return instance;
	}

	public synchronized void open() {
		if (!NetworkUtil.isConnected()) {
			LogUtil.E(TAG, "无网络！忽略建立链接！");
			return;
		}
		UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.CONNECTING;
		tsOpen();
	}

	/**
	 * create a connection to server.
	 */
	public void tsOpen() {
		// Each connect attempt clears the login flag first.
		GlobalVariable.isLoginSuccess = false;
		LogUtil.printLogToFile("Tunnel open!<" + (bootstrap != null ? bootstrap.toString() : "null") + ">");
		// The bootstrap and its two thread pools are made once and reused on later reconnects. The
		// connect timeout option is 600000 ms, which is ten minutes.
		if (bootstrap == null) {
			ExecutorService bossExecutor = Executors.newCachedThreadPool();
			ExecutorService workerExecutor = Executors.newCachedThreadPool();
			ChannelFactory factory = new NioClientSocketChannelFactory(bossExecutor, workerExecutor);
			bootstrap = new ClientBootstrap(factory);
			bootstrap.setOption("connectTimeoutMillis", 600000);
			bootstrap.setOption("keepAlive", true);
			bootstrap.setPipelineFactory(new BridgeCodecFactory());
		}

		try {
			// The host name lookup runs on the calling thread. If the lookup or connect setup
			// throws, the error is only logged, so no listener is added and no retry is scheduled.
			InetAddress addr = InetAddress.getByName(DebugSetConfig.getInstance().GetServerAddress());
			future = bootstrap.connect(new InetSocketAddress(addr, DebugSetConfig.getInstance().GetServerPort()));
			future.addListener(new ConnectListener());
		} catch (Exception e) {
			LogUtil.printLogToFile("Tunnel connect error:" + e.getMessage());
		}
	}

	/**
	 * @param packet
	 *            向服务端发数据
	 */
	public void send(Packet packet) {
		ChannelFuture f = future;
		Channel c = channel;
		// Packets are dropped without notice when there is no successful connection. The local
		// copies keep the check and the write on the same objects even if close clears the fields
		// in between.
		if (f != null && f.isSuccess() && c != null && c.isConnected()) {
			c.write(packet);
		}
	}

	/**
	 * 保持长连接
	 */
	public void sendKeepAlive() {
		ChannelFuture f = future;
		Channel c = channel;
		if (f != null && f.isSuccess() && c != null && c.isConnected()) {
			Packet packet = Packet.keepAlive;
			c.write(packet);
			LogUtil.printLogToFile("send keep alive!");
		} else {
			LogUtil.D(TAG, "发送心跳时 链接已经断掉！");
			if (NetworkUtil.isNetWorkOk()) {
				LogUtil.D(TAG, "有网络，重连！");
				reOpen("发送心跳时 链接已经断掉=有网络，重连");
			} else {
				LogUtil.D(TAG, "无网络，忽略！");
			}
		}
	}

	/**
	 * close channel
	 */
	public void close(String log, boolean setStatus) {
		LogUtil.printLogToFile("Tunnel close![" + log + "]");
		if (future != null) {
			// Closing through the future's channel also works before ConnectListener has stored
			// channel.
			future.getChannel().close();
			future = null;
			channel = null;
		} else {
			LogUtil.D(TAG, "Tunnel close! session == null");
		}
		isConnected = false;
		if(setStatus){
			UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.OFFLINE;			
		}
	}

	public boolean isConnected() {
		// Unlike the public isConnected field, this checks only that the last connect succeeded
		// and that close has not cleared the future.
		return future != null && future.isSuccess();
	}

	public synchronized void reOpen(String x) {
		LogUtil.printLogToFile("tunnel reOpen![" + x + "]");
		// Passing false keeps the status from switching to OFFLINE, because open sets it to
		// CONNECTING right after.
		close("reOpen:" + x, false);
		System.gc();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			LogUtil.E(TAG, "", e);
		}
		open();
	}

	private final class ConnectListener implements ChannelFutureListener {

		@Override
		public void operationComplete(ChannelFuture future) {
			if (future.isSuccess()) {
				inRetry = false;
				// Only the first successful future sets channel. close clears it, so after a
				// reOpen the new channel is stored.
				if (channel == null) {
					channel = future.getChannel();
					isConnected = true;
				}
				retryTimes = 0;
				LogUtil.printLogToFile("tunnel conect complete!");
				Handshake.getInstance().startHandshake();
			} else {
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				AsyncTask<Long, Integer, String> retryTask = new RetryTask();
				long waitTime = baseRetrySeconds;
				// No retry is scheduled when the device has no network, and retryTimes and inRetry
				// are left unchanged.
				if (NetworkUtil.isConnected()) {
					inRetry = true;
					UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.RETRY;
					// With a base of 3 seconds, the first failure waits 3 s. Failures with
					// retryTimes 1 to 7 wait 3 s plus 10 s per retry, so 13 s, then 23 s, and so
					// on up to 73 s. retryTimes 8 to 10 wait ten minutes each. At 11, NetManager
					// closes the connection, the status becomes NOT_CONNECTION, and the counter
					// resets without scheduling a task.
					if (retryTimes == 0) {
						waitTime = baseRetrySeconds * 1000;
						retryTimes++;
					} else if (retryTimes <= 7) {
						waitTime = baseRetrySeconds * 1000 + retryTimes * 10 * 1000;
						retryTimes++;
					} else if (retryTimes > 7 && retryTimes <= 10) {
						waitTime = 10 * 60 * 1000;
						retryTimes++;
					} else if (retryTimes >= 11) {
						if (iNetManager == null) {
							iNetManager = NetManager.getInstance();
						}
						iNetManager.close("retryTimes >= 11");
						UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.NOT_CONNECTION;
						retryTimes = 0;
						return;
					}
					// retryTimes was already incremented, so subtracting one logs the count it had
					// before this failure.
					LogUtil.printLogToFile(" 重试： 第[" + (retryTimes - 1) + "次]间隔[" + waitTime / 1000 + "]秒");
					retryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, waitTime);
				}
			}
		}
	}

	class RetryTask extends AsyncTask<Long, Integer, String> {

		@Override
		protected String doInBackground(Long... params) {
			try {
				// The wait runs on the AsyncTask thread pool, so the Netty thread that reported
				// the failure is not held during the delay.
				Thread.sleep(params[0]);
			} catch (InterruptedException e) {
				LogUtil.E(TAG, "", e);
			}
			// The reconnect happens only if nothing cleared inRetry during the wait, such as a
			// successful connect or resetRetry.
			if (inRetry) {
				reOpen("重试");
			}
			return null;
		}

	}

	/**
	 * Clearing inRetry also stops any RetryTask that is already sleeping from reconnecting.
	 */
	public void resetRetry() {
		retryTimes = 0;
		inRetry = false;
	}
}
