/*
 * Keeps a long-lived push connection through PushClient. On the executor, connectAndRegDrps
 * connects if needed and sends a register command carrying the saved device token. The register
 * answer saves the returned token, sets drpsSuccess, starts a one-minute heartbeat and lets
 * DRPTAPI finish its pending registration. Pushed packets reach the message callback as content
 * strings, and a disconnect clears the flag and stops the heartbeat. The setters must run before
 * connectAndRegDrps, because appKey, version and userId are read when the command is built.
 */
package com.baidu.wolf.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.drapi.drps.client.PushClient;
import com.baidu.drapi.drps.common.netty.bo.method.NettyDRPS2ClientPushParam;
import com.baidu.drapi.drps.common.netty.bo.method.NettyRegisterParam;
import com.baidu.drapi.drps.common.netty.bo.method.NettyRegisterResponse;
import com.baidu.drapi.drps.common.netty.client.CallBackInterface;
import com.baidu.drapi.drps.common.netty.client.NoParam;
import com.baidu.drapi.drps.common.service.bo.BaseResponse;
import com.baidu.drapi.drps.common.service.bo.method.ConnectParam;
import com.baidu.drapi.drps.common.utils.aes.AESFactory;
import com.baidu.drapi.drps.common.utils.aes.AESInterface;
import com.baidu.drapi.drps.common.utils.aes.DecryptException;
import com.baidu.drapi.drps.common.utils.aes.EncryptException;
import com.baidu.wolf.sdk.pubinter.push.PushServiceCallBack;

import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.jboss.netty.channel.Channel;

/**
 * 自家推送(drps)长连接：连上推送服务器，注册得到设备号(drpsdeviceToken)，保持心跳并接收推送消息。
 * 服务器地址可由manifest meta-data "socket_host"/"socket_port" 指定，否则为测试服/线上服地址。
 * 包体用appKey作密码做AES加密。
 */
public class DRPSAPI {

	private static final String TAG = DRPSAPI.class.getSimpleName();
	private static final String DRPS_TEST_HOST = "test.push-server.example";
	private static final String DRPS_ONLINE_HOST = "drps.push-server.example";
	private static final int DRPS_PORT = 8000;
	/**
	 * Used as both the first delay and the period: 60 * 1000 = 60000 ms, so the first beat comes a
	 * minute after registering.
	 */
	private static final long HEART_BEAT_PERIOD = 60 * 1000L;
	/**
	 * Also the key under which registerCallback is set on the client, so register and re-register
	 * answers are both handled.
	 */
	private static final int OPERATION_REGISTER = 1;
	private static final int OPERATION_REREGISTER = 2;

	private Context context;
	private ExecutorService executor;
	private String appKey;
	private String version;
	private long userId;
	private boolean isUseTestServer = true;
	/**
	 * volatile so that a write made in the executor or in a callback is seen by callers of
	 * getDRPSSuccess on other threads.
	 */
	private volatile boolean drpsSuccess = false;
	private PushServiceCallBack<String> messageCallBack;
	private PushClient client;
	/**
	 * Guarded by this object's lock in startHeartBeat and stopHeartBeat; null while no heartbeat
	 * runs.
	 */
	private Timer heartBeatTimer;

	public DRPSAPI(Context context, ExecutorService executor) {
		this.context = context;
		this.executor = executor;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUseTestServer(boolean isUseTestServer) {
		this.isUseTestServer = isUseTestServer;
	}

	public void setMessageCallback(PushServiceCallBack<String> messageCallBack) {
		this.messageCallBack = messageCallBack;
	}

	/**
	 * 已连接并注册得到设备号
	 */
	public boolean getDRPSSuccess() {
		return drpsSuccess;
	}

	/**
	 * 在推送线程上连接服务器并注册。已有设备号时重新注册(2)，否则申请新设备号(1)；
	 * 注册应答到达后保存设备号，开始心跳，再完成drpt中等待的注册。
	 */
	public void connectAndRegDrps() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					client = PushClient.getInstance();
					// Set before connect and the command, so every packet of this run is encrypted
					// with appKey as the password.
					AESFactory.setAESUtil(AES, appKey);
					client.setCommandPacketCallback(OPERATION_REGISTER, registerCallback);
					client.setCommandPacketCallback(OPERATION_REREGISTER, registerCallback);
					client.setMessagePacketCallback(messageCallback);
					client.setDisconnectCallback(disconnectCallback);
					Channel channel = client.getChannel();
					// An open channel is reused; otherwise a connect whose data is not TRUE is
					// logged and ends the run without any register command.
					if (channel == null || !channel.isConnected()) {
						BaseResponse<Boolean> response = client.connect(new ConnectParam(getHost(), getPort()));
						if (!Boolean.TRUE.equals(response.getData())) {
							LogUtil.E(TAG, "connect fail: " + response);
							return;
						}
					}
					String deviceToken = PushAPICenter.getContent(context, PushAPICenter.DRPS_DEVICE_TOKEN);
					NettyRegisterParam param = new NettyRegisterParam(appKey, version, deviceToken, userId);
					// A saved token turns the command into a re-register; without one the
					// parameter keeps the operation its constructor gave.
					if (!TextUtils.isEmpty(deviceToken)) {
						param.setOperation(OPERATION_REREGISTER);
					}
					client.sendCommand(param);
				} catch (Throwable e) {
					LogUtil.E(TAG, "connectAndRegDrps error=" + e);
				}
			}
		});
	}

	public void disconnectSocket() {
		// The flag and the heartbeat are cleared at once on the caller's thread; only the
		// disconnect itself goes to the executor.
		drpsSuccess = false;
		stopHeartBeat();
		// client is assigned only inside a connectAndRegDrps run, so before one has run nothing is
		// queued.
		if (client == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					client.disconnect();
				} catch (Throwable e) {
					LogUtil.E(TAG, "disconnectSocket error=" + e);
				}
			}
		});
	}

	private String getHost() {
		String host = PushAPICenter.getMetaValue(context, "socket_host");
		if (!TextUtils.isEmpty(host)) {
			return host;
		}
		return isUseTestServer ? DRPS_TEST_HOST : DRPS_ONLINE_HOST;
	}

	private int getPort() {
		String port = PushAPICenter.getMetaValue(context, "socket_port");
		// A missing or empty "socket_port" gives 8000; any other value must parse as an int or
		// this throws.
		return TextUtils.isEmpty(port) ? DRPS_PORT : Integer.parseInt(port);
	}

	private synchronized void startHeartBeat() {
		// Cancelling the old timer first means a repeated register answer still leaves only one
		// heartbeat running.
		stopHeartBeat();
		heartBeatTimer = new Timer();
		heartBeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				client.sendHeartBeat();
			}
		}, HEART_BEAT_PERIOD, HEART_BEAT_PERIOD);
	}

	private synchronized void stopHeartBeat() {
		if (heartBeatTimer != null) {
			heartBeatTimer.cancel();
			heartBeatTimer = null;
		}
	}

	private CallBackInterface<NettyRegisterResponse> registerCallback = new CallBackInterface<NettyRegisterResponse>() {
		@Override
		public void execute(NettyRegisterResponse response) {
			// A null answer, a non-zero error code or an empty token is only logged; the flag, the
			// saved token and the heartbeat stay as they were.
			if (response == null || response.getErrorCode() != 0 || TextUtils.isEmpty(response.getDeviceToken())) {
				LogUtil.E(TAG, "register fail: " + response);
				return;
			}
			// The token is saved and checked before success is flagged, and DRPTAPI's pending
			// registration is started last.
			PushAPICenter.saveContent(context, PushAPICenter.DRPS_DEVICE_TOKEN, response.getDeviceToken());
			PushAPICenter.checkDeviceToken(context, response.getDeviceToken());
			drpsSuccess = true;
			startHeartBeat();
			PushAPICenter.getInstance().getDRPTAPI().registerAfterDrpsConnected();
		}
	};

	private CallBackInterface<NettyDRPS2ClientPushParam> messageCallback = new CallBackInterface<NettyDRPS2ClientPushParam>() {
		@Override
		public void execute(NettyDRPS2ClientPushParam param) {
			// Packets that arrive before setMessageCallback, or null packets, are dropped.
			if (messageCallBack != null && param != null) {
				messageCallBack.execute(param.getContent());
			}
		}
	};

	private CallBackInterface<NoParam> disconnectCallback = new CallBackInterface<NoParam>() {
		@Override
		public void execute(NoParam param) {
			drpsSuccess = false;
			stopHeartBeat();
		}
	};

	private static final AESInterface AES = new AESInterface() {
		@Override
		public byte[] encrypt(String content, String password) throws EncryptException {
			try {
				return getCipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes("UTF-8"));
			} catch (Exception e) {
				throw new EncryptException("encrypt", e);
			}
		}

		@Override
		public String decrypt(byte[] content, String password) throws DecryptException {
			try {
				return new String(getCipher(Cipher.DECRYPT_MODE, password).doFinal(content), "UTF-8");
			} catch (Exception e) {
				throw new DecryptException("decrypt", e);
			}
		}
	};

	/**
	 * AES/ECB/PKCS5Padding，密钥为密码的MD5
	 */
	private static Cipher getCipher(int mode, String password) throws Exception {
		// MD5 yields 16 bytes, so the key is always AES-128 whatever the password's length.
		byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
